package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ModeStartClickListener extends ClickListener {
    final ModeScreen screen;

    ModeStartClickListener(ModeScreen modeScreen) {
        this.screen = modeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        // Records are loaded before the panel slides in, so it opens with current data.
        this.screen.modeButton.loadRecords();
        this.screen.modeButton.slideIn();
    }
}
