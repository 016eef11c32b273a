/*
 * Creates and versions the local SQLite file BLequip.db at version 2. On first creation it builds
 * the equip table, whose column defaults describe a starting inventory, and then asks TaskTable to
 * create its table. An upgrade only asks TaskTable to create its table and leaves equip as it is.
 */
package com.solnefen.beachlandingfyzx.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <code> EquipDbHelper </code>
 * 
 */
public final class EquipDbHelper extends SQLiteOpenHelper {

	public EquipDbHelper(Context context) {
		super(context, "BLequip.db", null, 2);
	}
	// Called when the database is created for the first time.
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// One row holds the player's item counts, the ids in use and role flags; a DEFAULT only
		// fills columns that an insert leaves out.
		String sql = "CREATE TABLE equip("
				+ "_id INTEGER PRIMARY KEY autoincrement,"
				+ "blood_pack INTEGER DEFAULT 1,"
				+ "jiqiang10 INTEGER DEFAULT 1001,"
				+ "jiqiang11 INTEGER DEFAULT 1100,"
				+ "jiqiang12 INTEGER DEFAULT 1200,"
				+ "jiqiang13 INTEGER DEFAULT 1300,"
				+ "huopao14 INTEGER DEFAULT 1400,"
				+ "huopao15 INTEGER DEFAULT 1500,"
				+ "huopao16 INTEGER DEFAULT 1600,"
				+ "cannon_bullet INTEGER DEFAULT 0,"
				+ "bomb INTEGER DEFAULT 0,"
				+ "double_experience_card INTEGER DEFAULT 0,"
				+ "triple_experience_card INTEGER DEFAULT 0,"
				+ "fourfold_experience_card INTEGER DEFAULT 0,"
				+ "used_experience_card INTEGER DEFAULT 1,"
				+ "used_huopao_id INTEGER DEFAULT 0,"
				+ "used_jiqiang_id INTEGER DEFAULT 10,"
				+ "role1 INTEGER DEFAULT 1,"
				+ "role2 INTEGER DEFAULT 0,"
				+ "role3 INTEGER DEFAULT 0,"
				+ "role4 INTEGER DEFAULT 0,"
				+ "role5 INTEGER DEFAULT 0,"
				+ "used_role INTEGER DEFAULT 1);";

				db.execSQL(sql);
				// Runs in the same creation pass, so a new install gets both tables at once.
				TaskTable.createTable(db);

}

	// Called when the database needs to be upgraded.
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		TaskTable.createTable(db);
	}
}
