/*
 * Hosts the game in a full-screen Android activity. onCreate builds every screen up front and
 * layers GameApp's view under a centred spinner inside a FrameLayout. Navigation uses string
 * names: switchScreen maps a name to a screen and records it in the static currentScreen. The
 * static screenStack holds the names that Back pops to return to an earlier screen. Back inside a
 * game is first filtered by GameScreen's state, and view changes requested from other threads go
 * through runnables posted to the UI thread.
 */
package com.solnefen.beachlandingfyzx;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.solnefen.beachlandingfyzx.config.GameConfig;
import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.database.EquipManager;
import com.solnefen.beachlandingfyzx.purchase.PurchaseManager;
import com.solnefen.beachlandingfyzx.pool.PoolManager;
import com.solnefen.beachlandingfyzx.screen.EquipScreen;
import com.solnefen.beachlandingfyzx.screen.GameScreen;
import com.solnefen.beachlandingfyzx.screen.MainScreen;
import com.solnefen.beachlandingfyzx.screen.ModeScreen;
import com.solnefen.beachlandingfyzx.screen.RoleScreen;
import com.solnefen.beachlandingfyzx.screen.ShopScreen;
import com.solnefen.beachlandingfyzx.screen.SplashScreen;
import com.solnefen.beachlandingfyzx.screen.ZombieModeScreen;
import com.solnefen.beachlandingfyzx.ui.RegionAtlas;

import java.util.Stack;

@SuppressWarnings("rawtypes")
public class MainActivity extends AndroidApplication{
	private GameApp game = null;

	/**
	 * Read by onKeyDown to decide whether game-state rules apply to Back.
	 */
	public static String currentScreen = "main screen";
	/**
	 * Raw stack of screen-name strings whose top is the destination of the next Back press.
	 */
	public static Stack screenStack = new Stack();	

	public MainScreen mainScreen=null;
	public RoleScreen roleScreen=null;
	public ModeScreen modeScreen=null;
	public GameScreen gameScreen=null;
	public ShopScreen shopScreen=null;
	EquipScreen equipScreen=null;
	private SplashScreen splashScreen=null;
	private ZombieModeScreen zombieScreen=null;

	private FrameLayout container;
	View gameView;
	ProgressBar progressBar;


	public static void resetState(){
	}

	/**
	 * Requires onCreate to have built gameScreen first.
	 */
	public final void setGameLevel(int gameLevel) {
		this.gameScreen.setLevel(gameLevel);
	}
	
	
	
	
	/**
	 * Names that match no branch, such as "splash screen", change nothing. The string is updated
	 * at once, but the real swap happens later on the render thread.
	 */
	public final void switchScreen(String screenName) {
		Log2.log("BeachLanding", "改变界面<<<"+screenName, true);


		if( screenName.equals("main screen") ){
			currentScreen = "main screen";
			game.setScreen( mainScreen );
		}else if( screenName.equals("role screen") ){
			currentScreen = "role screen";
			game.setScreen( roleScreen );
		}else if( screenName.equals("mode screen") ){
			currentScreen = "mode screen";
			game.setScreen( modeScreen );
		}else if( screenName.equals("game screen") ){
			currentScreen = "game screen";
			game.setScreen( gameScreen );
		}else if( screenName.equals("shop screen") ){
			currentScreen = "shop screen";
			game.setScreen( shopScreen );
		}else if( screenName.equals("zhuangbei screen") ){
			currentScreen = "zhuangbei screen";
			game.setScreen( equipScreen );
		}else if (screenName.equals("ZombieModeScreen")) {
			currentScreen="ZombieModeScreen";
			game.setScreen(zombieScreen);
		}

	}

	/**
	 * View calls must run on the UI thread, so the change is posted there from whichever thread
	 * asks.
	 */
	public final void setViewEnabled(boolean enabled) {
		runOnUiThread(new ViewEnabledRunnable(this, enabled));
	}

	public final void setProgressVisibility(int visibility ) {
		//切换掉界面的progressBar的可见状态
		runOnUiThread(new ProgressVisibilityRunnable(this, visibility));
	}

	public final void selectShopTab(final int tab ) {
		shopScreen.setPendingTab(tab);
	}

	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		com.umeng.b.b.a(this);
		
		com.umeng.b.b.a();
		com.umeng.a.a.a();
		
		RegionAtlas.setContext( this.getApplicationContext() );
		EquipManager.getInstance().init(this);
		
		// All screens exist before GameApp, so switchScreen never hands it a null for the known
		// names.
		this.roleScreen = new RoleScreen(this);
		this.modeScreen = new ModeScreen(this);
		this.gameScreen = new GameScreen(this);
		this.shopScreen = new ShopScreen(this);
		this.equipScreen = new EquipScreen(this);
		this.mainScreen = new MainScreen(this);
		this.splashScreen = new SplashScreen(this);
		this.zombieScreen= new ZombieModeScreen(this);
		// Trace: the first Back pops this entry, and switchScreen ignores the name. The next Back
		// finds the stack empty and finishes the activity.
		screenStack.push("splash screen");
		game = new GameApp(this,splashScreen);
		
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		
		container = new FrameLayout(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;
		config.useGL20 = true;
		// initializeForView returns the view instead of making it the content, which lets the
		// container stack the spinner above it.
		gameView = initializeForView(game,config);

		container.addView(gameView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.FILL_PARENT));


		progressBar = new ProgressBar(this);
		Drawable drawable=this.getResources().getDrawable(R$anim.anim);
		progressBar.setIndeterminateDrawable(drawable);

		// The spinner is sized to its drawable's intrinsic size and centred over the game view.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				Gravity.CENTER );
		container.addView(progressBar, params);



		setContentView(container);		

		// Stays hidden until setProgressVisibility shows it during a screen swap.
		progressBar.setVisibility(View.GONE);


		GameConfig.updateScreenSize(this);

		PurchaseManager.getInstance().init(this);
		PurchaseManager.getInstance().setCallback(new SolneFenCallback(this));

		// Silences libGDX logging output.
		setLogLevel(Application.LOG_NONE);
	}	

	
	@Override
	protected void onDestroy() {
		if (this.splashScreen != null) {
			this.splashScreen.dispose();
		}
		if (this.mainScreen != null) {
			this.mainScreen.dispose();
		}
		if (this.roleScreen != null) {
			this.roleScreen.dispose();
		}
		if (this.modeScreen != null) {
			this.modeScreen.dispose();
		}
		if (this.gameScreen != null) {
			this.gameScreen.dispose();
		}
		if (this.shopScreen != null) {
			this.shopScreen.dispose();
		}
		if (this.equipScreen != null) {
			this.equipScreen.dispose();
		}
		if (PoolManager.getInstance() != null) {
			PoolManager.getInstance().release();
		}
		
		EquipManager.getInstance().close();
		
		super.onDestroy();
		// Killing the process also discards the static currentScreen and screenStack, so a new
		// launch starts from their initial values.
		Process.killProcess(Process.myPid());
	}	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, and every path returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Read once, because the stack logic below also tests it.
			int state = GameScreen.getState();
			if( currentScreen.equals("game screen")){
				
				// In the game screen, states 5, 3 and 6 swallow Back completely. State 1 moves to
				// state 3 only if the game is running. Any other state falls through to stack
				// navigation.
				if( state==5 || state==3 ||state==6 ){
					return true;
				}else if( state==1 ){
					if( GameScreen.isRunning()){
						GameScreen.setState(3);
					}
					return true;
				}
			}
			
			
			
			String previous = null;
			// An empty stack finishes the activity, and previous stays null, so nothing else
			// happens.
			if(!screenStack.isEmpty()){
				previous = (String) screenStack.pop();
			}else{
				MainActivity.this.finish();
			}
			if( previous != null ){
				
				if( previous.equals("mode screen") ){
					// Example: a pop of "mode screen" at state 2 resets the state to 0 and shows
					// the dialog instead of switching. At state 7 it switches at once. Either way
					// the state ends at 0.
					if( state!=5 && state!=0 && state!=7 ){
						GameScreen.setState(0);
						runOnUiThread(new ExitDialogRunnable(this));	// 并弹出一个对话框提示到底是否需要退出游戏
					}else{
						GameScreen.setState(0);
						switchScreen(previous);
					}
						
				} else
				{
					switchScreen(previous);
				}
			}
			return true;
		}
		// Keys other than Back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Guards a pause that arrives before onCreate has created game.
		if(game!=null)
		{
			this.game.pause();
		}
		super.onPause();
		com.umeng.a.a.a(this);
		Log2.log("TAG", "====>onPause===");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.a.b(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log2.log("TAG", "=======onStop=====");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	
}
