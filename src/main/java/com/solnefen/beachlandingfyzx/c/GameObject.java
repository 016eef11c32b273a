package com.solnefen.beachlandingfyzx.c;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An enemy on the game screen: it takes hits, dies when its health runs out and pays its reward
 * once.
 */
public abstract class GameObject extends Actor {
	/** Takes a hit at the given point; health below 0 makes it dead. */
	public abstract void onHit(int damage, float hitX, float hitY);

	/** Health gone: hit tests, overlap tests and reveals skip it. */
	public abstract boolean isDead();

	/** The kill reward has already been paid. */
	public abstract boolean isDestroyed();

	/** Marks the kill reward as paid. */
	public abstract void markDestroyed();

	/** Experience for the kill. */
	public abstract int getPoints();

	/** Coins for the kill. */
	public abstract int getCoinValue();

	/** Type code, the pool's key. */
	public abstract int getType();
}
