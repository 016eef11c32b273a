/*
 * Static helpers over the SQLite task table, where each row is a task holding a target condition,
 * an award number, a progress count, a calculation mode, and completed and collected flags, all
 * stored as integers. createTable builds the table and seeds it from GameConfig.levelConfig;
 * queryAllTasks falls back to it when its first query throws. updateKillProgress copies unfinished
 * mode 1 rows into memory and closes the cursor, then applyKillProgress writes each row back by
 * _id. The other update methods match rows by condition and mode rather than by _id. The read
 * methods report uncollected awards or return all rows as text.
 */
package com.solnefen.beachlandingfyzx.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.badlogic.gdx.utils.Array;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.Log2;

public final class TaskTable implements BaseColumns {

	/**
	 * Column names shared by the create statement, the raw SQL strings and the ContentValues keys,
	 * so renaming one changes every use.
	 */
	public final static String KEY_CONDITION = "condition";// 完成任务最低要求
	public final static String KEY_AWARD_NUM = "award";// 任务奖励编号
	
	public final static String KEY_KILL_NUM = "kill_num";// 需要完成个数
	public final static String KEY_IS_COMPLETED = "is_completed";// 是否完成
    public final static String KEY_CALC_MODE = "calc_mode";//任务模式
	public final static String KEY_IS_GOT = "is_got";// 是否已领取奖励

	/**
	 * 创建初始化数据表
	 */
	public  static void createTable(SQLiteDatabase db) {
		String sql = "create table if not exists task ("
				+ "_id integer primary key AUTOINCREMENT,"
                + KEY_CONDITION + " integer not null,"
				+ KEY_AWARD_NUM + " integer not " + " null,"
				+ KEY_KILL_NUM + " integer not null,"
                + KEY_CALC_MODE + " integer not null,"
				+ KEY_IS_COMPLETED + " integer not null,"
				+ KEY_IS_GOT + " integer not null)";

		// The create is skipped when the table exists, but the seed loop below still runs, so each
		// call on an existing table appends another full set of rows.
		db.execSQL(sql);
	

        // One ContentValues is reused, and each pass overwrites the same six keys. _id is never
        // put, so AUTOINCREMENT assigns it in seed order.
        ContentValues taskValue = new ContentValues();
		Log2.debug("TAG", "=====插入数据=====数据长度="
				+ GameConfig.levelConfig.length);

        for (int i = 0,length = GameConfig.levelConfig.length; i < length; i++) {
			// Each levelConfig row must hold at least six values in the order condition, award,
			// kill count, mode, completed, collected.
			taskValue.put(KEY_CONDITION, GameConfig.levelConfig[i][0]);
			taskValue.put(KEY_AWARD_NUM, GameConfig.levelConfig[i][1]);
			taskValue.put(KEY_KILL_NUM, GameConfig.levelConfig[i][2]);
			taskValue.put(KEY_CALC_MODE, GameConfig.levelConfig[i][3]);
			taskValue.put(KEY_IS_COMPLETED, GameConfig.levelConfig[i][4]);
			taskValue.put(KEY_IS_GOT, GameConfig.levelConfig[i][5]);
			db.insert("task", null, taskValue);
        }
			
	}


    /**
     * 为calc_mode=1且未完成的任务累加击杀数
     * @param db 数据库
     * @param addKillCount 新增击杀数
     */
    public static void updateKillProgress(SQLiteDatabase db,int addKillCount) {
        String sql = "select * from task where calc_mode=1 And is_completed=0";
        Cursor c = db.rawQuery(sql, null);
        // No matching rows, or a null cursor, ends the method with no writes.
        if (c == null || c.getCount() == 0) {
            if (c != null) {
                c.close();
            }
            return;
        }
        // Rows are copied into memory so the cursor is closed before any update runs.
        Array<ContentValues> valueArray = new Array<ContentValues>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int condition  = c.getInt(c.getColumnIndex(KEY_CONDITION));
            int killNum = c.getInt(c.getColumnIndex(KEY_KILL_NUM));
            int isCompleted = c.getInt(c.getColumnIndex(KEY_IS_COMPLETED));
            int isGot = c.getInt(c.getColumnIndex(KEY_IS_GOT));
            int calcMode = c.getInt(c.getColumnIndex(KEY_CALC_MODE));
            int taskId = c.getInt(c.getColumnIndex(_ID));

            //添加到计算队列
            ContentValues values = new ContentValues();
            values.put(_ID,taskId);
            values.put(KEY_CONDITION,condition);
            values.put(KEY_CALC_MODE,calcMode);
            values.put(KEY_IS_GOT,isGot);
            values.put(KEY_IS_COMPLETED,isCompleted);
            values.put(KEY_KILL_NUM,killNum);

            valueArray.add(values);
            c.moveToNext();
        }
        c.close();

        //计算击杀
        applyKillProgress(db, valueArray, addKillCount);

    }

    /**
     * 将指定模式和条件的任务标记为已完成
     * @param db
     * @param calc_mode  任务模式
     * @param stagePass 任务条件
     */
    public static void markTaskCompleted(SQLiteDatabase db,int calc_mode, int stagePass) {

        // Every row with this condition and mode is updated, which may be several rows or none;
        // the values are joined straight into the SQL text.
        db.execSQL("update task set is_completed=1 where " + KEY_CONDITION + "=" +
                stagePass + " and " + KEY_CALC_MODE + "=" + calc_mode);
    }

    /**
     * 将条件匹配且calc_mode=2的任务标记为已完成
     */
    public static void completeCalcMode2Task(SQLiteDatabase db,int condition) {
        db.execSQL("update task set is_completed=1 where " + KEY_CONDITION + "=" +
        condition + " And " + KEY_CALC_MODE + "=2");
    }

    /**
     * 更新任务状态为已经收获奖励
     * @param db 数据库
     * @param calc_mode  任务模式
     * @param condition 任务条件
     */
    public static void markTaskGot(SQLiteDatabase db,int calc_mode, int condition) {
        // Sets completed as well, so a task marked here is completed too.
        db.execSQL("update task set is_got=1,is_completed=1 where " +
                KEY_CALC_MODE + "=" + calc_mode + " and " + KEY_CONDITION + "=" + condition);
    }



    /**
     * 按新增击杀数更新任务进度，达到条件时标记为已完成
     * @param db 数据库
     * @param taskArray 有效的数据集合
     * @param addKillCount 新增击杀数
     */
    private static void applyKillProgress(SQLiteDatabase db, Array<ContentValues> taskArray,int addKillCount) {

        for (int i = 0,size = taskArray.size; i < size; i++) {
            ContentValues values = taskArray.get(i);
            int condition = values.getAsInteger(KEY_CONDITION);
            int killCount = values.getAsInteger(KEY_KILL_NUM);
            int newKillNum,isCompleted;
            isCompleted = values.getAsInteger(KEY_IS_COMPLETED);
            int calcMode = values.getAsInteger(KEY_CALC_MODE);
            int isGot = values.getAsInteger(KEY_IS_GOT);
            // Progress caps at the condition. With condition 50 and kill count 45, adding 10 gives
            // 55, so 50 is stored and the task completes; adding 3 instead stores 48 and leaves it
            // open.
            if(killCount + addKillCount >= condition) {
                newKillNum = condition;
                isCompleted = 1;
            }
            else {
                newKillNum = killCount + addKillCount;
            }
            values.put(KEY_KILL_NUM,newKillNum);
            values.put(KEY_IS_COMPLETED, isCompleted);

            // The update goes by _id, and values also carries _id and the unchanged columns, so
            // those are rewritten with their own values.
            String filter = _ID + "=" + values.getAsInteger(_ID);
            db.update("task", values, filter, null);

        }
    }


    /**
     * When the query throws, creates the table and queries it again.
     */
    private static Cursor queryAllTasks(SQLiteDatabase db) {
        String sql = "select * from task";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
        }
        catch(Exception e) {
            createTable(db);
            c = db.rawQuery(sql, null);
        }
        return c;
    }

    /**
     * 检查是否有已完成但未领取奖励的任务
     * @param db 数据库
     * @return 是否有奖励
     */
    public static boolean hasUncollectedAward(SQLiteDatabase db) {
        Cursor c = queryAllTasks(db);
        // On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // false is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int isCompleted = c.getInt(c.getColumnIndex(KEY_IS_COMPLETED));
            int isGot = c.getInt(c.getColumnIndex(KEY_IS_GOT));
             if (isCompleted == 1 && isGot == 0) {
            	 c.close();
            	 return true;
        	}
            c.moveToNext();
        }
        c.close();
        return false;

    }

    /**
     * 获取所有任务记录，每条为逗号分隔的各字段值
     */
    public static Array<String> getAllTaskRecords(SQLiteDatabase db) {
        // Sorted by _id so records follow the seed order; an empty table gives null, not an empty
        // Array.
        String sql = "select * from task order by _id ASC ";
        Cursor c = db.rawQuery(sql, null);
        if (c == null || c.getCount() == 0) {
            if (c != null) {
                c.close();
            }
            return null;
        }
        Array<String> array = new Array<String>();
        StringBuilder sb = new StringBuilder();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            Log2.debug("TAG", "TaskTable========获取数据顺序=" + c.getInt(c.getColumnIndex(_ID)));
            // The builder is reused, so it is cleared before each row.
            sb.setLength(0);
            sb.append(c.getInt(c.getColumnIndex(KEY_CONDITION)));
            sb.append(",");
            sb.append(c.getInt(c.getColumnIndex(KEY_AWARD_NUM)));
            sb.append(",");
            sb.append(c.getInt(c.getColumnIndex(KEY_KILL_NUM)));
            sb.append(",");
            sb.append(c.getInt(c.getColumnIndex(KEY_CALC_MODE)));
            sb.append(",");
            sb.append(c.getInt(c.getColumnIndex(KEY_IS_COMPLETED)));
            sb.append(",");
            sb.append(c.getInt(c.getColumnIndex(KEY_IS_GOT)));
            Log2.debug("TAG", "====taskTable 内容=" + sb.toString());
            array.add(sb.toString());
            c.moveToNext();
        }
        c.close();
        return array;
    }








}
