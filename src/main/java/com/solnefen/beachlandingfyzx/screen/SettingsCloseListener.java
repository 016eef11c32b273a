/*
 * Close button for the in-game settings panel. It hides the panel and, if state is 4, moves it to
 * 3.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SettingsCloseListener extends ClickListener {
   final GameScreen owner;

   SettingsCloseListener(GameScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // A touch whose focus was cancelled leaves the panel open.
      if(!event.isTouchFocusCancel()) {
         this.owner.settingsVisible = false;
         // Any other state is left as it is.
         if(GameScreen.state == 4) {
            GameScreen.state = 3;
         }
      }

      super.touchUp(event, x, y, pointer, button);
   }
}
