/*
 * Content URIs for the RSS feed provider: one for channels, and two for entries, the entries table
 * and a separate entries list path. Both nested classes inherit the BaseColumns _ID and _COUNT
 * names.
 */
package com.mivorio.dev682265.app1021962;

import android.net.Uri;
import android.provider.BaseColumns;

public final class RssFeedContract
{
  public static final class Channels
    implements BaseColumns
  {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev682265.app1021962.provider.RSSFeed/channels");
  }

  public static final class Entries
    implements BaseColumns
  {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev682265.app1021962.provider.RSSFeed/entries");
    public static final Uri LIST_CONTENT_URI = Uri.parse("content://com.mivorio.dev682265.app1021962.provider.RSSFeed/entrieslist");
  }
}
