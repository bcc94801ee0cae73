/*
 * Reads a flat XML document of element blocks, each holding key and value children, into a map
 * from key to value. A pull parser walks the events once. An element start creates a holder, and
 * key and value starts fill it from their text. The element end appends the holder to a list,
 * which is copied into the map once the document ends.
 */
package com.galratix.doa.util;

import android.util.Xml;

import com.galratix.doa.util.entity.XmlElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParseUtil {

  public static Map<String, String> getElements(InputStream xml)
      throws XmlPullParserException, IOException {
    List<XmlElement> elementList = null;
    XmlElement xmlElement = null;

    XmlPullParser pullParser = Xml.newPullParser();
    pullParser.setInput(xml, "UTF-8");
    int event = pullParser.getEventType();
    while (event != XmlPullParser.END_DOCUMENT) {
      switch (event) {
        case XmlPullParser.START_DOCUMENT:
          elementList = new ArrayList<>();
          break;
        case XmlPullParser.START_TAG:
          if ("element".equals(pullParser.getName())) {
            xmlElement = new XmlElement();
          }
          if ("key".equals(pullParser.getName())) {
            // nextText consumes the text up to the matching end tag, so the parser has already
            // moved past the key element here.
            String key = pullParser.nextText();
            xmlElement.setKey(key);
          }
          if ("value".equals(pullParser.getName())) {
            String value = pullParser.nextText();
            xmlElement.setValue(value);
          }
          break;
        case XmlPullParser.END_TAG:
          if ("element".equals(pullParser.getName())) {
            elementList.add(xmlElement);
            xmlElement = null;
          }
          break;
      }
      event = pullParser.next();
    }
    Map<String, String> xmlMap = new HashMap<>();
    // A later element with a repeated key replaces the earlier entry. An element lacking a key or
    // value contributes a null for that part.
    for (XmlElement xml_item : elementList) {
      xmlMap.put(xml_item.getKey(), xml_item.getValue());
    }
    return xmlMap;
  }
}
