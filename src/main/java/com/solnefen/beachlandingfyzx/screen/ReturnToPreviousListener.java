/*
 * Back-button handler on EquipScreen that switches to whichever screen name is on top of the
 * shared back stack.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;

final class ReturnToPreviousListener extends ClickListener {
   final EquipScreen owner;

   ReturnToPreviousListener(EquipScreen owner) {
      this.owner = owner;
   }

   /**
    * Claims the touch so that touchUp reaches this listener.
    */
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      return true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      String previous = null;
      if(MainActivity.screenStack != null && !MainActivity.screenStack.isEmpty()) {
         previous = (String)MainActivity.screenStack.pop();
      }

      // The popped entry is consumed. A null or empty stack falls back to the main screen.
      if(previous == null) {
         previous = "main screen";
      }

      ((MainActivity)this.owner.context).switchScreen(previous);
      super.touchUp(event, x, y, pointer, button);
   }
}
