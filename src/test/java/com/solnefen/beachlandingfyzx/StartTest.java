/*
 * Starts the app through the Phone helper under Robolectric and checks screen changes. One test
 * checks the splash and then the main screen with the music playing. The other checks that
 * clearing the screen hides the progress bar. Private state is reached by reflection: the game
 * field of MainActivity and the static currentMusic field of ResourceManager.
 */
package com.solnefen.beachlandingfyzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.audio.Music;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The start: the splash, then the main screen after 6 s, with the menu music ("gamebg") playing. */
	@Test
	public void splashThenMainScreenWithMenuMusic() throws Exception {
		Phone phone = Phone.start();
		// After runFor(1) the splash is showing, and the further runFor(6) passes the 6 s mark.
		phone.runFor(1);
		assertEquals("SplashScreen", phone.showing());
		assertTrue("menu music plays", currentMusic().isPlaying());
		phone.runFor(6);
		assertEquals("MainScreen", phone.showing());
		assertEquals("main screen", MainActivity.currentScreen);
		assertTrue("menu music still plays", currentMusic().isPlaying());
	}

	/** A change to no screen hides the previous one and takes the progress bar down again. */
	@Test
	public void aScreenChangeToNoScreenHidesTheProgressBarAgain() throws Exception {
		Phone phone = Phone.start();
		phone.runFor(1);
		Field game = MainActivity.class.getDeclaredField("game");
		game.setAccessible(true);
		((GameApp) game.get(phone.activity())).setScreen(null);
		phone.frame();
		assertEquals(View.GONE, phone.activity().progressBar.getVisibility());
	}

	private static Music currentMusic() throws Exception {
		Field field = ResourceManager.class.getDeclaredField("currentMusic");
		field.setAccessible(true);
		// The field is static, so get takes null.
		return (Music) field.get(null);
	}
}
