/*
 * Click handler on the ModePanel close button; a click starts slideOut, which reports award state
 * and slides away.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PanelCloseListener extends ClickListener {

  final ModePanel panel;

  PanelCloseListener(final ModePanel panel) {
    this.panel = panel;
  }

  @Override
  public final void clicked(final InputEvent event, final float x, final float y) {
    panel.slideOut();
  }
}
