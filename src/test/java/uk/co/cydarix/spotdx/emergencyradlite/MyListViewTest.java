/*
 * Robolectric test of the case list. It marks one case completed, then builds each of the five
 * rows from the adapter and checks its label, icon and tick, before checking where a row tap, the
 * menu items and Back lead.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the case list, its icons and ticks, and where its rows, menu and Back lead. */
@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {

	@Test
	public void listShowsTheFiveCasesWithTicksAndOpensTheTappedOne() {
		// Only Case 11, at position 2, is marked completed, so only that row should show the
		// filled tick.
		Screens.questionData().edit().putInt("Completed11", 1).commit();
		MyListView list = Screens.start(MyListView.class, new Intent());

		String[] labels = {"Case 1", "Case 2", "Case 11", "Case 41", "Case 48"};
		int[] icons = {R.drawable.image1_icon, R.drawable.image2_icon, R.drawable.image11_icon,
				R.drawable.image41_icon, R.drawable.image48_icon};
		ListAdapter rows = list.getListAdapter();
		assertEquals(5, rows.getCount());
		for (int position = 0; position < 5; position++) {
			// A null convert view makes the adapter inflate each row anew.
			View row = rows.getView(position, null, list.getListView());
			assertEquals(labels[position], ((TextView) row.findViewById(R.id.label)).getText().toString());
			assertEquals(icons[position], drawn(row, R.id.icon));
			assertEquals(position == 2 ? R.drawable.tick : R.drawable.tick_empty, drawn(row, R.id.completed));
		}

		// A tap on the row at position 3 should pass that position to Viewer.
		shadowOf(list.getListView()).performItemClick(3);
		assertEquals(3, Screens.started(list, Viewer.class).getIntExtra("position", -1));
		Screens.menu(list, R.id.home);
		Screens.started(list, FrontPage.class);
		Screens.menu(list, R.id.about2);
		Screens.started(list, About.class);
		Screens.menu(list, R.id.data2);
		Screens.started(list, Data.class);
		Screens.back(list);
		Screens.started(list, FrontPage.class);
	}

	/**
	 * Gives the resource id that the image view's drawable was created from.
	 */
	private static int drawn(View row, int imageId) {
		return shadowOf(((ImageView) row.findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}
}
