/*
 * Click handler for a ZombieModeScreen button that clears one back-stack entry and switches to the
 * mode screen.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class BackToModeListener extends ClickListener {
   final ZombieModeScreen owner;

   BackToModeListener(ZombieModeScreen owner) {
      this.owner = owner;
   }

   public final void clicked(InputEvent event, float x, float y) {
      // The null and empty checks keep pop from failing. The popped name is dropped, since the
      // target is always the mode screen.
      if(MainActivity.screenStack != null && !MainActivity.screenStack.isEmpty()) {
         MainActivity.screenStack.pop();
      }

      ((MainActivity)this.owner.context).switchScreen("mode screen");
   }
}
