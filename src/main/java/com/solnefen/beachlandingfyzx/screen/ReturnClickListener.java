/*
 * Shop back button that, on release, returns to the screen name popped from MainActivity's screen
 * stack. If the stack is missing or empty, it goes to the main screen. touchDown returns true so
 * the release is delivered here.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class ReturnClickListener extends ClickListener {
    final ShopScreen screen;

    ReturnClickListener(ShopScreen shopScreen) {

        this.screen = shopScreen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        String previous = null;
        if (MainActivity.screenStack != null && !MainActivity.screenStack.isEmpty()) {
            previous = (String)MainActivity.screenStack.pop();
        }
        // Also covers a null entry taken from the stack.
        if (previous == null) {
            previous = "main screen";
        }
        ((MainActivity)this.screen.context).switchScreen(previous);
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
