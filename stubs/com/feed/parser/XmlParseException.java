// Stand-in for the com.feed.parser library's XmlParseException: thrown by FeedParser.parse when the
// feed is not well-formed XML.
package com.feed.parser;

public class XmlParseException extends Exception {
    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
