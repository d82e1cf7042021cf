/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.opengl.texture.region;

/** The part of an atlas that holds one asset image. */
public class TextureRegion {
	private final String mAssetPath;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
