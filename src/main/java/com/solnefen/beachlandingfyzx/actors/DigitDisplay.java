/*
 * Renders a short string of digits and symbols as a row of sprites from an atlas, for example the
 * "+reward" text a tank shows when destroyed. The constructor looks up fifteen glyph regions once.
 * setText rebuilds the region and sprite arrays for a new string, and draw places each sprite a
 * fixed spacing apart from the actor's position, tinted by the actor color. showFloating queues a
 * fade and a rise, act sets the finished flag once no actions remain, and reset clears that flag
 * for reuse. setText must run before draw or setScaleSpacing, because both walk the sprite array.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

public final class DigitDisplay extends Actor{

    private RegionAtlas atlas;
    private char[] chars;
    private TextureRegion[] glyphs;
    private TextureRegion[] regions;
    private Sprite[] sprites;
    /**
     * scale is applied to existing sprites only in setScaleSpacing; spacing is the horizontal step
     * between sprite origins in draw.
     */
    private float scale = 1.0f;
    private float spacing = 22.0f;
    /**
     * Set by act once no actions remain, and stays true until reset.
     */
    private boolean finished = false;

    public DigitDisplay(RegionAtlas atlas)
    {
        this.atlas = atlas;
        // Slot order matters: setText maps '0' to '9' to slots 0 to 9, and '+', '-', '$', '.' and
        // 'y' to slots 10 to 14.
        this.glyphs = new TextureRegion[15];
        this.glyphs[0] = this.atlas.findRegion("zero");
        this.glyphs[1] = this.atlas.findRegion("one");
        this.glyphs[2] = this.atlas.findRegion("two");
        this.glyphs[3] = this.atlas.findRegion("three");
        this.glyphs[4] = this.atlas.findRegion("four");
        this.glyphs[5] = this.atlas.findRegion("five");
        this.glyphs[6] = this.atlas.findRegion("six");
        this.glyphs[7] = this.atlas.findRegion("seven");
        this.glyphs[8] = this.atlas.findRegion("eight");
        this.glyphs[9] = this.atlas.findRegion("nine");
        this.glyphs[10] = this.atlas.findRegion("plus");
        this.glyphs[11] = this.atlas.findRegion("dec");
        this.glyphs[12] = this.atlas.findRegion("gold");
        this.glyphs[13] = this.atlas.findRegion("dot");
        this.glyphs[14] = this.atlas.findRegion("yuan");
    }

    public final void reset()
    {
        this.finished = false;
    }

    public final void showFloating(float x, float y)
    {
        // Clearing first drops any earlier floating run, so the new fade and move start from
        // scratch.
        this.clearActions();
        // Floating text uses a tighter spacing than the default 22; a later setScaleSpacing call
        // can change it again.
        this.spacing = 15.0f;
        this.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        AlphaAction fadeIn = Actions.alpha(1.0f, 0.5f);
        AlphaAction fadeOut = Actions.alpha(0.0f, 0.5f);
        MoveToAction move = Actions.moveTo(x, y + 10.0f);
        move.setDuration(1.0f);
        // Fade in over 0.5 s, then fade out over 0.5 s. This runs alongside a one-second move to
        // 10 units above y, so both end together at 1.0 s.
        SequenceAction sequence = new SequenceAction(fadeIn, fadeOut);
        this.addAction(new ParallelAction(sequence, move));
    }

    public final void setText(String text)
    {
        // Both arrays are rebuilt on each call. For "+25" the characters give glyph slots 10, 2
        // and 5, and three sprites.
        this.chars = text.toCharArray();
        this.regions = new TextureRegion[this.chars.length];
        int length = this.chars.length;
        int i = 0;
        while(i < length) {
            // Characters outside the fifteen handled here map to null.
            this.regions[i] = this.chars[i] == '1' ? this.glyphs[1] : (this.chars[i] == '2' ? this.glyphs[2] : (this.chars[i] == '3' ? this.glyphs[3] : (this.chars[i] == '4' ? this.glyphs[4] : (this.chars[i] == '5' ? this.glyphs[5] : (this.chars[i] == '7' ? this.glyphs[7] : (this.chars[i] == '6' ? this.glyphs[6] : (this.chars[i] == '0' ? this.glyphs[0] : (this.chars[i] == '+' ? this.glyphs[10] : (this.chars[i] == '-' ? this.glyphs[11] : (this.chars[i] == '8' ? this.glyphs[8] : (this.chars[i] == '9' ? this.glyphs[9] : (this.chars[i] == '$' ? this.glyphs[12] : (this.chars[i] == '.' ? this.glyphs[13] : (this.chars[i] == 'y' ? this.glyphs[14] : null))))))))))))));
            ++i;
        }

        this.sprites = new Sprite[this.chars.length];
        int j;
        for(j = 0; j < this.chars.length; ++j)
        {
            this.sprites[j] = new Sprite(this.regions[j]);
        }

    }

    @Override
    public final void act(float delta)
    {
        if(this.isVisible())
        {
            super.act(delta);
            // After the floating actions complete, the action list is empty and the display
            // reports finished. A display that never received actions reports finished on its
            // first visible act.
            if(this.getActions().size == 0)
            {
                this.finished = true;
            }
        }

    }

    public final void setScaleSpacing(float scale, float spacing)
    {
        this.scale = scale;
        this.spacing = spacing;
        // Scale is pushed to the sprites that exist now; sprites built by a later setText start
        // unscaled.
        Sprite[] sprites = this.sprites;
        for(int i = 0; i < sprites.length; ++i) {
            sprites[i].setScale(this.scale);
        }
    }

    public final boolean isFinished()
    {
        return this.finished;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha)
    {
        Color color = this.getColor();
        // The batch color is set along with each sprite's color, so the tint also carries into
        // whatever the batch draws next.
        batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
        int i = 0;
        while(i < this.sprites.length)
        {
            this.sprites[i].setColor(color.r, color.g, color.b, color.a*parentAlpha);
            // Sprite i sits at x + i * spacing; with spacing 15, the third glyph starts 30 units
            // right of the actor.
            this.sprites[i].setPosition(this.getX()+i*this.spacing, this.getY());
            this.sprites[i].draw(batch);
            ++i;
        }
    }

    @Override
    public final float getHeight()
    {
        // Height is always the "zero" glyph's height, whatever the text; width is not overridden.
        return this.glyphs[0].getRegionHeight();
    }

}
