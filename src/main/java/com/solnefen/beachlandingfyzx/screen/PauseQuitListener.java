/*
 * Pause-menu quit handler that leaves the paused game for the previous screen. A completed release
 * restarts "gamebg", stores the coin count, then sets the shared state to 0 before
 * returnToPreviousScreen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

final class PauseQuitListener extends InputListener {
   final GameScreen owner;

   PauseQuitListener(GameScreen owner) {
      this.owner = owner;
   }

   /**
    * Claims the touch so that touchUp arrives.
    */
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   /**
    * Unlike LoseQuitListener, no super.touchUp call follows.
    */
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Cancelled touches are ignored, so dragging off the button does not resume.
      if(!event.isTouchFocusCancel()) {
         ResourceManager.stopMusic();
         ResourceManager.playMusic("gamebg", true);
         // The value written is the owner's in-memory coinCount, so the stored total matches the
         // round at the moment of quitting.
         PrefsStore.setIntPref("coin", Integer.valueOf(this.owner.coinCount));
         // Both branches set state 0 and resume, so the result is the same whatever the prior
         // state was. Coins are saved first.
         if(GameScreen.state == 0 || GameScreen.state == 5) {
            GameScreen.state = 0;
            this.owner.returnToPreviousScreen();
         } else {
            GameScreen.state = 0;
            this.owner.returnToPreviousScreen();
         }
      }

   }
}
