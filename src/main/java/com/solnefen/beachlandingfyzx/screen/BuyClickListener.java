/*
 * Turns a release on the shop's buy control into ShopScreen.buySelectedItem for the owning shop
 * screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BuyClickListener extends ClickListener {
    final ShopScreen screen;

    BuyClickListener(ShopScreen shopScreen){

        this.screen = shopScreen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        // Claiming every touch-down is what makes scene2d send this listener the matching touchUp.
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        ShopScreen.buySelectedItem(this.screen);
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
