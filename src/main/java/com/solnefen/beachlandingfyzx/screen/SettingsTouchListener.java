/*
 * Hit-tests a click on the settings panel against seven rectangles supplied by the caller and
 * applies each setting they cover. Music and sound are two on/off pairs that set the owner's
 * musicOn and soundOn flags and move the matching settingChecks thumb. The three sensitivity areas
 * set the owner's pending savedSensitivity and call enableSavedSensitivity.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.core.Log2;

final class SettingsTouchListener extends ClickListener {
   final GameScreen owner;
   /**
    * Hit areas for music on and off, in the same local coordinates as the x and y passed to
    * clicked.
    */
   private final Rectangle musicOnRect;
   private final Rectangle musicOffRect;
   private final Rectangle soundOnRect;
   private final Rectangle soundOffRect;
   /**
    * Hit areas that pick sensitivity 2, 3 and 5.
    */
   private final Rectangle sensitivity2Rect;
   private final Rectangle sensitivity3Rect;
   private final Rectangle sensitivity5Rect;

   SettingsTouchListener(GameScreen owner, Rectangle musicOn, Rectangle musicOff, Rectangle soundOn, Rectangle soundOff, Rectangle sensitivity2, Rectangle sensitivity3, Rectangle sensitivity5) {
      this.owner = owner;
      this.musicOnRect = musicOn;
      this.musicOffRect = musicOff;
      this.soundOnRect = soundOn;
      this.soundOffRect = soundOff;
      this.sensitivity2Rect = sensitivity2;
      this.sensitivity3Rect = sensitivity3;
      this.sensitivity5Rect = sensitivity5;
   }

   /**
    * X and y are local to the listener's actor. Every rectangle is tested on its own, so a point
    * in overlapping rectangles applies each match, and the later ones win.
    */
   public final void clicked(InputEvent event, float x, float y) {
      // Logs the raw local click position under the tag "TAG" on every click, whether or not
      // anything matches.
      Log2.info("TAG", "=======x=" + x + "=====y=" + y);
      if(this.musicOnRect.contains(x, y)) {
         this.owner.musicOn = true;
         // The toggle thumb sits at x 140 for on and x 210 for off; row y is 159 for music and 120
         // for sound.
         this.owner.settingChecks[0].setPosition(140.0F, 159.0F);
      }

      // Example: a click at (150, 160) that lies only in musicOffRect sets musicOn to false and
      // moves settingChecks[0] to (210, 159).
      if(this.musicOffRect.contains(x, y)) {
         this.owner.musicOn = false;
         this.owner.settingChecks[0].setPosition(210.0F, 159.0F);
      }

      // settingChecks[1] is the sound thumb; index 0 is the music thumb.
      if(this.soundOnRect.contains(x, y)) {
         this.owner.soundOn = true;
         this.owner.settingChecks[1].setPosition(140.0F, 120.0F);
      }

      if(this.soundOffRect.contains(x, y)) {
         this.owner.soundOn = false;
         this.owner.settingChecks[1].setPosition(210.0F, 120.0F);
      }

      if(this.sensitivity2Rect.contains(x, y)) {
         // Sensitivity choices are 2, 3 and 5. Here they only set the pending value; the save
         // listener persists and applies it.
         this.owner.savedSensitivity = 2.0F;
         // Called right after each assignment, so it runs with the value just set.
         this.owner.enableSavedSensitivity();
      }

      if(this.sensitivity3Rect.contains(x, y)) {
         this.owner.savedSensitivity = 3.0F;
         this.owner.enableSavedSensitivity();
      }

      // Example: a click inside both sensitivity3Rect and sensitivity5Rect ends with
      // savedSensitivity at 5, after two enableSavedSensitivity calls.
      if(this.sensitivity5Rect.contains(x, y)) {
         this.owner.savedSensitivity = 5.0F;
         this.owner.enableSavedSensitivity();
      }

   }
}
