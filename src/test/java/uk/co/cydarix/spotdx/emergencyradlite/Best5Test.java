/*
 * Robolectric test of the question screen. It opens a case's question from Viewer or directly with
 * an "imageid" position, picks options, and reads back the marks stored under QuestionData keys
 * formed from a prefix and the case number. A wrong submit only toasts; the right one toasts,
 * marks the case completed and opens Answer with the same position.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: a case's question, and the marks that Best5 keeps for it. */
@RunWith(RobolectricTestRunner.class)
public class Best5Test {

	/**
	 * Option index 0 to 4 maps to these radio buttons in this order.
	 */
	private static final int[] OPTIONS = {R.id.RadioButton01, R.id.RadioButton02, R.id.RadioButton03,
			R.id.RadioButton04, R.id.RadioButton05};

	@Test
	public void rightOptionCompletesTheCaseAndOpensItsExplanation() {
		Viewer image = Screens.start(Viewer.class, new Intent().putExtra("position", 2));
		Screens.menu(image, R.id.best5);
		Best5 question = Screens.follow(image, Best5.class);
		for (int option = 0; option < 5; option++) {
			assertEquals("Case 11, option " + (option + 1),
					((RadioButton) question.findViewById(OPTIONS[option])).getText().toString());
		}
		// Submitting with no option checked counts as incorrect.
		Screens.click(question, R.id.buttonAnsSub);
		assertEquals("Incorrect, please try again", Screens.toast());
		answer(question, 0);
		assertEquals("Incorrect, please try again", Screens.toast());
		Screens.nothingStarted(question);

		answer(question, 2);
		assertEquals("Correct!", Screens.toast());
		// Keys end in the case number, not the list position: position 2 is Case 11.
		assertEquals(1, Screens.questionData().getInt("Completed11", 0));
		assertEquals(2, Screens.started(question, Answer.class).getIntExtra("imageinfo", -1));

		Screens.menu(question, R.id.prevq9);
		assertEquals(2, Screens.started(question, Viewer.class).getIntExtra("position", -1));
		Screens.menu(question, R.id.list9);
		Screens.started(question, MyListView.class);
		Screens.back(question);
		assertEquals(2, Screens.started(question, Viewer.class).getIntExtra("position", -1));
	}

	@Test
	public void eachCaseHasItsOwnRightOptionAndKeys() {
		// Right option index and key suffix for each list position 0 to 4.
		int[] right = {0, 3, 2, 3, 4};
		String[] suffix = {"1", "2", "11", "41", "48"};
		for (int position = 0; position < 5; position++) {
			answer(open(position), right[position]);
			assertEquals("Correct!", Screens.toast());
			SharedPreferences marks = Screens.questionData();
			assertEquals(1, marks.getInt("Completed" + suffix[position], 0));
			assertEquals(100, marks.getInt("FScore" + suffix[position], 0));
		}
	}

	@Test
	public void wrongTriesLowerTheMarkOnlyUntilTheCaseIsCompleted() {
		Best5 question = open(0);
		answer(question, 1);
		// One wrong try lowers the mark from 100 to 75.
		assertEquals(75, Screens.questionData().getInt("FScore1", -1));
		answer(question, 0);
		answer(question, 1);
		SharedPreferences marks = Screens.questionData();
		// Once the case is completed, a later wrong try leaves the mark, completion and attempt
		// flag as they were.
		assertEquals(75, marks.getInt("FScore1", -1));
		assertEquals(1, marks.getInt("Completed1", 0));
		assertEquals(1, marks.getInt("Attempted1", 0));

		question = open(4);
		// Each wrong try takes 25 off: 100 becomes 75, 50, 25, 0, and a fifth wrong try leaves it
		// at 0.
		int[] marksAfterEachWrongTry = {75, 50, 25, 0, 0};
		for (int mark : marksAfterEachWrongTry) {
			answer(question, 0);
			assertEquals(mark, Screens.questionData().getInt("FScore48", -1));
		}
		// After the fifth wrong try the case is flagged as having reached the fifth try.
		assertEquals(1, Screens.questionData().getInt("Fifth48", 0));
		answer(question, 4);
		// Answering right after the mark has reached 0 completes the case but does not raise the
		// mark.
		assertEquals(0, Screens.questionData().getInt("FScore48", -1));
		assertEquals(1, Screens.questionData().getInt("Completed48", 0));
	}

	private static Best5 open(int position) {
		return Screens.start(Best5.class, new Intent().putExtra("imageid", position));
	}

	/**
	 * Checks one option and submits.
	 */
	private static void answer(Best5 question, int option) {
		((RadioButton) question.findViewById(OPTIONS[option])).setChecked(true);
		Screens.click(question, R.id.buttonAnsSub);
	}
}
