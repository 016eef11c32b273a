/*
 * Robolectric tests of the equipment database: EquipManager seeding, and TaskTable kill progress,
 * awards and table recreation. Each test opens its own EquipDbHelper database. The manager
 * singleton is closed after every test, so the next init starts from scratch.
 */
package com.solnefen.beachlandingfyzx.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EquipDataTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void closeManager() {
		// Runs even after a failed assertion, so an open singleton cannot carry over into the next
		// test.
		EquipManager.getInstance().close();
	}

	private int equipRows() {
		// Counts the equip rows and closes the cursor before returning.
		Cursor c = EquipManager.getInstance().queryEquip(null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void initSeedsOneEquipRowAndTheTasksOnce() {
		EquipManager.getInstance().init(context);
		assertEquals(1, equipRows());
		EquipManager.getInstance().close();
		// A second init must not seed again, so the count stays at 1.
		EquipManager.getInstance().init(context);
		assertEquals(1, equipRows());
		SQLiteDatabase db = new EquipDbHelper(context).getReadableDatabase();
		// Seeding also writes twelve task rows.
		assertEquals(12, TaskTable.getAllTaskRecords(db).size);
		db.close();
	}

	@Test
	public void killProgressCompletesTaskAndItsAwardIsCollectedOnce() {
		SQLiteDatabase db = new EquipDbHelper(context).getWritableDatabase();
		assertFalse(TaskTable.hasUncollectedAward(db));
		// Two updates of 60 each add up to 120. The first task's third field shows 100, capped
		// from 120, with its fifth field set to 1. The second task shows 120 of 500 and is still
		// 0.
		TaskTable.updateKillProgress(db, 60);
		TaskTable.updateKillProgress(db, 60);
		Array<String> rows = TaskTable.getAllTaskRecords(db);
		assertEquals("100,500,100,1,1,0", rows.get(0));
		assertEquals("500,3000,120,1,0,0", rows.get(1));
		assertEquals("1,1000,0,2,0,0", rows.get(2));
		assertEquals("10,5000,0,4,0,0", rows.get(11));
		assertTrue(TaskTable.hasUncollectedAward(db));
		// Collecting task 1 sets its last field to 1 and leaves no award pending.
		TaskTable.markTaskGot(db, 1, 100);
		assertFalse(TaskTable.hasUncollectedAward(db));
		assertEquals("100,500,100,1,1,1", TaskTable.getAllTaskRecords(db).get(0));
		db.close();
	}

	@Test
	public void awardCheckOnADatabaseWithoutTheTaskTableCreatesItAndAnswersNo() {
		SQLiteDatabase db = new EquipDbHelper(context).getWritableDatabase();
		// Dropping the table checks that the award query recreates it with twelve seed rows and
		// answers no.
		db.execSQL("drop table task");
		assertFalse(TaskTable.hasUncollectedAward(db));
		assertEquals(12, TaskTable.getAllTaskRecords(db).size);
		db.close();
	}
}
