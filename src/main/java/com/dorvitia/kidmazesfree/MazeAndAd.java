/*
 * Runs a themed maze game on Android with AndEngine and Box2D: the player drags a ball through a
 * randomly carved maze and collects every diamond to open the goal. Reaching the open goal plays
 * an animated ending, and then a fresh maze is built. A theme number read from MazeManager picks
 * the background, characters and end sound in onLoadResources, and it steers the ending in the
 * three end methods. onLoadScene builds the layered scene and a new physics world, then calls
 * createMaze, which carves the grid, adds wall bodies, diamonds, goal and ball, and registers the
 * per-frame game check. Touches drive one MouseJoint at a time that pulls the ball toward the
 * finger, and reaching the open goal starts a chain of one-shot modifiers whose finish callbacks
 * each start the next step, ending in endSetupTheNewMaze, which disposes the physics world and
 * calls onLoadScene again.
 */
package com.dorvitia.kidmazesfree;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.LoopModifier;
import org.anddev.andengine.util.modifier.ease.EaseExponentialOut;
import org.anddev.andengine.util.modifier.ease.EaseSineOut;

/**
 * Activity that owns all game state: textures, sounds, the scene, the physics world and the round
 * flags. It also serves as the scene's listener for whole-scene touches and for touches on
 * registered areas.
 */
public class MazeAndAd extends LayoutGameActivity implements IOnSceneTouchListener, IOnAreaTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 1280;
	/**
	 * Fixed camera space of 1280 by 752 units that RatioResolutionPolicy scales to the screen
	 * while keeping the ratio, so every sprite position in this class is in these units, not
	 * device pixels.
	 */
	private static final int CAMERA_HEIGHT = 752;

	/**
	 * Indices of the four child entities attached in order in onLoadScene; getChild(LAYER_...)
	 * relies on that attach order, and later children draw over earlier ones.
	 */
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_MAZE = 1;
	private static final int LAYER_DIAMONDS = 2;
	private static final int LAYER_TEXT_AND_BUTTONS = 3;
	private static final int LAYER_COUNT = 4;

	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas mHeadTexture;
	private BitmapTextureAtlas mButtonsTexture;
	private BitmapTextureAtlas mMazeCellTexture;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mHeadTextureRegion;
	private TextureRegion mDorvitiaCharTextureRegion;
	private TiledTextureRegion mSoundButtonTextureRegion;
	private TextureRegion mTargetTextureRegion;
	private TextureRegion mTargetEndTextureRegion;
	private TextureRegion mBallTextureRegion;
	private TextureRegion mGoalTextureRegion;
	private TextureRegion mBackButtTextureRegion;
	private TextureRegion mDiamondTextureRegion;
	private TextureRegion mDiamondTextureRegion2;
	private TextureRegion mDiamondTextureRegion3;
	private TextureRegion mDiamondTextureRegion4;
	private TextureRegion mDiamondFlareTextureRegion;

	private TextureRegion mMazeCellTextureRegion1;
	private TextureRegion mMazeCellTextureRegion2;
	private TextureRegion mMazeCellTextureRegion3;
	private TextureRegion mMazeCellTextureRegion4;
	private TextureRegion mMazeCellTextureRegion5;
	private TextureRegion mMazeCellTextureRegion6;
	private TextureRegion mMazeCellTextureRegion7;
	private TextureRegion mMazeCellTextureRegion8;
	private TextureRegion mMazeCellTextureRegion9;
	private TextureRegion mMazeCellTextureRegion10;
	private TextureRegion mMazeCellTextureRegion11;
	private TextureRegion mMazeCellTextureRegion12;
	private TextureRegion mMazeCellTextureRegion13;
	private TextureRegion mMazeCellTextureRegion14;
	private TextureRegion mMazeCellTextureRegion15;
	private TextureRegion mMazeCellTextureRegionCell2;

	private Sprite mHeadSprite;
	private Sprite mDorvitiaChar;
	private Sprite mDorvitiaTarget;
	private Sprite mEndTargetMoving;
	private Sprite mGoalSprite;
	private Sprite mBallSprite;

	private Camera mCamera;
	private Scene mScene;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;

	/**
	 * Round flags: isGoalOpen turns true once no diamonds remain, openGoalDone lets the goal sound
	 * and pulse start only once, and isGameOver stops the goal-reached branch from running again;
	 * endSetupTheNewMaze clears all three.
	 */
	boolean isGameOver = false;
	boolean isGoalOpen = false;
	boolean openGoalDone = false;

	private PhysicsWorld mPhysicsWorld;

	private Sound mSound12;
	private Sound mSound45;
	private Sound mSound49;
	private Sound mSoundSproing;
	private Sound mStarAwaySound;
	private Sound mEndSound;
	private Music mMusic = null;
	/**
	 * Theme index copied from MazeManager in onLoadResources; 0 and 1 pick their own assets, and
	 * every other value falls to the third branch.
	 */
	private int mMazeGame = 0;

	/**
	 * Body made from a default BodyDef and used as bodyA for every mouse joint; it lives in the
	 * current physics world, so onLoadScene makes a new one each round.
	 */
	private Body mGroundBody;
	/**
	 * The single drag joint, or null when nothing is being dragged; both places that create one
	 * check for null first, and touch-up and the goal branch destroy it and reset it to null.
	 */
	private MouseJoint mMouseJointActive;

	/**
	 * Limits creating and showing the advertisement to the first onLoadComplete of this activity
	 * instance.
	 */
	boolean adVisible = false;
	private ScreenAdvertisement mAdvertisement;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The true argument requests full screen, and the landscape orientation matches the wide
		// camera.
		EngineOptions eo = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		eo.setNeedsSound(true);
		eo.setNeedsMusic(true);
		// Touch handlers then run on the update thread, the same thread that steps the registered
		// PhysicsWorld, so joints are created and destroyed between physics steps.
		eo.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(eo);
	}

	@Override
	public void onLoadResources() {

		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.BLACK);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		// One 2048 by 1024 atlas holds the background at x 0 plus the head, end target and music
		// button at x 1300, 1400 and 1700; a larger image at one offset must not reach into the
		// next region.
		mBackgroundTexture = new BitmapTextureAtlas(2048, 1024, TextureOptions.DEFAULT);

		// The theme is read here before any themed asset is chosen; the same field later steers
		// onLoadScene and the end animations.
		mMazeGame = MazeManager.getInstance().getMazeGame();
		if (mMazeGame == 0) {
			mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "SpaceBG.jpg", 0, 0);
		} else if (mMazeGame == 1) {
			mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "SuperBG.jpg", 0, 0);
		} else {
			mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "ZafariBG.jpg", 0, 0);
		}
		mHeadTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "dorvitiaHead.png", 1300, 0);
		if (mMazeGame == 0) {
			mTargetEndTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "Rocket.png", 1400, 0);
		} else if (mMazeGame == 1) {
			mTargetEndTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "SuperDorvitiaAndCat.png", 1400, 0);
		} else {
			mTargetEndTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "DorvitiaAndLion.png", 1400, 0);
		}

		// Two tiles side by side; the music button shows tile 0 while music is on and tile 1 while
		// it is off.
		mSoundButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBackgroundTexture, this, "musicButtTiled.png", 1700, 0, 2, 1);

		mButtonsTexture = new BitmapTextureAtlas(1024, 256, TextureOptions.DEFAULT);
		mBackButtTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "BackButt.png", 0, 0);
		mBallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "ballbig.png", 120, 0);
		mDiamondTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "diamond12.png", 150, 0);
		mDiamondTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "diamond13.png", 200, 0);
		mDiamondTextureRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "diamond14.png", 250, 0);
		mDiamondTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "diamond15.png", 300, 0);
		mDiamondFlareTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "flare.png", 400, 0);
		mGoalTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "maze_goal.png", 500, 0);

		if (mMazeGame == 0) {
			mDorvitiaCharTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SpaceDorvitia.png", 650, 0);
			mTargetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SpaceTarget.png", 800, 0);
		} else if (mMazeGame == 1) {
			mDorvitiaCharTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SuperDorvitia.png", 650, 0);
			mTargetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SuperTarget.png", 800, 0);
		} else {
			mDorvitiaCharTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SafariDorvitia.png", 650, 0);
			mTargetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SafariTarget.png", 800, 0);
		}

		// Wall pieces sit 30 pixels apart in their atlas, matching the 30-unit grid step used by
		// createMaze.
		mMazeCellTexture = new BitmapTextureAtlas(512, 128, TextureOptions.DEFAULT);
		mMazeCellTextureRegionCell2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "cell2.png", 450, 0);

		mMazeCellTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c1.png", 0, 0);
		mMazeCellTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c2.png", 30, 0);
		mMazeCellTextureRegion3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c3.png", 60, 0);
		mMazeCellTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c4.png", 90, 0);
		mMazeCellTextureRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c5.png", 120, 0);
		mMazeCellTextureRegion6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c6.png", 150, 0);
		mMazeCellTextureRegion7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c7.png", 180, 0);
		mMazeCellTextureRegion8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c8.png", 210, 0);
		mMazeCellTextureRegion9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c9.png", 240, 0);
		mMazeCellTextureRegion10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c10.png", 270, 0);
		mMazeCellTextureRegion11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c11.png", 300, 0);
		mMazeCellTextureRegion12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c12.png", 330, 0);
		mMazeCellTextureRegion13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c13.png", 360, 0);
		mMazeCellTextureRegion14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c14.png", 390, 0);
		mMazeCellTextureRegion15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMazeCellTexture, this, "c15.png", 420, 0);

		// All three atlases are loaded together once every region has been placed in them.
		this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture, this.mButtonsTexture, this.mMazeCellTexture);

		// An IOException here is only logged, and any sound after the failing one in this block is
		// left null.
		try {
			SoundFactory.setAssetBasePath("mfx/");
			mSound12 = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "sound12.mp3");
			mSound45 = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "sound45.mp3");
			mSound49 = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "sound49.mp3");
			mSoundSproing = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "sproing.mp3");
			mStarAwaySound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "starFly.mp3");

			if (mMazeGame == 0) {
				mEndSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "rocket.mp3");
			} else if (mMazeGame == 1) {
				mEndSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "done1.mp3");
			} else {
				mEndSound = SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "done2.mp3");
			}
		} catch (final IOException e) {
			Debug.e(e);
		}

		// The music loops without end but is not started here; onLoadComplete and onResume start
		// it only when the shared music flag is on.
		MusicFactory.setAssetBasePath("mfx/");
		try {
			mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "music.mp3");
			mMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	public Scene onLoadScene() {
		// Also called from endSetupTheNewMaze, so everything built here, including the physics
		// world, ground body and maze, is new for each round.
		this.mScene = new Scene();

		// One entity per layer, drawn in index order
		for (int i = 0; i < LAYER_COUNT; i++) {
			this.mScene.attachChild(new Entity());
		}
		// The scene clears no background colour; the sprite on the background layer is drawn in
		// its place.
		this.mScene.setBackgroundEnabled(false);

		this.mScene.getChild(LAYER_BACKGROUND).attachChild(new Sprite(0, 0, this.mBackgroundTextureRegion));

		// Back button: on touch-down it opens KidMazeMain and finishes this activity, and it
		// reports every action as handled.
		final Sprite BackButton = new Sprite(1120, 50, this.mBackButtTextureRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Log.d("KidMazes", "SpaceButton");
					Intent viewIntent = new Intent(getApplication(), KidMazeMain.class);
					startActivity(viewIntent);
					finish();
				}
				return true;
			}
		};

		this.mScene.registerTouchArea(BackButton);
		this.mScene.getChild(LAYER_TEXT_AND_BUTTONS).attachChild(BackButton);

		// Music toggle: each touch-down flips the shared flag in MazeManager, pauses or plays the
		// looping music and swaps the tile to match.
		final AnimatedSprite bMusic = new AnimatedSprite(20, 570, this.mSoundButtonTextureRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Log.d("KidMazes", "MusicButton");
					if (MazeManager.getInstance().isMusicOn()) {
						MazeManager.getInstance().setMusicOn(false);
						mMusic.pause();
						this.setCurrentTileIndex(1);
					} else {
						MazeManager.getInstance().setMusicOn(true);
						mMusic.play();
						this.setCurrentTileIndex(0);
					}
				}
				return true;
			}
		};

		this.mScene.registerTouchArea(bMusic);
		this.mScene.getChild(LAYER_TEXT_AND_BUTTONS).attachChild(bMusic);

		// Sets the starting tile from the shared flag, since the button is rebuilt each round
		// while the flag persists in MazeManager.
		if (MazeManager.getInstance().isMusicOn()) {
			bMusic.setCurrentTileIndex(0);
		} else {
			bMusic.setCurrentTileIndex(1);
		}

		// This activity handles both touches anywhere in the scene and touches on the registered
		// button areas.
		this.mScene.setOnSceneTouchListener(this);
		this.mScene.setOnAreaTouchListener(this);

		// Zero gravity, since the ball moves only when a mouse joint pulls it; the false argument
		// keeps bodies from sleeping.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		// A default BodyDef gives a static body at the origin, which anchors the mouse joints.
		this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());
		// Registering the world as an update handler steps the simulation each frame and moves
		// connected sprites.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		// createMaze must run after the physics world exists, because it adds the wall and ball
		// bodies to it.
		createMaze(mScene);
		// Start positions lie outside the 1280-wide camera, one on the left and one on the right.
		int xDorvitiaChar = -100;
		int yDorvitiaChar = 20;
		int xTarget = 1500;
		int yTarget = 570;
		// All three branches build the same two sprites; the theme matters here only through the
		// textures picked in onLoadResources.
		if (mMazeGame == 0) {
			this.mDorvitiaChar = new Sprite(xDorvitiaChar, yDorvitiaChar, this.mDorvitiaCharTextureRegion);
			this.mDorvitiaTarget = new Sprite(xTarget, yTarget, this.mTargetTextureRegion);
		} else if (mMazeGame == 1) {
			this.mDorvitiaChar = new Sprite(xDorvitiaChar, yDorvitiaChar, this.mDorvitiaCharTextureRegion);
			this.mDorvitiaTarget = new Sprite(xTarget, yTarget, this.mTargetTextureRegion);
		} else {
			this.mDorvitiaChar = new Sprite(xDorvitiaChar, yDorvitiaChar, this.mDorvitiaCharTextureRegion);
			this.mDorvitiaTarget = new Sprite(xTarget, yTarget, this.mTargetTextureRegion);
		}

		// The target is attached first, so the character draws over it when it moves onto the
		// target at the end.
		this.mScene.getChild(LAYER_TEXT_AND_BUTTONS).attachChild(this.mDorvitiaTarget);
		this.mScene.getChild(LAYER_TEXT_AND_BUTTONS).attachChild(this.mDorvitiaChar);
		// Each slides sideways from its initial position above. The character slides from x -100
		// to 20 and the target from x 1500 to 1110, each over 2 s after a 0.2 s delay.
		mDorvitiaChar.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveModifier(2.0f, xDorvitiaChar, 20, yDorvitiaChar, yDorvitiaChar, EaseExponentialOut.getInstance())));
		mDorvitiaTarget.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new MoveModifier(2.0f, xTarget, 1110, yTarget, yTarget, EaseExponentialOut.getInstance())));

		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		if (!adVisible) {
			adVisible = true;
			// The ad is bound to the view with id game_ad inside the layout that getLayoutID
			// returns.
			mAdvertisement = new ScreenAdvertisement(this, R.id.game_ad);
			showAd();
		}
		// Music starts only when the shared flag is on; the toggle button and onResume keep it in
		// step afterwards.
		if (MazeManager.getInstance().isMusicOn()) {
			mMusic.play();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	protected int getLayoutID() {
		// LayoutGameActivity inflates this layout and draws the game into the view named by
		// getRenderSurfaceViewID.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}

	protected void showAd() {
		mAdvertisement.showAdvertisement();
	}

	protected void hideAd() {
		mAdvertisement.hideAdvertisement();
	}

	/**
	 * Any touch in the scene steers the ball wherever it lands: down attaches a mouse joint from
	 * the ground body to the ball, move retargets it, and up destroys it. Scene pixels become
	 * Box2D meters by dividing by PIXEL_TO_METER_RATIO_DEFAULT, so with its value of 32 a touch at
	 * (640, 320) targets (20, 10) meters.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				if (this.mMouseJointActive == null) {
					// The ball's user data holds its body; the goal branch sets it to null, so
					// touches stop creating joints once the round is won.
					final Body body = (Body) this.mBallSprite.getUserData();
					if (body != null) {
						final MouseJointDef mouseJointDef = new MouseJointDef();

						mouseJointDef.bodyA = mGroundBody;
						mouseJointDef.bodyB = body;
						mouseJointDef.dampingRatio = 0.7f;
						mouseJointDef.frequencyHz = 5f;
						// Scaling the force cap by mass lets the joint accelerate the ball by up
						// to 1000 m/s² whatever its density.
						mouseJointDef.maxForce = (1000.0f * body.getMass());
						mouseJointDef.collideConnected = true;

						// The joint starts aimed at the ball's own position and is retargeted to
						// the finger just below.
						mouseJointDef.target.set(body.getPosition());

						this.mMouseJointActive = (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);

						final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
						this.mMouseJointActive.setTarget(vec);
						// The pooled vector is returned right after use so the pool can hand it
						// out again.
						Vector2Pool.recycle(vec);

					}
				}
				return true;

			case TouchEvent.ACTION_UP:
				if (this.mMouseJointActive != null) {
					this.mPhysicsWorld.destroyJoint(this.mMouseJointActive);
					this.mMouseJointActive = null;
				}
				return true;

			// Move events only update the target; without an active joint they are consumed and
			// ignored.
			case TouchEvent.ACTION_MOVE:
				if (this.mMouseJointActive != null) {
					final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					this.mMouseJointActive.setTarget(vec);
					Vector2Pool.recycle(vec);
				}
				return true;
			// Other actions fall through and report the touch as not handled.
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Called for touches on registered areas; on touch-down, if no joint is active, the touched
	 * shape's user data is taken as a body and a joint is built for it through createMouseJoint.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			Log.d("KidMazes", "onAreaTouched");
			final IShape face = (IShape) pTouchArea;
			if (this.mMouseJointActive == null) {
				this.mMouseJointActive = this.createMouseJoint(face, pTouchAreaLocalX, pTouchAreaLocalY);
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds the whole playfield for one round: a 31-column grid whose row count depends on screen
	 * height, carved by a random depth-first walk, then turned into wall sprites with static
	 * bodies, diamonds at dead ends, the goal, the ball with its head, and the per-frame handler
	 * for collecting, goal opening and the ending. Cell (x, y) is drawn at (x*30 + xOff, y*30 +
	 * yOff), so with xOff 170 column 30 starts at x 1070.
	 */
	private void createMaze(Scene pScene) {
		int rows = 23;
		int xOff = 170;
		int yOff = 10;

		// The physical display height decides how many rows fit: up to 400 gives 17, up to 500
		// gives 19, up to 720 gives 21, and anything taller keeps 23. A 600-pixel display gets 21
		// rows with yOff 20, so the last row ends at 20*30+20+30 = 650.
		Display display = getWindowManager().getDefaultDisplay();
		int matrixHeight = display.getHeight();
		if (matrixHeight <= 400) {
			rows = 17;
			yOff = 30;
		} else if (matrixHeight <= 500) {
			rows = 19;
			yOff = 30;
		} else if (matrixHeight <= 720) {
			rows = 21;
			yOff = 20;
		}

		// Indexed maze[column][row]; 1 marks a wall and 0 an open cell, and carving starts from a
		// grid that is all wall.
		int[][] maze = new int[31][rows];

		for (int i = 0; i < 31; i++) {
			for (int j = 0; j < rows; j++) {
				maze[i][j] = 1;
			}
		}
		// The walk starts at cell (1, 1) and moves two cells at a time, so open cells sit on odd
		// indices and the cell between two of them becomes a passage.
		int i = 1;
		int j = 1;
		maze[i][j] = 0;
		boolean goBack = false;

		// Carve paths with a randomized depth-first walk; dead ends become diamond spots
		Stack<Pair> diamonds = new Stack<Pair>();
		Stack<Integer> moves = new Stack<Integer>();
		// Positions are stored as i*31 + j, so the start cell (1, 1) is 32; since j stays below
		// 31, dividing by 31 and taking the remainder gives i and j back.
		moves.push(new Integer(32));

		while (!moves.empty()) {
			String possibleDirections = "";
			// A step is allowed only when the cell two away is inside the grid, is still a wall
			// and is not on the outer border (index 0 or the last index), which keeps the border
			// solid.
			if (i + 2 < 31 && maze[i + 2][j] == 1 && (i + 2) != 0 && (i + 2) != 30) { // south
				possibleDirections += "S";
			}
			if (i - 2 >= 0 && maze[i - 2][j] == 1 && (i - 2) != 0 && (i - 2) != 30) { // north
				possibleDirections += "N";
			}
			if (j - 2 >= 0 && maze[i][j - 2] == 1 && (j - 2) != 0 && (j - 2) != rows - 1) { // west
				possibleDirections += "W";
			}
			if (j + 2 < rows && maze[i][j + 2] == 1 && (j + 2) != 0 && (j + 2) != rows - 1) { // east
				possibleDirections += "E";
			}

			if (possibleDirections.length() > 0) {
				goBack = false;
				// Picks one of the allowed letters with equal chance; the target cell and the wall
				// between are both opened.
				int move = (int) (Math.random() * possibleDirections.length());

				switch (possibleDirections.charAt(move)) {
				case 'N':
					maze[i - 2][j] = 0;
					maze[i - 1][j] = 0;
					i = i - 2;
					break;
				case 'S':
					maze[i + 2][j] = 0;
					maze[i + 1][j] = 0;
					i = i + 2;
					break;
				case 'E':
					maze[i][j + 2] = 0;
					maze[i][j + 1] = 0;
					j = j + 2;
					break;
				case 'W':
					maze[i][j - 2] = 0;
					maze[i][j - 1] = 0;
					j = j - 2;
					break;
				}

				// The new position is pushed so the walk can back up to it later.
				moves.push(new Integer(i * 31 + j));
			} else {
				// Only the first dead end reached after a run of forward moves becomes a diamond
				// spot; goBack stays true while backing up, so cells passed on the way back are
				// not added. Cells in column 1 or 29, or in row 1 or rows-2, are skipped, so no
				// diamond lands on the outermost ring of paths.
				if (!goBack) {
					if (i != 1 && j != 1 && i != 29 && j != rows - 2) {
						diamonds.push(new Pair(i, j));
					}

					goBack = true;
				}
				// At a dead end the first pop returns the current cell itself, since it was pushed
				// after its move, so the walk steps back only on the next pass; the loop ends when
				// the stack is empty and the whole reachable grid is carved.
				int prevLocation = moves.pop();
				i = prevLocation / 31;
				j = prevLocation % 31;
			}
		}

		// Walls get density 1, elasticity 0.2 and friction 0.5, in the order createFixtureDef
		// takes them.
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.2f, 0.5f);
		// mazeCell is kept so the goal branch can fade every wall sprite; the two lists hold the
		// diamonds and their flares at matching indexes.
		final Stack<Sprite> mazeCell = new Stack<Sprite>();
		final ArrayList<Sprite> mDiamondCell = new ArrayList<Sprite>();
		final ArrayList<Sprite> mDiamondFlareCell = new ArrayList<Sprite>();

		for (int x = 0; x < 31; x++) {
			for (int y = 0; y < rows; y++) {
				if (maze[x][y] == 1) {
					// The neighbour names follow the array index, not the screen: downMazeCell
					// tests y-1, which is drawn 30 units higher, and upMazeCell tests y+1.
					// Neighbours outside the grid count as open.
					final boolean leftMazeCell = (x > 0 && maze[x - 1][y] == 1);
					final boolean rightMazeCell = (x < 30 && maze[x + 1][y] == 1);
					final boolean downMazeCell = (y > 0 && maze[x][y - 1] == 1);
					final boolean upMazeCell = (y < rows - 1 && maze[x][y + 1] == 1);

					Sprite wallSprite = null;
					// The tile depends on which of the four neighbours are also walls; the fifteen
					// checks cover every combination with at least one wall neighbour, so the
					// final cell2 branch is a wall with none.
					if (upMazeCell && downMazeCell && leftMazeCell && rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion15);
					} else if (upMazeCell && rightMazeCell && downMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion9);
					} else if (upMazeCell && leftMazeCell && downMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion3);
					} else if (upMazeCell && downMazeCell && !leftMazeCell && !rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion4);
					} else if (upMazeCell && !downMazeCell && !leftMazeCell && !rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion5);
					} else if (!upMazeCell && downMazeCell && !leftMazeCell && !rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion6);
					} else if (!upMazeCell && downMazeCell && !leftMazeCell && rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion1);
					} else if (!upMazeCell && downMazeCell && leftMazeCell && !rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion12);
					} else if (upMazeCell && !downMazeCell && !leftMazeCell && rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion10);
					} else if (upMazeCell && !downMazeCell && leftMazeCell && !rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion11);
					} else if (!upMazeCell && !downMazeCell && leftMazeCell && rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion2);
					} else if (!upMazeCell && !downMazeCell && leftMazeCell && !rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion8);
					} else if (!upMazeCell && !downMazeCell && !leftMazeCell && rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion7);
					} else if (upMazeCell && !downMazeCell && leftMazeCell && rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion14);
					} else if (!upMazeCell && downMazeCell && leftMazeCell && rightMazeCell) {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegion13);
					} else {
						wallSprite = new Sprite(x * 30 + xOff, y * 30 + yOff, this.mMazeCellTextureRegionCell2);
					}

					mazeCell.push(wallSprite);
					pScene.getChild(LAYER_BACKGROUND).attachChild(wallSprite);

					// Each wall cell also gets a 30 by 30 static box at the same place, so the
					// ball collides with the walls as drawn.
					Shape groundWallShape = new Rectangle(x * 30 + xOff, y * 30 + yOff, 30, 30);
					PhysicsFactory.createBoxBody(mPhysicsWorld, groundWallShape, BodyType.StaticBody, wallFixtureDef);
				}
			}
		}

		// This Random only sets the flare delays; the diamond texture below comes from
		// Math.random.
		Random random = new Random();
		while (!diamonds.empty()) {
			Pair cell = diamonds.pop();
			// A value from 0 to 3 picks one of the four diamond textures.
			int diamondKind = (int) (Math.random() * 4);
			if (diamondKind == 0) {
				// Diamonds sit 7 units up and left of the dead-end cell's corner; they are
				// attached to the scene root after the four layer entities, so they draw above
				// every layer.
				final Sprite diamondCellSprite = new Sprite(cell.getX() * 30 + xOff - 7, cell.getY() * 30 + yOff - 7, this.mDiamondTextureRegion);
				mDiamondCell.add(diamondCellSprite);
				mScene.attachChild(diamondCellSprite);
			} else if (diamondKind == 1) {
				final Sprite diamondCellSprite = new Sprite(cell.getX() * 30 + xOff - 7, cell.getY() * 30 + yOff - 7, this.mDiamondTextureRegion2);
				mDiamondCell.add(diamondCellSprite);
				mScene.attachChild(diamondCellSprite);
			} else if (diamondKind == 2) {
				final Sprite diamondCellSprite = new Sprite(cell.getX() * 30 + xOff - 7, cell.getY() * 30 + yOff - 7, this.mDiamondTextureRegion3);
				mDiamondCell.add(diamondCellSprite);
				mScene.attachChild(diamondCellSprite);
			} else {
				final Sprite diamondCellSprite = new Sprite(cell.getX() * 30 + xOff - 7, cell.getY() * 30 + yOff - 7, this.mDiamondTextureRegion4);
				mDiamondCell.add(diamondCellSprite);
				mScene.attachChild(diamondCellSprite);
			}

			// The flare sits 34 and 35 units up and left of the cell corner and pulses forever;
			// each gets its own random start delay below 3 s, so the flares do not flash together.
			final Sprite diamondFlareCellSprite = new Sprite(cell.getX() * 30 + xOff - 34, cell.getY() * 30 + yOff - 35, this.mDiamondFlareTextureRegion);

			mDiamondFlareCell.add(diamondFlareCellSprite);
			mScene.attachChild(diamondFlareCellSprite);
			diamondFlareCellSprite.registerEntityModifier(new LoopEntityModifier(new DiamondModifier(random.nextFloat() * 3)));
		}

		// The goal sits at x 1030, 10 units above the next-to-last row; with 23 rows and yOff 10
		// that is y 21*30+10-10 = 630.
		mGoalSprite = new Sprite(1030, ((rows - 2) * 30) + yOff - 10, this.mGoalTextureRegion);
		mScene.attachChild(mGoalSprite);

		// One shared, endlessly repeating pulse that scales the goal from 1 to 1.5 and back in 0.5
		// s steps; the goal branch unregisters this same instance.
		final LoopEntityModifier goalShapeModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 1.5f), new ScaleModifier(0.5f, 1.5f, 1)));

		// With no dead end recorded, the goal opens at once and without the opening sound, since
		// openGoalDone is already true.
		if (mDiamondCell.size() == 0) {
			isGoalOpen = true;
			openGoalDone = true;
			this.mGoalSprite.registerEntityModifier(goalShapeModifier);
		}

		// The ball starts one unit inside the top-left open cell (1, 1), whose corner is at x 200
		// and y 30+yOff.
		this.mBallSprite = new Sprite(201, 1 * 30 + yOff + 1, this.mBallTextureRegion);
		this.mHeadSprite = new Sprite(201, 1 * 30 + yOff + 1, this.mHeadTextureRegion);

		// Ball density 50, elasticity 0 so it does not bounce off walls, and friction 0.1.
		final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(50.0f, 0f, 0.10f);

		final Body faceBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.mBallSprite, BodyType.DynamicBody, fixtureDef);
		// Stores the body on the sprite; onSceneTouchEvent reads it from here to build a joint.
		mBallSprite.setUserData(faceBody);
		// Fixed rotation keeps the ball and its attached head from turning as it slides along
		// walls.
		faceBody.setFixedRotation(true);

		mScene.attachChild(mBallSprite);
		// The head is a child of the ball, so its (-35, -30) offset is relative to the ball and it
		// follows every move.
		mBallSprite.attachChild(this.mHeadSprite);
		this.mHeadSprite.setPosition(-35, -30);
		// The connector copies the body's position and rotation to the ball sprite each step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mBallSprite, faceBody, true, true));

		// Per-frame game check: collect at most one touched diamond, open the goal when none
		// remain, and start the ending when the ball reaches the open goal.
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// loop through all sprites
				for (int i = 0; i < mDiamondCell.size(); i++) {
					// Index i names the same diamond in both lists because each diamond and its
					// flare were added in the same pass; removing at i in both keeps them aligned,
					// and the break leaves any other touched diamond for the next frame.
					if (mBallSprite.collidesWith(mDiamondCell.get(i))) {
						// play a sound
						mSound12.play();
						// Random exit height between 50 and 700.
						double yOut = Math.random() * 650 + 50;
						// The collected diamond grows to three times its size while flying in 0.5
						// s to x 1350, past the 1280-wide camera; it stays attached but is no
						// longer tested.
						mDiamondCell.get(i).registerEntityModifier(
								new ParallelEntityModifier(new ScaleModifier(0.5f, 1, 3), new MoveModifier(0.5f, mDiamondCell.get(i).getX(), 1350, mDiamondCell.get(i)
										.getY(), (float) yOut, EaseSineOut.getInstance())));
						mDiamondCell.remove(i);
						mScene.detachChild(mDiamondFlareCell.get(i));
						mDiamondFlareCell.remove(i);
						break;
					}
				}

				// This runs every frame once the list is empty; openGoalDone limits the sound and
				// the pulse to the first of those frames.
				if (mDiamondCell.size() == 0) {
					isGoalOpen = true;
					if (!openGoalDone) {
						mSound45.play();
						openGoalDone = true;
						mGoalSprite.registerEntityModifier(goalShapeModifier);
					}
				}

				// isGameOver makes this branch run once per round, even though the ball may
				// overlap the goal for many frames.
				if (mGoalSprite.collidesWith(mBallSprite) && !isGameOver && isGoalOpen) {
					isGameOver = true;
					mSound49.play();
					/* If we have an active MouseJoint, we need to cancel it. */
					if (MazeAndAd.this.mMouseJointActive != null) {
						MazeAndAd.this.mPhysicsWorld.destroyJoint(MazeAndAd.this.mMouseJointActive);
						MazeAndAd.this.mMouseJointActive = null;
					}

					// The connector is unregistered before the body is destroyed, so the sprite is
					// no longer updated from a removed body; from here on only modifiers move it.
					final PhysicsConnector facePhysicsConnector = MazeAndAd.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(mBallSprite);

					MazeAndAd.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					MazeAndAd.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());

					mBallSprite.setUserData(null);

					// The pulse is stopped before fading, so the goal fades at whatever scale it
					// had.
					mGoalSprite.unregisterEntityModifier(goalShapeModifier);
					mGoalSprite.registerEntityModifier(new AlphaModifier(4.0f, 1, 0));

					// Popping empties the stack, so the walls fade over 4 s only once.
					while (!mazeCell.empty()) {
						Sprite cell = mazeCell.pop();
						cell.registerEntityModifier(new AlphaModifier(4.0f, 1, 0));
					}

					final IEntityModifierListener spritesOut = new IEntityModifierListener() {
						@Override
						public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						}

						@Override
						public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
						}
					};
					// A LoopEntityModifier with a count of 1 runs its inner modifier once and then
					// calls onLoopFinished, and each step of the ending starts the next this way.
					// Here the ball fades and shrinks to nothing while moving in 1.5 s to 10 units
					// past the goal's corner, and then endMoveDorvitiaToTarget runs.
					final LoopEntityModifier entityModifier = new LoopEntityModifier(spritesOut, 1, new LoopEntityModifier.ILoopEntityModifierListener() {
						@Override
						public void onLoopStarted(final LoopModifier<IEntity> pLoopModifier, final int pLoopNumber, final int pLoopCount) {
						}

						@Override
						public void onLoopFinished(final LoopModifier<IEntity> pLoopModifier, final int pLoopNumber, final int pLoopCount) {
							endMoveDorvitiaToTarget();
						}
					}, new ParallelEntityModifier(new AlphaModifier(1.5f, 1.0f, 0.0f),
							new ScaleModifier(1.5f, 1.0f, 0.0f), 
							new MoveModifier(1.5f, mBallSprite.getX(), mGoalSprite.getX() + 10, mBallSprite.getY(), mGoalSprite.getY()+10, EaseSineOut.getInstance())
							));

					mBallSprite.registerEntityModifier(entityModifier);

				}
			}
		});
	}

	/**
	 * Ending step two: plays a sound and moves the character onto the target in 1.2 s. Theme 0
	 * also shrinks it to 0.3 of its size and aims 5 units in, while the other themes aim 10 units
	 * in; when it is done, endChangeTargetToEndCharacter runs.
	 */
	private void endMoveDorvitiaToTarget() {
		mSoundSproing.play();
		IEntityModifier entityModifier;
		if (mMazeGame == 0) {
			entityModifier = new ParallelEntityModifier(new ScaleModifier(1.2f, 1.0f, 0.3f), new MoveModifier(1.2f, mDorvitiaChar.getX(), mDorvitiaTarget.getX() + 5,
					mDorvitiaChar.getY(), mDorvitiaTarget.getY() + 5, EaseSineOut.getInstance()));
		} else if (mMazeGame == 1) {
			entityModifier = new MoveModifier(1.2f, mDorvitiaChar.getX(), mDorvitiaTarget.getX() + 10, mDorvitiaChar.getY(), mDorvitiaTarget.getY() + 10, EaseSineOut.getInstance());
		} else {
			entityModifier = new MoveModifier(1.2f, mDorvitiaChar.getX(), mDorvitiaTarget.getX() + 10, mDorvitiaChar.getY(), mDorvitiaTarget.getY() + 10, EaseSineOut.getInstance());
		}
		final IEntityModifierListener spritesOut = new IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
			}
		};
		final LoopEntityModifier entityModifier2 = new LoopEntityModifier(spritesOut, 1, new LoopEntityModifier.ILoopEntityModifierListener() {
			@Override
			public void onLoopStarted(final LoopModifier<IEntity> pLoopModifier, final int pLoopNumber, final int pLoopCount) {
			}

			@Override
			public void onLoopFinished(final LoopModifier<IEntity> pLoopModifier, final int pLoopNumber, final int pLoopCount) {
				endChangeTargetToEndCharacter();
			}
		}, entityModifier);
		mDorvitiaChar.registerEntityModifier(entityModifier2);
	}

	/**
	 * Ending step three: swaps the character and target for one end sprite that fades in over 1 s,
	 * and sends the goal flying to (1400, 200) in 1 s. When the fade finishes,
	 * endMoveEndTargetAway runs.
	 */
	private void endChangeTargetToEndCharacter() {
		final IEntityModifierListener spritesOut = new IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
			}
		};
		final LoopEntityModifier entityModifier = new LoopEntityModifier(spritesOut, 1, new LoopEntityModifier.ILoopEntityModifierListener() {
			@Override
			public void onLoopStarted(final LoopModifier<IEntity> pLoopModifier, final int pLoopNumber, final int pLoopCount) {
			}

			@Override
			public void onLoopFinished(final LoopModifier<IEntity> pLoopModifier, final int pLoopNumber, final int pLoopCount) {
				endMoveEndTargetAway();
			}
		}, new AlphaModifier(1.0f, 0, 1.0f));
		// Theme 2 places its end sprite at (1050, 530); the others use (1110, 570), where the
		// target slid to in onLoadScene.
		int xTarget = 1110;
		int yTarget = 570;
		if (mMazeGame == 2) {
			xTarget = 1050;
			yTarget = 530;
		}
		this.mEndTargetMoving = new Sprite(xTarget, yTarget, this.mTargetEndTextureRegion);
		// Alpha starts at 0 so the sprite is not seen at full opacity before the fade-in modifier
		// runs.
		this.mEndTargetMoving.setAlpha(0);
		this.mScene.getChild(LAYER_TEXT_AND_BUTTONS).attachChild(this.mEndTargetMoving);
		this.mEndTargetMoving.registerEntityModifier(entityModifier);
		// Detaching stops the character and target from being drawn; the next round's onLoadScene
		// makes new ones.
		this.mScene.getChild(LAYER_TEXT_AND_BUTTONS).detachChild(this.mDorvitiaChar);
		this.mScene.getChild(LAYER_TEXT_AND_BUTTONS).detachChild(this.mDorvitiaTarget);
		mStarAwaySound.play();
		mGoalSprite.registerEntityModifier(new MoveModifier(1, mGoalSprite.getX(), 1400, mGoalSprite.getY(), 200, EaseSineOut.getInstance()));
	}

	/**
	 * Ending step four: plays the theme's end sound, waits briefly and moves the end sprite away,
	 * then calls endSetupTheNewMaze. Theme 0 waits 0.2 s and moves for 1.0 s to (100, -200), theme
	 * 1 waits 0.3 s and moves for 1.5 s to (500, -200), and other themes wait 0.3 s and move for
	 * 1.5 s to (-220, 500).
	 */
	private void endMoveEndTargetAway() {
		int xAway = 100;
		int yAway = -200;
		float delay = 0;
		float moveTime = 0;
		mEndSound.play();
		if (mMazeGame == 0) {
			delay = 0.2f;
			moveTime = 1.0f;
		} else if (mMazeGame == 1) {
			delay = 0.3f;
			moveTime = 1.5f;
			xAway = 500;
			yAway = -200;

		} else {
			delay = 0.3f;
			moveTime = 1.5f;
			xAway = -220;
			yAway = 500;
		}

		final LoopEntityModifier entityModifier = new LoopEntityModifier(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
			}
		}, 1, new LoopEntityModifier.ILoopEntityModifierListener() {
			@Override
			public void onLoopStarted(final LoopModifier<IEntity> pLoopModifier, final int pLoopNumber, final int pLoopCount) {
			}

			@Override
			public void onLoopFinished(final LoopModifier<IEntity> pLoopModifier, final int pLoopNumber, final int pLoopCount) {
				endSetupTheNewMaze();
			}
		}, new SequenceEntityModifier(new DelayModifier(delay), new MoveModifier(moveTime, this.mEndTargetMoving.getX(), xAway, this.mEndTargetMoving.getY(), yAway, EaseSineOut
				.getInstance())));
		this.mEndTargetMoving.registerEntityModifier(entityModifier);
	}

	/**
	 * Last step of the end sequence: frees the old physics world, builds a whole new scene, with a
	 * new physics world and maze, and resets the round flags.
	 */
	private void endSetupTheNewMaze() {
		// The old world is disposed before onLoadScene creates its replacement along with the new
		// ground body and maze.
		this.mPhysicsWorld.dispose();
		this.mEngine.setScene(onLoadScene());
		// The flags are fields, not part of the scene, so they are reset here by hand for the next
		// round.
		isGameOver = false;
		isGoalOpen = false;
		openGoalDone = false;
	}

	/**
	 * Builds a mouse joint that grabs the shape's body at the touched point. The local touch
	 * becomes an offset from the shape's centre in meters: a shape 64 units wide touched at local
	 * x 48 gives (48-32)/32 = 0.5 m. The ground body moves to that point, and the target is that
	 * offset turned into world coordinates by the body, so the pull starts at the touched spot.
	 */
	public MouseJoint createMouseJoint(final IShape pFace, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final Body body = (Body) pFace.getUserData();

		final MouseJointDef mouseJointDef = new MouseJointDef();

		/* Remember that the vector is in local-coordinates. */
		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pFace.getWidth() * 0.5f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (pTouchAreaLocalY - pFace.getHeight() * 0.5f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);

		// setTransform moves the static ground body to the offset point; the ground body serves
		// only as the joint's anchor.
		mGroundBody.setTransform(localPoint, 0);

		mouseJointDef.bodyA = mGroundBody;
		mouseJointDef.bodyB = body;
		mouseJointDef.dampingRatio = 0.7f;
		mouseJointDef.frequencyHz = 5f;
		// Same damping, frequency and mass-scaled force limit as the joint in onSceneTouchEvent,
		// so both kinds of drag feel alike.
		mouseJointDef.maxForce = (1000.0f * body.getMass());
		mouseJointDef.collideConnected = true;

		mouseJointDef.target.set(body.getWorldPoint(localPoint));

		// target.set copies the values, so the pooled vector can go back to the pool before the
		// joint is created.
		Vector2Pool.recycle(localPoint);

		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("KidMazes", "MYonStop is called");

	}

	@Override
	protected void onPause() {

		Log.d("KidMazes", "OnPause is called");

		// mMusic stays null if loading it failed, hence the check.
		if (mMusic != null)
			mMusic.pause();

		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d("KidMazes", "onResume is called");

		// Resumes only when the shared flag says music is on, so a muted player stays muted after
		// returning.
		if (mMusic != null && MazeManager.getInstance().isMusicOn()) {
			mMusic.resume();
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private static class DiamondModifier extends SequenceEntityModifier {
		/**
		 * One flare pulse: wait pDelay, fade in over 0.1 s, grow from 0.2 to 3 times size in 1 s,
		 * shrink back in 1 s, then fade out over 0.1 s. Wrapped in a LoopEntityModifier it repeats
		 * with the same delay each time, so a delay of 1.5 s gives one flash every 3.7 s.
		 */
		public DiamondModifier(final float pDelay) {
			super(new DelayModifier(pDelay), new AlphaModifier(.1f, 0, 1), new ScaleModifier(1, 0.2f, 3.0f), new ScaleModifier(1, 3, 0.2f), new AlphaModifier(.1f, 1, 0));
		}
	}
}
