package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

/**
 * Game screen stage that handles hint taps, target touches and the blood pack area before normal
 * actor dispatch.
 */
final class GameStage extends Stage {
   final GameScreen owner;

   GameStage(GameScreen owner) {
      super(800.0F, 480.0F, false);
      this.owner = owner;
   }

   public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
      // In state 7 the first tap moves from hint 0 to hint 1; the next tap marks the guide as seen
      // and sets state 0.
      if(GameScreen.state == 7) {
         if(this.owner.guideRegion == this.owner.guideRegions[0]) {
            this.owner.guideRegion = this.owner.guideRegions[1];
         } else {
            PrefsStore.setBoolPref("newbei_guide", Boolean.valueOf(false));
            GameScreen.state = 0;
         }
      }

      // touches inside the play area, except its lower-left corner, set the target point
      if(GameScreen.state == 1 && (float)screenX > 49.0F * GameConfig.heightScale && (float)screenX < 727.0F * GameConfig.heightScale && (float)screenY > 0.0F * GameConfig.widthScale && (float)screenY < 370.0F * GameConfig.widthScale && ((float)screenX >= 185.0F * GameConfig.heightScale || (float)screenY <= 285.0F * GameConfig.widthScale)) {
         // Stores the sight position in 800x480 stage units with y flipped, e.g. screenY 0 gives
         // playerY 480 at scale 1.
         this.owner.playerX = (float)screenX / GameConfig.heightScale;
         this.owner.playerY = 480.0F - (float)screenY / GameConfig.widthScale;
      }

      Vector2 point = new Vector2((float)screenX, (float)screenY);
      this.owner.stage.screenToStageCoordinates(point);
      // A hit on the blood pack area buys a pack and consumes the touch, so the actors below it get
      // nothing.
      if(GameScreen.state == 1 && this.owner.bloodPackArea.contains(point)) {
         this.owner.buyBloodPack();
         return true;
      } else {
         return super.touchDown(screenX, screenY, pointer, button);
      }
   }
}
