/*
 * Converts between JSON text and Java objects with one shared Gson instance, and builds typed
 * lists from a JSON array.
 */
package com.evritro.lenovo.smart.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON text to and from beans: the upload "data" fields and the detail columns of the day tables.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Each element is converted with the given class, because a Class object cannot carry the
     * ArrayList<T> type. Null or empty text gives an empty list, and JSON that is not an array
     * makes getAsJsonArray throw.
     */
    public static <T> ArrayList<T> stringToList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, cls));
        }
        return list;
    }

    /**
     * How often target occurs in str (StringUtils.count).
     */
    public static int countStr(String str, String target) {
        return StringUtils.count(str, target);
    }
}
