/*
 * Loads an XML asset into an ordered map of named lists of objects, filling each object through
 * its setters by reflection. A key tag names the next group, an items tag opens a new list, and a
 * tag matching the class's simple name starts a new object. The closing tags add that object to
 * the list and the list to the map under the last key.
 */
package com.zalveno.syxrmyy_patient.common.util;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FileTool {
    /**
     * Setters are matched by the text after their first three letters, ignoring case, and are
     * invoked with one String, so each target setter must take a single String. The class needs a
     * no-argument constructor for newInstance. Any exception stops parsing and the map built so
     * far is returned.
     */
    @SuppressWarnings("unchecked")
    public static <T> LinkedHashMap<String, List<T>> toMap(Context context, Class<?> clz, String fileName) {
        if (fileName == null && "".equals(fileName))
            return null;
        InputStream is = null;
        LinkedHashMap<String, List<T>> maps = null;
        String key = null;
        Object temp = null;
        XmlPullParser parser = null;
        Method[] methods = clz.getDeclaredMethods();
        parser = Xml.newPullParser();
        String name = clz.getSimpleName();
        List<T> list = null;
        try {
            is = context.getAssets().open(fileName);
            parser.setInput(is, "utf-8");
            int eventType = parser.getEventType();
            // Created only after the asset opens, so a failure to open returns null rather than an
            // empty map.
            maps = new LinkedHashMap<>();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("key".equals(tagName))
                            key = parser.nextText();
                        else if ("items".equals(tagName))
                            list = new ArrayList<T>();
                        else if (name.equalsIgnoreCase(tagName)) {
                            temp = clz.newInstance();
                        }
                        if (temp != null) {

                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                String field = parser.getAttributeName(i);
                                for (int j = 0; j < methods.length; j++) {
                                    String methodName = methods[j].getName();
                                    // Example: the attribute name="a" on the object tag calls
                                    // setName("a") on a class that has a setName method.
                                    if (methodName.contains("set") && methodName.substring(3).equalsIgnoreCase(field)) {
                                        methods[j].invoke(temp, parser.getAttributeValue(i));
                                    }
                                }
                            }
                            for (int i = 0; i < methods.length; i++) {
                                String methodName = methods[i].getName();
                                // A child tag such as <name>b</name> calls setName("b"); nextText
                                // moves the parser to that child's end tag.
                                if (methodName.contains("set") && methodName.substring(3).equalsIgnoreCase(tagName)) {
                                    methods[i].invoke(temp, parser.nextText());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String tagNa = parser.getName();
                        if (name.equalsIgnoreCase(tagNa))
                            list.add((T) temp);
                        else if ("items".equals(tagNa)) {
                            maps.put(key, list);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return maps;
    }

}
