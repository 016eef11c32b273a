/*
 * Pause-menu continue button that puts the shared GameScreen state back to 1 on release.
 * HudShopListener and GamePayCancelListener set the same value 1.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Sets state 1 on any release, even a cancelled one; touchDown returns true so that touchUp
 * arrives.
 */
final class PauseContinueListener extends InputListener {
   final GameScreen owner;

   PauseContinueListener(GameScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // No super call follows, so ClickListener-style handling never runs here.
      GameScreen.state = 1;
   }
}
