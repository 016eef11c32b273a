/*
 * Loads the weapon columns, the equipped gun and cannon ids and the cannon bullet count from the
 * equipment row. Callers change these in memory through plain setters, and save() writes all ten
 * back with EquipManager.updateWeapons. The weapon values share the columns that PlayerStore's
 * unlock methods fill with id times 100 plus level, which ItemStore later decodes. No setter
 * checks its input, and nothing reaches the database before save().
 */
package com.solnefen.beachlandingfyzx.database;

import android.content.Context;
import android.database.Cursor;

public final class WeaponStore {

    /** 加农炮炮弹 */
    private int cannonBullet;

    /** 减速机枪*/
    private int jiqiang11;

    /** 冰冻机枪 */
    private int jiqiang12;

    /** 闪电机枪 */
    private int jiqiang13;

    /** 重炮火炮 */
    private int huopao14;

    /** 海啸火炮 */
    private int huopao15;

    /** 火山火炮 */
    private int huopao16;

    /** 基本机枪*/
    private int jiqiang10;

    /** 已装备机枪Id  0为未装备*/
    private int usedJiqiangId;

    /** 已装备火炮Id 0为未装备*/
    private int usedHuopaoId;

    Context context;

    EquipManager dataStore;

    public WeaponStore(Context context) {
        this.context = context;
        dataStore = EquipManager.getInstance();
        String[] columns = {"jiqiang10","jiqiang11","jiqiang12","jiqiang13",
                "huopao14","huopao15","huopao16",
                "used_jiqiang_id","used_huopao_id","cannon_bullet"};
        // Only the first row is read, and every name in columns must be present, because each one
        // is looked up by name below.
        Cursor c = dataStore.queryEquip(columns);
        c.moveToFirst();
        jiqiang10 = c.getInt(c.getColumnIndex("jiqiang10"));
        jiqiang11 = c.getInt(c.getColumnIndex("jiqiang11"));
        jiqiang12 = c.getInt(c.getColumnIndex("jiqiang12"));
        jiqiang13 = c.getInt(c.getColumnIndex("jiqiang13"));
        huopao14 = c.getInt(c.getColumnIndex("huopao14"));
        huopao15 = c.getInt(c.getColumnIndex("huopao15"));
        huopao16 = c.getInt(c.getColumnIndex("huopao16"));
        usedJiqiangId = c.getInt(c.getColumnIndex("used_jiqiang_id"));
        usedHuopaoId = c.getInt(c.getColumnIndex("used_huopao_id"));
        cannonBullet = c.getInt(c.getColumnIndex("cannon_bullet"));
        c.close();
    }

    public final void save() {
        // Arguments are positional: the seven weapons, then gun id, cannon id and bullet count,
        // matching updateWeapons' parameter order.
        dataStore.updateWeapons(jiqiang10, jiqiang11, jiqiang12, jiqiang13,
                huopao14, huopao15, huopao16,
                usedJiqiangId, usedHuopaoId,cannonBullet);
    }


    // 设置各种武器

    public final void setJiqiang10(int flag) {
        // Stored as given. ItemStore splits these values into id and level with /100 and %100, so
        // they are expected in the id times 100 plus level form.
        this.jiqiang10 = flag;
    }

    // 获取基本机枪
    public final int getJiqiang10() {
        return jiqiang10;
    }

    public final void setJiqiang11(int flag) {
        this.jiqiang11 = flag;
    }

    // 获取减速机枪
    public final int getJiqiang11() {
        return jiqiang11;
    }

    public final void setJiqiang12(int flag) {
        this.jiqiang12 = flag;
    }

    // 获取冰冻机枪
    public final int getJiqiang12() {
        return jiqiang12;
    }

    public final void setJiqiang13(int flag) {
        this.jiqiang13 = flag;
    }

    // 获取闪电机枪
    public final int getJiqiang13() {
        return jiqiang13;
    }

    public final void setHuopao14(int flag) {
        this.huopao14 = flag;
    }

    // 获取重炮火炮
    public final int getHuopao14() {
        return huopao14;
    }

    public final void setHuopao15(int flag) {
        this.huopao15 = flag;
    }

    // 获取海啸火炮
    public final int getHuopao15() {
        return huopao15;
    }

    public final void setHuopao16(int flag) {
        this.huopao16 = flag;
    }

    // 获取火山火炮
    public final int getHuopao16() {
        return huopao16;
    }

    /**
     * 0 means no cannon, for which ItemStore.getHuopaoStats returns null.
     */
    public final void setUsedHuopaoId(int huopao) {
        this.usedHuopaoId = huopao;
    }

    public final int getUsedHuopaoId() {
        return usedHuopaoId;
    }

    // 装备机枪

    public final void setUsedJiqiangId(int jiqiang) {
        // 0, or any id outside 10 to 13, makes ItemStore read the basic gun column.
        this.usedJiqiangId = jiqiang;
    }

    /**
     * 获取已装备机枪Id
     */
    public final int getUsedJiqiangId() {
        return usedJiqiangId;
    }

    // 设置加农炮炮弹数
    public final void setCannonBullet(int bullet) {
        // No lower bound is applied, unlike PlayerStore.setBloodPack.
        this.cannonBullet = bullet;
    }

    /**
     * 获取加农炮炮弹数
     */
    public final int getCannonBullet() {
        return cannonBullet;
    }

}
