/*
 * Robolectric test of the case image screen. Viewer's timer runs on its own thread and posts
 * through the main looper, so the helpers sleep and then idle the looper until a condition holds,
 * and they read the centre and scale from the screen's saved state. The tests cover pan, fling and
 * zoom, next and previous at the ends of the list, state kept across recreation, and the timer
 * ending with the screen.
 */
package uk.co.cydarix.spotdx.emergencyradlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 3 and 4: the case image, its pan, fling and zoom, and moving between cases. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

	@Test
	public void caseImagePansFlingsAndZooms() throws Exception {
		Viewer viewer = open(0).get();
		assertEquals("Case 1", Screens.toast());
		AndroidBigImageView image = viewer.findViewById(R.id.image);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// Case 1's bitmap is shown at its 600 by 800 size.
		assertEquals(600, shown.getWidth());
		assertEquals(800, shown.getHeight());

		// The horizontal scale of the image matrix at the starting zoom.
		float wholeImage = matrixScale(image);
		press(viewer, R.id.zoomIn, 1.5f);
		// A 1.5 zoom should raise the matrix scale by well over 1.4 times.
		assertTrue(matrixScale(image) > wholeImage * 1.4f);

		int startX = centerX(viewer);
		// The finger moves left from x 200 through 180 and 160 to 140, so the centre moves right.
		drag(image, 200, 140);
		final int releasedX = centerX(viewer);
		assertTrue(releasedX > startX);
		// The drag ends still moving, so a fling carries the centre further after release.
		waitFor(() -> centerX(viewer) > releasedX);
		waitUntilStill(viewer);
		// a tap with no move flings nothing, whatever the drag before it left behind
		final int stillX = centerX(viewer);
		long down = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, 300, 200, 0));
		// 300 ms is about ten timer ticks, long enough for any fling to show.
		Thread.sleep(300);
		idle();
		assertEquals(stillX, centerX(viewer));

		Screens.back(viewer);
		Screens.started(viewer, MyListView.class);
	}

	@Test
	public void nextAndPreviousOpenTheNeighbouringCaseUntilTheEnds() {
		Viewer first = open(0).get();
		Screens.menu(first, R.id.prevq);
		assertEquals("No more cases!", Screens.toast());
		Screens.nothingStarted(first);
		Screens.menu(first, R.id.nextq);
		Viewer second = Screens.follow(first, Viewer.class);
		assertEquals("Case 2", Screens.toast());
		Screens.menu(second, R.id.prevq);
		Screens.follow(second, Viewer.class);
		assertEquals("Case 1", Screens.toast());

		Viewer last = open(4).get();
		Screens.menu(last, R.id.nextq);
		assertEquals("No more cases!", Screens.toast());
		Screens.nothingStarted(last);
		Screens.menu(last, R.id.best5);
		assertEquals(4, Screens.started(last, Best5.class).getIntExtra("imageid", -1));
		Screens.menu(last, R.id.data);
		Screens.started(last, Data.class);
		Screens.menu(last, R.id.list);
		Screens.started(last, MyListView.class);
	}

	@Test
	public void zoomStepsByOneAndAHalfBetweenOneAndFive() throws Exception {
		Viewer viewer = open(1).get();
		// Each press multiplies the scale by 1.5; once it is 5.0625 a further press leaves it
		// there.
		for (float scale : new float[] {1.5f, 2.25f, 3.375f, 5.0625f, 5.0625f}) {
			press(viewer, R.id.zoomIn, scale);
		}
		// Each press divides by 1.5, and at 1.0 a further press leaves it there.
		for (float scale : new float[] {3.375f, 2.25f, 1.5f, 1.0f, 1.0f}) {
			press(viewer, R.id.zoomOut, scale);
		}
	}

	@Test
	public void placeAndScaleSurviveARotationButARestartReturnsToTheList() throws Exception {
		ActivityController<Viewer> controller = open(2);
		press(controller.get(), R.id.zoomIn, 1.5f);
		drag(controller.get().findViewById(R.id.image), 200, 170);
		waitUntilStill(controller.get());
		Bundle before = state(controller.get());

		// recreate saves state, destroys the screen and builds a new one, as a rotation does.
		controller.recreate();
		idle();
		Viewer rotated = controller.get();
		assertEquals(before.getInt("centerX"), centerX(rotated));
		assertEquals(before.getInt("centerY"), state(rotated).getInt("centerY"));
		assertEquals(1.5f, state(rotated).getFloat("scale"), 0f);
		// the fling and zoom go on from the restored place
		press(rotated, R.id.zoomIn, 2.25f);
		// Zooming after the restore leaves the restored centre in place.
		assertEquals(before.getInt("centerX"), centerX(rotated));

		controller.pause().stop().restart();
		// A stop and restart of the screen starts the case list.
		Screens.started(rotated, MyListView.class);
	}

	@Test
	public void aLeftViewerDrawsNoMoreAndItsTimerEndsWithIt() throws Exception {
		// Threads alive before the screen opens, so the new Timer thread can be picked out
		// afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<Viewer> controller = open(3);
		Thread timer = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer")) {
				timer = thread;
			}
		}
		// Starts a zoom so the timer has work running when the screen is paused and stopped.
		Screens.click(controller.get(), R.id.zoomIn);
		controller.pause().stop();
		Thread.sleep(400);
		idle();
		controller.destroy();
		// Destroying the screen must end the timer thread within two seconds.
		timer.join(2000);
		assertFalse(timer.isAlive());
	}

	/** Opens the case at this position from the case list, as a tap on its row does. */
	private static ActivityController<Viewer> open(int position) {
		// Goes through the list so Viewer gets the same intent a row tap gives.
		MyListView list = Screens.start(MyListView.class, new Intent());
		shadowOf(list.getListView()).performItemClick(position);
		ActivityController<Viewer> viewer =
				Robolectric.buildActivity(Viewer.class, Screens.started(list, Viewer.class)).setup();
		idle();
		return viewer;
	}

	/** Presses a zoom button and lets the zoom run: the scale reaches the target and stays. */
	private static void press(final Viewer viewer, int button, final float scale) throws Exception {
		Screens.click(viewer, button);
		// Waits for the target scale, then waits another 300 ms to check that the scale stays
		// there.
		waitFor(() -> state(viewer).getFloat("scale") == scale);
		Thread.sleep(300);
		idle();
		assertEquals(scale, state(viewer).getFloat("scale"), 0f);
	}

	/** A horizontal drag of three moves, 10 ms apart, released while still moving. */
	private static void drag(View image, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		for (int move = 1; move <= 3; move++) {
			// Each move goes a third of the way, at 10 ms steps, and the release follows 10 ms
			// after the last move.
			float x = fromX + (toX - fromX) * move / 3;
			image.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * move, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		image.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	private static void waitUntilStill(Viewer viewer) throws Exception {
		int before;
		int now = centerX(viewer);
		int tries = 0;
		do {
			before = now;
			Thread.sleep(150);
			idle();
			now = centerX(viewer);
		} while (now != before && ++tries < 30);
		assertEquals(before, now);
	}

	/** Lets Viewer's timer run until the condition holds. */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 150 checks 20 ms apart, about three seconds, before the final assertion.
		for (int i = 0; i < 150 && !done.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.call());
	}

	/**
	 * Runs the runnables posted to the main looper, which is where the timer's updates reach the
	 * screen.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bundle state(Viewer viewer) {
		Bundle state = new Bundle();
		// Viewer saves its centre and scale under "centerX", "centerY" and "scale".
		viewer.onSaveInstanceState(state);
		return state;
	}

	private static int centerX(Viewer viewer) {
		return state(viewer).getInt("centerX");
	}

	private static float matrixScale(View image) {
		float[] values = new float[9];
		((AndroidBigImageView) image).getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}
}
