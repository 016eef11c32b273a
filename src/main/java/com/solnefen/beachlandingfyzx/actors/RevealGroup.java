/*
 * A scene2d group that draws its children in reverse order and, when enabled, makes hidden
 * children visible one at a time. Time accumulates only while GameScreen reports running. Once
 * revealDelay seconds have passed since the last reveal, draw considers a single hidden candidate
 * each frame. The delay comes from the level through Balance.scaleByLevel. drawChildren either
 * applies the group transform or temporarily offsets each child by the group's position, restoring
 * both afterward.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.solnefen.beachlandingfyzx.core.Balance;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.screen.GameScreen;

public class RevealGroup extends Group{

    public static final String CLASS_NAME = RevealGroup.class.getName();
    private float revealDelay = 3.0f;
    private boolean revealEnabled = false;
    private float accumulatedTime = 0.0f;
    /**
     * Accumulated time of the last reveal. It starts at 0, so the first reveal happens once
     * revealDelay seconds have accumulated.
     */
    private float lastRevealTime;

    /**
     * Only GameObject children can be dead; any other actor counts as alive.
     */
    private static boolean isTargetDead(Actor actor)
    {
        if(!(actor instanceof GameObject))
        {
            return false;
        }

        return ((GameObject)actor).isDead();
    }

    public final void setRevealDelay(int level)
    {
        this.revealDelay = Balance.scaleByLevel(level, 0.7f);
    }

    public final void setRevealEnabled(boolean enabled)
    {
        this.revealEnabled = enabled;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        // Only the first hidden candidate is examined each frame, so while it stays blocked, every
        // later hidden child waits too.
        boolean blocked = false;
        if(GameScreen.isRunning())
        {
            this.accumulatedTime += Gdx.graphics.getDeltaTime();
        }

        if((this.revealEnabled) && this.accumulatedTime-this.lastRevealTime >= this.revealDelay)
        {
            SnapshotArray children = this.getChildren();
            // items is the raw backing array and may hold null slots past size, which is why both
            // loops check for null.
            if(children.items != null)
            {
                // reveal the first hidden living child unless a visible child overlaps it
                for(Actor actor : (Actor[])children.items)
                {
                    if(actor != null)
                    {
                        boolean dead = RevealGroup.isTargetDead(actor);
                        if(!(actor instanceof Group) && !actor.isVisible() && !dead)
                        {
                            for(Actor other : (Actor[])children.items)
                            {
                                // The candidate itself is hidden, so it never blocks its own
                                // reveal.
                                if(other != null && !(RevealGroup.isTargetDead(other)) && (other.isVisible()) && (DeviceUtils.actorsOverlap(other, actor)))
                                {
                                    blocked = true;
                                }
                            }

                            if(!blocked)
                            {
                                actor.setVisible(true);
                                // Only a successful reveal restarts the delay; a blocked candidate
                                // is retried on every following frame.
                                this.lastRevealTime = this.accumulatedTime;
                            }
                            break;
                        }
                    }
                }
            }
        }

        if(this.isTransform())
        {
            this.applyTransform(batch, this.computeTransform());
        }

        this.drawChildren(batch, parentAlpha);
        if(this.isTransform())
        {
            this.resetTransform(batch);
        }

    }

    @Override
    protected void drawChildren(SpriteBatch batch, float parentAlpha)
    {
        // Group alpha multiplies into the alpha handed to each child.
        parentAlpha *= this.getColor().a;
        SnapshotArray children = this.getChildren();
        if(children == null)
        {
            Log2.d("drawChildren", "drawChildren children is null");
        }

        // begin() takes a snapshot so children can be added or removed while drawing; end() must
        // follow.
        Actor[] actors = (Actor[])children.begin();
        if(actors == null)
        {
            Log2.d("drawChildren", "drawChildren actors is null");
        }

        if(this.isTransform())
        {
            int i;
            // Children are drawn from last to first, so earlier children end up on top.
            for(i = children.size-1; i >= 0; --i)
            {
                Actor actor = actors[i];
                if(actor.isVisible())
                {
                    actor.draw(batch, parentAlpha);
                }
            }

            batch.flush();
        }
        else
        {
            // Without a transform, the group's position is added to each child for its draw and
            // then undone, with the group zeroed meanwhile. A child at (5, 0) in a group at (100,
            // 40) is drawn at (105, 40).
            float offsetX = this.getX();
            float offsetY = this.getY();
            this.setX(0.0f);
            this.setY(0.0f);
            int i;
            for(i = children.size-1; i >= 0; --i)
            {
                Actor actor = actors[i];
                if(actor.isVisible())
                {
                    float childX = actor.getX();
                    float childY = actor.getY();
                    actor.setX(childX+offsetX);
                    actor.setY(childY+offsetY);
                    actor.draw(batch, parentAlpha);
                    actor.setX(childX);
                    actor.setY(childY);
                }
            }

            this.setX(offsetX);
            this.setY(offsetY);
        }

        children.end();
    }

}
