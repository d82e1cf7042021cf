/*
 * Checks the start screen, KidMazeMain, under Robolectric. It checks the scene the screen builds,
 * the buttons sliding in and the looping music. Each of the three buttons must store its game
 * number in the MazeManager singleton, start MazeAndAd and finish the menu, and pausing and
 * resuming must switch the music. Screens launches the activity from the manifest's launcher
 * intent. It advances the main looper so that the engine's frames run, and turns scene points into
 * touches on the view.
 */
package com.dorvitia.kidmazesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KidMazeMainTest {
	/**
	 * Sprites are told apart by the asset path of their texture region; an entity that is not a
	 * Sprite throws ClassCastException here.
	 */
	private static String asset(final IEntity sprite) {
		return ((Sprite) sprite).getTextureRegion().getAssetPath();
	}

	private static Music music(final Activity menu) {
		// The first music made through the engine's MusicManager; getMusicManager throws
		// IllegalStateException if the activity's EngineOptions did not ask for music.
		return ((BaseGameActivity) menu).getEngine().getMusicManager().get(0);
	}

	@Test
	public void startScreenLoadsAndSlidesItsButtonsIn() throws Exception {
		final Activity menu = Screens.launch().get();
		assertTrue(menu instanceof KidMazeMain);
		final Scene scene = ((KidMazeMain) menu).getEngine().getScene();
		// The scene has four top-level layers: child 0 holds the background image, particle system
		// and title, and child 2 holds the three buttons and then the intro text.
		assertEquals(4, scene.getChildCount());
		final IEntity background = scene.getChild(0);
		assertEquals("gfx/StartScreen2.png", asset(background.getChild(0)));
		assertTrue(background.getChild(1) instanceof ParticleSystem);
		assertEquals("gfx/KidMazesText.png", asset(background.getChild(2)));
		final IEntity buttons = scene.getChild(2);
		assertEquals("gfx/IntroText.png", asset(buttons.getChild(3)));
		// No frame has run yet, so the buttons still wait off-screen, right of the 1280-wide
		// camera at 1400, and the intro text waits left of it at -900.
		assertEquals(1400, buttons.getChild(0).getX(), 0);
		assertEquals(-900, buttons.getChild(3).getX(), 0);
		assertTrue(music(menu).isPlaying() && music(menu).isLooping());

		// Four seconds of game time let the slide-in modifiers finish: the buttons end at x 960
		// and the text at 200.
		Screens.run(4);
		for (int i = 0; i < 3; i++) {
			assertEquals(960, buttons.getChild(i).getX(), 0);
		}
		assertEquals(200, buttons.getChild(3).getX(), 0);
	}

	@Test
	public void eachButtonPicksItsMazeGameAndOpensTheMaze() throws Exception {
		final String[] words = { "gfx/SpaceButt.png", "gfx/SuperButt.png", "gfx/SafariButt.png" };
		for (int game = 0; game < 3; game++) {
			final ActivityController<? extends Activity> controller = Screens.launch();
			final Activity menu = controller.get();
			Screens.run(4);
			// Resetting to -1 means a later value of 0, 1 or 2 can only come from the button
			// touch.
			MazeManager.getInstance().setMazeGame(-1);
			// A touch in the middle of the camera, which hits none of the slid-in buttons, must
			// start no activity.
			Screens.touch(menu, MotionEvent.ACTION_DOWN, 640, 400);
			assertNull(shadowOf(menu).getNextStartedActivity());

			final Sprite button = (Sprite) ((KidMazeMain) menu).getEngine().getScene().getChild(2).getChild(game);
			assertEquals(words[game], button.getTextureRegion().getAssetPath());
			// 50 scene units in from the button's top-left corner puts the touch inside the
			// button's image.
			Screens.touch(menu, MotionEvent.ACTION_DOWN, button.getX() + 50, button.getY() + 50);
			assertEquals(game, MazeManager.getInstance().getMazeGame());
			final Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(MazeAndAd.class.getName(), started.getComponent().getClassName());
			assertTrue(menu.isFinishing());
			// Each round launches a fresh menu, so the previous one is torn down first.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void pausingPausesTheMusicAndResumingResumesIt() throws Exception {
		final ActivityController<? extends Activity> controller = Screens.launch();
		controller.pause();
		assertFalse(music(controller.get()).isPlaying());
		controller.resume();
		assertTrue(music(controller.get()).isPlaying());
	}
}
