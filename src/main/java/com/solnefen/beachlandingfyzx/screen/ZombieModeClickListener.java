/*
 * Next-page button on the mode screen: on a click it pushes the mode screen onto MainActivity's
 * screen stack, so a screen that pops the stack can return there, then opens the zombie mode
 * screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class ZombieModeClickListener extends ClickListener {
    final ModeScreen screen;

    ZombieModeClickListener(ModeScreen modeScreen) {
        this.screen = modeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        MainActivity.screenStack.push("mode screen");
        ((MainActivity)this.screen.context).switchScreen("ZombieModeScreen");
    }
}
