/*
 * Helpers shared by the screen tests. start builds an activity through its whole setup; started
 * takes the next intent the screen started and checks its target class, and follow starts that
 * target, so a test can walk from screen to screen. menu, back and click drive a screen as a user
 * would and assert that the screen handled the action; questionData opens the preferences the app
 * stores marks in.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.PopupMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Moves through the app's screens the way Android joins them. */
final class Screens {

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Checks that the screen started the given activity, and starts it from that intent. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// The intent the screen fired becomes the new screen's intent, so its extras reach it.
		return start(screen, started(from, screen));
	}

	static Intent started(Activity from, Class<? extends Activity> screen) {
		// Robolectric removes the intent from the started queue, so successive calls check
		// successive starts in order.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static void nothingStarted(Activity from) {
		// Fails if the screen has started any activity not yet taken by started.
		assertEquals(null, shadowOf(from).getNextStartedActivity());
	}

	/** Picks an item of the options menu that the screen inflates. */
	static void menu(Activity screen, int itemId) {
		// A PopupMenu supplies an empty Menu for the screen to inflate its options into.
		Menu menu = new PopupMenu(screen, null).getMenu();
		screen.onCreateOptionsMenu(menu);
		assertNotNull("no menu item", menu.findItem(itemId));
		// The screen must report the item as handled.
		assertTrue(screen.onOptionsItemSelected(menu.findItem(itemId)));
	}

	static void back(Activity screen) {
		// Only the key-down is sent, and the screen must report it as handled.
		assertTrue(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	static void click(Activity screen, int viewId) {
		assertTrue(screen.findViewById(viewId).performClick());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static SharedPreferences questionData() {
		// The same preferences file the screens read and write, so tests can seed and inspect
		// marks.
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("QuestionData", Context.MODE_PRIVATE);
	}
}
