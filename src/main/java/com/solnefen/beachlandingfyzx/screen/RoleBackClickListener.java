/*
 * Mode screen back button: on a click it drops the top entry of MainActivity's screen stack, if
 * there is one, then opens the role screen, whatever name was dropped.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.Log2;

final class RoleBackClickListener extends ClickListener {
    final  ModeScreen screen;

    RoleBackClickListener(ModeScreen modeScreen) {

        this.screen = modeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        Log2.debug("TAG","====clicked====");
        if (MainActivity.screenStack != null && !MainActivity.screenStack.isEmpty()) {
            MainActivity.screenStack.pop();
        }
        ((MainActivity)this.screen.context).switchScreen("role screen");

    }
}
