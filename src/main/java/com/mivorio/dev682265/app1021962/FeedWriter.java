package com.mivorio.dev682265.app1021962;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.Html;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores the entries the parser's handlers hand over as rows of one channel: a new row per link,
 * or an update of the row that already has that link. Every row written gets last_update = now.
 */
public class FeedWriter {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean mediaSupport;
    private final boolean isPinterest;
    private ContentValues entry;
    private String channelTitle;

    public FeedWriter(ContentResolver resolver, long channelId, boolean mediaSupport, boolean isPinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.mediaSupport = mediaSupport;
        this.isPinterest = isPinterest;
    }

    public void begin() {
        entry = null;
        channelTitle = null;
    }

    public void beginEntry() {
        entry = new ContentValues();
    }

    /**
     * Sets a field of the current entry (title, link, guid, summary, description, content, pubdate,
     * media_link, thumb). The first non-empty value wins.
     */
    public void put(String field, String value) {
        if (entry != null && value != null && !value.trim().isEmpty() && !entry.containsKey(field)) {
            entry.put(field, value.trim());
        }
    }

    public void endEntry() {
        ContentValues values = entry;
        entry = null;
        if (values == null) {
            return;
        }
        // An entry without a link is known by its guid (RSS) or id (Atom).
        String guid = values.getAsString("guid");
        values.remove("guid");
        if (!values.containsKey("link")) {
            values.put("link", guid != null ? guid : "");
        }
        // An entry without a title gets an empty one, as the list and the shares read a string.
        if (!values.containsKey("title")) {
            values.put("title", "");
        }
        String description = values.getAsString("description");
        if (!values.containsKey("summary")) {
            String html = description != null ? description : values.getAsString("content");
            if (html != null) {
                values.put("summary", Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().replace('\uFFFC', ' ').trim());
            }
        }
        if (mediaSupport) {
            if (isPinterest && description != null) {
                Matcher img = IMG_SRC.matcher(description);
                if (img.find()) {
                    values.put("media_link", img.group(1));
                    values.put("thumb", img.group(1));
                }
            }
            // One image given serves as both.
            if (!values.containsKey("media_link")) {
                values.put("media_link", values.getAsString("thumb"));
            } else if (!values.containsKey("thumb")) {
                values.put("thumb", values.getAsString("media_link"));
            }
        } else {
            values.remove("media_link");
            values.remove("thumb");
        }
        String pubdate = values.getAsString("pubdate");
        Date date = DateStamp.parse(pubdate);
        if (date != null) {
            values.put("pubdate", DateStamp.of(date));
        }
        values.put("channel_id", channelId);
        values.put("last_update", DateStamp.now());
        String[] args = { String.valueOf(channelId), values.getAsString("link") };
        if (resolver.update(RssFeedContract.Entries.CONTENT_URI, values, "channel_id=? AND link=?", args) == 0) {
            resolver.insert(RssFeedContract.Entries.CONTENT_URI, values);
        }
    }

    public void setChannelTitle(String title) {
        if (channelTitle == null && title != null && !title.trim().isEmpty()) {
            channelTitle = title.trim();
        }
    }

    /** Gives the channel the feed's title. */
    public void finish() {
        if (channelTitle != null) {
            ContentValues values = new ContentValues();
            values.put("title", channelTitle);
            resolver.update(RssFeedContract.Channels.CONTENT_URI, values, "_id=?", new String[] { String.valueOf(channelId) });
        }
    }
}
