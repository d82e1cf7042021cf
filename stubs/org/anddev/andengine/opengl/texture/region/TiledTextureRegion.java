/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.opengl.texture.region;

/** An image cut into equal tiles; its width and height are one tile's. */
public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final String pAssetPath, final int pTileWidth, final int pTileHeight) {
		super(pAssetPath, pTileWidth, pTileHeight);
	}
}
