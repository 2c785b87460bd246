/*
 * Drives RotateImageTouchListener through one-step drags and records which callback each drag
 * fires. Every swipe builds a fresh ImageView and listener, but all the callbacks go into one list
 * that is checked in order at the end. The test expects horizontal drags in portrait and vertical
 * drags in landscape to map to next and previous.
 */
package listeners;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotateImageTouchListenerTest {

	/**
	 * This list is shared by every swipe in the test, so the final assert sees the order across
	 * all four drags, for example next then previous for the two portrait swipes.
	 */
	private final List<String> calls = new ArrayList<String>();

	/** Drags an 800 x 800 image from its centre by (dx, dy), past the turn that fires a swipe, and lets go. */
	private void swipe(float dx, float dy) {
		Context ctx = RuntimeEnvironment.getApplication();
		ImageView image = new ImageView(ctx);
		image.layout(0, 0, 800, 800);
		image.setOnTouchListener(new RotateImageTouchListener(ctx, new RotateImageTouchListener.RotateImageListener() {
			public void previous() {
				calls.add("previous");
			}

			public void next() {
				calls.add("next");
			}
		}));
		// The finger goes down at the centre (400, 400), the single move carries the whole offset,
		// and the up repeats that point, so a 300-pixel drag must by itself be past the swipe
		// threshold.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 400, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400 + dx, 400 + dy, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
	}

	@Test
	public void aSwipeLeftOrUpGoesToTheNextAndRightOrDownToThePrevious() {
		// The qualifiers are set before swipe creates its view and listener, so each pair of drags
		// runs under the intended orientation.
		RuntimeEnvironment.setQualifiers("port");
		swipe(-300, 0);
		swipe(300, 0);
		RuntimeEnvironment.setQualifiers("land");
		swipe(0, -300);
		swipe(0, 300);
		assertEquals(Arrays.asList("next", "previous", "next", "previous"), calls);
	}
}
