/*
 * Turns a touch on the mode screen's background into a level choice by hit-testing it against the
 * eight level areas held by ModeScreen. A hit shows that area's highlight. If the level is
 * unlocked, it sets the game level, pushes the mode screen for a later return and opens the game
 * screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.umeng.a.a;

final class LevelSelectClickListener extends ClickListener {
    final ModeScreen screen;

    LevelSelectClickListener(ModeScreen modeScreen) {
        this.screen = modeScreen;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        int i = 0;
        // Highlight the level area that was hit and start it if it is unlocked
        while (i <= screen.selectedImages.length - 1) {
            int regionWidth = screen.selectedRegions[i].getRegionWidth();
            int regionHeight = screen.selectedRegions[i].getRegionHeight();
            // selectY is measured from the top, so it is flipped into the 480-high stage. For area
            // 0 with a region 100 high, y must lie in [480-342-100, 480-342), which is [38, 138).
            if (x >= ModeScreen.selectX[i] && x < regionWidth + ModeScreen.selectX[i] && y >= 480.0f - ModeScreen.selectY[i] - regionHeight && y < (float) (480 - ModeScreen.selectY[i])) {
                screen.selectedImages[i].setVisible(true);
                // Area i is level i+1, so with unlockedLevels 3 only areas 0 to 2 start a game.
                if (i <= screen.unlockedLevels - 1) {
                    ((MainActivity) screen.context).setGameLevel(i + 1);
                    GameScreen.setState(0);

                    MainActivity.screenStack.push("mode screen");
                    ((MainActivity) screen.context).switchScreen("game screen");
                    // The game screen is already open when this runs, and any exception is
                    // swallowed, so a failure here never stops the level from starting.
                    try {

                        String str = "level_" + (i + 1) + ";" + "money_" + PrefsStore.getIntPref("moneyin", 0) + ";" + "imei<" + DeviceUtils.getDeviceId(screen.context);
                        a.a(screen.context, "10000", str);
                    } catch (Exception e) {
                    }
                } else {
                    MainActivity.resetState();
                }
            } else {
                screen.selectedImages[i].setVisible(false);
            }
            i++;
        }
        return false;
    }
}
