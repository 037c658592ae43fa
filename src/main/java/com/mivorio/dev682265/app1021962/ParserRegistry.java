package com.mivorio.dev682265.app1021962;

import com.feed.parser.handler.ElementHandler;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

/**
 * The element handlers of each feed format. Each maps its format's elements onto the entry fields
 * of the FeedWriter and ignores elements of the other formats, so several can share one parse.
 */
public class ParserRegistry {

    static final String RSS1 = "http://purl.org/rss/1.0/";
    static final String ATOM = "http://www.w3.org/2005/Atom";
    static final String DC = "http://purl.org/dc/elements/1.1/";
    static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";
    static final String MEDIA = "http://search.yahoo.com/mrss/";

    /**
     * Adds the handler to the list. useCompat also maps media elements (enclosures, media:content,
     * media:thumbnail); wrapExisting keeps the handlers already listed, otherwise the handler
     * replaces them.
     */
    public void addParsers(List<ElementHandler> list, FormatHandler handler, boolean useCompat, boolean wrapExisting) {
        if (!wrapExisting) {
            list.clear();
        }
        handler.media |= useCompat;
        list.add(handler);
    }

    /**
     * Handles the elements of one namespace: the item element becomes an entry, whose child
     * elements named in fields (element, field, element, field...) fill its fields, and the title
     * directly under the channel element names the channel.
     */
    abstract static class FormatHandler implements ElementHandler<FeedWriter> {
        final String ns;
        final String item;
        final String channel;
        final String[] fields;
        boolean media;
        boolean inItem;
        int channelDepth;

        FormatHandler(String ns, String item, String channel, String... fields) {
            this.ns = ns;
            this.item = item;
            this.channel = channel;
            this.fields = fields;
        }

        final boolean is(XmlPullParser parser, String uri, String name) {
            return uri.equals(parser.getNamespace()) && parser.getName().equals(name);
        }

        @Override
        public void start(XmlPullParser parser, FeedWriter writer) {
            if (is(parser, ns, item)) {
                inItem = true;
                writer.beginEntry();
            } else if (is(parser, ns, channel)) {
                channelDepth = parser.getDepth();
            } else if (inItem && media) {
                if (is(parser, ns, "enclosure") || is(parser, MEDIA, "content")) {
                    writer.put("media_link", parser.getAttributeValue(null, "url"));
                } else if (is(parser, MEDIA, "thumbnail")) {
                    writer.put("thumb", parser.getAttributeValue(null, "url"));
                }
            }
        }

        @Override
        public void end(XmlPullParser parser, String text, FeedWriter writer) {
            if (is(parser, ns, item)) {
                inItem = false;
                writer.endEntry();
            } else if (inItem) {
                for (int i = 0; i < fields.length; i += 2) {
                    if (is(parser, ns, fields[i])) {
                        writer.put(fields[i + 1], text);
                    }
                }
                if (is(parser, DC, "date")) {
                    writer.put("pubdate", text);
                } else if (is(parser, CONTENT, "encoded")) {
                    writer.put("content", text);
                }
            } else if (channelDepth > 0 && parser.getDepth() == channelDepth + 1 && is(parser, ns, "title")) {
                writer.setChannelTitle(text);
            }
        }
    }

    /** The channel of an RSS 1.0 (RDF) feed, which holds its title; the items are its siblings. */
    public static class RdfChannelHandler extends FormatHandler {
        public RdfChannelHandler() {
            super(RSS1, null, "channel");
        }
    }

    /** The items of an RSS 1.0 (RDF) feed; their dates are dc:date. */
    public static class RdfItemHandler extends FormatHandler {
        public RdfItemHandler() {
            super(RSS1, "item", null, "title", "title", "link", "link", "description", "description");
        }
    }

    /** RSS 2.0 (and 0.9x), without namespace. */
    public static class RssHandler extends FormatHandler {
        public RssHandler(boolean mediaSupport) {
            super("", "item", "channel", "title", "title", "link", "link", "description", "description",
                    "pubDate", "pubdate", "guid", "guid");
            media = mediaSupport;
        }
    }

    /** Atom 1.0: links are href attributes; an enclosure link is the entry's media. */
    public static class AtomHandler extends FormatHandler {
        public AtomHandler() {
            super(ATOM, "entry", "feed", "title", "title", "summary", "description", "content", "content",
                    "published", "pubdate", "updated", "pubdate", "id", "guid");
        }

        @Override
        public void start(XmlPullParser parser, FeedWriter writer) {
            super.start(parser, writer);
            if (inItem && is(parser, ATOM, "link")) {
                String rel = parser.getAttributeValue(null, "rel");
                if (rel == null || rel.equals("alternate")) {
                    writer.put("link", parser.getAttributeValue(null, "href"));
                } else if (media && rel.equals("enclosure")) {
                    writer.put("media_link", parser.getAttributeValue(null, "href"));
                }
            }
        }
    }
}
