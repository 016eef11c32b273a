/*
 * Accepts the coin-pack offer: on release it works out again which pack covers the owner's
 * shortfall, orders that pack through the PurchaseManager singleton and closes the popup. It
 * repeats the search rather than reusing the index getPricingMessage chose for the message text.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.purchase.PurchaseManager;
import com.solnefen.beachlandingfyzx.purchase.PurchaseTable;

final class EquipPayConfirmListener extends ClickListener {
   final EquipScreen owner;

   EquipPayConfirmListener(EquipScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   /**
    * Example: a requiredCoins of 800 and coins of 300 give a gap of 500, so the first amount of at
    * least 500 is the one ordered.
    */
   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Index 3 is used when no amount covers the shortfall.
      this.owner.priceIndex = 3;

      // pick the smallest amount that covers the missing coins
      for(int index = 0; index < PurchaseTable.amounts.length; ++index) {
         // The first amount at or above the shortfall wins, so this is the smallest one only while
         // the amounts stay in ascending order.
         if(this.owner.requiredCoins - this.owner.coins <= PurchaseTable.amounts[index]) {
            this.owner.priceIndex = index;
            break;
         }
      }

      PurchaseManager.getInstance().orderProduct(this.owner.priceIndex);
      this.owner.popup.close();
      super.touchUp(event, x, y, pointer, button);
   }
}
