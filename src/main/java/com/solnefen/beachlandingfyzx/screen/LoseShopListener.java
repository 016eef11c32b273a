/*
 * Lose-panel shop button that saves the round and opens the shop, with "game screen" on the stack
 * as its return target.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

final class LoseShopListener extends InputListener {
   final GameScreen owner;

   LoseShopListener(GameScreen owner) {
      this.owner = owner;
   }

   /**
    * Claims the touch so that touchUp follows.
    */
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   /**
    * Acts even on a cancelled touch. Progress and coins are saved before the push, so the shop's
    * back button can return here.
    */
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // saveProgress runs first, then the coin count is written under the key "coin".
      this.owner.saveProgress();
      PrefsStore.setIntPref("coin", Integer.valueOf(this.owner.coinCount));
      // Unlike the HUD and pay-confirm paths, the shared GameScreen state is left unchanged here.
      MainActivity.screenStack.push("game screen");
      ((MainActivity)this.owner.context).switchScreen("shop screen");
   }
}
