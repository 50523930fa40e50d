/*
 * Both methods go through one static Gson with default settings; fromJson takes a reflective Type
 * so generic targets keep their element types.
 */
package com.vallaria.yoyoplat.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through one shared Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
