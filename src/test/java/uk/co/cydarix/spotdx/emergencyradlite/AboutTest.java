/*
 * Robolectric test that reaches About through the front page's third button, then checks that each
 * options menu item starts its screen and that Back starts FrontPage rather than only closing
 * About.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the About screen, opened from the front page. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutLeadsHomeToResultsAndToTheList() {
		FrontPage front = Screens.start(FrontPage.class, new Intent());
		Screens.click(front, R.id.button3);
		About about = Screens.follow(front, About.class);

		Screens.menu(about, R.id.home2);
		Screens.started(about, FrontPage.class);
		Screens.menu(about, R.id.data3);
		Screens.started(about, Data.class);
		Screens.menu(about, R.id.list2);
		Screens.started(about, MyListView.class);
		Screens.back(about);
		Screens.started(about, FrontPage.class);
	}
}
