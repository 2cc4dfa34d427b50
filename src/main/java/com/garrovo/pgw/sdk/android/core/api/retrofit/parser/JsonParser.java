/*
 * Reflection and org.json helpers for turning server JSON into model objects. Array parsing builds
 * one instance per element through its no-argument constructor. That instance parses the element's
 * JSON text, and the object it returns is added to the list. typeName and loadClass turn a Type
 * into a loaded Class for newInstance.
 */
package com.garrovo.pgw.sdk.android.core.api.retrofit.parser;

import com.garrovo.pgw.sdk.android.core.api.retrofit.json.JsonSerializable;
import com.garrovo.pgw.sdk.android.helper.StringHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
    private String typeName(Type type) {
        if (type == null) return "";
        String className = type.toString();
        // Class.toString yields text such as class com.a.B, so the six-character prefix is removed
        // to leave a name Class.forName accepts.
        if (className.startsWith("class ")) className = className.substring(6);
        return className;
    }

    private Class<?> loadClass(Type t) throws ClassNotFoundException {
        String className = typeName(t);
        if (className == null || StringHelper.isEmpty(className)) {
            return null;
        }

        return Class.forName(className);
    }

    public Object newInstance(Type type)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class<?> clazz = loadClass(type);
        // A null type gives an empty name, so no class is loaded and null is returned.
        if (clazz == null) {
            return null;
        }

        return clazz.newInstance();
    }

    public <T> ArrayList<T> parseJSONArray(JSONArray jsonArray, ArrayList<T> list, Class<T> clazz) {
        try {
            if (list == null) {
                list = new ArrayList<T>();
            } else {
                // A supplied list is emptied and reused, so the result holds only this array's
                // elements.
                list.clear();
            }

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The class needs an accessible no-argument constructor and must implement
                    // JsonSerializable. Otherwise the exception is caught below, and the list
                    // keeps only the elements added so far.
                    JsonSerializable object = (JsonSerializable) clazz.newInstance();

                    list.add(clazz.cast(object.fromJson(jsonObject.toString())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public ArrayList<String> parseJSONStringArray(JSONArray jsonArray, ArrayList<String> list) {
        try {
            if (list == null) {
                list = new ArrayList<String>();
            } else {
                list.clear();
            }

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String jsonString = jsonArray.optString(i);
                    // Elements whose string value is empty are left out.
                    if (!StringHelper.isEmpty(jsonString)) {
                        list.add(jsonString);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public String streamToString(InputStreamReader stream) throws IOException {
        char[] chars = new char[1024];
        int bytesRead = 0;
        StringBuilder stringBuilder = new StringBuilder();

        // Reading stops only when read returns a negative count at end of stream.
        while ((bytesRead = stream.read(chars, 0, chars.length)) >= 0) {
            stringBuilder.append(chars, 0, bytesRead);
        }

        return stringBuilder.toString();
    }
}
