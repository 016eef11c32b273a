/*
 * Touch handler on the game screen that saves the coin and experience totals, records the game
 * screen on the back stack and opens the equipment screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

final class EquipmentFromGameListener extends InputListener {
   final GameScreen owner;

   EquipmentFromGameListener(GameScreen owner) {
      this.owner = owner;
   }

   /**
    * Returning true claims the touch, which is what makes scene2d deliver the matching touchUp to
    * this listener.
    */
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // A release after touch focus was cancelled does nothing.
      if(!event.isTouchFocusCancel()) {
         PrefsStore.setIntPref("coin", Integer.valueOf(this.owner.coinCount));
         PrefsStore.setIntPref("experiences_total", Integer.valueOf(this.owner.totalExperience));
         // The game screen name is pushed before the switch, so a later pop of the stack leads
         // back to it.
         MainActivity.screenStack.push("game screen");
         ((MainActivity)this.owner.context).switchScreen("zhuangbei screen");
      }

   }
}
