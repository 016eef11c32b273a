/*
 * Loads every column of the equipment row into fields in the constructor and lets game code read
 * and change them in memory. save() writes all sixteen back at once through
 * EquipManager.updateAll. Weapon fields use the same id times 100 plus level encoding that
 * ItemStore decodes, and the unlock methods set a weapon to level 1. Experience card fields are
 * flags where 1 means owned, while the used experience card value can only grow. Nothing reaches
 * the database until save() is called.
 */
package com.solnefen.beachlandingfyzx.database;

import android.content.Context;
import android.database.Cursor;

public final class PlayerStore {

    /** 血包 */
    private int bloodPack;

    /** 加农炮炮弹 */
    private int cannonBullet;

    /** 减速机枪*/
    private int jiqiang11Count;

    /** 冰冻机枪 */
    private int jiqiang12Count;

    /** 闪电机枪 */
    private int jiqiang13Count;

    /** 重炮火炮 */
    private int huopao14Count;

    /** 海啸火炮 */
    private int huopao15Count;

    /** 火山火炮 */
    private int huopao16Count;

    /** 炸弹 */
    private int bomb;

    /** 基本机枪*/
    private int jiqiang10Count;

    /** 双倍经验卡 */
    private int doubleExperienceCard;

    /** 三倍经验卡 */
    private int tripleExperienceCard;

    /** 四倍经验卡 */
    private int fourfoldExperienceCard;

    /** 已使用总的经验卡 */
    private int usedExperienceCard;

    /** 已装备机枪Id  0为未装备*/
    private int usedJiqiangId;

    /** 已装备火炮Id 0为未装备*/
    private int usedHuopaoId;


    Context context;

    EquipManager dataStore;

    public PlayerStore(Context context) {
        this.context = context;

        dataStore = EquipManager.getInstance();
        // A null column list is passed, and each of the sixteen names read below must exist in the
        // returned row, since every value is looked up by name.
        Cursor c = dataStore.queryEquip(null);
        c.moveToFirst();
        bloodPack = c.getInt(c.getColumnIndex("blood_pack"));
        jiqiang10Count = c.getInt(c.getColumnIndex("jiqiang10"));
        jiqiang11Count = c.getInt(c.getColumnIndex("jiqiang11"));
        jiqiang12Count = c.getInt(c.getColumnIndex("jiqiang12"));
        jiqiang13Count = c.getInt(c.getColumnIndex("jiqiang13"));
        huopao14Count = c.getInt(c.getColumnIndex("huopao14"));
        huopao15Count = c.getInt(c.getColumnIndex("huopao15"));
        huopao16Count = c.getInt(c.getColumnIndex("huopao16"));
        cannonBullet = c.getInt(c.getColumnIndex("cannon_bullet"));
        bomb = c.getInt(c.getColumnIndex("bomb"));
        doubleExperienceCard = c.getInt(c.getColumnIndex("double_experience_card"));
        tripleExperienceCard = c.getInt(c.getColumnIndex("triple_experience_card"));
        fourfoldExperienceCard = c.getInt(c.getColumnIndex("fourfold_experience_card"));
        usedExperienceCard = c.getInt(c.getColumnIndex("used_experience_card"));
        usedJiqiangId = c.getInt(c.getColumnIndex("used_jiqiang_id"));
        usedHuopaoId = c.getInt(c.getColumnIndex("used_huopao_id"));
        c.close();
    }

    public final void save() {
        // The sixteen arguments are positional, so their order must match updateAll's parameter
        // list exactly; the counts and weapons here are interleaved in a different order from the
        // field declarations.
        dataStore.updateAll(bloodPack,jiqiang10Count,jiqiang11Count,jiqiang12Count,
        jiqiang13Count,huopao14Count,huopao15Count,huopao16Count,
        cannonBullet,bomb,doubleExperienceCard,tripleExperienceCard,
        fourfoldExperienceCard,usedExperienceCard,usedJiqiangId,usedHuopaoId);
    }

    // 设置加农炮炮弹数
    public final void setCannonBullet(int cannonBullet) {
        this.cannonBullet = cannonBullet;
    }

    // 设置血包数，最小为0
    public final void setBloodPack(int bloodPack) {
        this.bloodPack = bloodPack;
        // Negative input is clamped, so setBloodPack(-3) stores 0; no upper limit is applied.
        if (this.bloodPack < 0) {this.bloodPack = 0;}
    }

    // 获取减速机枪数据
    public final int getJiqiang11Count() {
        return jiqiang11Count;
    }


    // 设置炸弹数
    public final void setBomb(int bomb) {
        this.bomb = bomb;
    }

    public final void unlockJiqiang11() {
        // 1101 is gun id 11 at level 1, which ItemStore decodes as index 1101/100 - 10 = 1 and
        // level 1101 % 100 = 1. Calling it again resets an upgraded gun to level 1.
        jiqiang11Count = 1101;
    }

    public final void setUsedExperienceCard(int usedExperienceCard) {
        // Only raises the stored value: with 3 stored, passing 2 keeps 3 and passing 4 stores 4.
        if (this.usedExperienceCard < usedExperienceCard) {
            this.usedExperienceCard = usedExperienceCard;
        }
    }

    // 获取冰冻机枪数据
    public final int getJiqiang12Count() {
        return jiqiang12Count;
    }

    /**
     * No range check. 0 means no cannon, and ItemStore.getHuopaoStats then returns null.
     */
    public final void setUsedHuopaoId(int huopaoId) {
        this.usedHuopaoId = huopaoId;
    }

    public final void unlockJiqiang12() {
        jiqiang12Count = 1201;
    }

    /**
     * No range check. 0, or any id outside 10 to 13, makes ItemStore fall back to the basic gun
     * column.
     */
    public final void setUsedJiqiangId(int usedJiqiangId) {
        this.usedJiqiangId = usedJiqiangId;
    }

    // 获取闪电机枪数据
    public final int getJiqiang13Count() {
        return jiqiang13Count;
    }

    public final void unlockJiqiang13() {
        jiqiang13Count = 1301;
    }

    // 获取重炮火炮数据
    public final int getHuopao14Count() {
        return huopao14Count;
    }


    public final void unlockHuopao14() {
        // Cannon ids start at 14, so 1401 decodes in ItemStore to index 0 and level 1.
        huopao14Count = 1401;
    }

    // 获取海啸火炮数据
    public final int getHuopao15Count() {
        return huopao15Count;
    }


    public final void unlockHuopao15() {
        huopao15Count = 1501;
    }

    // 获取火山火炮数据
    public final int getHuopao16Count() {
        return huopao16Count;
    }


    public final void unlockHuopao16() {
        huopao16Count = 1601;
    }

    // 获取加农炮炮弹数量
    public final int getCannonBulletCount() {
        return cannonBullet;
    }

    // 获取血包数
    public final int getBloodPack() {
        return bloodPack;
    }
    // 获取炸弹数量
    public final int getBombCount() {
        return bomb;
    }

    /**
     * 获取双倍经验卡状态
     */
    public final boolean hasDoubleExperienceCard() {
        // Only the value 1 counts as owned; 0 or any other stored number reads false.
        return doubleExperienceCard == 1;
    }

    /**
     * Sets the flag in memory only; it is persisted by the next save().
     */
    public final void activateDoubleExperienceCard() {
        doubleExperienceCard = 1;
    }

    /**
     * 获取三倍经验卡状态
     */
    public final boolean hasTripleExperienceCard() {
        return tripleExperienceCard == 1;
    }

    public final void activateTripleExperienceCard() {
        tripleExperienceCard = 1;
    }

    /**
     * 获取四倍经验卡状态
     */
    public final boolean hasFourfoldExperienceCard() {
        return fourfoldExperienceCard == 1;
    }

    public final void activateFourfoldExperienceCard() {
        fourfoldExperienceCard = 1;
    }

// 获取装备的经验卡状态
    public final int getUsedExperienceCard() {
        return usedExperienceCard;
    }

    // 获取装备的火炮状态
    public final int getUsedHuopaoId() {
        return usedHuopaoId;
    }

    // 获取装备的机枪状态
    public final int getUsedJiqiangId() {
        return usedJiqiangId;
    }

}
