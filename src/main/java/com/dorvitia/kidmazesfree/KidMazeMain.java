/*
 * Shows the start screen of a landscape maze game: a backdrop, a star particle effect, a logo,
 * intro text and three buttons that slide in from off-screen. The engine callbacks run in this
 * order. onLoadEngine sets up a 1280x750 camera. onLoadResources fills the texture atlases and
 * loads looping music. onLoadScene builds four layer entities and places the sprites.
 * onLoadComplete starts the music and the slide-in animations. Each button stores a maze index (0,
 * 1 or 2) in the MazeManager singleton, starts MazeAndAd and closes this activity, while onPause
 * and onResume pause and resume the music if it loaded.
 */
package com.dorvitia.kidmazesfree;

import android.content.Intent;
import android.util.Log;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseExponentialOut;

public class KidMazeMain extends BaseGameActivity { 

	private Sprite IntroText;
	private Sprite spaceButton;
	private Sprite superButton;
	private Sprite zafariButton;
	
	/**
	 * Virtual resolution. RatioResolutionPolicy keeps this 1280:750 aspect on any screen, and all
	 * sprite coordinates below are in these units, so x=1400 lies past the right edge.
	 */
	private static final int CAMERA_WIDTH = 1280;
	private static final int CAMERA_HEIGHT = 750;
	
	/**
	 * Layer indices double as child positions: onLoadScene attaches LAYER_COUNT (4) empty entities
	 * in order, so getChild(LAYER_BUTTONS) returns the third one, and later layers draw above
	 * earlier ones.
	 */
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_STARS = LAYER_BACKGROUND + 1;
	private static final int LAYER_BUTTONS = LAYER_STARS + 1;
	private static final int LAYER_TEXT = LAYER_BUTTONS + 1;
	private static final int LAYER_COUNT = LAYER_TEXT + 1;
	/**
	 * Stays null if the music asset fails to load, which is why onPause and onResume check it.
	 */
	private Music mMusic = null;
	
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlas mButtonsTexture;
	private BitmapTextureAtlas mBackgroundTexture;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mParticleTextureRegion;
	private TextureRegion mSuperTextureRegion;
	private TextureRegion mSpaceButtTextureRegion;
	private TextureRegion mZafariTextureRegion;
	private TextureRegion mKidMazesTextTextureRegion;
	private TextureRegion mIntroTextTextureRegion;

	private Scene mScene;

	public Engine onLoadEngine() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		engineOptions.setNeedsMusic(true);

		return new Engine(engineOptions);
	}

	public void onLoadResources() {
		this.mBitmapTextureAtlas = new BitmapTextureAtlas(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// One 2048x2048 atlas holds three images stacked at y=0, 800 and 1100, so each image must
		// fit above the next offset or the regions would overlap.
		this.mBackgroundTexture = new BitmapTextureAtlas(2048,2048, TextureOptions.DEFAULT);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "StartScreen2.png",0, 0);
		this.mKidMazesTextTextureRegion  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "KidMazesText.png",0, 800);
		this.mIntroTextTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "IntroText.png",0, 1100);
		
		// The three buttons and the star sit side by side at x=0, 180, 360 and 550 in a 1024x256
		// atlas. Each image must stay within the gap to its neighbour and be no taller than 256.
		this.mButtonsTexture = new BitmapTextureAtlas(1024,256, TextureOptions.DEFAULT);
		this.mSpaceButtTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SpaceButt.png",0, 0);
		this.mZafariTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SafariButt.png",180, 0);
		this.mSuperTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this, "SuperButt.png",360, 0);
		this.mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTexture, this,"star.png", 550, 0);

		MusicFactory.setAssetBasePath("mfx/");
		// A failed music load is only logged, and startup carries on with mMusic null.
		try {
			this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "music.mp3");
			this.mMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// The atlases have to be handed to the texture manager before any region on them can be
		// drawn.
		this.mEngine.getTextureManager().loadTextures(mBackgroundTexture ,this.mBitmapTextureAtlas, mButtonsTexture);
	}

	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		mScene = new Scene();
		// Creates the layer containers in index order so the LAYER_ constants match getChild
		// positions.
		for(int i = 0; i < LAYER_COUNT; i++) {
			mScene.attachChild(new Entity());
		}
		// The scene's own background colour is not drawn; the sprite on the first layer supplies
		// the backdrop.
		mScene.setBackgroundEnabled(false);
		//Add bg
		mScene.getChild(LAYER_BACKGROUND).attachChild(new Sprite(0,0, this.mBackgroundTextureRegion));
		//Start particle system
		final PointParticleEmitter particleEmitter = new PointParticleEmitter(0, 0);
		// Emits from the top-left corner at 2 to 5 particles per second, with at most 40 alive at
		// once.
		final ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 2, 5, 40, this.mParticleTextureRegion);
		// Additive blending makes overlapping stars add up in brightness.
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(new VelocityInitializer(15, 40, 40, 90));
		particleSystem.addParticleInitializer(new AccelerationInitializer(25, -5));
		particleSystem.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		// Particles live 10 seconds. At up to 5 per second that could mean 50 alive, so the 40 cap
		// can be reached and will limit spawning.
		particleSystem.addParticleModifier(new ExpireModifier(10f));
		particleSystem.addParticleModifier(new ColorModifier(0, 1.0f, 0, 1.0f, 0, 1.0f, 0, 11.5f));
		mScene.getChild(LAYER_BACKGROUND).attachChild(particleSystem);
		//add Logo
		mScene.getChild(LAYER_BACKGROUND).attachChild(new Sprite(30,50, this.mKidMazesTextTextureRegion));
		
		//add buttons and text
		int buttonHeight = 80;
		// Each button starts at x=1400, off the 1280-wide camera, at a y (80, 280, 480) that the
		// matching MoveModifier in onLoadComplete repeats.
		spaceButton = new Sprite(1400, buttonHeight,this.mSpaceButtTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Acts only on the press and returns true for every event, so the touch is
				// consumed. The index is stored before MazeAndAd starts, and finish() removes this
				// screen so back does not return to it.
				if(pSceneTouchEvent.isActionDown()) {
					Log.d("KidMazes","SpaceButton");
					final Intent myIntent = new Intent(getApplication(), MazeAndAd.class);
					MazeManager.getInstance().setMazeGame(0);
					KidMazeMain.this.startActivity(myIntent);
					KidMazeMain.this.finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				return true;
			};
		};
		// Registering the touch area is what routes touches to onAreaTouched; attaching the sprite
		// only makes it drawn.
		this.mScene.registerTouchArea(this.spaceButton);
		mScene.getChild(LAYER_BUTTONS).attachChild(this.spaceButton);
		// Moves the next button 200 units lower.
		buttonHeight+=200;
		
		superButton = new Sprite(1400, buttonHeight, this.mSuperTextureRegion){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					Log.d("KidMazes","SuperButton");
					final Intent myIntent = new Intent(getApplication(), MazeAndAd.class);					
					MazeManager.getInstance().setMazeGame(1);
					KidMazeMain.this.startActivity(myIntent);
					KidMazeMain.this.finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				return true;
			};
		};
		this.mScene.registerTouchArea(this.superButton);
		mScene.getChild(LAYER_BUTTONS).attachChild(this.superButton);
		buttonHeight+=200;
		
		zafariButton = new Sprite(1400, buttonHeight, this.mZafariTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					Log.d("KidMazes","ZafariButton");
					MazeManager.getInstance().setMazeGame(2);
					final Intent myIntent = new Intent(getApplication(), MazeAndAd.class);					
					KidMazeMain.this.startActivity(myIntent);
					KidMazeMain.this.finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				return true;
			};
		};
		this.mScene.registerTouchArea(this.zafariButton);
		mScene.getChild(LAYER_BUTTONS).attachChild(this.zafariButton);
		
		// Starts 900 units left of the screen edge, hidden until its MoveModifier runs.
		IntroText = new Sprite(-900, 350, this.mIntroTextTextureRegion);
		mScene.getChild(LAYER_BUTTONS).attachChild(IntroText);
		
		return mScene;
	}

	@Override
	public void onLoadComplete() {

		this.mMusic.play();
		// Delays stagger the entrances: space at 0.1 s, super at 0.3 s, and zafari and the intro
		// text at 0.7 s. The buttons take 3 s to ease from x=1400 to 960 with an elastic
		// overshoot, and the text takes 2 s from -900 to 200. Each y pair repeats the sprite's
		// start y, so the motion is horizontal only.
		this.IntroText.registerEntityModifier( new SequenceEntityModifier(new DelayModifier(0.7f),new MoveModifier(2, -900, 200, 350, 350, EaseExponentialOut.getInstance())));
		this.spaceButton.registerEntityModifier( new SequenceEntityModifier(new DelayModifier(0.1f),new MoveModifier(3, 1400, 960, 80, 80, EaseElasticOut.getInstance())));
		this.superButton.registerEntityModifier( new SequenceEntityModifier(new DelayModifier(0.3f),new MoveModifier(3, 1400, 960, 280, 280, EaseElasticOut.getInstance())));
		this.zafariButton.registerEntityModifier( new SequenceEntityModifier(new DelayModifier(0.7f),new MoveModifier(3, 1400, 960, 480, 480, EaseElasticOut.getInstance())));

	}
	
	@Override
	protected void onPause() {

		Log.d("KidMazes","OnPause is called");

			// Pauses the music before the superclass pause. The null check covers a failed load.
			if(mMusic != null) {this.mMusic.pause();}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("KidMazes","onResume is called");
		// Resumes the music after the superclass has resumed, with the same null guard as onPause.
		if(this.mMusic != null) {this.mMusic.resume();}				
	}
}
