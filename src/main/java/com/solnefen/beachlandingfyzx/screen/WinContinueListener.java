/*
 * Handles the continue button of the GameScreen win dialog. On release it restarts the game
 * background music and saves progress. Then it either switches to the mode screen once the last
 * level is reached, or resets the game state and shows the same screen again.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

final class WinContinueListener extends InputListener {
   final GameScreen owner;

   WinContinueListener(GameScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // Returning true claims the touch, so touchUp reaches this listener.
      return true;
   }

   /**
    * Music restarts and progress is saved before either branch, even when leaving for the mode
    * screen.
    */
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      Log2.info("TAG", "=======mLevelIndex=" + this.owner.levelIndex);
      ResourceManager.stopMusic();
      ResourceManager.playMusic("gamebg", true);
      this.owner.saveProgress();
      if(this.owner.reachedLastLevel) {
         ((MainActivity)this.owner.context).switchScreen("mode screen");
      } else {
         // Saves once more, then re-shows this same screen at state 0.
         this.owner.saveProgress();
         // state is static, so this reset applies to every GameScreen, not just the owner.
         GameScreen.state = 0;
         this.owner.show();
      }

   }
}
