package com.mivorio.dev682265.app1021962;

/**
 * Holds no members. Its preference listener is AnalyticsPreferences$1.
 */
final class AnalyticsPreferences
{
}
