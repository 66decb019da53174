/*
 * Robolectric test that the package's launch intent resolves to FrontPage, and that its three
 * buttons start the case list, the results and About in turn.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: Android starts the app at its launcher activity, and the front page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class FrontPageTest {

	@Test
	public void launcherOpensFrontPageWhoseButtonsOpenListResultsAndAbout() {
		Context app = RuntimeEnvironment.getApplication();
		// The package manager resolves this intent from the app's manifest, so the assertion
		// checks which activity is declared as the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(FrontPage.class.getName(), launch.getComponent().getClassName());
		FrontPage front = Screens.start(FrontPage.class, launch);

		Screens.click(front, R.id.button1);
		Screens.started(front, MyListView.class);
		Screens.click(front, R.id.button2);
		Screens.started(front, Data.class);
		Screens.click(front, R.id.button3);
		Screens.started(front, About.class);
	}
}
