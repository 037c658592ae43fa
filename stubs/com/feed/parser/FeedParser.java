// Stand-in for the com.feed.parser library's FeedParser: reads the XML with the framework's
// namespace-aware pull parser and hands each element to the handlers, in their order, with its
// text and that of its child elements.
package com.feed.parser;

import android.util.Xml;

import com.feed.parser.handler.ElementHandler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public class FeedParser<T> {
    /** A parser without handlers. */
    public static final FeedParser<Object> DEFAULT = new FeedParser<>(new ElementHandler[0]);

    /** Cleared from another thread to stop a parse in progress. */
    public volatile boolean running = true;
    private final ElementHandler<T>[] handlers;

    public FeedParser(ElementHandler<T>[] handlers) {
        this.handlers = handlers;
    }

    public void parse(InputStream in, T target) throws XmlParseException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            ArrayDeque<StringBuilder> texts = new ArrayDeque<>();
            for (int event = parser.next(); running && event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    texts.push(new StringBuilder());
                    for (ElementHandler<T> handler : handlers) {
                        handler.start(parser, target);
                    }
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String text = texts.pop().toString();
                    if (!texts.isEmpty()) {
                        texts.peek().append(text);
                    }
                    for (ElementHandler<T> handler : handlers) {
                        handler.end(parser, text, target);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }
}
