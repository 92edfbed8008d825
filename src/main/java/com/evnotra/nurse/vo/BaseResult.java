package com.evnotra.nurse.vo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply envelope: {"success":bool,"errMsg":String,"data":any JSON}.
 * data is kept as its raw JSON text (a JSON string value as the string itself).
 */
public class BaseResult {
    private boolean success;
    private String errMsg;
    private String data;

    public BaseResult() {
    }

    /**
     * Reads an envelope from the reply body, keeping the order of every object's keys.
     */
    public static BaseResult parse(String json) {
        JSONObject object = JSON.parseObject(json, Feature.OrderedField);
        BaseResult result = new BaseResult();
        result.success = object.getBooleanValue("success");
        result.errMsg = object.getString("errMsg");
        result.data = object.getString("data");
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getData() {
        return data;
    }

    public <T> T toObject(Class<T> clazz) {
        return jsonToObject(data, clazz);
    }

    /**
     * data is a JSON array.
     */
    public <T> ArrayList<T> toArray(Class<T> clazz) {
        List<T> list = jsonToArray(data, clazz);
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * data is a JSON object holding the array under key (e.g. "result").
     */
    public <T> ArrayList<T> toArray(Class<T> clazz, String key) {
        if (data == null) {
            return null;
        }
        JSONArray array = JSON.parseObject(data).getJSONArray(key);
        return array == null ? null : new ArrayList<>(array.toJavaList(clazz));
    }

    public <T> List<T> jsonToArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public <T> T jsonToObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz, Feature.OrderedField);
    }
}
