package com.dorvitia.kidmazesfree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's start, not a test: Robolectric is the Android host. KidMazeMain is launched as the
 * launcher launches it, its engine runs for a few seconds of game time (-Dseconds=N), and the
 * app's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class StartKidMazes {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Screens.launch();
		Screens.run(Double.parseDouble(System.getProperty("seconds", "5")));
	}
}
