// Stand-in for the channel SDK's XmlTools: reads a key from an XML file in the app's assets.
package com.sjjh.utils;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class JuHeXmlTools {
    /** The text of the first element named key, or "" when the file or the key is missing. */
    public static String readXmlMsg(Context context, String file, String key) {
        try (InputStream in = context.getAssets().open(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && key.equals(parser.getName())) {
                    return parser.nextText().trim();
                }
            }
        } catch (IOException | XmlPullParserException e) {
            android.util.Log.w("JuHeXmlTools", "can't read " + file + ": " + e);
        }
        return "";
    }
}
