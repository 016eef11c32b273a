/*
 * Defines a flying enemy on top of the shared Enemy behavior, passing its atlas, health-bar
 * regions, numeric settings and "hitplayer_fly" sound name to setup. reset puts a reused instance
 * back into the shared active-enemy list so it takes part in overlap checks again. onDeath plays
 * the "tankboom" sound, and initAssets restarts a two-second fade-in from full transparency.
 */
package com.solnefen.beachlandingfyzx.actors;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.entity.Enemy;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

public final class FlyEnemy extends Enemy{

    private RegionAtlas atlas = null;
    private AlphaAction fadeAction;
    private TextureRegion bloodBackground = null;
    private TextureRegion bloodBar = null;

    public FlyEnemy(Context context, float x, float y, EnemyStats config)
    {
        super();
        this.atlas = ResourceManager.loadAtlas("image/game_screen.atlas");
        this.bloodBackground = this.atlas.findRegion("fly_blood_null");
        this.bloodBar = this.atlas.findRegion("fly_blood");
        // The empty bar background goes first and the filled bar second, in the order
        // EnemyConfig.create receives them.
        TextureRegion[] bloodRegions = new TextureRegion[2];
        bloodRegions[0] = this.bloodBackground;
        bloodRegions[1] = this.bloodBar;
        // Type 9 and the numeric settings are passed straight through to EnemyConfig.create.
        this.setup(context, com.solnefen.beachlandingfyzx.core.EnemyConfig.create(9, this.atlas, x, y, 80.0f, 2.0f, bloodRegions, 0.08f, 0.1f, 0.07f, "hitplayer_fly"), config);
    }

    @Override
    public final void reset(float x, float y, EnemyStats config)
    {
        super.reset(x, y, config);
        // The contains check keeps a recycled enemy from being listed twice.
        if(!Registry.activeEnemies.contains(this))
        {
            Registry.activeEnemies.add(this);
        }
    }

    @Override
    public final void onDeath()
    {
        ResourceManager.playSound("tankboom");
    }

    @Override
    public final void initAssets()
    {
        // Removing the previous fade first keeps two fades from running at once when initAssets is
        // called again.
        if(this.fadeAction != null)
        {
            this.removeAction(this.fadeAction);
        }

        this.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.fadeAction = Actions.fadeIn(2.0f);
        this.addAction(this.fadeAction);
    }

}
