/*
 * Builds condition text together with its list of bound values. Each clause appends a quoted
 * column, the operator and one ? marker, and adds its value as a string, so markers and args
 * always match in count and order.
 */
package com.bluemobi.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * where 条件：列名 运算符 ?，值作为绑定参数
 */
public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().append(null, columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		return append(" AND ", columnName, op, value);
	}

	private WhereBuilder append(String conj, String columnName, String op, Object value) {
		if (conj != null) {
			sql.append(conj);
		}
		sql.append('"').append(columnName).append("\" ").append(op).append(" ?");
		// String.valueOf turns any value into its text form; for example, the Integer 3 becomes
		// "3".
		args.add(String.valueOf(value));
		return this;
	}

	public String toSql() {
		return sql.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}
}
