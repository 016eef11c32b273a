/*
 * Touch handler on the game screen that saves the coin count, pushes the game screen on the back
 * stack and opens the shop.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

final class ShopFromGameListener extends InputListener {
   final GameScreen owner;

   ShopFromGameListener(GameScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      if(!event.isTouchFocusCancel()) {
         // State 3 is set before the switch. Only the coin count is saved here, not the experience
         // total.
         GameScreen.state = 3;
         PrefsStore.setIntPref("coin", Integer.valueOf(this.owner.coinCount));
         MainActivity.screenStack.push("game screen");
         ((MainActivity)this.owner.context).switchScreen("shop screen");
      }

   }
}
