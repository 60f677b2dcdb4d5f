/*
 * Converts between JSON and annotated model objects: the from methods parse text into a JSONObject
 * and let JsonTypes map it onto a class, while the to methods take a field map from JsonTypes and
 * write each field whose JsonFiledAnnotation allows serialize or upload. Failures are logged
 * through AppLog and give null or a partial list instead of an exception. The key-filtered writers
 * recurse through nested objects and lists, passing key sets down.
 */
package unnamed;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.PageList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConverter {

    /**
     * Any exception, malformed JSON included, is logged and gives null, so callers must check the
     * result.
     */
    public static <T> T fromJson(Class<T> cls, String json) {
        T t = null;
        try {
            t = (T) JsonTypes.fromJson(cls, new JSONObject(json));
        } catch (Exception e) {
            AppLog.logException(JsonConverter.class, "", e);
        }

        return t;
    }

    public static <E> PageList<E> fromJsonPageList(Class<E> cls, String json) {
        return fromJsonWithElement(PageList.class, cls, json);
    }

    public static <T, E> T fromJsonWithElement(Class<T> cls, Class<E> elementCls, String json) {
        T t = null;
        try {
            t = (T) JsonTypes.fromJsonWithTypes(cls, new JSONObject(json), elementCls);
        } catch (Exception e) {
            AppLog.logException(JsonConverter.class, "", e);
        }

        return t;
    }

    /**
     * Expects a wrapper such as {"array":[{...},{...}]}, giving two elements; an error partway
     * keeps the elements already added.
     */
    public static <T> List<T> fromJsonArray(Class<T> cls, String json) {
        List<T> list = new ArrayList<T>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("array");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                T t = (T) JsonTypes.fromJson(cls, obj);
                list.add(t);
            }
        } catch (Exception e) {
            AppLog.logException(JsonConverter.class, "", e);
        }

        return list;
    }

    /**
     * Writes only fields whose field-map keys are listed; nested lists and objects reuse the same
     * keys because no list keys are passed.
     */
    public static JSONObject toJsonByKeys(Class<?> cls, Object obj, String[] keys) {
        return toJsonWithFields(cls, obj, keys, null);
    }

    private static JSONObject toJsonWithFields(Class<?> cls, Object obj, String[] keys, String[] listKeys) {
        return toJsonStrict(cls, obj, keys, listKeys, true);
    }

    /**
     * strict only governs the warning for keys with no field; nested objects of another class are
     * walked non-strict, so missing keys there stay silent.
     */
    private static JSONObject toJsonStrict(Class<?> cls, Object obj, String[] keys, String[] listKeys, boolean strict) {
        JSONObject objRet = null;

        objRet = new JSONObject();
        // validate runs outside the try, so whatever it throws reaches the caller.
        JsonTypes.validate(cls, obj);

        Map<String, Field> fieldMap;
        try {
            fieldMap = JsonTypes.getFieldMap(obj, cls);
            // A null or empty field map makes the whole result null, not an empty object.
            if (fieldMap == null) {
                return null;
            } else if (fieldMap.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            AppLog.logException(JsonConverter.class, "", e);
            return null;
        }

        for (String key : keys) {
            Field field = fieldMap.get(key);
            if (field == null) {
                if (strict) {
                    AppLog.logWarn(JsonTypes.class, cls + " have no field to correspond to Json key(" + key + ")! do you write wrong?");
                }

                continue;
            }

            try {
                field.setAccessible(true);
                JsonFiledAnnotation filedAnnotation = (JsonFiledAnnotation) field.getAnnotation(JsonFiledAnnotation.class);
                if (!(filedAnnotation.serialize() || filedAnnotation.upload())) {
                    continue;
                }

                Object fieldValue = field.get(obj);
                if (fieldValue == null) {
                    continue;
                }

                // Lists of the parent's own class keep keys and listKeys; other lists use
                // listKeys, or keys when listKeys is null, with no deeper list keys. Elements are
                // written as the annotation's type.
                if (JsonTypes.isList(field.getType())) {
                    Class<?> listElmCls = (Class<?>) JsonTypes.getGenericTypes(field)[0];

                    JSONArray array = null;
                    if (cls == listElmCls) {
                        array = toJsonArrayWithFields(filedAnnotation.type(), (List<?>)fieldValue, keys, listKeys);
                    } else {
                        array = toJsonArrayWithFields(filedAnnotation.type(), (List<?>)fieldValue, listKeys == null ? keys : listKeys, null);
                    }

                    objRet.put(filedAnnotation.name(), array);
                    continue;
                } else if (JsonTypes.isMap(field.getType())) {
                    // map fields are not written
                    continue;
                } else if (JsonTypes.isBasicType(field.getType())) {
                    // Basic values are written as toString text, so numbers and booleans become
                    // JSON strings.
                    objRet.put(filedAnnotation.name(), fieldValue.toString());
                    continue;
                } else {
                    JSONObject subObj;
                    if (cls == field.getType()) {
                        subObj = toJsonStrict(cls, fieldValue, keys, listKeys, strict);
                    } else {
                        subObj = toJsonStrict(field.getType(), fieldValue, listKeys == null ? keys : listKeys, null, false);
                    }

                    // A nested object with no written fields falls back to its toString text; a
                    // null subObj throws here and the catch logs it, leaving the key out.
                    if (subObj.length() == 0) {
                        objRet.put(filedAnnotation.name(), fieldValue.toString());
                        continue;
                    }

                    objRet.put(filedAnnotation.name(), subObj);
                }
            } catch (Exception e) {
                AppLog.logException(JsonConverter.class, "", e);
            }
        }

        return objRet;
    }

    /**
     * Writes every field allowing serialize or upload, keyed by its field-map key rather than the
     * annotation name; null values go through put(key, null), which org.json treats as removing
     * the key.
     */
    static public JSONObject toJsonObject(Class<?> cls, Object obj) {
        JSONObject objRet = null;

        objRet = new JSONObject();
        try {
            JsonTypes.validate(cls, obj);

            Map<String, Field> fieldMap = JsonTypes.getFieldMap(obj, cls);
            if (fieldMap == null) {
                return null;
            } else if (fieldMap.isEmpty()) {
                return null;
            }

            Set<Entry<String, Field>> annotations = fieldMap.entrySet();
            for (Entry<String, Field> entry : annotations) {
                Field field = entry.getValue();
                JsonFiledAnnotation filedAnnotation = (JsonFiledAnnotation) field.getAnnotation(JsonFiledAnnotation.class);
                if (!(filedAnnotation.serialize() || filedAnnotation.upload())) {
                    continue;
                }

                field.setAccessible(true);
                Object fieldValue = field.get(obj);
                if (fieldValue == null) {
                    objRet.put(entry.getKey(), fieldValue);
                    continue;
                }

                JSONArray array;
                // List detection uses the value's runtime class; any other value, nested objects
                // included, is written as toString text.
                if (JsonTypes.isList(fieldValue.getClass())) {
                    Class<?> listElmCls = (Class<?>) JsonTypes.getGenericTypes(field)[0];
                    array = toJsonArray(listElmCls, (List<?>) fieldValue);
                    objRet.put(entry.getKey(), array);
                } else {
                    objRet.put(entry.getKey(), fieldValue.toString());
                }
            }
        } catch (Exception e) {
            AppLog.logException(JsonConverter.class, "", e);
            objRet = null;
        }

        return objRet;
    }

    /**
     * Each element goes through toJsonObject, so a failed element becomes a null entry instead of
     * aborting the array.
     */
    static private JSONArray toJsonArray(Class<?> cls, List<?> list) {
        JSONArray array = new JSONArray();

        try {
            for (Object object : list) {
                JSONObject objRet = toJsonObject(cls, object);
                array.put(objRet);
            }
        } catch (Exception e) {
            AppLog.logException(JsonConverter.class, "", e);
        }

        return array;
    }

    static private JSONArray toJsonArrayWithFields(Class<?> cls, List<?> list, String keys[], String[] listKeys) {
        JSONArray array = new JSONArray();

        try {
            for (Object object : list) {
                JSONObject objRet = toJsonWithFields(cls, object, keys, listKeys);
                array.put(objRet);
            }
        } catch (Exception e) {
            AppLog.logException(JsonConverter.class, "", e);
        }

        return array;
    }

    /**
     * Each element is written with the same keys and no list keys.
     */
    public static JSONArray toJsonArrayByKeys(Class<?> cls, List<?> list, String keys[]) {
        return toJsonArrayWithFields(cls, list, keys, null);
    }
}
