/*
 * Robolectric test of the explanation screen, reached either by answering a question right or by
 * starting Answer directly with an "imageinfo" position. It checks the case title, image and
 * paragraphs, where each button and menu item leads, the end of the case list, and that the image
 * is set again after the screen returns.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 6: the explanation that a right answer opens. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

	@Test
	public void explanationShowsTheCaseAndLeadsOn() {
		// "imageid" 3 is Case 41, whose right answer is the fourth option, so this click and
		// submit lead to Answer.
		Best5 question = Screens.start(Best5.class, new Intent().putExtra("imageid", 3));
		question.findViewById(R.id.RadioButton04).performClick();
		Screens.click(question, R.id.buttonAnsSub);
		Answer answer = Screens.follow(question, Answer.class);

		assertEquals("Case 41", text(answer, R.id.ans_title));
		assertEquals(R.drawable.sample_41,
				shadowOf(((ImageView) answer.findViewById(R.id.imageAns)).getDrawable()).getCreatedFromResId());
		assertEquals("Case 41, paragraph 1 of the explanation.", text(answer, R.id.ans_para1));
		assertEquals("Case 41, paragraph 4 of the explanation.", text(answer, R.id.ans_para4));

		Screens.click(answer, R.id.buttonNext);
		// Next passes on the following position, here 3 + 1 = 4, to a new Viewer.
		assertEquals(4, Screens.started(answer, Viewer.class).getIntExtra("position", -1));
		Screens.click(answer, R.id.buttonList);
		Screens.started(answer, MyListView.class);
		Screens.menu(answer, R.id.data4);
		Screens.started(answer, Data.class);
	}

	@Test
	public void nextStopsAtTheLastCase() {
		// Position 4 is the last of the five cases, so both Next and the menu's next item only
		// show the toast and start nothing.
		Answer last = Screens.start(Answer.class, new Intent().putExtra("imageinfo", 4));
		Screens.click(last, R.id.buttonNext);
		assertEquals("No more cases!", Screens.toast());
		Screens.menu(last, R.id.nextq2);
		assertEquals("No more cases!", Screens.toast());
		Screens.nothingStarted(last);

		Answer first = Screens.start(Answer.class, new Intent().putExtra("imageinfo", 0));
		Screens.menu(first, R.id.nextq2);
		assertEquals(1, Screens.started(first, Viewer.class).getIntExtra("position", -1));
		Screens.menu(first, R.id.list4);
		Screens.started(first, MyListView.class);
	}

	@Test
	public void imageIsBackWhenTheScreenIsShownAgain() {
		// Case 11 sits at position 2; the stop and restart check that the drawable is still
		// sample_11 afterwards.
		ActivityController<Answer> controller = Robolectric.buildActivity(Answer.class,
				new Intent().putExtra("imageinfo", 2)).setup();
		controller.pause().stop().restart().start().resume();
		assertEquals(R.drawable.sample_11, shadowOf(((ImageView) controller.get()
				.findViewById(R.id.imageAns)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * Reads a view's text as a String so it can be compared with assertEquals.
	 */
	private static String text(Answer answer, int viewId) {
		return ((TextView) answer.findViewById(viewId)).getText().toString();
	}
}
