/*
 * Reflection-based mapping from org.json objects onto Java objects. Each target class must declare
 * a field named filedMap holding a map; getFieldMap fills it from fields carrying
 * JsonFiledAnnotation, keyed by the annotation's name, walking from the top superclass down.
 * fromJson and fromJsonWithTypes create the instance, look up each JSON key in that map, convert
 * the value with parseFieldValue, which recurses into lists, maps and nested objects, set the
 * field, and then call a public no-arg init if one exists. A failure on one key is logged and that
 * key is skipped.
 */
package unnamed;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.excption.ReflectorExcption;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTypes {

	/**
	 * Needs a no-arg constructor for newInstance; if the class has no filedMap field or yields no
	 * annotated fields, the new instance is returned untouched and init is not called. JSON keys
	 * without a matching field are logged and ignored, and fields absent from the JSON keep their
	 * defaults.
	 */
	public static <T> T fromJson(Class<T> clazz, JSONObject json) throws IllegalAccessException, InstantiationException {		
        T instance = clazz.newInstance();
        Map<String, Field>  fieldMap = null;		
        boolean canParse = true;
        try {
        	fieldMap = getFieldMap(instance, clazz);		
        	canParse = !fieldMap.isEmpty();
		} catch (Exception e) {
			canParse = false;
		}
        if (canParse) {
			Iterator<String> jKeys = json.keys();
			while (jKeys.hasNext()) {
				String jKey = jKeys.next();
				Field field = fieldMap.get(jKey);
				if (field == null) {					
					AppLog.logWarn(JsonTypes.class, clazz + " have no field to correspond to Json key(" + jKey + ")!!!");
					continue;
				}
				try {
					Object fValue = parseFieldValue(field, json, jKey, null);
					// Locking on the class keeps the setAccessible, set, restore sequence from
					// interleaving with other threads touching the same class's fields.
					synchronized (clazz) {
						field.setAccessible(true);
						field.set(instance, fValue);
						field.setAccessible(false);
					}
				} catch (Exception e) {
					AppLog.logException(JsonTypes.class, "", e);
					continue;
				}
			}
			callInit(clazz, instance);
		}
        return instance;
	}

	/**
	 * Chooses by declared field type: basic types are read directly, List and Map fields read an
	 * array or object and convert each element, and anything else is parsed recursively when the
	 * JSON value is an object or stored as the raw JSON value.
	 */
	private static Object parseFieldValue(Field field, JSONObject json, String jKey, Class<?>[] arguments) throws ReflectorExcption, IllegalAccessException, InstantiationException, JSONException {
		Object fValue = null;
	    Class<?> fType = field.getType();
	    if (isBasicType(fType)) {
	    	fValue = parseJsonValue(fType, jKey, json);
	    } else if (isList(fType)) {
	    	Type[] actualT = getGenericTypes(field);
	    	// When the element type is a type variable rather than a Class, arguments[0] supplies
	    	// it, so such fields need fromJsonWithTypes.
	    	Class elementT = actualT[0] instanceof Class ? (Class) actualT[0] : arguments[0];
	    	List list = newList(field.getType());
	    	JSONArray jArray = json.getJSONArray(jKey);
	    	boolean isBaic = isBasicType(elementT);
	    	if (jArray != null) {
	    		for (int i = 0; i < jArray.length(); i++) {
					if (isBaic) {
						// Basic elements are read as strings and converted by parseValue; other
						// elements must be JSON objects and go through fromJson.
						list.add(parseValue(elementT, jArray.getString(i)));
					} else {
						list.add(fromJson(elementT, jArray.getJSONObject(i)));
					}
				}
			}
	    	fValue = list;
	    } else if (Map.class.isAssignableFrom(fType)) {
	    	Type[] actualT = getGenericTypes(field);
	    	// Map keys come from the JSON object's string keys, so a Map<Integer, V> field reads
	    	// {"3": ...} with key 3; non-basic key types are rejected before anything is built.
	    	Class keyT = (Class) actualT[0];
	    	Class vT = (Class) actualT[1];
	    	if (!isBasicType(keyT)) {
				throw new JSONException("The key of Map Object for receiving JSON data must be base data type, but " + jKey + " is of type " + keyT);
			}	    	
	    	Map map = newMap(fType);
	    	if (map == null) {
	    		return null;
			}
	    	JSONObject jObj = json.getJSONObject(jKey);
	    	@SuppressWarnings("unchecked")
			Iterator<String> jSub = jObj.keys();
	    	while (jSub.hasNext()) {
				String subValue = jSub.next();
				Object key = null;
				if (keyT == String.class) {
					key = subValue;
				} else {
					key = parseValue(keyT, subValue);
				}			
				if (isBasicType(vT)){
					// Basic values are read through parseJsonValue with the sub-key, while other
					// values must be JSON objects parsed with fromJson.
					map.put(key, parseJsonValue(vT, subValue, jObj));
				} else {
					map.put(key, fromJson(vT, jObj.getJSONObject(subValue)));
				}				
			}		    	
	    	fValue = map;
	    } else {
	    	// A nested JSON object goes through fromJsonWithTypes with the same arguments; any
	    	// other value (string, number, array) is assigned as json.get returns it, so its type
	    	// must fit the field.
	    	fValue = json.get(jKey) instanceof JSONObject ? fromJsonWithTypes(fType, json.getJSONObject(jKey), arguments) : json.get(jKey);
	    }
		return fValue;
	}
	
 	@SuppressWarnings("unchecked")
	private static <E> E parseValue(Class<E> fType, String value) {
		Object newObj = value;
		if (fType != String.class) {
			if (StringUtils.anyBlank(value)) {
				value = null;
				newObj = null;
			} else {
				if (isBoolean(fType)) {
					newObj = "1".equals(value) || "true".equals(value);
				} else if (isByte(fType)) {				
					newObj = Byte.valueOf(value);
				} else if (isCharacter(fType)) {
					newObj = value.charAt(0);
				} else if (isDouble(fType)) {
					newObj = Double.valueOf(value);
				} else if (isFloat(fType)) {
					newObj = Float.valueOf(value);
				} else if (isInteger(fType)) {
					newObj = Integer.valueOf(value);
				} else if (isLong(fType)) {
					newObj = Long.valueOf(value);
				} else if (isShort(fType)) {
					newObj = Short.valueOf(value);
				}
			}
		}
		return (E) newObj;
	}
	
	@SuppressWarnings("unchecked")
	private static <E> E parseJsonValue(Class<E> fType, String jKey, JSONObject fJson) throws JSONException {
		Object newObj = null;
		if (fJson.isNull(jKey)) {
			return (E) newObj;
        }
        if (isBoolean(fType)) {
        	String tmp = fJson.getString(jKey);
			newObj = "1".equals(tmp.trim()) || "true".equals(tmp);

		} else if (isByte(fType)) {
			newObj = (byte) fJson.getInt(jKey);
		
		} else if (isCharacter(fType)) {
			newObj = Character.valueOf(fJson.getString(jKey).charAt(0));
		
		} else if (isDouble(fType)) {
			newObj = fJson.getDouble(jKey);
		
		} else if (isFloat(fType)) {
			newObj = (float) fJson.getDouble(jKey);
		
		} else if (isInteger(fType)) {
			newObj = fJson.getInt(jKey);
		
		} else if (isLong(fType)) {
			newObj = fJson.getLong(jKey);
		
		} else if (isShort(fType)) {
			newObj = (short) fJson.getInt(jKey);
		
		} else {
			newObj = fJson.getString(jKey);
		}
        return (E) newObj;
	}
	
	/**
	 * Wrappers are matched by identity and primitives by their class names such as int, so both
	 * Integer and int count as basic, as does String.
	 */
	public static boolean isBasicType(Class<?> type) {
		return isInteger(type) || isLong(type) || isByte(type) || isShort(type) || isFloat(type) || isDouble(type) || isCharacter(type) || isBoolean(type) || type == String.class;
	}
	
	public static boolean isBoolean(Class<?> type) {
		return type == Boolean.class || "boolean".endsWith(type.getName());
	}
	
	public static boolean isLong(Class<?> type) {
		return type == Long.class || "long".endsWith(type.getName());
	}
	
	public static boolean isFloat(Class<?> type) {
		return type == Float.class || "float".endsWith(type.getName());
	}
	
	public static boolean isInteger(Class<?> type) {
		return type == Integer.class || "int".endsWith(type.getName());
	}
	
	public static boolean isByte(Class<?> type) {
		return type == Byte.class || "byte".endsWith(type.getName());
	}
	
	public static boolean isShort(Class<?> type) {
		return type == Short.class || "short".endsWith(type.getName());
	}
	
	public static boolean isDouble(Class<?> type) {
		return type == Double.class || "double".endsWith(type.getName());
	}
	
	public static boolean isCharacter(Class<?> type) {
		return type == Character.class || "char".endsWith(type.getName());
	}
	
	public static boolean isList(Class<?> type) {
		return List.class.isAssignableFrom(type);
	}
	
	public static boolean isMap(Class<?> type) {
		return Map.class.isAssignableFrom(type);
	}

	/**
	 * Rejects an object that is not of the class whose annotated fields are to be read from it.
	 */
	public static void validate(Class<?> cls, Object obj) {
		if (!cls.isInstance(obj)) {
			throw new IllegalArgumentException(obj + " is not an instance of " + cls);
		}
	}
	
	public static boolean isArray(Class<?> type) {
		return type.isArray();
	}
 	
	/** 获取指定对象的指定fields所对应的值集合 **/
	public static Object[] getFieldValues(Object object, Field ... fields) throws IllegalAccessException {
		Object[] values = null;
		if (object != null && fields != null) {
			values = new Object[fields.length];
			synchronized (object.getClass()) {
				int index = 0;
				for (Field field : fields) {
					field.setAccessible(true);
					values[index++] = field.get(object);
					field.setAccessible(false);
				}
			}
		}
		return values;
	}
	
	/**
	 * Looks the key up as an annotation name first and falls back to a field with that Java name
	 * declared on the object's own class; any failure is logged and swallowed, leaving the object
	 * unchanged.
	 */
	public static final void setFieldValue(Object object, String fieldKey, Object fieldValue) {
		if (object != null) {
			Field field = null;
			Map<String, Field> fieldMap = null;
			try {
				fieldMap = getFieldMap(object, object.getClass());
			} catch (Exception e) {
				AppLog.logException(JsonTypes.class, "", e);
			}			
			synchronized (object.getClass()) {
				try {
					if (fieldMap != null) {
						field = fieldMap.get(fieldKey);
					}
					if (field == null) {
						AppLog.logInfo(JsonTypes.class, object.getClass() + " have no field to correspond to Json key(" + fieldKey + ")!!!");
						field = object.getClass().getDeclaredField(fieldKey);
					}
					field.setAccessible(true);		
					field.set(object, fieldValue);
				} catch (Exception e) {
					AppLog.logException(JsonTypes.class, "", e);
				} finally { 
					if (field != null) {
						field.setAccessible(false);
					}
				}
			}
		}
	}
	
	/**
	 * Expects a field declared with type arguments, e.g. List<String>, whose arguments are
	 * returned in declaration order.
	 */
	public static Type[] getGenericTypes(Field field) {
		return ((ParameterizedType) field.getGenericType()).getActualTypeArguments();
	}
	
	/**
	 * The List interface itself becomes an ArrayList, and a concrete List class is created through
	 * its no-arg constructor; other interfaces or non-list classes throw ReflectorExcption, and
	 * instantiation failures are printed and give null.
	 */
	public static <E> List<E> newList(Class<?> clazz) throws ReflectorExcption {
		List<E> list = null;
		try {
			if (clazz.isInterface()) {
				if (clazz == List.class) {
					list = new ArrayList<E>();
				} else {
					throw new ReflectorExcption(" the list field must be java.util.List or subClass of java.util.List !!!");
				}
			} else {
				Object object = clazz.newInstance();
				if (object instanceof List) {
					list = (List) object;
				} else {
					throw new ReflectorExcption(" the list field must be java.util.List or subClass of java.util.List !!!");
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}		
		return list;
	}
	
	/**
	 * The Map interface becomes a HashMap, and a concrete Map class is created through its no-arg
	 * constructor; other types throw ReflectorExcption, and instantiation failures are logged and
	 * give null, which parseFieldValue returns as the field value.
	 */
	public static <K, V> Map<K, V> newMap(Class<?> clazz) throws ReflectorExcption {
		Map<K, V> map = null;
		if (clazz.isInterface()) {
			if (clazz == Map.class) {
				map = new HashMap<>();
			} else {
				throw new ReflectorExcption(" the map field must be java.util.Map or subClass of java.util.Map !!!");
			}
		} else {
			try {
				Object object = clazz.newInstance();
				if (object instanceof Map) {
					map = (Map) object;
				} else {
					throw new ReflectorExcption(" the map field must be java.util.Map or subClass of java.util.Map !!!");
				}
			} catch (InstantiationException e) {
				AppLog.logException(TableRegistry.class, "", e);
			} catch (IllegalAccessException e) {
				AppLog.logException(TableRegistry.class, "", e);
			}
		}
		return map;
	}
	
	/**
	 * Same as fromJson, but arguments supplies the element class for List fields whose element
	 * type is a type variable. The class lock is held only while each field is set, not during
	 * nested parsing.
	 */
	public static <T> T fromJsonWithTypes(Class<T> clazz, JSONObject json, Class<?> ... arguments) throws IllegalAccessException, InstantiationException {		
        T instance = clazz.newInstance();
        Map<String, Field>  fieldMap = null;		
        boolean canParse = true;
        try {
        	fieldMap = getFieldMap(instance, clazz);		
        	canParse = !fieldMap.isEmpty();
		} catch (Exception e) {
			canParse = false;
		}
        if (canParse) {
        	@SuppressWarnings("unchecked")
			Iterator<String> jKeys = json.keys();
				while (jKeys.hasNext()) {
					String jKey = jKeys.next();
					Field field = fieldMap.get(jKey);
					if (field == null) {					
						AppLog.logWarn(JsonTypes.class, clazz + " have no field to correspond to Json key(" + jKey + ")!!!");
						continue;
					}
					try {
						// arguments is passed down so nested lists and objects see the same
						// element class.
						Object fValue = parseFieldValue(field, json, jKey, arguments);
						synchronized (clazz) {
							field.setAccessible(true);
							field.set(instance, fValue);
							field.setAccessible(false);
						}
					} catch (Exception e) {
						AppLog.logException(JsonTypes.class, "", e);
						continue;
					}
				}
			callInit(clazz, instance);
		}
        return instance;
	}
	
	@SuppressWarnings("unchecked")
	private static boolean collectJsonFields(Class clazz, Map<String, Field> map) {
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			JsonFiledAnnotation filed = field.getAnnotation(JsonFiledAnnotation.class);
			if (filed != null) {
				map.put(filed.name(), field);
			}
		}
		return map != null && !map.isEmpty();
	}
	
	/**
	 * getMethod finds only a public init with no parameters, inherited ones included; a missing
	 * method or any exception it throws is ignored.
	 */
	public static void callInit(Class<?> clazz, Object object) {
		try {
			clazz.getMethod("init").invoke(object);
		} catch (Exception e) {
		}
	}
		
	/**
	 * The map is read from the object's filedMap field, which must be declared on clazz itself,
	 * and is filled only while empty, so once populated later calls reuse it as it stands.
	 */
	public static Map<String, Field> getFieldMap(Object object, Class<?> clazz) throws IllegalAccessException, NoSuchFieldException {
		Field mapField = clazz.getDeclaredField("filedMap");
		mapField.setAccessible(true);
		Map<String, Field>  fieldmap = (Map<String, Field>) mapField.get(object);
		if (fieldmap == null || fieldmap.isEmpty()) {
			if (fieldmap.isEmpty()) {
				List<Class> clsList = new ArrayList<Class>();
				clsList.add(clazz);
				Class<?> superCls = clazz;
				while (true) {
					superCls = superCls.getSuperclass();
					if (superCls != Object.class) {
						clsList.add(superCls);
					} else {
						break;
					}
				}
				// Walking from the last entry collects the top superclass first, so for C extends
				// B extends A, A's fields go in, then B's, then C's, and a subclass field with the
				// same annotation name overrides its parent's.
				for (int i = clsList.size() - 1; i >= 0; i--) {
					collectJsonFields(clsList.get(i), fieldmap);
				}
			}
		}
		return fieldmap;
	}
}
