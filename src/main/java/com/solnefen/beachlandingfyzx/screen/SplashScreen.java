/*
 * Shows a logo on a white background for six seconds of accumulated frame time, then asks the
 * hosting activity once to switch to the main screen. initOnce loads the logo texture, show builds
 * an 800x480 stage that also becomes the input processor, and render draws through that stage's
 * sprite batch, so show must run before render. dispose releases the stage and the logo texture.
 */
package com.solnefen.beachlandingfyzx.screen;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

public final class SplashScreen extends BaseScreen {

    private Stage stage;
    private RegionAtlas resources = null;
    private TextureRegion logoRegion = null;
    /**
     * Seconds summed from frame deltas, compared against the six-second limit in render.
     */
    float elapsed = 0.0f;
    /**
     * Once set, frames past the limit only clear the screen and open and close the batch.
     */
    boolean switched = false;
    /**
     * Must be the MainActivity instance, since render casts it to call switchScreen.
     */
    Context context;

    public SplashScreen(Context context) {
        this.context = context;
    }

    @Override
    public final void initOnce() {
        super.initOnce();
        logoRegion = new TextureRegion(new Texture(
                Gdx.files.internal("image/xuanyou_logo.jpg")));

    }

    @Override
    public final void dispose() {
        if (stage != null) {
            stage.dispose();
        }
        if (logoRegion != null) {
            logoRegion.getTexture().dispose();
        }
    }

    @Override
    public final void hide() {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final void render(float delta) {
        // Our usual rendering stuff.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        elapsed += Gdx.graphics.getDeltaTime();
        stage.getCamera().update();
        stage.getSpriteBatch().setProjectionMatrix(
                stage.getCamera().combined);
        stage.getSpriteBatch().begin();

        // Show the logo for six seconds, then switch to the main screen once
        if (elapsed <= 6.0f) {
            // Stretches the logo to the stage's full 800x480 size, whatever the image's own pixel
            // size.
            stage.getSpriteBatch().draw(logoRegion, 0, 0, 800f, 480f);
        } else {
            if (!switched) {
                // The splash entry is taken off the shared stack, if present, before the switch.
                if (MainActivity.screenStack.contains("splash screen")) {
                    MainActivity.screenStack.remove("splash screen");
                }
                ((MainActivity) context).switchScreen("main screen");
                switched = true;
            }
        }
        // Runs on every frame, so each begin has a matching end even when nothing was drawn.
        stage.getSpriteBatch().end();
    }

    @Override
    public final void resize(int width, int height) {

    }

    @Override
    public final void resume() {

    }

    @Override
    public final void show() {
        super.show();
        stage = new Stage(800, 480);
        Gdx.input.setInputProcessor(stage);

    }

}
