/*
 * Click handling for one RoleCard. touchDown claims every touch so touchUp is delivered. On a
 * release inside the card's bounds, an unlocked role deselects the other cards, becomes
 * Balance.currentLevel and opens the mode screen. For a locked role the stored coins are compared
 * with the price. With enough coins the listener unlocks and saves the role, deducts the price and
 * calls the card's listener; otherwise it opens the shop.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.Balance;
import com.solnefen.beachlandingfyzx.core.PrefsStore;

final class RoleCardListener extends ClickListener {

  final RoleCard card;
  private final int index;

  RoleCardListener(final RoleCard card, final int index) {
    this.card = card;
    this.index = index;
  }

  @Override
  public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
    return true;
  }

  @Override
  public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
    if (x > card.getX() && x <= card.getX() + card.getWidth() &&
        y > card.getY() && y <= card.getY() + card.getHeight()) {
      // The flag toggles on each release in bounds, before the lock check.
      card.selected = !card.selected;
      if (card.isUnlocked()) {
        ((MainActivity) card.context).roleScreen.deselectOthers(index);
        Balance.currentLevel = index;
        MainActivity.screenStack.push("role screen");
        ((MainActivity) card.context).switchScreen("mode screen");
      } else {
        card.coins = PrefsStore.getIntPref("coin", 0);
        if (card.coins >= card.price) {
          /** Unlock the corresponding role in database */
          switch (card.index) {
            case 0:
              card.data.setRole1();
              break;
            case 1:
              card.data.setRole2();
              break;
            case 2:
              card.data.setRole3();
              break;
            case 3:
              card.data.setRole4();
              break;
            case 4:
              card.data.setRole5();
              break;
          }
          card.data.save();
          // E.g. 60000 coins minus a 50000 price stores 10000.
          card.coins = card.coins - card.price;
          PrefsStore.setIntPref("coin", Integer.valueOf(card.coins));
          if (card.listener != null) {
            card.listener.initOnce();
          }
        } else {
          MainActivity.screenStack.push("role screen");
          ((MainActivity) card.context).switchScreen("shop screen");
        }
      }
    }
    super.touchUp(event, x, y, pointer, button);
  }
}
