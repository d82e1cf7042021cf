/* Stand-in for the AndEngine GLES1 engine, written from this game's calls (see README). */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.input.touch.TouchEvent;

/** A plain view, no GL: it hands its touches to the engine, scaled from view pixels to the camera. */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setEngine(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if (this.mEngine == null || this.getWidth() == 0 || this.getHeight() == 0) {
			return false;
		}
		final float[] scene = this.mEngine.getEngineOptions().getCamera().convertViewToSceneCoordinates(pMotionEvent.getX(), pMotionEvent.getY(), this.getWidth(), this.getHeight());
		this.mEngine.onTouchEvent(new TouchEvent(pMotionEvent.getActionMasked(), scene[0], scene[1]));
		return true;
	}
}
