/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.audio.music;

import android.util.Log;

/** Stands in for the speaker: keeps the playing state, decodes and plays nothing. */
public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		this.mPlaying = true;
		Log.d("AndEngine", "Music playing: " + this.mAssetPath + (this.mLooping ? " (looping)" : ""));
	}

	public void pause() {
		this.mPlaying = false;
		Log.d("AndEngine", "Music paused: " + this.mAssetPath);
	}

	public void resume() {
		this.play();
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
