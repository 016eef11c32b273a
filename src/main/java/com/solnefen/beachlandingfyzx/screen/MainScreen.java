/*
 * Builds the 800x480 main menu: a background, a title and four buttons (play, shop, equipment,
 * quit). Each button has a listener that switches screens or ends the activity through
 * MainActivity. On each show, initOnce looks up the atlas regions, show positions the images and
 * buttons and builds a new Stage around them, then installs input. render acts and draws that
 * stage. The InputProcessor and GestureListener methods all return false, so input passes through
 * to the stage.
 */
package com.solnefen.beachlandingfyzx.screen;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solnefen.beachlandingfyzx.MainActivity;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.ResourceManager;
import com.solnefen.beachlandingfyzx.ui.LocalTouchButton;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

public final class MainScreen
  extends BaseScreen
  implements InputProcessor, GestureDetector.GestureListener {
    public MainScreen(Context context) {
        this.context = context;
    }
  
	/**
	 * Package-visible so the button listeners can reach it. It must be a MainActivity, because
	 * show and every listener cast it.
	 */
	Context context = null;
	private Stage stage = null;
	private RegionAtlas atlas = null;
    private TextureRegion quitUpRegion = null;
    private TextureRegion quitDownRegion = null;
    private TextureRegion shopUpRegion = null;
    private TextureRegion shopDownRegion = null;
    private TextureRegion equipUpRegion = null;
    private TextureRegion equipDownRegion = null;
    private TextureRegion playUpRegion = null;
    private TextureRegion playDownRegion = null;
    private TextureRegion backgroundRegion = null;
    private TextureRegion titleRegion = null;
    private LocalTouchButton quitButton = null;
    private LocalTouchButton shopButton = null;
    private LocalTouchButton equipButton = null;
    private LocalTouchButton playButton = null;
    private Image backgroundImage = null;
    private Image titleImage = null;

	/**
	 * Also called from show, which disposes the stage from the previous visit before building a
	 * new one.
	 */
	@Override
  public void dispose() {
    if (this.stage != null) {
      this.stage.dispose();
    }
  }
  
  public boolean fling(float velocityX, float velocityY,int button) {
    return false;
  }
  
  public void hide() {
    Log2.info("BeachLanding", "MainScreen.pause<<<", true);
  }
  
  public boolean keyDown(int keycode)
  {
    return false;
  }
  
  	public boolean keyTyped(char character) {
		return false;
	}
  
	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean longPress(float x, float y) {
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean pan(float x, float y,
			float deltaX, float deltaY) {
		return false;
	}

	public boolean panStop(float x, float y, int pointer,
			int button) {
		return false;
	}

	public void pause() {
		Log2.info("BeachLanding", "MainScreen.pause<<<", true);
	}

	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	/**
	 * Advances the stage by Gdx.graphics.getDeltaTime() rather than the delta argument. An
	 * exception in act or draw is logged and the frame is dropped, so rendering continues.
	 */
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		try {
			this.stage.act(Gdx.graphics.getDeltaTime());
			this.stage.draw();
		} catch (Exception eror) {
			Log2.error("BeachLanding", "MainScreen.render<<<"
					+ eror.getMessage());
		}
	}

  public void resize(int width, int height)
  {
    if (this.stage != null) {
      // Fixed 800x480 virtual size with keepAspectRatio false. The menu stretches to fill any
      // window, and the pixel positions set in show stay valid.
      this.stage.setViewport(800.0F, 480.0F, false);
    }
  }
  
  public void resume()
  {
    Log2.info("BeachLanding", "MainScreen.resume<<<", true);
  }
  
  public boolean scrolled(int amount)
  {
    return false;
  }

@Override
  public void show() {
    // Runs initOnce, which loads the atlas regions. Everything below uses those regions and would
    // fail on null.
    super.show();
    ((MainActivity)this.context).setViewEnabled(true);
    this.backgroundImage = new Image(this.backgroundRegion);
    this.titleImage = new Image(this.titleRegion);
    this.titleImage.setX(52F);
    // libgdx places y at the image's bottom edge. Subtracting the region height puts the top at
    // 382; for example, a 100-pixel title gets y 282.
    this.titleImage.setY(382F - this.titleRegion.getRegionHeight());
    this.quitButton = new LocalTouchButton(new TextureRegionDrawable(this.quitUpRegion), new TextureRegionDrawable(this.quitDownRegion));
    this.quitButton.setX(588F);
    // The same arithmetic aligns the top of every button at 73. The buttons sit in a row at x 12,
    // 204, 396 and 588.
    this.quitButton.setY(73F - this.quitUpRegion.getRegionHeight());
    this.shopButton = new LocalTouchButton(new TextureRegionDrawable(this.shopUpRegion), new TextureRegionDrawable(this.shopDownRegion));
    this.shopButton.setX(204F);
    this.shopButton.setY(73F - this.shopUpRegion.getRegionHeight());
    this.equipButton = new LocalTouchButton(new TextureRegionDrawable(this.equipUpRegion), new TextureRegionDrawable(this.equipDownRegion));
    this.equipButton.setX(396F);
    this.equipButton.setY(73F - this.equipUpRegion.getRegionHeight());
    this.playButton = new LocalTouchButton(new TextureRegionDrawable(this.playUpRegion), new TextureRegionDrawable(this.playDownRegion));
    this.playButton.setX(12F);
    this.playButton.setY(73F - this.playUpRegion.getRegionHeight());
    // dispose() frees the previous visit's stage.
    dispose();
    this.stage = new Stage(800.0F, 480.0F, false);
    Log2.info("BeachLanding", "MainScreen.show<<<", true);
    this.stage.addActor(this.backgroundImage);
    this.stage.addActor(this.titleImage);
    this.quitButton.addListener(new QuitButtonListener(this));
    this.stage.addActor(this.quitButton);
    this.shopButton.addListener(new ShopButtonListener(this));
    this.stage.addActor(this.shopButton);
    this.equipButton.addListener(new EquipButtonListener(this));
    this.stage.addActor(this.equipButton);
    this.playButton.addListener(new RoleButtonListener(this));
    this.stage.addActor(this.playButton);
    // Processors are tried in order until one returns true. This screen's handlers return false.
    // Button touches are then consumed by the stage, because the listeners' touchDown returns
    // true. Only other touches reach the GestureDetector.
    InputMultiplexer inputMultiplexer = new InputMultiplexer();
    inputMultiplexer.addProcessor(this);
    inputMultiplexer.addProcessor(this.stage);
    inputMultiplexer.addProcessor(new GestureDetector(this));
    Gdx.input.setInputProcessor(inputMultiplexer);
  }
  
  public boolean tap(float x, float y, int count,int button) {
    return false;
  }
  
  public boolean touchDown(float x, float y, int pointer,int button) {
    return false;
  }
  
  public boolean touchDown(int screenX, int screenY, int pointer,int button) {
    return false;
  }
  
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return false;
  }
  
  public boolean touchUp(int screenX, int screenY, int pointer,int button) {
    return false;
  }
  
  public boolean zoom(float initialDistance, float distance) {
    return false;
  }
  
  /**
   * Runs each time show is called, so the regions are looked up again on every visit. The title
   * and the buttons come from main_screen.atlas, and the background comes from
   * main_bg_screen.atlas.
   */
  public void initOnce() {
    super.initOnce();
    this.atlas = ResourceManager.loadAtlas("image/main_screen.atlas");
    RegionAtlas backgroundAtlas = ResourceManager
        .loadAtlas("image/main_bg_screen.atlas");
    this.quitUpRegion = this.atlas
        .findRegion("mainbg_button_quit_up");
    this.quitDownRegion = this.atlas
        .findRegion("mainbg_button_quit_down");
    this.shopUpRegion = this.atlas
        .findRegion("mainbg_button_shop_up");
    this.shopDownRegion = this.atlas
        .findRegion("mainbg_button_shop_down");
    this.equipUpRegion = this.atlas
        .findRegion("mainbg_button_zhuangbei_up");
    this.equipDownRegion = this.atlas
        .findRegion("mainbg_button_zhuangbei_down");
    this.playUpRegion = this.atlas
        .findRegion("mainbg_button_play_up");
    this.playDownRegion = this.atlas
        .findRegion("mainbg_button_play_down");
    this.backgroundRegion = backgroundAtlas.findRegion("mainbg");
    this.titleRegion = atlas.findRegion("mainbg_title1");
  }
}
