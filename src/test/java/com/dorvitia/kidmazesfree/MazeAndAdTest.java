/*
 * Drives the maze screen, MazeAndAd, under Robolectric. Each test sets the theme in the
 * MazeManager singleton, builds the activity and then reads several things: the scene graph,
 * private fields through reflection, the Box2D world, and the lines that the audio classes log
 * under the AndEngine tag. Grid rebuilds the maze from where the wall tiles sit, so the tests can
 * check connectivity, dead-end diamonds and wall bodies. Layers are found by index: child 0 holds
 * the background and walls, child 3 the buttons and characters, and sprites follow from index 4,
 * with the ball last. Game time passes only in Screens.run and Screens.touch.
 */
package com.dorvitia.kidmazesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MazeAndAdTest {
	/**
	 * Width of every maze in cells; each cell is 30 scene pixels square.
	 */
	private static final int COLUMNS = 31;
	/**
	 * Scene x of the left edge of column 0. A cell's column is (x - 170) / 30, so x 200 gives
	 * column 1.
	 */
	private static final int X_OFF = 170;

	private ActivityController<? extends android.app.Activity> controller;
	private MazeAndAd maze;

	/** Opens the maze screen as KidMazeMain does, with the theme set in MazeManager. */
	private void open(final int game) throws Exception {
		// Set before the activity is built, so the screen opens with this theme and with music on.
		MazeManager.getInstance().setMazeGame(game);
		MazeManager.getInstance().setMusicOn(true);
		this.controller = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MazeAndAd.class));
		this.maze = (MazeAndAd) this.controller.get();
	}

	private Scene scene() {
		return this.maze.getEngine().getScene();
	}

	private Music music() {
		return this.maze.getEngine().getMusicManager().get(0);
	}

	/**
	 * Reads a private field of the current MazeAndAd by reflection; a renamed field makes this
	 * throw NoSuchFieldException.
	 */
	private Object field(final String name) throws Exception {
		final Field field = MazeAndAd.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(this.maze);
	}

	/**
	 * Calls the private endSetupTheNewMaze directly, which builds the next maze without playing
	 * the ending first.
	 */
	private void newMaze() throws Exception {
		final Method method = MazeAndAd.class.getDeclaredMethod("endSetupTheNewMaze");
		method.setAccessible(true);
		method.invoke(this.maze);
	}

	/** The scene's children after the layers whose image is one of the given ones. */
	private List<Sprite> sprites(final String... assets) {
		final List<Sprite> sprites = new ArrayList<Sprite>();
		// Index 4 skips the four layers. Every later child is cast to Sprite, and a sprite whose
		// image matches two of the given names is added twice.
		for (int i = 4; i < scene().getChildCount(); i++) {
			final Sprite sprite = (Sprite) scene().getChild(i);
			for (final String asset : assets) {
				if (sprite.getTextureRegion().getAssetPath().equals("gfx/" + asset)) {
					sprites.add(sprite);
				}
			}
		}
		return sprites;
	}

	private List<Sprite> diamonds() {
		return sprites("diamond12.png", "diamond13.png", "diamond14.png", "diamond15.png");
	}

	private Sprite ball() {
		// The ball is always taken as the scene's last child, so anything attached after it would
		// be returned instead.
		return (Sprite) scene().getChild(scene().getChildCount() - 1);
	}

	private Sprite goal() {
		// Throws IndexOutOfBoundsException when the scene has no goal sprite.
		return sprites("maze_goal.png").get(0);
	}

	/** Moves the ball's body so that the ball is centred on the given sprite, then lets a frame pass. */
	private void putBallOn(final Sprite target) {
		final Body body = (Body) ball().getUserData();
		// Body positions are in metres at 32 scene pixels each. A 30-wide target at x 200 has its
		// centre at 215 pixels, so the body is moved to 215 / 32 = 6.72 m.
		body.setTransform((target.getX() + target.getWidth() / 2) / 32, (target.getY() + target.getHeight() / 2) / 32, 0);
		// Zero velocity keeps the ball from coasting off the target during the frame that follows.
		body.setLinearVelocity(0, 0);
		Screens.run(0.05);
	}

	private static boolean logged(final String message) {
		// The Sound and Music classes log each play under the tag AndEngine, so these log lines
		// are the only record of which sounds were played.
		for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndEngine")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/** The maze as its wall tiles show it: walls[x][y], with the top of row 0 at yOff. */
	private static class Grid {
		final boolean[][] walls;
		final int yOff;
		final int rows;

		Grid(final IEntity background) {
			int top = Integer.MAX_VALUE;
			int bottom = 0;
			// Index 1 onwards skips child 0, the background image; every later child is taken to
			// be a wall tile.
			for (int i = 1; i < background.getChildCount(); i++) {
				top = Math.min(top, (int) background.getChild(i).getY());
				bottom = Math.max(bottom, (int) background.getChild(i).getY());
			}
			this.yOff = top;
			// Rows come from the spread of tile tops. With tops from 100 to 580 there are (580 -
			// 100) / 30 + 1 = 17 rows.
			this.rows = (bottom - top) / 30 + 1;
			this.walls = new boolean[COLUMNS][this.rows];
			for (int i = 1; i < background.getChildCount(); i++) {
				final IEntity tile = background.getChild(i);
				// The tile's offsets from X_OFF and yOff, divided by 30, give its cell. A tile at
				// (200, yOff + 60) marks walls[1][2].
				this.walls[((int) tile.getX() - X_OFF) / 30][((int) tile.getY() - this.yOff) / 30] = true;
			}
		}

		boolean open(final int x, final int y) {
			// Cells outside the grid count as closed, so border cells never see open neighbours
			// beyond the edge.
			return x >= 0 && y >= 0 && x < COLUMNS && y < this.rows && !this.walls[x][y];
		}

		int openNeighbours(final int x, final int y) {
			// Counts the open cells among the four sides; a count of 1 means the cell is a dead
			// end.
			return (open(x - 1, y) ? 1 : 0) + (open(x + 1, y) ? 1 : 0) + (open(x, y - 1) ? 1 : 0) + (open(x, y + 1) ? 1 : 0);
		}
	}

	@Test
	public void eachThemeOpensWithItsOwnArtAndAFreshMaze() throws Exception {
		// Per game: background image, character, target, ending picture and ending sound, in the
		// index order that the asserts below read them.
		final String[][] themes = { { "SpaceBG.jpg", "SpaceDorvitia.png", "SpaceTarget.png", "Rocket.png", "rocket.mp3" },
				{ "SuperBG.jpg", "SuperDorvitia.png", "SuperTarget.png", "SuperDorvitiaAndCat.png", "done1.mp3" },
				{ "ZafariBG.jpg", "SafariDorvitia.png", "SafariTarget.png", "DorvitiaAndLion.png", "done2.mp3" } };
		for (int game = 0; game < 3; game++) {
			open(game);
			final IEntity background = scene().getChild(0);
			assertEquals("gfx/" + themes[game][0], ((Sprite) background.getChild(0)).getTextureRegion().getAssetPath());
			final IEntity characters = scene().getChild(3);
			assertEquals("gfx/" + themes[game][2], ((Sprite) characters.getChild(2)).getTextureRegion().getAssetPath());
			assertEquals("gfx/" + themes[game][1], ((Sprite) characters.getChild(3)).getTextureRegion().getAssetPath());
			assertEquals("gfx/" + themes[game][3], ((TextureRegion) field("mTargetEndTextureRegion")).getAssetPath());
			((org.anddev.andengine.audio.sound.Sound) field("mEndSound")).play();
			assertTrue(logged("Sound played: mfx/" + themes[game][4]));

			final Grid grid = new Grid(background);
			// The goal sits 10 pixels above and left of cell (29, rows - 2); in x that is 30 * 29
			// + 170 - 10 = 1030.
			assertEquals(30 * 29 + X_OFF - 10, goal().getX(), 0);
			assertEquals(30 * (grid.rows - 2) + grid.yOff - 10, goal().getY(), 0);
			assertTrue(diamonds().size() > 0);
			assertEquals(diamonds().size(), sprites("flare.png").size());
			// The ball starts in cell (1, 1): 170 + 31 = 201, within one pixel.
			assertEquals(X_OFF + 31, ball().getX(), 1);
			assertEquals(grid.yOff + 31, ball().getY(), 1);
			assertEquals("gfx/dorvitiaHead.png", ((Sprite) ball().getChild(0)).getTextureRegion().getAssetPath());
			assertEquals(View.VISIBLE, this.maze.findViewById(R.id.game_ad).getVisibility());
			assertTrue(music().isPlaying());

			// After 2.5 seconds the slide-in has ended with the character at x 20 and the target
			// at 1110.
			Screens.run(2.5);
			assertEquals(20, characters.getChild(3).getX(), 0.01);
			assertEquals(1110, characters.getChild(2).getX(), 0.01);
			// Each theme needs a new activity, so the current one is torn down before the next
			// round.
			this.controller.pause().stop().destroy();
		}
	}

	@Test
	public void mazeRulesHoldInEveryNewMaze() throws Exception {
		open(0);
		for (int round = 0; round < 5; round++) {
			final Grid grid = new Grid(scene().getChild(0));
			assertTrue(grid.open(1, 1));
			// Flood fill from cell (1, 1) over open cells, using the four side steps.
			final boolean[][] reached = new boolean[COLUMNS][grid.rows];
			final ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
			queue.add(new int[] { 1, 1 });
			reached[1][1] = true;
			while (!queue.isEmpty()) {
				final int[] cell = queue.poll();
				for (final int[] step : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
					final int x = cell[0] + step[0];
					final int y = cell[1] + step[1];
					if (grid.open(x, y) && !reached[x][y]) {
						reached[x][y] = true;
						queue.add(new int[] { x, y });
					}
				}
			}
			int walls = 0;
			for (int x = 0; x < COLUMNS; x++) {
				for (int y = 0; y < grid.rows; y++) {
					// Equality both ways means every open cell is reachable from the start, so no
					// maze leaves an open pocket cut off.
					assertEquals(grid.open(x, y), reached[x][y]);
					walls += grid.walls[x][y] ? 1 : 0;
				}
			}
			// The goal's cell must be among the reached ones.
			assertTrue(reached[29][grid.rows - 2]);

			for (final Sprite diamond : diamonds()) {
				// Adding 7 before dividing by 30 maps the diamond's corner to its cell; a diamond
				// at x 193 gives (193 + 7 - 170) / 30 = 1.
				final int x = ((int) diamond.getX() + 7 - X_OFF) / 30;
				final int y = ((int) diamond.getY() + 7 - grid.yOff) / 30;
				// Every diamond has to sit in a dead end.
				assertEquals(1, grid.openNeighbours(x, y));
			}

			// Every wall tile has a static body at its centre; the others are the ground and the ball.
			final Array<Body> bodies = new Array<Body>();
			((Body) ball().getUserData()).getWorld().getBodies(bodies);
			assertEquals(walls + 2, bodies.size);
			for (final Body body : bodies) {
				final Vector2 position = body.getPosition();
				// Metres times 32 gives the body's centre in pixels; subtracting 15 gives the cell
				// corner. A centre of 215 pixels gives (215 - 15 - 170) / 30 = 1, and rounding
				// absorbs float error.
				final int x = Math.round((position.x * 32 - 15 - X_OFF) / 30);
				final int y = Math.round((position.y * 32 - 15 - grid.yOff) / 30);
				if (body.getType() == BodyType.StaticBody && body.getFixtureList().size > 0) {
					assertTrue(grid.walls[x][y]);
				}
			}
			// Five rounds in all, each on a newly generated maze of the same activity.
			newMaze();
		}
	}

	@Test
	public void draggingPullsTheBallAlongACorridorAndTheWallsStopIt() throws Exception {
		open(0);
		final Grid grid = new Grid(scene().getChild(0));
		// 12 pixels in from the ball's corner is the point the test treats as its centre.
		final float startX = ball().getX() + 12;
		final float startY = ball().getY() + 12;
		Screens.touch(this.maze, MotionEvent.ACTION_DOWN, startX, startY);
		// A touch on the ball must create the mouse joint that drags it.
		assertNotNull(field("mMouseJointActive"));

		// Pulled up and left, into the outer walls, the ball stays in its start cell.
		Screens.touch(this.maze, MotionEvent.ACTION_MOVE, 0, 0);
		Screens.run(1);
		// The ball's corner stays no more than one pixel beyond the inner edge of the outer walls,
		// so it is still in cell (1, 1).
		assertTrue(ball().getX() >= X_OFF + 30 - 1 && ball().getY() >= grid.yOff + 30 - 1);

		// Pulled to the next cell along the open corridor, it gets there.
		final boolean east = grid.open(2, 1);
		final float targetX = X_OFF + (east ? 3 : 1) * 30 + 15;
		final float targetY = grid.yOff + (east ? 1 : 3) * 30 + 15;
		Screens.touch(this.maze, MotionEvent.ACTION_MOVE, targetX, targetY);
		Screens.run(1.5);
		// The joint pulls the ball within 3 pixels of the finger.
		assertEquals(targetX, ball().getX() + 12, 3);
		assertEquals(targetY, ball().getY() + 12, 3);

		Screens.touch(this.maze, MotionEvent.ACTION_UP, targetX, targetY);
		// Lifting the finger must remove the joint.
		assertNull(field("mMouseJointActive"));
	}

	@Test
	public void collectingEveryDiamondOpensTheGoal() throws Exception {
		open(0);
		// Until the diamonds are gone the goal is closed, so standing on it neither ends the game
		// nor plays the end sound.
		putBallOn(goal());
		assertFalse(this.maze.isGoalOpen || this.maze.isGameOver);
		assertFalse(logged("Sound played: mfx/sound49.mp3"));

		final List<Sprite> diamonds = diamonds();
		final int flares = sprites("flare.png").size();
		for (int i = 0; i < diamonds.size(); i++) {
			assertFalse(this.maze.isGoalOpen);
			putBallOn(diamonds.get(i));
			// Each diamond collected removes exactly one flare.
			assertEquals(flares - i - 1, sprites("flare.png").size());
		}
		assertTrue(logged("Sound played: mfx/sound12.mp3"));
		Screens.run(0.5);
		// Half a second after the last pickup, collected diamonds have moved to x 1350, beyond the
		// right edge of the 1280-wide camera.
		assertEquals(1350, diamonds.get(0).getX(), 0.01);
		assertTrue(this.maze.isGoalOpen);
		assertTrue(logged("Sound played: mfx/sound45.mp3"));
		Screens.run(0.25);
		// A quarter second after opening, the goal is scaled up past its normal size.
		assertTrue(goal().getScale() > 1);
	}

	@Test
	public void reachingTheOpenGoalPlaysTheEndAndBuildsANewMaze() throws Exception {
		open(0);
		for (final Sprite diamond : diamonds()) {
			putBallOn(diamond);
		}
		// The finished scene is kept so the test can show that a new scene replaces it later.
		final Scene finished = scene();
		final IEntity characters = finished.getChild(3);
		final Sprite character = (Sprite) characters.getChild(3);
		putBallOn(goal());
		assertTrue(this.maze.isGameOver);
		assertTrue(logged("Sound played: mfx/sound49.mp3"));
		// After the game ends, a touch must not start a drag.
		Screens.touch(this.maze, MotionEvent.ACTION_DOWN, 640, 400);
		assertNull(field("mMouseJointActive"));

		// 1.6 s after the goal the ball has shrunk to scale 0. After another 1.3 s the character
		// is detached and the ending picture is the characters layer's last child. After 2.5 s
		// more the rocket ends at (100, -200) and a new maze is in place.
		Screens.run(1.6);
		assertEquals(0, ball().getScale(), 0.01);
		assertTrue(logged("Sound played: mfx/sproing.mp3"));
		Screens.run(1.3);
		assertNull(character.getParent());
		final Sprite end = (Sprite) characters.getChild(characters.getChildCount() - 1);
		assertEquals("gfx/Rocket.png", end.getTextureRegion().getAssetPath());
		assertTrue(logged("Sound played: mfx/starFly.mp3"));

		Screens.run(2.5);
		assertTrue(logged("Sound played: mfx/rocket.mp3"));
		assertEquals(100, end.getX(), 0.01);
		assertEquals(-200, end.getY(), 0.01);
		assertNotSame(finished, scene());
		// The new maze starts with every progress flag cleared and a ball that has a physics body
		// again.
		assertFalse(this.maze.isGameOver || this.maze.isGoalOpen || this.maze.openGoalDone);
		assertNotNull(ball().getUserData());
	}

	@Test
	public void theMusicButtonSwitchesTheMusicForThisAndTheNextMaze() throws Exception {
		open(0);
		// Child 1 of the characters layer is the music button; tile 1 shows music off and tile 0
		// on.
		final AnimatedSprite button = (AnimatedSprite) scene().getChild(3).getChild(1);
		Screens.touch(this.maze, MotionEvent.ACTION_DOWN, button.getX() + 30, button.getY() + 30);
		assertFalse(music().isPlaying());
		assertEquals(1, button.getCurrentTileIndex());

		// The off setting must carry into the next maze's button, and pause then resume must not
		// restart the music.
		newMaze();
		final AnimatedSprite next = (AnimatedSprite) scene().getChild(3).getChild(1);
		assertEquals(1, next.getCurrentTileIndex());
		this.controller.pause().resume();
		assertFalse(music().isPlaying());

		Screens.touch(this.maze, MotionEvent.ACTION_DOWN, next.getX() + 30, next.getY() + 30);
		assertTrue(music().isPlaying());
		assertEquals(0, next.getCurrentTileIndex());
	}

	@Test
	public void theBackButtonReturnsToTheStartScreen() throws Exception {
		open(1);
		// Child 0 of the characters layer is the back button; game 1 is used so a theme other than
		// 0 is covered.
		final Sprite back = (Sprite) scene().getChild(3).getChild(0);
		Screens.touch(this.maze, MotionEvent.ACTION_DOWN, back.getX() + 20, back.getY() + 20);
		assertEquals(KidMazeMain.class.getName(), shadowOf(this.maze).getNextStartedActivity().getComponent().getClassName());
		assertTrue(this.maze.isFinishing());
		// The button takes the touch, so it reaches neither the area nor the scene listener.
		assertNull(field("mMouseJointActive"));
	}

	@Test
	public void pausingPausesTheMusicAndResumingPlaysIt() throws Exception {
		// Game 2 checks pause and resume on the third theme.
		open(2);
		this.controller.pause();
		assertFalse(music().isPlaying());
		this.controller.resume();
		assertTrue(music().isPlaying());
	}
}
