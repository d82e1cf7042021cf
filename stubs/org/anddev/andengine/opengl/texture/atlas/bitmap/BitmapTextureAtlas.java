/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Rect;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;

/** A texture of fixed size; each image placed in it must lie inside it and overlap no other. */
public class BitmapTextureAtlas {
	private final Rect mBounds;
	private final TextureOptions mTextureOptions;
	private final ArrayList<Rect> mPlaced = new ArrayList<Rect>();

	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mBounds = new Rect(0, 0, pWidth, pHeight);
		this.mTextureOptions = pTextureOptions;
	}

	void place(final Rect pRect, final String pAssetPath) {
		if (!this.mBounds.contains(pRect)) {
			throw new IllegalArgumentException(pAssetPath + " at " + pRect + " does not fit in the atlas " + this.mBounds);
		}
		for (final Rect placed : this.mPlaced) {
			if (Rect.intersects(placed, pRect)) {
				throw new IllegalArgumentException(pAssetPath + " at " + pRect + " overlaps " + placed);
			}
		}
		this.mPlaced.add(pRect);
	}
}
