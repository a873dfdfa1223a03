/*
 * Checks that, once an activity exists, the app facts come from the test manifest: package name,
 * version name and code, the app path under /data/data, its resources and temp subdirectories, and
 * the channel name.
 */
package org.dortarex.lib;

import static org.junit.Assert.assertEquals;

import com.mimetia.MimetiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DortaRexAppUtilityTest {

	@Test
	public void appFactsComeFromTheManifest() {
		Robolectric.buildActivity(MimetiaActivity.class).setup();

		assertEquals("com.mimetia.xfy.uc", DortaRexAppUtility.GetBundleNameFromBinary());
		assertEquals("1.0", DortaRexAppUtility.GetBundleVersion());
		assertEquals("1", DortaRexAppUtility.GetBundleBuild());
		assertEquals("/data/data/com.mimetia.xfy.uc", DortaRexAppUtility.GetAppPath());
		assertEquals("/data/data/com.mimetia.xfy.uc/resources", DortaRexAppUtility.GetResourcePath());
		assertEquals("/data/data/com.mimetia.xfy.uc/temp", DortaRexAppUtility.GetTempPath());
		assertEquals("uc", DortaRexAppUtility.GetChannelName());
	}
}
