/*
 * Shows a wave banner when setWave reports a wave higher than any seen before, fading briefly in
 * and out. The banner is either the wave number between two text images or a single last-wave
 * image. setWave updates the digit child and starts the fade, and draw chooses which images to
 * paint from the last-wave flag.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

public final class WaveBanner extends Group {
    private DigitDisplay label;
    private TextureRegion last_wave_texture;
    private SequenceAction fadeOutAction;
    private int maxWave;
    private boolean lastWave;
    private TextureRegion text_bo;
    private TextureRegion text_di;

    public WaveBanner(RegionAtlas regionAtlas) {
        this.label = new DigitDisplay(regionAtlas);
        this.text_di = regionAtlas.findRegion("text_di");
        this.text_bo = regionAtlas.findRegion("text_bo");
        this.last_wave_texture = regionAtlas.findRegion("last_wave");
        setTransform(false);
        addActor(this.label);
    }

    public final void setWave(int wave, boolean isLastWave) {
        this.lastWave = isLastWave;
        // maxWave starts at 0, so only a rising positive wave changes the number; repeated or
        // lower waves just update the last-wave flag.
        if (this.maxWave < wave) {
            this.maxWave = wave;
            this.label.setText(String.valueOf(this.maxWave));
            if (this.fadeOutAction == null) {
                // With fadeOutAction unset, a fade starts only when no action is running: alpha is
                // forced to 0, then a 0.3 s fade-in and a 0.7 s fade-out follow. A higher wave
                // during a running fade changes the number without restarting it.
                if (getActions().size == 0) {
                    setColor(1.0f, 1.0f, 1.0f, 0.0f);
                    addAction(Actions.sequence(Actions.fadeIn(0.3f), Actions.fadeOut(0.7f)));
                    return;
                }
                return;
            }
            this.fadeOutAction.restart();
        }
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
        Color color = getColor();
        Color color2 = spriteBatch.getColor();
        spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float x = getX();
        float y = getY();
        if (this.lastWave) {
            this.label.setVisible(false);
            spriteBatch.draw(this.last_wave_texture, x - 30.0f, y);
        } else {
            this.label.setVisible(true);
            this.label.setPosition(95.0f, 0.0f);
            spriteBatch.draw(this.text_di, x, y);
            spriteBatch.draw(this.text_bo, x + 179.0f, y);
        }
        // Puts back the batch color saved above so children and later actors are not drawn with
        // this banner's tint.
        spriteBatch.setColor(color2);
        super.draw(spriteBatch, parentAlpha);
    }
}
