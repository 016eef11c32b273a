/*
 * Dismisses the coin-pack prompt without ordering anything, leaving the owner's coins,
 * requiredCoins and priceIndex as they were.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the owner's popup on release; touchDown returns true so that touchUp reaches this
 * listener.
 */
final class EquipPayCancelListener extends ClickListener {
   final EquipScreen owner;

   EquipPayCancelListener(EquipScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Closing is the only effect; the failed buy is not retried.
      this.owner.popup.close();
      super.touchUp(event, x, y, pointer, button);
   }
}
