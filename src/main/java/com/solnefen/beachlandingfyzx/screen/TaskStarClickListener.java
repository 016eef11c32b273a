/*
 * Click handler for the ModeScreen star. Each click refreshes the screen's task panel and then
 * slides the panel into view.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class TaskStarClickListener extends ClickListener {
    final ModeScreen screen;

    TaskStarClickListener(ModeScreen modeScreen) {
        this.screen = modeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        // Records are loaded before the panel slides in, so it opens with current data.
        this.screen.taskPanel.loadRecords();
        this.screen.taskPanel.slideIn();
    }
}
