package com.bl.aigwsq.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers. A text that does not parse gives null (bean) or an empty list.
 */
public class GsonUtils {

    private static final Gson GSON = buildGson();

    public static Gson buildGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            List<T> parsed = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static String beanToJson(Object o) {
        return GSON.toJson(o);
    }
}
