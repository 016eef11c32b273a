/*
 * Handles the quit button of the win dialog. On release it saves progress, resets the static
 * GameScreen state and restarts the background music. It then stores the coin count under "coin"
 * and returns to the previous screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

final class WinQuitListener extends InputListener {
   final GameScreen owner;

   WinQuitListener(GameScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Returning true claims the touch, so touchUp reaches this listener.
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Saves progress and coins and restarts the background music from the start. Then it resumes
      // at state 0.
      if(!event.isTouchFocusCancel()) {
         this.owner.saveProgress();
         GameScreen.state = 0;
         ResourceManager.stopMusic();
         ResourceManager.playMusic("gamebg", true);
         // Coins are written to preferences here, as a separate step after saveProgress.
         PrefsStore.setIntPref("coin", Integer.valueOf(this.owner.coinCount));
         this.owner.returnToPreviousScreen();
      }

   }
}
