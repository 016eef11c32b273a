/*
 * Pairs a libGDX Animation with a position, a rotation and a start time, timeOffset. Each
 * time-based query subtracts timeOffset, so callers pass an absolute clock and the animation plays
 * as if it began at timeOffset. frameIndex and rotation are only stored and returned here.
 */
package com.solnefen.beachlandingfyzx.core;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class FrameAnimation {
	private Animation animation;
	private float timeOffset = -1;

	private int frameIndex = -1;
	private float x, y;
	private float rotation = 0;
	public FrameAnimation(float x, float y, Animation animation, float timeOffset, boolean loop) {
		this.x = x;
		this.y = y;
		this.animation = animation;
		// NORMAL is set first and replaced by LOOP only when loop is true; the mode is set on the
		// passed Animation object itself, so anything else holding it sees the change.
		this.animation.setPlayMode(Animation.NORMAL);
		if (loop)
			this.animation.setPlayMode(Animation.LOOP);
		this.timeOffset = timeOffset;
	}
	
	public final int getFrameIndex() {
		return frameIndex;
	}

	public final void setX(float x) {
		this.x = x;
	}

	public final void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
	}

	public final float getRotation() {
		return rotation;
	}

	public final void setY(float y) {
		this.y = y;
	}

	public final float getFrameWidth() {
		// Size comes from frame 0 alone, so frames of other sizes are not reflected.
		TextureRegion frame = animation.getKeyFrame(0);
		return frame.getRegionWidth();
	}
	
	
	public final void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public final float getFrameHeight() {
		TextureRegion frame = animation.getKeyFrame(0);
		return frame.getRegionHeight();
	}

	public final boolean isFinished(float time) {
		return animation.isAnimationFinished(time - timeOffset);
	}

	public final int getFrameCount() {
		// Truncates duration divided by frame length to an int: a duration of ten frame lengths
		// gives 10.
		return (int) (animation.animationDuration / animation.frameDuration);
	}

	public final TextureRegion getFrame(float time) {
		TextureRegion frame = animation.getKeyFrame(time - timeOffset);
		return frame;
	}
	

	public final float getX() {
		return x;
	}

	public final int getFrameIndexAt(float time) {
		return animation.getKeyFrameIndex(time - timeOffset);
	}

	public final float getY() {
		return y;
	}

	public final float getCenteredX(float time) {
		TextureRegion frame = animation.getKeyFrame(time - timeOffset);
		// The anchor is the horizontal middle: x 100 with a 40 px wide frame gives 80.
		return x - (frame.getRegionWidth() / 2f) + 0;
	}

	public final float getTimeOffset() {
		return timeOffset;
	}

	public final float getCenteredY(float time) {
		TextureRegion frame = animation.getKeyFrame(time - timeOffset);
		// Vertically the anchor sits a third of the way up: y 100 with a 60 px tall frame gives
		// 80.
		return y - (frame.getRegionHeight() / 3f) + 0;
	}

	public final void setTimeOffset(float timeOffset) {
		this.timeOffset = timeOffset;
	}

}
