/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

/** Holds each sound made through it. */
public class SoundManager extends ArrayList<Sound> {
}
