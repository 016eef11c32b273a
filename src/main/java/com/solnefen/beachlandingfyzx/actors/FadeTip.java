/*
 * Shows a floating tip made of a digit label and an icon. show gives each actor its own sequence:
 * a one-second linear fade to transparent in parallel with a 40-unit upward move, then a
 * FadeRemoveTask. It then adds both actors to the stage. Each of the two sequences ends by
 * removing both actors. The position setters move only the label; the icon keeps whatever position
 * it already had.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

/**
 * Floating tip - icon + text that float up, fade out and remove themselves.
 */
public final class FadeTip {

  DigitDisplay label;
  Image icon;

  public FadeTip(final RegionAtlas atlas, final Image tipIcon) {
    label = new DigitDisplay(atlas);
    icon = tipIcon;
    tipIcon.setVisible(true);
  }

  private void fadeOutAndRemove(final Actor target) {
    final AlphaAction fadeOut = Actions.alpha(0.0F, 1.0F, Interpolation.linear);
    // The target is read from the actor's position at call time, so setTipX and setTipY must run
    // before show or the label rises from its old spot.
    final MoveToAction moveUp = Actions.moveTo(target.getX(), target.getY() + 40.0F, 1.0F, Interpolation.linear);
    final RunnableAction cleanup = Actions.run(new FadeRemoveTask(this));
    final SequenceAction sequence = Actions.sequence(Actions.parallel(fadeOut, moveUp), cleanup);
    // Clearing first drops an earlier fade still running on a reused actor, so two sequences never
    // compete.
    target.clearActions();
    target.addAction(sequence);
  }

  public final void setTipX(final float x) {
    // The label sits 14 units right of the given x, e.g. x=100 puts it at 114.
    label.setX(14.0F + x);
  }

  public final void show(final Stage stage) {
    fadeOutAndRemove(label);
    fadeOutAndRemove(icon);
    stage.addActor(label);
    stage.addActor(icon);
  }

  public final void setText(final String text) {
    label.setText(text);
    label.setScaleSpacing(1.0F, 16.0F);
  }

  public final void setTipY(final float y) {
    label.setY(y);
  }
}
