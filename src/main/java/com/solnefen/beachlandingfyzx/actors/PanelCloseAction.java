/*
 * Slide-out move for ModePanel; when it ends it re-enables touch and hides the panel.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

final class PanelCloseAction extends MoveToAction {

  final ModePanel panel;

  PanelCloseAction(final ModePanel panel) {
    this.panel = panel;
  }

  @Override
  protected final void end() {
    panel.setTouchable(Touchable.enabled);
    panel.setVisible(false);
  }
}
