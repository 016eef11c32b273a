/*
 * Holds the font and texture regions a RewardPanel reads in its constructor, so each must be
 * assigned before one is built.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class UiAssets {
    public BitmapFont font;
    public TextureRegion claimRegion;
    public TextureRegion coinRegion;
    public TextureRegion completeRegion;
    public TextureRegion progressBarRegion;
    public TextureRegion progressFrameRegion;
}
