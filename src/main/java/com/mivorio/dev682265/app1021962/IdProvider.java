/*
 * Contract for objects that report an integer identifier.
 */
package com.mivorio.dev682265.app1021962;

public abstract interface IdProvider {
    int getId();
}
