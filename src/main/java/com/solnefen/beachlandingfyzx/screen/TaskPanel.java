/*
 * A ModePanel whose onResult callback drives the ModeScreen star timer. An active result restarts
 * a stopped timer from its initial value. An inactive result stops the timer and resets the star
 * frame to the first star region.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnefen.beachlandingfyzx.actors.ModePanel;

final class TaskPanel extends ModePanel {
    final ModeScreen screen;

    TaskPanel(ModeScreen modeScreen, TextureRegion textureRegion) {
        super(textureRegion);
        this.screen = modeScreen;
    }

    @Override
    public final void onResult(boolean active) {
        // Only a stopped timer is reset; a running one keeps its time.
        if (active && this.screen.stateTime == ModeScreen.MODE_STATE_TIME_STOP) {
            this.screen.stateTime = ModeScreen.MODE_STATE_TIME_INITIAL;
        }
        if (!active) {
            this.screen.stateTime = ModeScreen.MODE_STATE_TIME_STOP;
            this.screen.starFrame.setRegion((TextureRegion)this.screen.starRegions.first());
        }
    }
}
