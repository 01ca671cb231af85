/*
 * Builds every request body as JSON in two parts. The Auth map holds a time, a token and the user
 * identity, computed fresh on each call. The Request map is made by reading the payload object's
 * own fields through reflection. Keys come from SerializedName annotations and values are always
 * sent as strings, so an int page of 2 is sent as "2".
 */
package com.zalveza.jiayubiology.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zalveza.jiayubiology.utils.EncryptUtil;
import com.zalveza.jiayubiology.utils.UserInfoUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyCreator {

    /**
     * Gson writes the outer map as an object with Auth and Request keys; because these are
     * HashMaps, key order in the JSON is not fixed.
     */
    public static RequestBody createRequestBody(Object body) {
        Map<String, Object> authMap = createAuthMap();
        Map<String, Object> paramsMap = object2Map(body);
        Map<String, Object> map = new HashMap<>();
        map.put("Auth", authMap);
        map.put("Request", paramsMap);
        String json = new Gson().toJson(map);
        return RequestBody.create(json, MediaType.parse("application/json;charset=UTF-8"));
    }

    /**
     * The timestamp is whole seconds, so 5,999 ms becomes 5. It is sent as a string in time so the
     * receiver can recompute the token from the same value. The token hashes the hashed timestamp
     * followed by secret.
     */
    private static Map<String, Object> createAuthMap() {
        //当前时间戳（秒）
        long timestamp = System.currentTimeMillis() / 1000L;

        //token = md5(md5(时间戳) + 密钥)
        String inputStr = EncryptUtil.stringToMD532Lowercase(String.valueOf(timestamp));
        String secret = "YOUR_API_SECRET";
        String token = EncryptUtil.stringToMD532Lowercase(inputStr + secret);

        String userIdentifier = UserInfoUtil.getUserIdentifier();
        // An empty or missing identifier is sent as an empty string, so requests without a user
        // still carry the user_identity key.
        if (TextUtils.isEmpty(userIdentifier)) {
            userIdentifier = "";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("time", String.valueOf(timestamp));
        map.put("token", token);
        map.put("user_identity", userIdentifier);
        return map;
    }

    /**
     * Object转键值对
     *
     * @param object 参数值
     * @return object转换后的键值对
     */
    private static Map<String, Object> object2Map(Object object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        try {
            Class<?> clazz = object.getClass();
            // getDeclaredFields covers only fields declared on the runtime class, so inherited
            // fields are not sent.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                int modifier = field.getModifiers();
                //筛出非静态变量
                if (!Modifier.isStatic(modifier)) {
                    // field.get throws on an inaccessible field, and that exception would clear
                    // the whole map.
                    field.setAccessible(true);
                    //获取变量的gson注解名
                    String fieldName = getFieldName(field);
                    //获取变量的值
                    String fieldValue = getFieldValue(field, object);
                    map.put(fieldName, fieldValue);
                }
            }
        } catch (Exception e) {
            //出现异常时返回空的键值对
            map.clear();
            // Any failure drops all parameters rather than sending a partial set; Request becomes
            // empty while Auth is still sent.
            e.printStackTrace();
        }
        return map;
    }

    private static String getFieldName(Field field) {
        String fieldName = "";
        try {
            // A field without SerializedName is keyed by an empty string.
            fieldName = field.isAnnotationPresent(SerializedName.class) ?
                    field.getAnnotation(SerializedName.class).value() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fieldName == null) {
            return "";
        }
        return fieldName;
    }

    private static String getFieldValue(Field field, Object object) {
        String fieldValue = null;
        try {
            // Only String and the integer types long, int, short and byte are converted. Any other
            // type, and any null value such as a null Integer, becomes an empty string.
            Class<?> type = field.getType();
            if (type == String.class) {
                fieldValue = (String) field.get(object);
            } else if (type == long.class || type == Long.class) {
                fieldValue = Objects.toString(field.get(object), null);
            } else if (type == int.class || type == Integer.class) {
                fieldValue = Objects.toString(field.get(object), null);
            } else if (type == short.class || type == Short.class) {
                fieldValue = Objects.toString(field.get(object), null);
            } else if (type == byte.class || type == Byte.class) {
                fieldValue = Objects.toString(field.get(object), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fieldValue == null) {
            return "";
        }
        return fieldValue;
    }
}
