package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.core.Log2;

final class UpgradeTouchListener extends ClickListener {
   final GameScreen owner;
   private final Rectangle upgradeRectA;
   private final Rectangle upgradeRectB;
   private final Rectangle upgradeRectC;
   private final Rectangle upgradeRectD;
   private final Rectangle upgradeRectE;
   private final Rectangle upgradeRectF;
   private final Rectangle upgradeRectG;

   UpgradeTouchListener(GameScreen owner, Rectangle rectA, Rectangle rectB, Rectangle rectC, Rectangle rectD, Rectangle rectE, Rectangle rectF, Rectangle rectG) {
      this.owner = owner;
      this.upgradeRectA = rectA;
      this.upgradeRectB = rectB;
      this.upgradeRectC = rectC;
      this.upgradeRectD = rectD;
      this.upgradeRectE = rectE;
      this.upgradeRectF = rectF;
      this.upgradeRectG = rectG;
   }

   /**
    * X and y are local to the listener's actor. Every rectangle is tested on its own, so a point
    * in overlapping rectangles applies each match, and the later ones win.
    */
   public final void clicked(InputEvent event, float x, float y) {
      Log2.info("TAG", "=======x=" + x + "=====y=" + y);
      if(this.upgradeRectA.contains(x, y)) {
         this.owner.musicOn = true;
         // The toggle thumb sits at x 140 for on and x 210 for off; row y is 159 for music and 120
         // for sound.
         this.owner.settingChecks[0].setPosition(140.0F, 159.0F);
      }

      if(this.upgradeRectB.contains(x, y)) {
         this.owner.musicOn = false;
         this.owner.settingChecks[0].setPosition(210.0F, 159.0F);
      }

      if(this.upgradeRectC.contains(x, y)) {
         this.owner.soundOn = true;
         this.owner.settingChecks[1].setPosition(140.0F, 120.0F);
      }

      if(this.upgradeRectD.contains(x, y)) {
         this.owner.soundOn = false;
         this.owner.settingChecks[1].setPosition(210.0F, 120.0F);
      }

      if(this.upgradeRectE.contains(x, y)) {
         // Sensitivity choices are 2, 3 and 5. Here they only set the pending value; the save
         // listener persists and applies it.
         this.owner.savedSensitivity = 2.0F;
         this.owner.enableSavedSensitivity();
      }

      if(this.upgradeRectF.contains(x, y)) {
         this.owner.savedSensitivity = 3.0F;
         this.owner.enableSavedSensitivity();
      }

      if(this.upgradeRectG.contains(x, y)) {
         this.owner.savedSensitivity = 5.0F;
         this.owner.enableSavedSensitivity();
      }

   }
}
