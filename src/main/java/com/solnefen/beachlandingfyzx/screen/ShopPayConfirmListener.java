/*
 * Handles the OK press of the shop's pay prompt. On release it compares the ShopScreen's cost with
 * its coins to choose a product index, orders that product through PurchaseManager, and closes the
 * dialog. It reads and writes the cost, coins, priceIndex and dialog fields that it shares with
 * ShopScreen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.purchase.PurchaseManager;
import com.solnefen.beachlandingfyzx.purchase.PurchaseTable;

final class ShopPayConfirmListener extends ClickListener {
    final ShopScreen screen;

    ShopPayConfirmListener(ShopScreen shopScreen) {
        this.screen = shopScreen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        // Returning true claims the touch, so touchUp is later delivered to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        // Pick the smallest product that covers the missing amount, else the last one
        this.screen.priceIndex = 3;
        for (int i = 0; i < PurchaseTable.amounts.length; i++) {
            // The gap is cost minus coins, and the first entry in table order that is at least the
            // gap wins. For example, cost 500 and coins 200 give a gap of 300.
            if (this.screen.cost - this.screen.coins <= PurchaseTable.amounts[i]) {
                this.screen.priceIndex = i;
                break;
            }
        }
        // The chosen index is used as the product to order. The dialog closes after the order call
        // returns.
        PurchaseManager.getInstance().orderProduct(this.screen.priceIndex);
        this.screen.dialog.close();
        // Passing the event on lets ClickListener clear its pressed state and fire clicked.
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
