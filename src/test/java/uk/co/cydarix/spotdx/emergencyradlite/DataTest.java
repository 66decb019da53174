/*
 * Robolectric test of the results screen and of its delete dialog. Marks are written straight into
 * QuestionData, then Data is started and its seven figure views are read back. Deleting empties
 * QuestionData and starts Data2, which shows the same figures.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7 and 8: the results and their deletion. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	@Test
	public void resultsShowTheStoredMarks() {
		store("1", 100, 1);
		store("2", 75, 1);
		store("41", 0, 0);
		Screens.questionData().edit().putInt("Fifth41", 1).commit();
		FrontPage front = Screens.start(FrontPage.class, new Intent());
		Screens.click(front, R.id.button2);
		Data data = Screens.follow(front, Data.class);

		// Three cases attempted with marks 100, 75 and 0 give (100 + 75 + 0) / 3 = 58.3, shown as
		// 58 %; two are completed, and Fifth41 counts once in the last figure.
		assertFigures(data, "2 /5", "58 %", "1", "1", "0", "0", "1");
		Screens.menu(data, R.id.home3);
		Screens.started(data, FrontPage.class);
		Screens.menu(data, R.id.list3);
		Screens.started(data, MyListView.class);
		Screens.back(data);
		Screens.started(data, FrontPage.class);
	}

	@Test
	public void figuresCountEachMarkAndTruncateTheOverallScore() {
		// With nothing stored every figure is zero, so the overall score shows 0 % rather than
		// failing on an empty store.
		assertFigures(Screens.start(Data.class, new Intent()), "0 /5", "0 %", "0", "0", "0", "0", "0");
		store("1", 50, 1);
		store("2", 50, 1);
		store("11", 25, 0);
		store("48", 100, 1);
		// Four attempts give (50 + 50 + 25 + 100) / 4 = 56.25, shown as 56 %; the 25 still counts
		// though Case 11 is not completed.
		assertFigures(Screens.start(Data.class, new Intent()), "3 /5", "56 %", "1", "0", "2", "1", "0");
	}

	@Test
	public void deleteAsksThenEmptiesTheResultsAndCancelKeepsThem() {
		store("11", 100, 1);
		Data data = Screens.start(Data.class, new Intent());
		AlertDialog dialog = askToDelete(data);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's button handlers run on the main looper, so it is idled before the results
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(100, Screens.questionData().getInt("FScore11", 0));
		// Cancel closes the dialog, keeps the stored mark and starts nothing.
		Screens.nothingStarted(data);

		askToDelete(data).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.questionData().getAll().isEmpty());
		// Confirming clears every key in QuestionData and opens Data2, which shows all-zero
		// figures.
		assertFigures(Screens.follow(data, Data2.class), "0 /5", "0 %", "0", "0", "0", "0", "0");
	}

	private static AlertDialog askToDelete(Data data) {
		Screens.click(data, R.id.buttonClearData);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Delete results, are you sure?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/**
	 * Writes one case's attempted flag, mark and completed flag under keys ending in the case
	 * number.
	 */
	private static void store(String suffix, int mark, int completed) {
		Screens.questionData().edit().putInt("Attempted" + suffix, 1).putInt("FScore" + suffix, mark)
				.putInt("Completed" + suffix, completed).commit();
	}

	/** completed, overall, then how many scored 100, 75, 50 and 25, and how many reached the fifth try */
	private static void assertFigures(Activity results, String... figures) {
		// View ids in the same order as the figures passed in.
		int[] views = {R.id.dataCompleteInt, R.id.dataTotalInt, R.id.data1stInt, R.id.data2ndInt,
				R.id.data3rdInt, R.id.data4thInt, R.id.data5thInt};
		for (int i = 0; i < views.length; i++) {
			assertEquals(figures[i], ((TextView) results.findViewById(views[i])).getText().toString());
		}
	}
}
