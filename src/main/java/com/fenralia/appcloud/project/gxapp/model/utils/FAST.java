/*
 * Wraps fastjson parsing so malformed JSON never throws to the caller. Errors are printed, and the
 * caller gets null for single objects or an empty list for the list methods.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FAST {

    public static <T> T parseObject(String text, Class<T> clazz) {
        // If parsing throws, null is returned, so callers must check for it.
        T t = null;
        try {
            t = JSON.parseObject(text, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        // The empty list is only a fallback for a thrown exception; otherwise whatever the parser
        // returns replaces it.
        List<T> t = new ArrayList<>(0);
        try {
            t = JSON.parseArray(text, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> parseObjectListKeyMaps(String text) {
        List<Map<String, Object>> t = new ArrayList<>(0);
        try {
            // The anonymous TypeReference subclass keeps the full generic type at runtime, so each
            // array element is parsed into a Map.
            t = JSON.parseObject(text, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
