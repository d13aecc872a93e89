/*
 * Maps plain objects to SQLite tables by reflection and runs finds, inserts and deletes on one
 * open connection. Every public operation first runs a CREATE TABLE IF NOT EXISTS built from the
 * class's fields, then its own SQL. columns() decides which fields take part, and that same field
 * list drives table creation, writing in putValue and reading in readColumn. A failure of any kind
 * leaves the public methods as a DbException that wraps the cause.
 */
package com.bluemobi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bluemobi.db.sqlite.Selector;
import com.bluemobi.db.sqlite.WhereBuilder;
import com.bluemobi.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单的对象-表映射：表名为类名，列为类的字段（static、transient 除外），
 * 名为 id 的字段是自增主键。表在第一次用到时创建。值一律作为绑定参数。
 * 支持的字段类型：int（含 Integer）和 String。
 */
public class DbUtils {
	/**
	 * Owned by this object and closed only through close().
	 */
	private final SQLiteDatabase db;

	/**
	 * Package-private, so instances come from DbManager, which opens the database.
	 */
	DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Runs the Selector's SQL with its bound args and builds one entity per row through the no-arg
	 * constructor, which may be private, hence setAccessible. It then copies each mapped column
	 * into that entity. A NULL cell leaves the field at its constructed value, and a query with no
	 * rows gives an empty list, never null.
	 */
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> entityType = selector.getEntityType();
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			// Creating the table first means a query on a type that was never saved returns no
			// rows instead of failing on a missing table.
			createTableIfNotExist(entityType);
			cursor = db.rawQuery(selector.toSql(tableName(entityType)), selector.getArgs());
			List<Field> fields = columns(entityType);
			Constructor<?> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (Field field : fields) {
					readColumn(cursor, field, entity);
				}
				@SuppressWarnings("unchecked")
				T t = (T) entity;
				list.add(t);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			// The cursor is closed on success and on failure alike; it is still null only if the
			// query itself never ran.
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/** 没有结果时返回 null */
	public <T> T findFirst(Selector selector) throws DbException {
		// limit(1) sets the limit on the caller's own Selector, so reusing that Selector
		// afterwards keeps LIMIT 1.
		List<T> list = findAll(selector.limit(1));
		return list.isEmpty() ? null : list.get(0);
	}

	/** 插入一行（id 由数据库生成），并把生成的 id 写回对象 */
	public void saveBindingId(Object entity) throws DbException {
		Class<?> entityType = entity.getClass();
		try {
			createTableIfNotExist(entityType);
			ContentValues values = new ContentValues();
			Field idField = null;
			// The id field is left out of the values so the database assigns it; every other
			// mapped field is written, with nulls as SQL NULL.
			for (Field field : columns(entityType)) {
				if (isId(field)) {
					idField = field;
				} else {
					putValue(values, field, entity);
				}
			}
			// insertOrThrow raises an exception on failure instead of returning -1, so the id
			// written back is a real row id.
			long id = db.insertOrThrow(tableName(entityType), null, values);
			if (idField != null) {
				// The long row id is narrowed to int to match the supported id field types.
				idField.set(entity, (int) id);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		try {
			createTableIfNotExist(entityType);
			db.delete(tableName(entityType), whereBuilder.toSql(), whereBuilder.getArgs());
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void close() {
		db.close();
	}

	/**
	 * The name comes from the simple class name, so two classes with the same simple name in
	 * different packages share one table.
	 */
	private static String tableName(Class<?> entityType) {
		return entityType.getSimpleName();
	}

	private static boolean isId(Field field) {
		return field.getName().equals("id");
	}

	/**
	 * Only the class's own declared fields are read, so inherited fields are not mapped. Synthetic
	 * fields, such as an inner class's reference to its outer instance, are skipped together with
	 * static and transient ones.
	 */
	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
				continue;
			}
			// Made accessible here so that private fields can be read and written later.
			field.setAccessible(true);
			fields.add(field);
		}
		return fields;
	}

	/**
	 * For a class Note with fields id and title this builds CREATE TABLE IF NOT EXISTS "Note"
	 * ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "title" TEXT). It runs before every operation, and
	 * IF NOT EXISTS turns repeats into no-ops, so an existing table is never altered when the
	 * fields change.
	 */
	private void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(entityType)).append("\" (");
		boolean first = true;
		for (Field field : columns(entityType)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append('"').append(field.getName()).append("\" ");
			sql.append(isId(field) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : columnType(field.getType()));
		}
		sql.append(')');
		db.execSQL(sql.toString());
	}

	/**
	 * Only int, Integer and String have a column type; any other field type makes table creation,
	 * and with it the whole operation, fail with DbException.
	 */
	private static String columnType(Class<?> type) throws DbException {
		if (type == int.class || type == Integer.class) {
			return "INTEGER";
		} else if (type == String.class) {
			return "TEXT";
		}
		throw new DbException(new IllegalArgumentException("unsupported field type: " + type.getName()));
	}

	/**
	 * Null becomes SQL NULL, an Integer is stored as a number, and any other value is cast to
	 * String.
	 */
	private static void putValue(ContentValues values, Field field, Object entity) throws IllegalAccessException {
		String key = field.getName();
		Object value = field.get(entity);
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Integer) {
			values.put(key, (Integer) value);
		} else {
			values.put(key, (String) value);
		}
	}

	/**
	 * The column is looked up by field name, and the lookup throws if the result lacks it. A NULL
	 * cell is skipped, so a primitive int field keeps its default of 0.
	 */
	private static void readColumn(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
		int index = cursor.getColumnIndexOrThrow(field.getName());
		if (cursor.isNull(index)) {
			return;
		}
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else {
			field.set(entity, cursor.getString(index));
		}
	}
}
