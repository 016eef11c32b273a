/*
 * Credits a RewardPanel's reward when its complete icon is tapped. It adds the reward to the
 * stored coin count and records the task as collected in the equipment database. It then refreshes
 * the panel.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.database.EquipDbHelper;
import com.solnefen.beachlandingfyzx.database.TaskTable;

final class RewardClaimListener extends ClickListener {
    final RewardPanel panel;

    RewardClaimListener(RewardPanel rewardPanel) {
        this.panel = rewardPanel;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        int coin = PrefsStore.getIntPref("coin", 0);
        // The sum is written back into panel.amount as well as the preference, so with 120 stored
        // and a reward of 30 both become 150.
        this.panel.amount += coin;
        PrefsStore.setIntPref("coin", Integer.valueOf(this.panel.amount));
        // Setting claimable before updateVisibility leaves only the claim button showing
        // afterward, because claimable is checked first there.
        this.panel.claimable = true;
        EquipDbHelper equipDbHelper = new EquipDbHelper((MainActivity) Gdx.app);
        SQLiteDatabase writableDatabase = equipDbHelper.getWritableDatabase();
        TaskTable.markTaskGot(writableDatabase, this.panel.rewardType, this.panel.total);
        writableDatabase.close();
        this.panel.updateVisibility();
    }
}
