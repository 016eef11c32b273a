/*
 * Process-wide holder of one writable connection to the equip database, used to read and overwrite
 * the single player row. init(context) must run first, because db stays null until then; it also
 * inserts a default row when the table is empty. Each update method packs its fields into
 * ContentValues and goes through updateValues, which rewrites every row. close releases the
 * connection, and init is needed again before further use.
 */
package com.solnefen.beachlandingfyzx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * <code> EquipManager </code>
 * 
 * 武器数据库管理
 */
public final class EquipManager {

	private SQLiteDatabase db;
	private EquipDbHelper dbHelper;
	public Context context;
	private static EquipManager instance;

	/**
	 * The lazy creation is synchronized so threads share one instance; the instance has no
	 * database until init is called.
	 */
	public static synchronized EquipManager getInstance() {
		if (instance == null) {
			instance = new EquipManager();
		}
		return instance;
	}

	/**
	 * Returns how many rows changed; with the single row from init that is 1, and 0 if the table
	 * is empty.
	 */
	public final int updateRoles(int role1, int role2, int role3, int role4, int role5, int usedRoleId) {
		ContentValues values = new ContentValues();
		values.put("role1", role1);
		values.put("role2", role2);
		values.put("role3", role3);
		values.put("role4", role4);
		values.put("role5", role5);
		values.put("used_role", usedRoleId);
		return updateValues(values);
	}
	/**
	 * Writes only these weapon columns and the ids in use; blood pack, bombs, cards and roles keep
	 * their values.
	 */
	public final int updateWeapons(int jiqiang10, int jiqiang11,
								   int jiqiang12, int jiqiang13, int huopao14, int huopao15, int huopao16, int usedJiqiang,
								   int usedHuopao, int cannonBullet) {
		ContentValues values = new ContentValues();
		values.put("jiqiang10", jiqiang10);
		values.put("jiqiang11", jiqiang11);
		values.put("jiqiang12", jiqiang12);
		values.put("jiqiang13", jiqiang13);
		values.put("huopao14", huopao14);
		values.put("huopao15", huopao15);
		values.put("huopao16", huopao16);
		values.put("used_jiqiang_id", usedJiqiang);
		values.put("used_huopao_id", usedHuopao);
		values.put("cannon_bullet", cannonBullet);
		return updateValues(values);
	}

	public final int updateAll(int bloodPack, int jiqiang10, int jiqiang11,
			int jiqiang12, int jiqiang13, int huopao14, int huopao15, int huopao16, int cannonBullet,
			int bomb, int doubleExperienceCard, int tripleExperienceCard,
			int fourFoldExperienceCard, int usedExperienceCard,
			int usedJiqiangId, int usedHuopaoId) {
		ContentValues values = new ContentValues();
		values.put("blood_pack", bloodPack);
		values.put("jiqiang10", jiqiang10);
		values.put("jiqiang11", jiqiang11);
		values.put("jiqiang12", jiqiang12);
		values.put("jiqiang13", jiqiang13);
		values.put("huopao14", huopao14);
		values.put("huopao15", huopao15);
		values.put("huopao16", huopao16);
		values.put("cannon_bullet", cannonBullet);
		values.put("bomb", bomb);
		values.put("used_experience_card", usedExperienceCard);
		values.put("double_experience_card",
				doubleExperienceCard);
		values.put("triple_experience_card",
				tripleExperienceCard);
		values.put("fourfold_experience_card", fourFoldExperienceCard);

		values.put("used_jiqiang_id", usedJiqiangId);
		values.put("used_huopao_id", usedHuopaoId);
		return updateValues(values);

	}

    /**
     * A null where clause updates every row of equip, which here means the one player record.
     */
    public final int updateValues(ContentValues values) {
		return this.db.update("equip", values,
				null, null);
	}

	/**
	 * Null columns return every column. The caller owns the cursor and must close it.
	 */
	public final Cursor queryEquip(String[] columns) {
			return this.db.query("equip", columns, null,
					null, null, null, null);
	}

	public final void init(Context context) {
		this.context = context;
		this.dbHelper = new EquipDbHelper(context);
		// Opening through the helper runs onCreate or onUpgrade when needed, before the row check
		// below.
		this.db = this.dbHelper.getWritableDatabase();
		
		Cursor c=queryEquip(null);
		// Only an empty table gets the default row, so calling init again on an existing install
		// adds nothing. These explicit values override the column defaults.
		if (c.getCount() == 0) {
			// Insert the default equip row
			ContentValues cv = new ContentValues();
			cv.put("blood_pack", 0);
			cv.put("jiqiang10", 1001);
			cv.put("jiqiang11", 1100);
			cv.put("jiqiang12", 1200);
			cv.put("jiqiang13", 1300);
			cv.put("huopao14", 1400);
			cv.put("huopao15", 1500);
			cv.put("huopao16", 1600);
			cv.put("cannon_bullet", 0);
			cv.put("bomb", 1);
			cv.put("used_experience_card", 1);
			cv.put("double_experience_card", 0);
			cv.put("triple_experience_card", 0);
			cv.put("fourfold_experience_card", 0);
			cv.put("used_jiqiang_id", 10);
			cv.put("used_huopao_id", 0);

			//每次初次登陆游戏默认有第一个角色，给角色id
			cv.put("role1", 1);
			cv.put("role2", 0);
			cv.put("role3", 0);
			cv.put("role4", 0);
			cv.put("role5", 0);
			cv.put("used_role", 1);

			db.insert("equip", null, cv);
		}
		c.close();
	}

	/**
	 * Fields are set to null so a second close does nothing; later queries need init first.
	 */
	public final void close() {
		if (db != null) {
			this.db.close();
			db = null;
		}

		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}
}
