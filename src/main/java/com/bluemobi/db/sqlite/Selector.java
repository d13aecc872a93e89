/*
 * Collects the parts of a SELECT on one entity type: a where condition, an ordering and a row
 * limit. The setters return the same object for chaining. toSql always emits WHERE, then ORDER BY,
 * then LIMIT, whatever order they were set in, and getArgs supplies the values for the condition's
 * ? markers.
 */
package com.bluemobi.db.sqlite;

/**
 * 查询条件：from(类).where(...).and(...).orderBy(...).limit(...)，可按任意顺序链式调用
 */
public class Selector {
	private final Class<?> entityType;
	private WhereBuilder whereBuilder;
	private String orderBy;
	/**
	 * -1 means no LIMIT clause is written; 0 or more is emitted as given.
	 */
	private int limit = -1;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * Replaces any earlier condition, so where() has to come before and().
	 */
	public Selector where(String columnName, String op, Object value) {
		whereBuilder = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		whereBuilder.and(columnName, op, value);
		return this;
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** 查询语句，条件值用 ? 占位 */
	public String toSql(String tableName) {
		// For example, from(Note.class).where("id", ">", 3).orderBy("id", true).limit(1) gives
		// SELECT * FROM "Note" WHERE "id" > ? ORDER BY "id" DESC LIMIT 1 with args {"3"}.
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
		if (whereBuilder != null) {
			sql.append(" WHERE ").append(whereBuilder.toSql());
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit >= 0) {
			sql.append(" LIMIT ").append(limit);
		}
		return sql.toString();
	}

	public String[] getArgs() {
		return whereBuilder == null ? new String[0] : whereBuilder.getArgs();
	}
}
