package com.prirarix.wmc.open;

import com.alibaba.fastjson.JSON;

/**
 * Thin static wrapper over fastjson so callers do not depend on the library directly.
 */
public class JsonUtil {


    /**
     * 将java对象转换为json字符串.
     *
     * @param target
     *            bean对象
     * @return json字符串
     */
    public static String toJsonString(Object target) {
        return JSON.toJSONString(target);
    }

    /**
     * 将json字符串转换为java对象.
     *
     * @param json 字符串
     * @param clazz 目标类型
     * @param <T> 范型
     * @return json转换成的对象
     */
    public static <T> T parse(String json, Class<T> clazz) {
        // Failures from fastjson propagate unchanged to the caller.
        return JSON.parseObject(json, clazz);
    }
}
