/*
 * Last step of a FadeTip animation: removes the tip's label and icon from their parents.
 */
package com.solnefen.beachlandingfyzx.actors;

final class FadeRemoveTask implements Runnable {

  final FadeTip owner;

  FadeRemoveTask(final FadeTip owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.label.remove();
    owner.icon.remove();
  }
}
