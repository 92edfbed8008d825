/*
 * Checks that BaseResult.parse reads the server's JSON envelope of success flag, errMsg and data.
 * Its accessors turn data into a single object, a list, a list found under a key inside a data
 * object, or the raw text of a string value. A second test parses a failed envelope that has no
 * data field.
 */
package com.evnotra.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnotra.nurse.vo.BaseResult;
import com.evnotra.nurse.vo.KeyValueVO;

import org.junit.Test;

import java.util.List;

public class BaseResultTest {

    @Test
    public void readsObjectArrayAndKeyedArray() {
        BaseResult object = BaseResult.parse("{\"success\":true,\"errMsg\":\"ok\",\"data\":{\"key\":\"a\",\"value\":\"1\"}}");
        assertTrue(object.isSuccess());
        assertEquals("ok", object.getErrMsg());
        assertEquals("1", object.toObject(KeyValueVO.class).getValue());

        BaseResult array = BaseResult.parse("{\"success\":true,\"data\":[{\"key\":\"a\"},{\"key\":\"b\"}]}");
        List<KeyValueVO> list = array.toArray(KeyValueVO.class);
        assertEquals(2, list.size());
        assertEquals("b", list.get(1).getKey());

        // Here data is an object, not an array: toArray with a key reads the array stored under
        // "result" and ignores sibling fields such as total.
        BaseResult keyed = BaseResult.parse("{\"success\":true,\"data\":{\"total\":3,\"result\":[{\"key\":\"c\"}]}}");
        assertEquals("c", keyed.toArray(KeyValueVO.class, "result").get(0).getKey());

        // When data is a plain JSON string, getData returns its text without quotes.
        BaseResult text = BaseResult.parse("{\"success\":true,\"data\":\"id-7\"}");
        assertEquals("id-7", text.getData());
    }

    @Test
    public void readsFailureEnvelope() {
        BaseResult result = BaseResult.parse("{\"success\":false,\"errMsg\":\"密码错误\"}");
        assertFalse(result.isSuccess());
        assertEquals("密码错误", result.getErrMsg());
        // With no data field in the envelope, getData returns null rather than an empty string.
        assertEquals(null, result.getData());
    }
}
