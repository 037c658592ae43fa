// Stand-in for the com.feed.parser library's ElementHandler: receives every element FeedParser
// reads, with the framework's pull parser positioned on its start or end tag.
package com.feed.parser.handler;

import org.xmlpull.v1.XmlPullParser;

public interface ElementHandler<T> {
    /** The parser is on the start tag: name, namespace and attributes can be read. */
    void start(XmlPullParser parser, T target);

    /**
     * The parser is on the end tag; text is the element's text with that of its child elements
     * (CDATA and entities resolved).
     */
    void end(XmlPullParser parser, String text, T target);
}
