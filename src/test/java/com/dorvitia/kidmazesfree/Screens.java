package com.dorvitia.kidmazesfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the screens as Android does and drives them: Robolectric's clock runs the engine, and
 * touches go through the RenderSurfaceView.
 */
class Screens {
	/** Starts the activity that the manifest names as the launcher's. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		final String packageName = RuntimeEnvironment.getApplication().getPackageName();
		final Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		return start(intent);
	}

	/** Starts the activity that an intent names, as the intent that an activity started. */
	static ActivityController<? extends Activity> start(final Intent intent) throws ClassNotFoundException {
		final Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup();
	}

	/** Lets the given seconds of game time pass. */
	static void run(final double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Touches the screen at a point of the 1280-wide camera, then lets one frame pass. */
	static void touch(final Activity activity, final int action, final float sceneX, final float sceneY) {
		View view = activity.findViewById(R.id.game_rendersurfaceview);
		if (view == null) {
			view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		}
		final float cameraHeight = activity instanceof MazeAndAd ? 752 : 750;
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, sceneX * view.getWidth() / 1280, sceneY * view.getHeight() / cameraHeight, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run(0.05);
	}
}
