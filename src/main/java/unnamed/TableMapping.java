/*
 * Maps an entity class annotated with Table and Column onto an SQLite table. The constructor
 * gathers annotated fields along the class chain and builds a create-table statement; fromCursor
 * rebuilds an entity from a row, and toContentValues turns an entity into column values for
 * writing. List, map and linked-bean fields are kept as text, with referenced objects stored as
 * rows in their own registered tables and linked by rowid. insertRow and the put*Values helpers
 * write those rows, while parseList, parseMap and the JAVABEAN branch read them back through
 * DbSession. columnNames, columnsByName and primaryKeys are filled once at construction and shared
 * by SQL building, binding and where clauses, which rely on their order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;

import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;
import com.daltevan.android.common.excption.DbExcption;
import com.daltevan.android.common.excption.ReflectorExcption;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public final class TableMapping<T> {

	// 参与建表的字段
	private List<Column> columns = new ArrayList<Column>();
	/**
	 * The exact class that fromCursor instantiates and that toContentValuesWith and
	 * primaryKeyValues require; an instance of a subclass does not match.
	 */
	private Class<T> entityClass;
	// 表 的 注解
	private Table tableAnnotation;
	// 字段名 与 字段 的对应关系
	private Map<String, Field> fieldsByName = new HashMap<String, Field>();
	/**
	 * Column annotation per column name, used for type lookups on read and for skipping
	 * autoincrement columns when binding and building inserts.
	 */
	private Map<String, Column> columnsByName = new HashMap<String, Column>();
	// 所有的字段 主键
	private String[] primaryKeys;
	// 所有字段的 名字
	private String[] fieldNames;
	/**
	 * Set by buildSchema. columnNames follows the order of columns, the same order that
	 * toContentValues, bindArgs and buildInsertSql walk, so placeholders and bound values line up.
	 */
	public String createSql;
	public String[] columnNames;

	TableMapping(Class<T> cls, byte flag) throws DbExcption {
		this(cls);
	}

	@SuppressWarnings("unchecked")
	private TableMapping(Class<T> cls) throws DbExcption {
		entityClass = cls;
		tableAnnotation = cls.getAnnotation(Table.class);

		if (tableAnnotation == null
				|| StringUtils.isEmpty(tableAnnotation.name())) {
			throw new DbExcption("this class (" + cls
					+ ") have no Table Annotation! do you forget to add it ?");
		}
		// 构造字段和注解之间的映射，这里需要合并父类的字段
		// 构造字段集合，这里需要合并父类的私有字段
		List<Class<?>> classChain = new ArrayList<Class<?>>();
		Map<String, Column> tmpColumns = new HashMap<String, Column>();

		// The chain runs from cls up to, but not including, Object. It is then walked from the
		// topmost ancestor down, so a subclass field with the same column name overwrites its
		// parent's entry in fieldsByName, columnsByName and tmpColumns.
		classChain.add(cls);
		Class<? super T> superClass = cls.getSuperclass();
		while (superClass != Object.class) {
			classChain.add(superClass);
			superClass = superClass.getSuperclass();
		}

		for (int index = classChain.size() - 1; index >= 0; index--) {
			// 这里有个特别的需求，就是当父类为实体类的时候，且子类重写了和父类相同字段名称，则选取子类的
			Class<?> curClass = classChain.get(index);
			boolean isSuperClass = index != 0;
			// 获取声明的字段
			Field[] fields = curClass.getDeclaredFields();

			for (Field field : fields) {
				Column column = field.getAnnotation(Column.class);
				if (column != null) {
					String columnName = column.name();
					fieldsByName.put(columnName, field);
					columnsByName.put(columnName, column);
					// Ancestor fields join the table only when marked saveInSubclass, and the
					// class's own fields only when marked saveInOwnClass. Fields failing this
					// check still go into fieldsByName, so fromCursor fills them when the cursor
					// has such a column.
					if (isSuperClass && column.saveInSubclass()) {
						tmpColumns.put(columnName, column);
					} else if (!isSuperClass && column.saveInOwnClass()) {
						tmpColumns.put(columnName, column);
					}
				}
			}
		}

		// The order of columns, and with it the column order of the table, follows HashMap
		// iteration rather than field declaration order.
		columns.addAll(tmpColumns.values());

		// fieldNames covers every annotated column name, including those left out of the table.
		Set<String> keys = fieldsByName.keySet();
		fieldNames = new String[keys.size()];
		keys.toArray(fieldNames);
		// 生成建表语句
		buildSchema();
	
	}

	/**
	 * Example: columns id (INTEGER, primary key, autoincrement) and name (TEXT, not null), in that
	 * order, give, apart from spacing, create table t ( id INTEGER , name TEXT not null , primary
	 * key ( id autoincrement ) ); the primary key clause is added only when some column is a
	 * primary key.
	 */
	private void buildSchema() {
		int columnIndex = 0;
		StringBuffer primaryKey = new StringBuffer(" primary key ( ");
		StringBuffer buffer = new StringBuffer("create table ");
		buffer.append(tableAnnotation.name());
		primaryKeys = new String[columns.size()];
		/****** 建立字段. ******/
		buffer.append(" ( ");
		int primaryKeyIndex = 0;
		columnNames = new String[columns.size()];
		for (Column field : columns) {
			buffer.append(field.name()).append(" ");
			TypeEnum type = field.type();
			String sqlType = null;
			switch (type) {
			case TEXT:
			case LIST:
			case MAP:
			case JAVABEAN:
				// LIST, MAP and JAVABEAN columns are stored as text: either joined values or
				// rowids of rows in other tables.
				sqlType = TypeEnum.TEXT.toString();
				break;
			case BOOLEAN:
				sqlType = TypeEnum.BOOLEAN.toString();
				break;
			case SHORT:
			case LONG:
			case INTEGER:
				sqlType = TypeEnum.INTEGER.toString();
				break;
			case BLOB:
				sqlType = TypeEnum.BLOB.toString();
				break;
			case DOUBLE:
				sqlType = TypeEnum.DOUBLE.toString();
				break;
			}
			buffer.append(sqlType).append(" ");
			columnNames[columnIndex] = field.name();
			// Each key adds its name and a trailing comma; an autoincrement key also adds the word
			// autoincrement inside the primary key clause.
			if (field.primaryKey()) {
				primaryKeys[primaryKeyIndex] = field.name();
				primaryKey.append(primaryKeys[primaryKeyIndex++]).append(
						field.autoIncrement() ? " autoincrement ," : " ,");
			}
			if (field.notNull()) {
				buffer.append(" not null ");
			}
			if (columnIndex < columns.size() - 1) {
				buffer.append(" , ");
			}
			columnIndex++;
		}
		/****** 設置主键. ******/
		String[] correctPrimaryKeys = new String[primaryKeyIndex];
		// A comma appears only if some key was added; the last character, which is the trailing
		// comma, is then removed before the clause is closed.
		if (primaryKey.indexOf(",") != -1) {
			// 判斷是否確實設置了，没有設置，则不設置到sql语句中
			primaryKey.deleteCharAt(primaryKey.length() - 1);
			buffer.append(" , ");
			buffer.append(primaryKey);
			buffer.append(") ");
			System.arraycopy(primaryKeys, 0, correctPrimaryKeys, 0,
					primaryKeyIndex);
		}
		// primaryKeys is trimmed to the keys actually found, so a table without keys gets an empty
		// array and getWhereClause returns null.
		primaryKeys = correctPrimaryKeys;
		buffer.append(" );");
		createSql = buffer.toString();
	}

	@SuppressWarnings("unchecked")
	public final T fromCursor(Cursor cursor, DbSession db)
			throws DbExcption, ReflectorExcption, IllegalAccessException,
			InstantiationException {
		// newInstance needs an accessible no-argument constructor; its exceptions pass to the
		// caller.
		T entity = entityClass.newInstance();
		for (String name : fieldNames) {
			// Names missing from the cursor (index -1) leave the field at whatever value the
			// constructor set.
			int index = cursor.getColumnIndex(name);
			if (index != -1) {
				// 生成这个字段的值
				Field field = fieldsByName.get(name);
				Object value = null;
				Column annotation = columnsByName.get(name);
				TypeEnum type = annotation.type();
				switch (type) {
				case BOOLEAN:
					// Only the stored integer 1 reads as true; 0, 2 or any other value reads as
					// false.
					value = (cursor.getInt(index) == 1) ? true : false;
					break;
				case TEXT:
					value = cursor.getString(index);
					break;
				case LIST:
					// The element class comes from the field's first generic argument, and the
					// stored text is split in the form that putListValues writes.
					Type[] actualFiledTypes = JsonTypes.getGenericTypes(field);
					Class<?> firstClass = (Class<?>) actualFiledTypes[0];
					value = parseList(cursor.getString(index),
							field.getType(), firstClass, db);
					break;
				case MAP:
					Type[] actualMapTypes = JsonTypes.getGenericTypes(field);

					Class<?> firstDClass = (Class<?>) actualMapTypes[0];
					Class<?> SeconClass = (Class<?>) actualMapTypes[1];

					value = parseMap(cursor.getString(index),
							field.getType(), firstDClass, SeconClass, db);
					break;
				case JAVABEAN:
					// The text is a rowid in the table of the field's type, as written by
					// toContentValuesWith.
					String linkId = cursor.getString(index);
					Class<?> clazz = field.getType();
					if (JsonTypes.isBasicType(clazz)) {
						// 当为基本类型的时候，不允许使用TypeEnum.JAVABEAN的类型
						AppLog.logException(getClass(), "Db Error !",
								new DbExcption(
										"Basic types of data("
												+ clazz
												+ ") does not allow to use TypeEnum.JAVABEAN db type!"));
					} else if (linkId != null) {
						// A null link is a field saved empty (such as a task without a similar question).
						value = db.findFirst(clazz, " rowid = ? ", new String[] { linkId });
					}
					break;
				case LONG:
					value = cursor.getLong(index);
					break;
				case SHORT:
					value = cursor.getShort(index);
					break;
				case BLOB:
					value = cursor.getBlob(index);
					break;
				case DOUBLE:
					value = cursor.getDouble(index);
					break;
				case INTEGER:
					value = cursor.getInt(index);
					break;
				default:
					break;
				}

				// Access is opened and left open: the Field objects are shared by every thread that
				// uses this mapping, so closing it here could land between another thread's
				// setAccessible(true) and its access.
				field.setAccessible(true);
				field.set(entity, value);
			}
		}
		// callInit runs after every field is set, so it sees the complete entity.
		JsonTypes.callInit(entityClass, entity);

		return entity;
	}

	@SuppressWarnings("unchecked")
	private <K, V> Map<K, V> parseMap(String mapObject, Class<?> mapClass,
			Class<K> keyClass, Class<V> valueClass, DbSession db)
			throws DbExcption, ReflectorExcption {

		// Text has the form key , value ; key , value, with the separators spaced exactly like
		// that, as written by putMapValues. For example, 1 , 5 ; 2 , 7 maps keys 1 and 2 to 5 and
		// 7.
		Map<K, V> map = JsonTypes.newMap(mapClass);
		if (map == null) {
			return null;
		} else if (!StringUtils.isEmpty(mapObject)) {

			Map<String, String> tmpMap = new HashMap<String, String>();

			String[] values = mapObject.split(" ; ");

			for (String value : values) {
				String[] keyValues = value.split(" , ");
				// A pair without exactly one ' , ' separator, such as a missing part or a key or
				// value that contains the separator, makes the whole map null rather than partly
				// filled.
				if (keyValues.length != 2) {
					AppLog.logException(getClass(), " the data of \""
							+ mapObject + "\" have been broke!!", new DbExcption(
							" the data of \"" + mapObject
									+ "\" have been broke!!"));
					return null;
				}
				// A repeated key keeps its last value, and tmpMap does not keep the stored order.
				tmpMap.put(keyValues[0], keyValues[1]);
			}

			// 查看是否为系统类型、查看类型是否在数据库中存在
			TableMapping<K> keyMapping = findTable(keyClass);
			TableMapping<V> valueMapping = findTable(valueClass);

			if (keyMapping == null) {
				if (valueMapping == null) {
					// 都是基本数据类型或String类型

					for (Map.Entry<String, String> ent : tmpMap.entrySet()) {
						K key = convertValue(keyClass, ent.getKey());
						V value = convertValue(valueClass, ent.getValue());
						map.put(key, value);
					}

				} else {
					try {
						// Rowid lookups are grouped in one transaction. endTransaction in finally
						// runs even if a lookup throws, and the transaction is marked successful
						// only when setTransactionSuccessful is reached.
						db.beginTransaction();
						// 说明value类型为Javabean
						for (Map.Entry<String, String> ent : tmpMap.entrySet()) {
							K key = convertValue(keyClass, ent.getKey());
							V value = db.findFirst(valueClass, " rowid = ? ",
									new String[] { ent.getValue() });
							map.put(key, value);
						}
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
			} else {
				if (valueMapping == null) {
					// 系统数据类型
					try {
						db.beginTransaction();
						// 说明key类型为Javabean
						for (Map.Entry<String, String> ent : tmpMap.entrySet()) {
							K key = db.findFirst(keyClass, " rowid = ? ",
									new String[] { ent.getKey() });
							V value = convertValue(valueClass, ent.getValue());
							map.put(key, value);
						}

						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				} else {
					// JavaBean类型
					try {
						db.beginTransaction();
						// 说明value类型为Javabean
						for (Map.Entry<String, String> ent : tmpMap.entrySet()) {
							K key = db.findFirst(keyClass, " rowid = ? ",
									new String[] { ent.getKey() });
							V value = db.findFirst(valueClass, " rowid = ? ",
									new String[] { ent.getValue() });
							map.put(key, value);
						}
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
			}
		}
		return map;
	}

	/** 封装对异常的处理 **/
	private static <E> TableMapping<E> findTable(Class<E> cls)
			throws DbExcption {
		// Returns the registered mapping, or null for a basic type. An unregistered non-basic
		// class throws DbExcption, so readers fail instead of treating object text as plain
		// values.
		TableMapping<E> keyMapping = TableRegistry.getTable(cls);
		if (keyMapping == null && !JsonTypes.isBasicType(cls)) {
			throw new DbExcption("nonbasic Object (" + cls
					+ ") must have a corresponding table to save this class data !!!");
		}
		return keyMapping;
	}

	private static <E> List<E> parseList(String listObject, Class<?> listClass,
			Class<E> firstClass, DbSession db) throws DbExcption,
			ReflectorExcption {
		// Empty text gives an empty list of the field's list type. Non-empty text is split on ' ;
		// ', so 3 ; 8 gives two elements, which are looked up by rowid when the element class has
		// a table.
		List<E> list = JsonTypes.newList(listClass);
		if (list == null) {
			return null;
		} else if (!StringUtils.isEmpty(listObject)) {

			String[] values = listObject.split(" ; ");
			TableMapping<E> tableMapping = findTable(firstClass);

			if (tableMapping == null) {
				// 普通对象类型，直接添加到list
				for (String value : values) {
					E v = convertValue(firstClass, value);
					list.add(v);
				}
			} else {
				// 需要从数据库查吧
				try {
					db.beginTransaction();
					for (String ref : values) {
						E v = db.findFirst(firstClass, " rowid = ? ",
								new String[] { ref });
						list.add(v);
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static <E> E convertValue(Class<E> typeClass, String value) {
		String strValue = value;
		Object finalValue = strValue;
		if (StringUtils.isEmpty(strValue)) {
			finalValue = null;
			strValue = null;
		} else if (JsonTypes.isBoolean(typeClass)) {
			finalValue = "1".equals(strValue);
		} else if (JsonTypes.isByte(typeClass)) {
			finalValue = Byte.valueOf(strValue);
		} else if (JsonTypes.isCharacter(typeClass)) {
			finalValue = strValue.charAt(0);
		} else if (JsonTypes.isDouble(typeClass)) {
			finalValue = Double.valueOf(strValue);
		} else if (JsonTypes.isFloat(typeClass)) {
			finalValue = Float.valueOf(strValue);
		} else if (JsonTypes.isInteger(typeClass)) {
			finalValue = Integer.valueOf(strValue);
		} else if (JsonTypes.isLong(typeClass)) {
			finalValue = Long.valueOf(strValue);
		} else if (JsonTypes.isShort(typeClass)) {
			finalValue = Short.valueOf(strValue);
		}
		return (E) finalValue;

	}

	/**
	 * 根据当前对象转化为ContentValues对象
	 * 
	 * @throws IllegalAccessException
	 */
	public final ContentValues toContentValuesWith(Object entity,
			SQLiteDatabase db, String conflictAlgo, String... columns)
			throws IllegalAccessException {
		ContentValues contentValues = null;
		// Only an instance of exactly entityClass is converted; anything else, null included,
		// returns null. Only the named columns are read, and names not in fieldsByName are
		// skipped.
		if (entity != null && entity.getClass() == entityClass) {
			contentValues = new ContentValues();
			for (String column : columns) {
				Field field = fieldsByName.get(column);
				if (field != null) {
					field.setAccessible(true);
					Object value = field.get(entity);
					TypeEnum type = field.getAnnotation(Column.class).type();
					// Branch order matters: null and Boolean come first, and the List, Map and
					// JAVABEAN handling needs a database; with db null, such values fall through
					// to toString.
					if (value == null) {
						contentValues.putNull(column);
					} else if (value instanceof Boolean) {
						contentValues.put(column, (Boolean) value);
					} else if (db != null && (value instanceof List || TypeEnum.LIST == type)) {
						Type[] actualFiledTypes = JsonTypes.getGenericTypes(field);
						Class<?> firstClass = (Class<?>) actualFiledTypes[0];
						Class<?> valueClass = field.getType();
						putListValues(firstClass, value, column,
								contentValues, db, conflictAlgo);
					} else if (db != null && (value instanceof Map || TypeEnum.MAP == type)) {
						Type[] actualMapTypes = JsonTypes.getGenericTypes(field);
						Class<?> firstDClass = (Class<?>) actualMapTypes[0];
						Class<?> SeconClass = (Class<?>) actualMapTypes[1];
						Class<?> mapClass = field.getType();
						putMapValues(firstDClass, SeconClass, value, column,
								contentValues, db, conflictAlgo);
					} else if (db != null && TypeEnum.JAVABEAN == type) {
						Class<?> fieldClass = field.getType();
						if (value == null)
							return contentValues;
						@SuppressWarnings("rawtypes")
						TableMapping mapping = TableRegistry
								.getTable(fieldClass);
						if (mapping != null) {
							// insertRow writes the linked bean, or finds its existing row, and the
							// column holds that rowid as text; if one of the caught exceptions is
							// thrown, the column is left unset.
							try {
								@SuppressWarnings("unchecked")
								long refValue = insertRow(db, conflictAlgo,
										mapping, db.compileStatement(
												buildInsertSql(mapping, conflictAlgo)),
										value);
								contentValues.put(column,
										Long.toString(refValue));
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					} else {
						// Plain values are stored as their toString text, which convertValue and
						// the cursor getters read back.
						contentValues.put(column, field.get(entity).toString());
					}
				}
			}
		}
		return contentValues;
	}

	/**
	 * 对于字段类型为Map特殊处理
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("unchecked")
	private <K, V> void putMapValues(Class<K> RealClass, Class<V> itemRealClass,
			Object v, String column, ContentValues contentValues,
			SQLiteDatabase db, String conflictAlgo) {
		// An empty map puts nothing for the column, so the column is absent from the values rather
		// than holding empty text.
		Map<K, V> data = (Map<K, V>) v;
		if (!data.isEmpty()) {
			TableMapping<K> keyMappinng = TableRegistry
					.getTable(RealClass);
			// 对于String的特殊处理，当结果为系统类型的时候，且不在数据库中存放
			TableMapping<V> itemMappinng = TableRegistry
					.getTable(itemRealClass);
			boolean isKeySysType = JsonTypes
					.isBasicType(RealClass);
			boolean isValueSysType = JsonTypes.isBasicType(itemRealClass);
			boolean valid = true;
			// A key or value class that is neither basic nor registered logs an error and leaves
			// the column unset.
			if (keyMappinng == null && !isKeySysType) {
				AppLog.logError(
						getClass(),
						"nonbasic Object ("
								+ RealClass
								+ ") must have a corresponding table to save this class data !!!");
				valid = false;
			} else if (itemMappinng == null && !isValueSysType) {
				AppLog.logError(getClass(), "nonbasic Object (" + itemRealClass
						+ ") must have a corresponding table to save this class data !!!");
				valid = false;
			}
			if (valid) {
				StringBuffer buffer = new StringBuffer();
				if (keyMappinng == null) {
					if (itemMappinng == null) {
						// 都是基本数据类型，不需要存表
						boolean preis = false;
						for (Map.Entry<K, V> entry : data.entrySet()) {

							if (preis) {
								buffer.append(" ; ");
							} else {
								preis = true;
							}

							// Keys and values are written as their toString text in the format
							// that parseMap splits, so that text must not itself contain ' , ' or
							// ' ; '.
							buffer.append(entry.getKey().toString())
									.append(" , ")
									.append(entry.getValue().toString());
						}

					} else {
						// 需要保存到数据库表中
						SQLiteStatement statement = db
								.compileStatement(buildInsertSql(itemMappinng, conflictAlgo));
						try {
							boolean preis = false;
							for (Map.Entry<K, V> entry : data.entrySet()) {
								if (preis) {
									buffer.append(" ; ");
								} else {
									preis = true;
								}
								// The value's row is written and its rowid stored in place of the
								// value, so key a with a bean saved as row 12 gives a , 12.
								long itemValue = insertRow(db, conflictAlgo, itemMappinng,
										statement, entry.getValue());
								buffer.append(entry.getKey().toString())
										.append(" , ").append(itemValue);
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				} else {
					// Map类型key为JavaBean类型
					SQLiteStatement statement = db
							.compileStatement(buildInsertSql(keyMappinng, conflictAlgo));
					if (itemMappinng == null) {
						try {
							boolean preis = false;
							for (Map.Entry<K, V> entry : data.entrySet()) {
								if (preis) {
									buffer.append(" ; ");
								} else {
									preis = true;
								}
								long keyValue = insertRow(db, conflictAlgo, keyMappinng,
										statement, entry.getKey());
								buffer.append(keyValue).append(" , ")
										.append(entry.getValue().toString());
							}
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					} else {
						// Map 的 key 和 value类型都需要存储在数据库中
						SQLiteStatement itemStatement = db
								.compileStatement(buildInsertSql(itemMappinng, conflictAlgo));
						try {
							boolean preis = false;
							for (Map.Entry<K, V> entry : data.entrySet()) {
								if (preis) {
									buffer.append(" ; ");
								} else {
									preis = true;
								}
								// Map类型字段，key和value都需要存表
								long keyValue = insertRow(db, conflictAlgo, keyMappinng,
										statement, entry.getKey());
								long itemValue = insertRow(db, conflictAlgo, itemMappinng,
										itemStatement,
										entry.getValue());
								buffer.append(keyValue).append(" , ")
										.append(itemValue);
							}

						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
				// If a caught exception stops the loop, the entries encoded so far are still
				// stored.
				contentValues.put(column, buffer.toString());
			}
		}
	}

	/**
	 * 对于字段类型为List特殊处理
	 */
	@SuppressWarnings("unchecked")
	@SuppressLint("NewApi")
	private static <E> void putListValues(Class<E> itemRealClass, Object v, String column,
			ContentValues contentValues, SQLiteDatabase db, String conflictAlgo) {

		List<E> data = (List<E>) v;
		boolean isPreColum = false;
		StringBuffer buffer = new StringBuffer();
		// An empty list stores empty text, which parseList reads back as an empty list.
		if (data.isEmpty()) {
			contentValues.put(column, buffer.toString());
		} else {

			@SuppressWarnings("rawtypes")
			TableMapping itemTableMapping = TableRegistry
					.getTable(itemRealClass);
			if (itemTableMapping == null) {
				// An element class with no table that is also not basic adds nothing, so empty
				// text is stored.
				if (JsonTypes.isBasicType(itemRealClass)) {
					for (Object value : data) {
						if (isPreColum) {
							buffer.append(" ; ");
						} else
							isPreColum = true;
						buffer.append(value.toString());
					}
				}
			} else {
				try {
					SQLiteStatement statement = db
							.compileStatement(buildInsertSql(itemTableMapping, conflictAlgo));
					// 说明需要插入到数据库表中
					for (E item : data) {
						if (isPreColum) {
							buffer.append(" ; ");
						} else
							isPreColum = true;
						// Each element's rowid goes into the text, so rows 4 and 9 give 4 ; 9.
						long value = insertRow(db, conflictAlgo, (TableMapping<E>) itemTableMapping,
								statement,
								item);
						buffer.append(value);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			contentValues.put(column, buffer.toString());
		}
	}

	/**
	 * 即执行插入又执行更新
	 * 
	 * @param ent
	 *            插入或更新的实体对象
	 * @return 对应记录的rowid
	 * @throws IllegalAccessException
	 */
	private static <E> long insertRow(SQLiteDatabase db, String conflictAlgo, TableMapping<E> mapping,
			SQLiteStatement stat, Object ent) throws IllegalAccessException {
		// With any conflictAlgo other than exactly ' OR REPLACE ', the rowid comes from
		// DbSession.getRowId, and the insert below runs only when that gives -1.
		long entRowId = -1;
		if (!" OR REPLACE ".equals(conflictAlgo)) {
			entRowId = DbSession.getRowId(ent, db);
		} else {
			// With ' OR REPLACE ', the row is first updated by primary key. Only when exactly one
			// row changed is its rowid looked up; otherwise it stays -1 and the row is inserted.
			int c = db.update(mapping.getTableName(),
					mapping.toContentValues(ent, conflictAlgo, db),
					mapping.getWhereClause(), mapping.primaryKeyValues(ent));
			if (c == 1) {
				entRowId = DbSession.getRowId(ent, db);
			}
		}

		if (entRowId == -1) {
			/**
			 * SDK 14 以下逐个绑定参数
			 */
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				stat.bindAllArgsAsStrings(bindArgs(ent, mapping, db, conflictAlgo));
			} else {
				String[] args = bindArgs(ent, mapping, db, conflictAlgo);
				if (args != null) {
					for (int i = args.length; i != 0; i--)
						stat.bindString(i, args[i - 1]);
				}
			}
			// executeInsert returns the new row's rowid, or -1 if the insert fails.
			entRowId = stat.executeInsert();
		}
		return entRowId;
	}
	
	@SuppressLint("NewApi")
	private static <E> String[] bindArgs(Object ent,TableMapping<E> mapping,SQLiteDatabase db, String conflictAlgo) throws IllegalAccessException{
		// Values come from toContentValues and are taken in columnNames order, skipping
		// autoincrement columns exactly as buildInsertSql does, so value i goes to placeholder
		// i+1; null values are bound as empty text.
		ContentValues cv = mapping.toContentValues(ent, conflictAlgo, db);
		// 每个非自增字段对应一个参数
		int count = 0;
		for (String s : mapping.columnNames) {
			if (!mapping.columnsByName.get(s).autoIncrement()) {
				count++;
			}
		}
		String[] value = new String[count];
		int index = 0;
		for(String s : mapping.columnNames){
			Column column = mapping.columnsByName.get(s);
			if (!column.autoIncrement()) {
				value[index++] = (cv.getAsString(s) == null ? ""
						: cv.getAsString(s));
			}
		}
		return value;
	}

	/**
	 * 构造插入Sql语句
	 */
	@SuppressWarnings("unchecked")
	private static <E> String buildInsertSql(TableMapping<E> mapping,
			String conflictAlgo) {
		// Example: table t with columns id (autoincrement), name and age, and conflictAlgo ' OR
		// REPLACE ', gives INSERT OR REPLACE  INTO t(name,age) VALUES (?,?). conflictAlgo is
		// pasted in as is, so it needs its own surrounding spaces.
		int idx = 0;
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT");
		sql.append(conflictAlgo);
		sql.append(" INTO ");
		sql.append(mapping.getTableName());
		sql.append('(');

		String end = "";
		for(String s : mapping.columnNames){
			Column column = mapping.columnsByName.get(s);
			if (!column.autoIncrement()) {
				sql.append(idx > 0 ? "," : end);
				sql.append(s);
				idx++;
			}
		}
		sql.append(')');
		sql.append(" VALUES (");
		for (int i = 0; i < idx; i++)
			sql.append(i > 0 ? ",?" : "?");
		sql.append(')');

		return sql.toString();
	}

	/**
	 * 根據當前對象轉化為ContentValues對象
	 * 
	 * @throws IllegalAccessException
	 */
	public final ContentValues toContentValues(Object entity,
			String conflictAlgo, SQLiteDatabase db)
			throws IllegalAccessException {

		// Autoincrement columns are left out so the database assigns them, matching the columns
		// that bindArgs binds.
		List<String> columnNames = new ArrayList<String>();
		for (Column column : columns) {
			// 自增字段不参与插入
			if (!column.autoIncrement()) {
				columnNames.add(column.name());
			}
		}
		return toContentValuesWith(entity, db, conflictAlgo,
				columnNames.toArray(new String[columnNames.size()]));
	}

	/**
	 * 获取该对象主键所对应javabean的值
	 * 
	 * @throws IllegalAccessException
	 */
	public final String[] primaryKeyValues(Object entity)
			throws IllegalAccessException {
		// Returns null for null or for a different class. The values come in primaryKeys order,
		// the same order getWhereClause uses for its placeholders.
		Object[] values = null;
		if (entity != null && entity.getClass() == entityClass) {

			Field[] primaryFields = new Field[primaryKeys.length];
			int index = 0;
			for (String primaryKey : primaryKeys) {
				primaryFields[index++] = fieldsByName.get(primaryKey);
			}
			values = JsonTypes.getFieldValues(entity,
					primaryFields);
		}
		// 对于boolean类型的值需要特殊处理，默认的toString()方法返回结果为
		// true:false
		if (values == null) {
			return null;
		} else {
			String[] dests = new String[values.length];
			int index = 0;
			for (Object value : values) {
				if (value instanceof Boolean) {
					boolean boolValue = Boolean.valueOf(value.toString());
					// Booleans become 1 or 0 with surrounding spaces, matching the integer form in
					// which boolean columns are stored.
					dests[index++] = boolValue ? " 1 " : " 0 ";
				} else
					dests[index++] = value.toString();
			}
			return dests;
		}
	}

	public final String getTableName() {
		return tableAnnotation.name();
	}

	/**
	 * Example: keys a and b build 'a = ? and b = ? and ', and cutting the last four characters
	 * leaves 'a = ? and b = ? '. With no keys the text is empty and null is returned.
	 */
	public final String getWhereClause() {
		StringBuffer sb = new StringBuffer();
		for (String primaryKey : primaryKeys) {
			sb.append(primaryKey + " = ? and ");
		}
		return sb.length() > 4 ? sb.substring(0, sb.length() - 4) : null;
	}
}
