// Stand-in for the phone: plays the host for MainActivity under Robolectric (surface, frames, touches, Back).
package com.solnefen.beachlandingfyzx;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGL11;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.solnefen.beachlandingfyzx.core.Balance;
import com.solnefen.beachlandingfyzx.core.PrefsStore;
import com.solnefen.beachlandingfyzx.core.Registry;
import com.solnefen.beachlandingfyzx.database.EquipManager;
import com.solnefen.beachlandingfyzx.pool.PoolManager;
import com.solnefen.beachlandingfyzx.screen.EquipScreen;
import com.solnefen.beachlandingfyzx.screen.GameScreen;
import com.solnefen.beachlandingfyzx.screen.ShopScreen;
import com.solnefen.beachlandingfyzx.phone.StandInGL;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone: does the host's part for MainActivity under Robolectric. It builds the activity, hands
 * libGDX's AndroidGraphics an 800x480 surface with a stand-in GL, and then plays the GLSurfaceView's
 * render thread (onDrawFrame at about 60 frames a second of real time, idling the main looper
 * between frames), the touch screen (MotionEvents to the game view, y from the top) and the Back key
 * (MainActivity.onKeyDown).
 *
 * Run alone: mvn -q test -Dtest=Phone -Dphone.steps="tap:400,300;back;wait:2"
 * Steps: tap:x,y  press:x,y  move:x,y  release  hold:x,y,seconds  back  wait:seconds  frames:n
 * Tests call start() inside a Robolectric test and drive the returned phone.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	private static final long FRAME_NANOS = 1000000000L / 60;

	private MainActivity activity;
	private AndroidGraphics graphics;
	private final GL10 gl = StandInGL.create();
	private long nextFrame;
	private long lastTick;
	private long downTime;
	private float fingerX;
	private float fingerY;

	/**
	 * Launches MainActivity and creates its surface; the game's create() runs here. On a phone each
	 * launch is a new process: the statics a test run shares are set back to a new process's values.
	 */
	public static Phone start() {
		newProcess();
		// Robolectric's MediaPlayer must be told how long each audio file plays.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Every audio file reports 60000 ms in this stub, whatever its real length, where
				// a phone's MediaPlayer reports the file's own duration.
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
		Phone phone = new Phone();
		phone.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		phone.graphics = (AndroidGraphics) phone.activity.getGraphics();
		// What AndroidGraphics.setupGL does on a phone; its onSurfaceCreated would first ask EGL, which
		// Robolectric lacks.
		AndroidGL11 gl11 = new AndroidGL11(phone.gl);
		Gdx.gl = gl11;
		Gdx.gl10 = gl11;
		Gdx.gl11 = gl11;
		Gdx.gl20 = null;
		// onSurfaceCreated also starts the frame clock here, so the first frame's delta leaves out
		// the activity's setup (on a slow machine the splash's six seconds would pass in it).
		phone.lastTick = System.nanoTime();
		phone.graphics.onSurfaceChanged(phone.gl, WIDTH, HEIGHT);
		phone.nextFrame = System.nanoTime();
		return phone;
	}

	private static void newProcess() {
		MainActivity.currentScreen = "main screen";
		MainActivity.screenStack.clear();
		GameScreen.setState(0);
		Balance.currentLevel = -1;
		ShopScreen.mode = -1;
		EquipScreen.selectedMachine = -1;
		EquipScreen.selectedCannon = -1;
		Registry.activeEnemies.clear();
		Registry.activeBullets.clear();
		PoolManager.getInstance().release();
		EquipManager.getInstance().close();
		// Preferences are loaded afresh from this run's application, not kept from the last one.
		try {
			Field prefs = PrefsStore.class.getDeclaredField("prefs");
			prefs.setAccessible(true);
			prefs.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public MainActivity activity() {
		return activity;
	}

	/** The game view the backend made: touches go here. */
	public View view() {
		return graphics.getView();
	}

	/** One frame of the render thread, after the main looper has run what is due. */
	public void frame() {
		long wait = nextFrame - System.nanoTime();
		if (wait > 0) {
			try {
				TimeUnit.NANOSECONDS.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		long now = System.nanoTime();
		nextFrame = Math.max(nextFrame + FRAME_NANOS, now);
		// The backend (instrumented) reads Robolectric's clock: move it with real time, as a phone's.
		ShadowLooper.idleMainLooper(now - lastTick, TimeUnit.NANOSECONDS);
		lastTick = now;
		// Runs on the test thread right after the looper idles, whereas a phone's GLSurfaceView
		// calls onDrawFrame on its own render thread; here rendering and main-looper work never
		// run at the same time.
		graphics.onDrawFrame(gl);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Runs frames for this many seconds of real time. */
	public void runFor(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
		} while (System.nanoTime() < end);
	}

	/** Puts a finger down at (x, y), y measured from the top of the 800x480 screen. */
	public void press(float x, float y) {
		downTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	/** Slides the finger that is down to (x, y). */
	public void moveTo(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	/** Lifts the finger where it is. */
	public void release() {
		touch(MotionEvent.ACTION_UP, fingerX, fingerY);
	}

	/** Holds a finger at (x, y) for this many seconds, then lifts it. */
	public void hold(float x, float y, float seconds) {
		press(x, y);
		runFor(seconds);
		release();
		frames(2);
	}

	/** A short tap: down, two frames, up, two frames. */
	public void tap(float x, float y) {
		press(x, y);
		frames(2);
		release();
		frames(2);
	}

	/** Presses Back, which the activity handles in onKeyDown, then lets two frames run. */
	public boolean back() {
		boolean handled = activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
		return handled;
	}

	/** The class name of the screen GameApp is rendering (the splash shows while currentScreen already says "main screen"). */
	public String showing() {
		Object screen = ((GameApp) activity.getApplicationListener()).currentScreen;
		return screen == null ? "none" : screen.getClass().getSimpleName();
	}

	private void touch(int action, float x, float y) {
		fingerX = x;
		fingerY = y;
		// A single-pointer event with meta state 0, while a phone's touch screen can report
		// several pointers at once.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	private void print(String step) {
		System.out.println("phone: " + step + " -> showing " + showing() + ", currentScreen \""
				+ MainActivity.currentScreen + "\"");
	}

	/** Run alone: shows the splash, then the main screen, then plays -Dphone.steps. */
	@Test
	public void run() {
		Phone phone = start();
		phone.runFor(1);
		phone.print("start");
		phone.runFor(6);
		phone.print("after the splash");
		String steps = System.getProperty("phone.steps", "").trim();
		for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
			phone.play(step.trim());
			phone.print(step.trim());
		}
	}

	private void play(String step) {
		String[] parts = step.split(":", 2);
		String[] args = parts.length > 1 ? parts[1].split(",") : new String[0];
		float[] n = new float[args.length];
		for (int i = 0; i < args.length; i++) {
			n[i] = Float.parseFloat(args[i].trim());
		}
		String verb = parts[0].trim();
		if (verb.equals("tap")) {
			tap(n[0], n[1]);
		} else if (verb.equals("press")) {
			press(n[0], n[1]);
			frames(2);
		} else if (verb.equals("move")) {
			moveTo(n[0], n[1]);
			frames(2);
		} else if (verb.equals("release")) {
			release();
			frames(2);
		} else if (verb.equals("hold")) {
			hold(n[0], n[1], n[2]);
		} else if (verb.equals("back")) {
			back();
		} else if (verb.equals("wait")) {
			runFor(n[0]);
		} else if (verb.equals("frames")) {
			frames((int) n[0]);
		} else {
			throw new IllegalArgumentException("unknown phone step: " + step);
		}
	}
}
