/*
 * A shop button listener that orders the product whose id it holds when a touch is released on it.
 * touchDown returns true so the touchUp for that pointer is routed back here, and the order is
 * placed before ClickListener's own touchUp bookkeeping runs.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.purchase.PurchaseManager;

final class ItemSelectClickListener extends ClickListener {
    private final int productId;
    final ShopScreen screen;

    ItemSelectClickListener(ShopScreen shopScreen, int button, int productId) {
        super(button);
        this.screen = shopScreen;
        this.productId = productId;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        PurchaseManager.getInstance().orderProduct(this.productId);
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
