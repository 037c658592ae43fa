/*
 * Maps content URIs onto two SQLite tables, channels and entries. Every call resolves its table
 * through table(). For the id URIs, where() and args() prepend an _id=? condition and its value,
 * so the two must be used together to stay aligned. query() registers its cursor on the requested
 * URI and the writes notify that URI, so open lists reload after changes. insert() adds a channel
 * only when no row already has its link.
 */
package com.mivorio.dev682265.app1021962;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The channels and their entries, in SQLite. channels/# and entries/# address one row; entries
 * are listed newest first unless the query names an order.
 */
public class RSSFeedProvider extends ContentProvider {

    private static final String AUTHORITY = "com.mivorio.dev682265.app1021962.provider.RSSFeed";
    /**
     * Codes returned by MATCHER. entrieslist reaches the entries table just as entries does, but
     * it never carries an id.
     */
    private static final int CHANNELS = 1, CHANNEL_ID = 2, ENTRIES = 3, ENTRY_ID = 4, ENTRIES_LIST = 5;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "channels", CHANNELS);
        MATCHER.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        MATCHER.addURI(AUTHORITY, "entries", ENTRIES);
        MATCHER.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        MATCHER.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the database on the first getReadableDatabase or
        // getWritableDatabase call; onCreate below runs only when the database file does not exist
        // yet.
        helper = new SQLiteOpenHelper(getContext(), "rssfeed.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, link TEXT, last_update TEXT)");
                // pubdate is TEXT, so the default newest-first order compares strings, not dates.
                db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT,"
                        + " summary TEXT, description TEXT, content TEXT, link TEXT, media_link TEXT, pubdate TEXT,"
                        + " _data TEXT, thumb TEXT, last_update TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Unknown URIs throw here, before any database access, in query, insert, update and delete
     * alike.
     */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
            case CHANNEL_ID:
                return "channels";
            case ENTRIES:
            case ENTRY_ID:
            case ENTRIES_LIST:
                return "entries";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static boolean hasId(Uri uri) {
        int match = MATCHER.match(uri);
        return match == CHANNEL_ID || match == ENTRY_ID;
    }

    /** The selection, narrowed to the row of an id URI. */
    private static String where(Uri uri, String selection) {
        if (!hasId(uri)) {
            return selection;
        }
        // entries/7 with selection "channel_id=?" gives "_id=? AND (channel_id=?)". The
        // parentheses keep an OR in the caller's selection from escaping the id condition.
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    /** The selection's arguments, led by the id of an id URI. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!hasId(uri)) {
            return selectionArgs;
        }
        // The id comes first to match the leading _id=? from where(): entries/7 with {"3"} yields
        // {"7", "3"}, and with null it yields {"7"}.
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        // Applies only when no order is given. _id breaks ties among equal dates, and channels
        // keep SQLite's own order.
        if (sortOrder == null && table.equals("entries")) {
            sortOrder = "pubdate DESC, _id";
        }
        Cursor cursor = helper.getReadableDatabase().query(table, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the requested URI so that the notifyChange calls of later writes
        // reach it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A channel whose link is already stored is not added again: its URI is returned. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        boolean channels = table.equals("channels");
        SQLiteDatabase db = helper.getWritableDatabase();
        // The returned URI is built on the contract's base, not on the incoming URI, so an insert
        // through entrieslist still returns an entries id URI.
        Uri base = channels ? RssFeedContract.Channels.CONTENT_URI : RssFeedContract.Entries.CONTENT_URI;
        if (channels) {
            Cursor cursor = db.query("channels", new String[] { "_id" }, "link=?", new String[] { values.getAsString("link") }, null, null, null);
            try {
                // An existing channel with the same link returns early, with no insert and no
                // notification.
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(base, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        long id = db.insert(table, null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
        // Observers hear only of changes that touched a row.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
