/*
 * Save button for the in-game settings panel. On press it stores music, sound and sensitivity in
 * preferences, applies them to the sound manager and the game, and resumes play; on release it
 * hides the panel.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

final class SettingsSaveListener extends ClickListener {
   final GameScreen owner;

   SettingsSaveListener(GameScreen owner) {
      this.owner = owner;
   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      PrefsStore.setBoolPref("background_music", Boolean.valueOf(this.owner.musicOn));
      PrefsStore.setBoolPref("sound_effect", Boolean.valueOf(this.owner.soundOn));
      // The pending sensitivity is both saved and copied into the live value the game uses.
      PrefsStore.setFloatPref("sensitivity_setting", Float.valueOf(this.owner.savedSensitivity));
      ResourceManager.soundEffectsEnabled = this.owner.soundOn;
      ResourceManager.musicEnabled = this.owner.musicOn;
      this.owner.sensitivity = this.owner.savedSensitivity;
      if(!this.owner.musicOn) {
         ResourceManager.stopMusic();
      } else {
         ResourceManager.playMusic("gamebg", true);
      }

      // State is set to 1 here on press, so the touchUp check for 4 only applies if something sets
      // it back to 4 before release.
      GameScreen.state = 1;
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      if(!event.isTouchFocusCancel()) {
         this.owner.settingsVisible = false;
         if(GameScreen.state == 4) {
            GameScreen.state = 1;
         }
      }

      super.touchUp(event, x, y, pointer, button);
   }
}
