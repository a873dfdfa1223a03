/*
 * Builds the game activity through Robolectric's full create, start and resume setup, then prints
 * its package name and the resource path the utilities report, as a quick start check.
 */
package com.mimetia;

import org.dortarex.lib.DortaRexAppUtility;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under its host, Robolectric: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() {
		MimetiaActivity activity = Robolectric.buildActivity(MimetiaActivity.class).setup().get();
		System.out.println("package: " + activity.getPackageName());
		System.out.println("resources: " + DortaRexAppUtility.GetResourcePath());
	}
}
