/*
 * An enemy unit on top of the shared Enemy behavior, given a caller-chosen type and the static
 * range and interval shared by every instance. reset puts a reused unit back into the shared
 * active-enemy list. isStationary reports whether a living unit blocks it from below, onDeath
 * plays "scream" before the base death handling, and initAssets restarts a two-second fade-in.
 * TankEnemy obtains these from the pool as the units it fires.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.solnefen.beachlandingfyzx.core.DeviceUtils;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.entity.Enemy;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

import java.util.Iterator;

public final class ZidanEnemy extends Enemy{

    /**
     * Static, so any change affects every instance created afterward; passed to EnemyConfig.create
     * together with interval.
     */
    private static float range = 260.0f;
    private static float interval = 0.5f;
    private RegionAtlas atlas = null;
    private AlphaAction fadeAction;
    private TextureRegion bloodBackground = null;
    private TextureRegion bloodBar = null;

    public ZidanEnemy(Context context, int type, float x, float y, EnemyStats config)
    {
        super();
        this.atlas = ResourceManager.loadAtlas("image/game_screen.atlas");
        this.bloodBackground = this.atlas.findRegion("enemy_blood_null");
        this.bloodBar = this.atlas.findRegion("enemy_blood");
        // The empty bar background goes first and the filled bar second, as EnemyConfig.create
        // receives them.
        TextureRegion[] bloodRegions = new TextureRegion[2];
        bloodRegions[0] = this.bloodBackground;
        bloodRegions[1] = this.bloodBar;
        this.setup(context, com.solnefen.beachlandingfyzx.core.EnemyConfig.create(type, this.atlas, x, y, ZidanEnemy.range, ZidanEnemy.interval, bloodRegions, 1.5f, 0.5f, 0.2f, "hitplayer_zidan"), config);
    }

    @Override
    public final void reset(float x, float y, EnemyStats config)
    {
        super.reset(x, y, config);
        // The contains check keeps a pooled unit from being registered twice.
        if(!Registry.activeEnemies.contains(this))
        {
            Registry.activeEnemies.add(this);
        }
    }

    @Override
    public final Actor hit(float x, float y, boolean touchable)
    {
        // Delegates unchanged to the base hit test.
        return super.hit(x, y, touchable);
    }

    @Override
    public final boolean isStationary()
    {
        // true while another living unit overlaps this one from below
        Iterator iterator = Registry.activeEnemies.iterator();
        do
        {
            if(iterator.hasNext())
            {
                GameObject other = (GameObject)iterator.next();
                if(!other.isVisible() || other.isDead() || other == this || !DeviceUtils.actorsOverlap(this, other) || !(this.getY() > other.getY()))
                {
                    continue;
                }

                return true;
            }

            return false;
        }
        while(true);
    }

    @Override
    public final void onDeath()
    {
        ResourceManager.playSound("scream");
        // The scream plays first, then the base death handling runs.
        super.onDeath();
    }

    @Override
    public final void initAssets()
    {
        // Removing the previous fade keeps two fades from overlapping when a reused unit is set up
        // again.
        if(this.fadeAction != null)
        {
            this.removeAction(this.fadeAction);
        }

        this.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.fadeAction = Actions.fadeIn(2.0f);
        this.addAction(this.fadeAction);
    }

}
