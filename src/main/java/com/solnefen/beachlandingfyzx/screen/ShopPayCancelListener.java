/*
 * Cancel handler for the shop screen's pay dialog. On release it closes the dialog and changes
 * nothing else: no state, coin or screen change.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShopPayCancelListener extends ClickListener {

    /**
     * Shop screen whose dialog field is closed; that dialog must exist before any release arrives.
     */
    final ShopScreen screen;

    ShopPayCancelListener(ShopScreen s) {
        super();
        screen = s;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        // Returning true claims the touch, so touchUp is delivered for it.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer,
            int button) {
        // Dismisses on every release, even one that ends outside the actor.
        screen.dialog.close();
        // ClickListener's own touchUp runs only after the dialog is closed.
        super.touchUp(event, x, y, pointer, button);
    }

}
