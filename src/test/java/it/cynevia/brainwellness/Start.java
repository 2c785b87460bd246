/*
 * Drives one launch under Robolectric. System properties choose the first activity, its extras and
 * the device qualifiers. A loop then builds each activity, idles the main looper for the wait,
 * prints and renders its window and any dialog, and follows the intent the screen started. When a
 * screen starts nothing, one click on the -Dtap view is tried and its intent followed instead.
 * show and print only read the views, and print walks the tree depth-first.
 */
package it.cynevia.brainwellness;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Starts one program under Robolectric, as Android starts it, and shows its screens: not a test
 * (surefire's default names don't match it), run by the README's start commands:
 * -Dstart=smartphone|tablet, or -Dstart=game -Dgame_code=N, or -Dstart=assessment -Dassessment=N.
 * -Dwait=MS lets the clock run that long on each screen (default 4000); -Dqualifiers=... sets the
 * device (a tablet in landscape for the tablet, a phone otherwise). Each screen reached, up to
 * three, is printed (view ids and texts) and drawn to target/start-N.png (a dialog it shows to
 * target/start-N-dialog.png); a screen that starts
 * nothing by itself gets a tap on the view named by -Dtap=ID (img_spa for the tablet).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String start = System.getProperty("start", "smartphone");
		RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers",
				start.equals("tablet") ? "w1280dp-h800dp-xlarge-land" : "w400dp-h720dp-normal-port"));
		Intent intent = new Intent(Intent.ACTION_MAIN);
		String activity;
		if (start.equals("game")) {
			activity = "it.cynevia.brainwellness.games.EsercizioActivity";
			// Integer.getInteger reads a system property, so without -Dgame_code (or with a
			// non-number) the extra is 1.
			intent.putExtra("game_code", Integer.getInteger("game_code", 1));
		} else if (start.equals("assessment")) {
			activity = "it.cynevia.brainwellness.games.game.activity.AssessmentActivity";
			intent.putExtra("assessment", Integer.getInteger("assessment", 1));
		} else {
			activity = start.equals("tablet") ? "it.cynevia.brainwellness.ui.Tipologia_Activity"
					: "it.cynevia.brainwellness.smartphone.ui.SP_SplashActivity";
			// Only the launcher screens get the LAUNCHER category, as a home-screen launch carries
			// it; the game and assessment screens get just their int extra.
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		// Every raw sound plays as a 300 ms clip (the length of the placeholder tones).
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// MediaInfo(300, 0) is a 300 ms duration with no preparation delay. Long.getLong falls
		// back to 4000 when -Dwait is absent or not a number.
		long wait = Long.getLong("wait", 4000);
		// intent turns null when a screen starts nothing and no tap helps, which ends the loop
		// early; otherwise the loop stops after the third screen.
		for (int screen = 1; intent != null && screen <= 3; screen++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activity);
			// setClassName points the intent at the activity in its class's package. setup runs
			// create, start, resume and makes the activity visible, so the window has a size
			// before drawing.
			Activity shown = Robolectric.buildActivity(type, intent.setClassName(type.getPackage().getName(), activity)).setup().get();
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			// idleFor moves the paused main looper's clock forward by wait ms and runs every task
			// that falls due, delayed posts included.
			looper.idleFor(Duration.ofMillis(wait));
			System.out.println("== screen " + screen + ": " + activity);
			show(shown.getWindow().getDecorView(), "target/start-" + screen + ".png");
			// A dialog the screen opened (an exercise's start dialog) is a window of its own.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog on screen " + screen);
				show(dialog.getWindow().getDecorView(), "target/start-" + screen + "-dialog.png");
			}
			// getNextStartedActivity removes the intent it returns, so each started intent is
			// followed once.
			intent = shadowOf(shown).getNextStartedActivity();
			// A screen that waits for a tap (the tablet's service type) gets one on the -Dtap view.
			String tap = System.getProperty("tap", start.equals("tablet") ? "img_spa" : "");
			// The tap name is looked up as an id resource of the app's package; a name not found
			// resolves to 0.
			View tapped = tap.isEmpty() ? null
					: shown.findViewById(shown.getResources().getIdentifier(tap, "id", shown.getPackageName()));
			// The click is made only when the screen started nothing by itself, so a screen that
			// navigates on its own is never clicked.
			if (intent == null && tapped != null) {
				System.out.println("== tapped #" + tap);
				tapped.performClick();
				intent = shadowOf(shown).getNextStartedActivity();
			}
			activity = intent == null ? null : intent.getComponent().getClassName();
		}
	}

	private static void show(View root, String file) throws Exception {
		print(root, "");
		// createBitmap throws for a zero width or height, so the root must already be laid out,
		// which setup and idling take care of.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, and the quality value is ignored for it.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== drawn to " + file);
	}

	private static void print(View view, String indent) {
		// Views that are INVISIBLE or GONE are left out together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			// getResourceEntryName throws for ids that are not resources, such as generated ones,
			// and the numeric id is printed instead.
			try {
				line += " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				line += " #" + view.getId();
			}
		}
		// Only non-empty texts are quoted, so blank TextViews print just their class and id.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			line += " \"" + ((TextView) view).getText() + "\"";
		System.out.println(line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
