/*
 * Reads an XML stream of element entries, each holding key and value children, into a HashMap from
 * key text to value text. A pull parser walks the events and collects completed elements in a
 * list. The map is built from that list afterwards.
 */
package com.galratix.app.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlParseUtil {

    public static HashMap getElements(final InputStream in) throws XmlPullParserException, IOException {
        List<XmlElement> elList = null;
        XmlElement element = null;

        final XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                // XML開始
                case XmlPullParser.START_DOCUMENT:
                    // The pull parser reports START_DOCUMENT first, so input with no element tags
                    // still yields an empty list and an empty map.
                    elList = new ArrayList<XmlElement>();
                    break;

                // タグの開始
                case XmlPullParser.START_TAG:
                    if ("element".equals(parser.getName())) {
                        element = new XmlElement();
                    }
                    if ("key".equals(parser.getName())) {
                        // nextText leaves the parser on the key's end tag, which the following
                        // next() steps past, so only element end tags reach the END_TAG case.
                        element.key = parser.nextText();
                    }
                    if ("value".equals(parser.getName())) {
                        element.value = parser.nextText();
                    }
                    break;

                // タグの終了
                case XmlPullParser.END_TAG:
                    if ("element".equals(parser.getName())) {
                        elList.add(element);
                        element = null;
                    }
                    break;

                default:
                    break;
            }

            eventType = parser.next();
        }
        final HashMap resultMap = new HashMap();
        for (final Iterator iterator = elList.iterator(); iterator.hasNext();) {
            final XmlElement xmlElement = (XmlElement) iterator.next();
            // Entries are inserted in document order, so a repeated key keeps the value of its
            // last occurrence.
            resultMap.put(xmlElement.key, xmlElement.value);

        }
        return resultMap;
    }

    public static final class XmlElement {
        public String key;
        public String value;
    }
}
