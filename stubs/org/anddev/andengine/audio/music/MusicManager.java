/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/** Holds each music made through it. */
public class MusicManager extends ArrayList<Music> {
}
