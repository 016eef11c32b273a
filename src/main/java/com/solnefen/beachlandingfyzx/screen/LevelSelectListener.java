/*
 * Click handler for the level buttons of ZombieModeScreen. It tests the click point against each
 * button and, for each hit, either marks a selected position or starts a game level, with button
 * index offset by 9.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.umeng.a.a;

final class LevelSelectListener extends ClickListener {
   final ZombieModeScreen owner;

   LevelSelectListener(ZombieModeScreen owner) {
      this.owner = owner;
   }

   public final void clicked(InputEvent event, float x, float y) {
      int index = 0;

      // There is no break, so every button whose area contains the point is handled.
      for(int count = this.owner.touchPositions.length; index < count; ++index) {
         if(ZombieModeScreen.isInsideButton(this.owner, index, x, y)) {
            if(this.owner.unlocked[index]) {
               this.owner.selectedPosition.x = (float)this.owner.touchPositions[index][0];
               this.owner.selectedPosition.y = (float)this.owner.touchPositions[index][1];
               this.owner.selectedPosition.z = (float)index;
            } else {
               // Minus one in all three fields means no position is selected.
               this.owner.selectedPosition.x = -1.0F;
               this.owner.selectedPosition.y = -1.0F;
               this.owner.selectedPosition.z = -1.0F;
               // With level 12, indices 0 to 3 pass this test, and index 2 starts game level 11.
               // Higher indices reset state instead.
               if(index <= this.owner.level - 8 - 1) {
                  Log2.info("TAG", "===ModeScreen==index" + index);
                  ((MainActivity)this.owner.context).setGameLevel(index + 8 + 1);
                  // State is reset and this screen's name is pushed before switching, so a pop of
                  // the stack on return leads back here.
                  GameScreen.setState(0);
                  MainActivity.screenStack.push("ZombieModeScreen");
                  ((MainActivity)this.owner.context).switchScreen("game screen");
                  try {
                     int money = PrefsStore.getIntPref("moneyin", 0);
                     a.a(this.owner.context, "10000", "level_" + (index + 8 + 1) + ";money_" + money + ";imei<" + DeviceUtils.getDeviceId(this.owner.context));
                  } catch (Exception e) {
                  }
               } else {
                  MainActivity.resetState();
               }
            }
         }
      }

      // The base handler still runs after the loop, whether or not any button was hit.
      super.clicked(event, x, y);
   }
}
