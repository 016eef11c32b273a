/*
 * Connects the equipment screen's buy button to the static EquipScreen.buySelectedEquipment,
 * passing the owning screen so that method can read its tab, selection and coins.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Buys the selected equipment through the equipment screen on release; touchDown returns true
 * so that touchUp reaches this listener.
 */
final class EquipBuyListener extends ClickListener {
   final EquipScreen owner;

   EquipBuyListener(EquipScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // The purchase runs on each release, before ClickListener's own touchUp handling.
      EquipScreen.buySelectedEquipment(this.owner);
      super.touchUp(event, x, y, pointer, button);
   }
}
