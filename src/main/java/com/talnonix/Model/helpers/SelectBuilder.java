package com.talnonix.Model.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent SELECT builder. Every call changes this builder and returns it, so calls also work as
 * bare statements. toString() gives the SQL; named parameters such as :value pass through as
 * written. Equality stays Object identity, because callers key maps by builder.
 */
public class SelectBuilder {

	private final List<String> columns = new ArrayList<>();
	private final List<String> joins = new ArrayList<>();
	private final List<String> wheres = new ArrayList<>();
	private final List<String> orders = new ArrayList<>();
	private String table;
	private Integer limit;

	public SelectBuilder(String table) {
		this.table = table;
	}

	/**
	 * With no column the query selects *.
	 */
	public SelectBuilder column(String column) {
		columns.add(column);
		return this;
	}

	public SelectBuilder from(String table) {
		this.table = table;
		return this;
	}

	public SelectBuilder join(String table) {
		joins.add("JOIN " + table);
		return this;
	}

	public SelectBuilder leftJoin(String table) {
		joins.add("LEFT JOIN " + table);
		return this;
	}

	/**
	 * Adds the condition to the last join.
	 */
	public SelectBuilder on(String condition) {
		int last = joins.size() - 1;
		joins.set(last, joins.get(last) + " ON " + condition);
		return this;
	}

	/**
	 * Several conditions are combined with AND.
	 */
	public SelectBuilder where(String condition) {
		wheres.add(condition);
		return this;
	}

	/**
	 * Several orders are appended in call order, separated by commas.
	 */
	public SelectBuilder orderBy(String order) {
		orders.add(order);
		return this;
	}

	public SelectBuilder limit(int limit) {
		this.limit = limit;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sql = new StringBuilder("SELECT ")
				.append(columns.isEmpty() ? "*" : String.join(", ", columns))
				.append(" FROM ").append(table);
		joins.forEach(join -> sql.append(' ').append(join));
		if (!wheres.isEmpty())
			sql.append(" WHERE ").append(String.join(" AND ", wheres));
		if (!orders.isEmpty())
			sql.append(" ORDER BY ").append(String.join(", ", orders));
		if (limit != null)
			sql.append(" LIMIT ").append(limit);
		return sql.toString();
	}
}
