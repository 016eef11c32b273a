/*
 * Fires the weapon when the player releases a touch on a WeaponPanel's load bar, and refills the
 * bar when the shot succeeds.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.screen.GameScreen;

final class WeaponTouchListener extends ClickListener {
    final WeaponPanel weaponPanel;

    WeaponTouchListener(WeaponPanel weaponPanel) {
        this.weaponPanel = weaponPanel;
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        // Returning true claims the touch, so this listener receives the matching touchUp.
        return true;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        Log2.debug("TAG", "====点击事件被响应===X=" + x + "====y=" + y);
        GameScreen gameScreen = null;
        // The game screen is reached only through a MainActivity context; with a null or other
        // context the release is ignored.
        if (!(this.weaponPanel.context == null || !(this.weaponPanel.context instanceof MainActivity))) {
            gameScreen = ((MainActivity) this.weaponPanel.context).gameScreen;
        }
        if (gameScreen != null) {
            // A true result from fire at the fixed point 500, 80 resets the load bar to its full x
            // of 662.
            if (gameScreen.fire(500.0f, 80.0f)) {
                this.weaponPanel.loadBar.setPosition(662.0f, 35.0f);
            }
            super.touchUp(inputEvent, x, y, pointer, button);
        }
    }
}
