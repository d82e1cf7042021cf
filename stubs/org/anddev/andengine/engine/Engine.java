/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * While started, updates about 60 times a second on the main looper: first the touches queued for
 * the update thread, then the update handlers, then the scene, each with the seconds elapsed.
 */
public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	/**
	 * Frames run from a Handler on the main looper, not on a separate update thread as in
	 * AndEngine, so they advance only as Robolectric's clock is idled.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastFrame) / 1000f);
			Engine.this.mLastFrame = now;
			Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrame;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrame = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		if (!this.mEngineOptions.needsMusic()) {
			throw new IllegalStateException("EngineOptions.setNeedsMusic(true) was not called");
		}
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		if (!this.mEngineOptions.needsSound()) {
			throw new IllegalStateException("EngineOptions.setNeedsSound(true) was not called");
		}
		return this.mSoundManager;
	}

	/** A touch in scene coordinates, handed on now or at the next update, as the TouchOptions say. */
	public void onTouchEvent(final TouchEvent pTouchEvent) {
		if (this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			this.mTouchEvents.add(pTouchEvent);
		} else if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(pTouchEvent);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		// Touches queued by onTouchEvent are copied and cleared before being handed on, so a touch
		// queued during this frame waits for the next one.
		final ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>(this.mTouchEvents);
		this.mTouchEvents.clear();
		for (final TouchEvent touchEvent : touchEvents) {
			if (this.mScene != null) {
				this.mScene.onSceneTouchEvent(touchEvent);
			}
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}
}
