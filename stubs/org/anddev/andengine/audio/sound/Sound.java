/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.audio.sound;

import android.util.Log;

/** Stands in for the speaker: logs each play, decodes and plays nothing. */
public class Sound {
	private final String mAssetPath;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() {
		Log.d("AndEngine", "Sound played: " + this.mAssetPath);
	}
}
