/*
 * Reads the consumable counts, the equipped weapon ids and the stored value for the equipped
 * machine gun and cannon, all in the constructor from the single equipment row that EquipManager
 * returns. Getters and setters then work only on these in-memory copies until save() writes them
 * back. Each weapon value packs a weapon id in the hundreds and a level in the last two digits.
 * The two stats methods split these values to index GameConfig.gunStats and GameConfig.bombStats.
 * Changes made through another store instance are not seen until a new ItemStore is built.
 */
package com.solnefen.beachlandingfyzx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solnefen.beachlandingfyzx.config.GameConfig;

public final class ItemStore {
    /** 血包 */
    private int bloodPack;

    /** 加农炮炮弹 */
    private int cannonBullet;

    /** 炸弹 */
    private int bomb;

    /** 已使用经验卡 */
    private int usedExperienceCard;

    /** 已使用机枪  0是没有*/
    private int usedJiqiangId;

    /** 已使用火炮 0是没有 */
    private int usedHuopaoId;

    /**
     * Holds the raw column value, id times 100 plus level. The starting 1000 is always replaced in
     * the constructor, because the gun switch has a default branch.
     */
    int jiqiangLevel = 1000;//机枪等级

    /**
     * Stays 0 when the equipped cannon id is not 14, 15 or 16, since that switch has no default
     * branch.
     */
    int huopaoLevel = 0;//火炮等级

    Context context;

    EquipManager dataStore;

    public ItemStore(Context context) {
        this.context = context;
        dataStore = EquipManager.getInstance();
        String[] columns = {"blood_pack","cannon_bullet","bomb","used_experience_card",
            "used_jiqiang_id","used_huopao_id",
                "jiqiang10","jiqiang11","jiqiang12",
                "jiqiang13","huopao14","huopao15","huopao16"};
        // Only the first row is read, and the result of moveToFirst is not checked, so the query
        // must return at least one row holding every listed column.
        Cursor c = dataStore.queryEquip(columns);
        c.moveToFirst();
        bloodPack = c.getInt(c.getColumnIndex("blood_pack"));
        cannonBullet = c.getInt(c.getColumnIndex("cannon_bullet"));
        bomb = c.getInt(c.getColumnIndex("bomb"));
        usedExperienceCard = c.getInt(c.getColumnIndex("used_experience_card"));
        usedJiqiangId = c.getInt(c.getColumnIndex("used_jiqiang_id"));
        usedHuopaoId = c.getInt(c.getColumnIndex("used_huopao_id"));

        switch(usedJiqiangId) {//获取机枪级别
            case 10:jiqiangLevel = c.getInt(c.getColumnIndex("jiqiang10"));break;
            case 11:jiqiangLevel = c.getInt(c.getColumnIndex("jiqiang11"));break;
            case 12:jiqiangLevel = c.getInt(c.getColumnIndex("jiqiang12"));break;
            case 13:jiqiangLevel = c.getInt(c.getColumnIndex("jiqiang13"));break;
            // Gun id 0, or any id outside 10 to 13, reads the basic gun column, so a gun value is
            // loaded even when nothing is equipped.
            default:jiqiangLevel = c.getInt(c.getColumnIndex("jiqiang10"));break;//基本武器
        };

        switch(usedHuopaoId) {//获取火炮级别
            case 14:huopaoLevel = c.getInt(c.getColumnIndex("huopao14"));break;
            case 15:huopaoLevel = c.getInt(c.getColumnIndex("huopao15"));break;
            case 16:huopaoLevel = c.getInt(c.getColumnIndex("huopao16"));break;
        };
        c.close();

    }

    /**
     * Writes counts and equipped ids only; the weapon values read in the constructor are never
     * written back by this class.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        values.put("blood_pack",bloodPack);
        values.put("cannon_bullet",cannonBullet);
        values.put("bomb",bomb);
        values.put("used_experience_card",usedExperienceCard);
        values.put("used_jiqiang_id",usedJiqiangId);
        values.put("used_huopao_id",usedHuopaoId);
        dataStore.updateValues(values);
    }

    /**
     * 设置加农炮炮弹数
     */
    public final void setCannonBullet(int cannonBullet) {
        this.cannonBullet = cannonBullet;
    }

    /**
     * 设置血包数
     */
    public final void setBloodPack(int bloodPack) {
        this.bloodPack = bloodPack;

    }



    /** 设置炸弹数 */
    public final void setBomb(int bomb) {
        this.bomb = bomb;

    }



    /**
     * 判断是否已装备火炮
     */
    public final boolean hasUsedHuopao() {
        return usedHuopaoId != 0 ? true : false;
    }

    /**
     * 正在使用的机枪属性
     */
    public final int[] getJiqiangStats() {

        // Slot 0 holds the gun index (gun id minus 10), and slots 1 and 2 hold the two stats for
        // its level.
        int[] temp = new int[3];

        // Example: 1203 gives index 2 and level 3, so row gunStats[2][2] is used. Levels outside
        // 1 to 6 leave slots 1 and 2 at 0.
        int usedId = jiqiangLevel/100 - 10;
        int level = jiqiangLevel%100;

        temp[0] = usedId;
        if (level > 0 && level <= 6) {
            temp[1] = GameConfig.gunStats[usedId][level - 1][0];
            temp[2] = GameConfig.gunStats[usedId][level - 1][1];
        }
        return temp;
    }

    /**
     * 正在使用的火炮属性
     */
    public final int[] getHuopaoStats() {
        // Returns null rather than an array when no cannon is equipped, so callers must check
        // before reading.
        if (usedHuopaoId == 0)
            return null;

        int[] temp = new int[4];

        // Example: 1502 gives index 1 and level 2, so row bombStats[1][1] fills slots 1 to 3; the
        // index is the cannon id minus 14.
        int usedId = huopaoLevel/100 - 14;
        int level = huopaoLevel%100;

        temp[0] = usedId;
        if (level > 0 && level <= 6) {
            temp[1] = GameConfig.bombStats[usedId][level - 1][0];
            temp[2] = GameConfig.bombStats[usedId][level - 1][1];
            temp[3] = GameConfig.bombStats[usedId][level - 1][2];
        }
        return temp;
    }

    /**
     * 获取加农炮炮弹数量
     */
    public final int getCannonBullet() {
        return cannonBullet;
    }

    // 获取血包数
    public final int getBloodPack() {
        return bloodPack;
    }

    // 获取已经使用的经验卡
    public final int getUsedExperienceCard() {
        return usedExperienceCard;
    }

    // 获取炸弹数量
    public final int getBomb() {
        return bomb;
    }


}
