/*
 * Plays a looping frame animation as a scene2d actor, drawing the current key frame at a position
 * the actor keeps in its own fields instead of the base actor's. The constructor builds the
 * animation once with half-second frames. Size comes from the first frame.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class AnimatedActor extends Actor{

    private TextureRegion[] frames;
    private float frameDuration = 0.5f;
    private Animation animation;
    private float stateTime;
    private float posX;
    private float posY;

    public AnimatedActor(TextureRegion[] frames)
    {
        this.frames = frames;
        // Each frame lasts 0.5 s, so a four-frame array loops every 2 seconds.
        this.animation = new Animation(this.frameDuration, this.frames);
        this.animation.setPlayMode(Animation.LOOP);
    }

    @Override
    public final void act(float delta)
    {
        if(this.isVisible())
        {
            super.act(delta);
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha)
    {
        // Time advances in draw rather than act, so the animation pauses whenever the actor is not
        // drawn, for example while hidden.
        this.stateTime += Gdx.graphics.getDeltaTime();
        batch.draw(this.animation.getKeyFrame(this.stateTime), this.posX, this.posY);
        super.draw(batch, parentAlpha);
    }

    @Override
    public final float getHeight()
    {
        // Width and height both assume a non-empty frame array whose frames share the size of the
        // first.
        return this.frames[0].getRegionHeight();
    }

    @Override
    public final float getWidth()
    {
        return this.frames[0].getRegionWidth();
    }

    @Override
    public final float getX()
    {
        return this.posX;
    }

    @Override
    public final float getY()
    {
        return this.posY;
    }

    @Override
    public final void setX(float x)
    {
        this.posX = x;
    }

    @Override
    public final void setY(float y)
    {
        this.posY = y;
    }

}
