/*
 * Loads the five role unlock flags and the role in use from the equipment row, keeps them in
 * memory, and writes them back through EquipManager.updateRoles. activateRole saves immediately.
 * The setRoleN methods change only the fields until save() is called.
 */
package com.solnefen.beachlandingfyzx.database;

import android.content.Context;
import android.database.Cursor;

public final class RoleStore {

    /** 角色hero1 */
    private int role1;

    /** 角色hero2 */
    private int role2;

    /** 角色hero3 */
    private int role3;

    /** 角色hero4 */
    private int role4;

    /** 角色hero5 */
    private int role5;

    /** 使用中的角色 */
    private int usedRole;

    Context context;

    EquipManager dataStore;

    public RoleStore(Context context) {
        this.context = context;
        dataStore = EquipManager.getInstance();
        String[] columns = {"role1","role2","role3","role4","role5","used_role"};
        Cursor c = dataStore.queryEquip(columns);
        c.moveToFirst();
        role1 = c.getInt(c.getColumnIndex("role1"));
        role2 = c.getInt(c.getColumnIndex("role2"));
        role3 = c.getInt(c.getColumnIndex("role3"));
        role4 = c.getInt(c.getColumnIndex("role4"));
        role5 = c.getInt(c.getColumnIndex("role5"));
        usedRole = c.getInt(c.getColumnIndex("used_role"));
        c.close();
    }

    public final void save() {
        dataStore.updateRoles(role1, role2, role3, role4, role5, usedRole);
    }

    /**
     * 激活某个角色
     */
    public final void activateRole(int id) {
        // Id n unlocks role n + 1, so role1 is never set here; any other id changes nothing but
        // still triggers a save.
        if (id == 1)
            role2 = 1;
        if (id == 2)
            role3 = 1;
        if (id == 3)
            role4 = 1;
        if (id == 4)
            role5 = 1;
        save();
    }


    /**
     * 获取角色1
     */
    public final int getRole1() {
        return role1;
    }

    /**
     * Like the other setRoleN methods, this changes memory only; call save() to persist.
     */
    public final void setRole1() {
        role1 = 1;
    }

    /**
     * 获取角色2
     */
    public final int getRole2() {
        return role2;
    }

    public final void setRole2() {
        role2 = 1;
    }

// 获取角色3
    public final int getRole3() {
        return role3;
    }

    public final void setRole3() {
        role3 = 1;
    }

// 获取角色4
    public final int getRole4() {
        return role4;
    }

    public final void setRole4() {
        role4 = 1;
    }

    // 获取角色5
    public final int getRole5() {
        return role5;
    }

    public final void setRole5() {
        role5 = 1;
    }

    /**
     * 在角色2~5中找到最后一个已解锁角色，返回其后一位的序号；
     * 角色5已解锁时返回 -1
     */
    public final int findNextLockedRole() {

        // Role1 is left out, so array index 0 is role2 and the result counts from role2.
        int[] temp = new int[4];
        temp[0] = role2;
        temp[1] = role3;
        temp[2] = role4;
        temp[3] = role5;

        int lastIndex = -1;
        for (int i = temp.length -1; i >= 0; i--) {
            if (temp[i] == 1){
                lastIndex = i;
                break;}
        }
        // Example: with role2 and role3 unlocked and role4 and role5 locked, lastIndex is 1 and
        // the method returns 2 (role4). With nothing unlocked it returns -1 + 1 = 0. Only the
        // highest unlocked flag matters, so gaps below it are ignored.
        return lastIndex != 3 ? lastIndex +1 : -1;

    }
}
