/*
 * Smoke-tests the drawing code with Robolectric's native graphics. Each of six custom views is
 * laid out and drawn onto an off-screen bitmap, and the test passes as long as no draw throws,
 * because nothing is asserted about the pixels.
 */
package it.cynevia.brainwellness.ui.graphics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import it.cynevia.brainwellness.smartphone.ui.graphics.SP_graphics_mindfulness;
import it.cynevia.brainwellness.smartphone.ui.graphics.SP_graphics_mindfulness_timer;

/** The graphics views of both programs drawn under the canvas rules of the app's target SDK, as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {

	@Test
	public void eachViewDraws() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Android sets the canvas rules of the app's target SDK when it starts the app; Robolectric does not
		int rules = ReflectionHelpers.getStaticField(Canvas.class, "sCompatibilityVersion");
		ReflectionHelpers.setStaticField(Canvas.class, "sCompatibilityVersion", activity.getApplicationInfo().targetSdkVersion);
		try {
			for (View view : new View[] { new graphics_game(activity, 5), new graphics_mindfulness(activity),
					new graphics_mindfulness_timer(activity), new graphics_ruler(activity),
					new SP_graphics_mindfulness(activity), new SP_graphics_mindfulness_timer(activity) }) {
				// Without a layout the view stays 0 x 0, so drawing code that scales by its width
				// or height would run on zero sizes; these bounds match the 800 x 600 bitmap.
				view.layout(0, 0, 800, 600);
				view.draw(new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
			}
		} finally {
			// Restoring in finally matters because the field is static: if it were left changed,
			// it would carry over to later tests in the same process.
			ReflectionHelpers.setStaticField(Canvas.class, "sCompatibilityVersion", rules);
		}
	}
}
