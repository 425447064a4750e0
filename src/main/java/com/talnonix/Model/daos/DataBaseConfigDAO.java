/*
 * Keeps the nine user-defined field titles in a DataBaseConfig table. Creating the table also
 * inserts a row whose titles are the localized defaults from I18Manager; findAll maps the first
 * row onto UserDataTitles by column name, and update writes all nine titles back at once.
 */
package com.talnonix.Model.daos;

import com.talnonix.Model.domain.UserDataTitles;
import com.talnonix.i18n.I18Manager;

import org.sql2o.Connection;

public class DataBaseConfigDAO {

	public void createTable(Connection conn) {
		// IF NOT EXISTS keeps the CREATE from failing on an existing table, but the INSERT below
		// still runs, so each call adds one more row of default titles.
		String sql = "CREATE TABLE IF NOT EXISTS DataBaseConfig (\n" + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
				+ "userDataTitle1 TEXT NOT NULL,\n" + "userDataTitle2 TEXT NOT NULL,\n"
				+ "userDataTitle3 TEXT NOT NULL,\n" + "userDataTitle4 TEXT NOT NULL,\n"
				+ "userDataTitle5 TEXT NOT NULL,\n" + "userDataTitle6 TEXT NOT NULL,\n"
				+ "userDataTitle7 TEXT NOT NULL,\n" + "userDataTitle8 TEXT NOT NULL,\n"
				+ "userDataTitle9 TEXT NOT NULL);\n";
		conn.createQuery(sql).executeUpdate();

		String insertSql = "INSERT INTO DataBaseConfig (userDataTitle1, userDataTitle2, userDataTitle3, userDataTitle4, userDataTitle5, userDataTitle6, userDataTitle7, userDataTitle8, userDataTitle9) VALUES (:userDataTitle1, :userDataTitle2, :userDataTitle3, :userDataTitle4, :userDataTitle5, :userDataTitle6, :userDataTitle7, :userDataTitle8, :userDataTitle9)";
		// The defaults come from the keys field.user_data_1 through field.user_data_9, in the
		// current I18Manager language at the moment of creation.
		String parm1 = I18Manager.getString("field.user_data_1");
		String parm2 = I18Manager.getString("field.user_data_2");
		String parm3 = I18Manager.getString("field.user_data_3");
		String parm4 = I18Manager.getString("field.user_data_4");
		String parm5 = I18Manager.getString("field.user_data_5");
		String parm6 = I18Manager.getString("field.user_data_6");
		String parm7 = I18Manager.getString("field.user_data_7");
		String parm8 = I18Manager.getString("field.user_data_8");
		String parm9 = I18Manager.getString("field.user_data_9");
		
		conn.createQuery(insertSql).addParameter("userDataTitle1", parm1).addParameter("userDataTitle2", parm2)
				.addParameter("userDataTitle3", parm3).addParameter("userDataTitle4", parm4)
				.addParameter("userDataTitle5", parm5).addParameter("userDataTitle6", parm6)
				.addParameter("userDataTitle7", parm7).addParameter("userDataTitle8", parm8)
				.addParameter("userDataTitle9", parm9).executeUpdate();
	}

	public UserDataTitles findAll(Connection conn) {
		String query = "select userDataTitle1, userDataTitle2, userDataTitle3, userDataTitle4, "
				+ "userDataTitle5, userDataTitle6, userDataTitle7, userDataTitle8, userDataTitle9 from DataBaseConfig";
		// Only the first row returned is mapped, and the nine column names must match the
		// UserDataTitles properties for sql2o to fill them; an empty table gives null.
		return conn.createQuery(query).executeAndFetchFirst(UserDataTitles.class);
	}

	public void update(Connection conn, UserDataTitles udt) {
		String tableName = "DataBaseConfig";
		// The statement has no WHERE clause, so every row in the table receives the same nine
		// titles.
		String updateSql = String.format(
				"UPDATE %s SET userDataTitle1 = :userDataTitle1, userDataTitle2 = :userDataTitle2, "
						+ "userDataTitle3 = :userDataTitle3, userDataTitle4 = :userDataTitle4, "
						+ "userDataTitle5 = :userDataTitle5, userDataTitle6 = :userDataTitle6, "
						+ "userDataTitle7 = :userDataTitle7, userDataTitle8 = :userDataTitle8, "
						+ "userDataTitle9 = :userDataTitle9 ",
				tableName);
		conn.createQuery(updateSql).addParameter("userDataTitle1", udt.getUserDataTitle1())
				.addParameter("userDataTitle2", udt.getUserDataTitle2())
				.addParameter("userDataTitle3", udt.getUserDataTitle3())
				.addParameter("userDataTitle4", udt.getUserDataTitle4())
				.addParameter("userDataTitle5", udt.getUserDataTitle5())
				.addParameter("userDataTitle6", udt.getUserDataTitle6())
				.addParameter("userDataTitle7", udt.getUserDataTitle7())
				.addParameter("userDataTitle8", udt.getUserDataTitle8())
				.addParameter("userDataTitle9", udt.getUserDataTitle9()).executeUpdate();
	}
}
