/*
 * Back button on the role screen that always leads to the main screen. It drops the top entry of
 * the activity's shared screen stack when one exists, then asks the activity to switch screens.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class MainBackClickListener extends ClickListener {
    final RoleScreen screen;


    MainBackClickListener(RoleScreen roleScreen) {

        this.screen = roleScreen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        // Skips ClickListener's own touchDown and just claims the touch, so touchUp is delivered.
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        // Removes the top stack entry if there is one. Navigation always goes to the main screen,
        // whatever was popped.
        if (MainActivity.screenStack != null && !MainActivity.screenStack.isEmpty()) {
            // The popped name is discarded; the null and empty checks make a missing or empty
            // stack skip the pop.
            MainActivity.screenStack.pop();
        }
        ((MainActivity) this.screen.context).switchScreen("main screen");
        // Called after switching screens so ClickListener still resets its pressed state.
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
