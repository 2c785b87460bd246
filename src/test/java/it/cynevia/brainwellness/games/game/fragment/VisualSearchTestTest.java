/*
 * Plays twenty visual-search trials, answering trials 3 and 4 wrong, and checks how the number of
 * squares follows the answers. Each trial draws the Drawing view into a full-screen bitmap and
 * counts the pixels of the target colour and of the distractor colour. It asserts the distractor
 * count from their ratio, then touches either the target's centre of mass or a point just inside
 * the first distractor. The main looper's clock is moved 300 ms before each touch, which the
 * stored reaction times must reflect. At the end it checks accuracy, reaction times and that each
 * result-dialog button label fits on one line.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;
import it.cynevia.brainwellness.games.game.util.Drawing;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class VisualSearchTestTest {

	private static final int GIOCO = 10;
	/** The colours of quadrato_dritto_vst (the target) and quadrato_storto_vst (a distractor). */
	private static final int DRITTO = Color.rgb(48, 176, 64), STORTO = Color.rgb(208, 64, 32);

	@Test
	public void eachRightAnswerAddsTwoDistractorsAndEachWrongOneTakesTwoAway() {
		Partita p = new Partita(GIOCO, 0);
		Drawing griglia = (Drawing) p.view(R.id.visualsearch_drawingview);
		DisplayMetrics schermo = p.app.getResources().getDisplayMetrics();
		// The bitmap is screen-sized, so every pixel of the view lands on it and pixel index i
		// maps to column i % w and row i / w.
		int w = schermo.widthPixels, h = schermo.heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		int[] px = new int[w * h];
		p.inizia();
		// quadrati is the expected number of squares in the grid, target included.
		int quadrati = 6;
		for (int trial = 0; trial < 20; trial++) {
			// Only trials 3 and 4 are answered wrong.
			boolean giusta = trial != 3 && trial != 4;
			p.finche(griglia::isCliccabile, 5000);
			// the player looks at the grid for 300 ms, then touches the target or a distractor
			Partita.dormi(20);
			// Moving the looper clock 300 ms is the time the game measures as the player's
			// reaction.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			// Erasing first keeps pixels from the previous trial's drawing out of the counts.
			bitmap.eraseColor(Color.TRANSPARENT);
			griglia.draw(new Canvas(bitmap));
			bitmap.getPixels(px, 0, w, 0, 0, w, h);
			int dritti = 0, storti = 0, primoStorto = -1;
			long sx = 0, sy = 0;
			for (int i = 0; i < px.length; i++)
				if (px[i] == DRITTO) {
					dritti++;
					sx += i % w;
					sy += i / w;
				} else if (px[i] == STORTO) {
					storti++;
					if (primoStorto < 0)
						primoStorto = i;
				}
			// All squares are drawn the same size, so distractor pixels over target pixels gives
			// the number of distractors: with 6 squares, 5 of them.
			assertEquals("distractors at trial " + trial, quadrati - 1, Math.round((float) storti / dritti));
			// The target is touched at the mean of its pixels. A distractor is touched 3 px right
			// of and below its first pixel in scan order, which lies on its top edge.
			float x = giusta ? sx / dritti : primoStorto % w + 3, y = giusta ? sy / dritti : primoStorto / w + 3;
			// the second wrong touch falls in the strip below the last row of cells
			int lato = ReflectionHelpers.getField(griglia, "latoCella");
			if (trial == 4)
				y = h / lato * lato;
			griglia.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			// the round's thread judges the touch before the grid is drawn again, with the square touched
			Partita.dormi(20);
			griglia.draw(new Canvas(bitmap));
			// From 6, three right answers give 12, the two wrong ones 10 and then 8, and each
			// later right answer adds 2. A wrong answer takes nothing away at 7 or fewer.
			quadrati = giusta ? quadrati + 2 : quadrati > 7 ? quadrati - 2 : quadrati;
		}
		p.finche(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);

		// 18 of 20 right, each found in 300 ms (and up to a few clock steps)
		assertEquals(90, p.risultati(GIOCO).get(7), 0);
		for (int tipo = 1; tipo <= 3; tipo++) {
			double rt = p.risultati(GIOCO).get(tipo);
			// The stored times are only allowed to exceed the 300 ms moved on the clock by up to
			// 100 ms.
			assertTrue("reaction time " + rt, rt >= 300 && rt <= 400);
		}
		// the short result text leaves the dialog narrow: each button label still shows whole, on one line
		for (int bottone : new int[] { R.id.btn_risultati_custom_dialog_ripeti, R.id.btn_risultati_custom_dialog_esci })
			assertEquals(1, ((TextView) ShadowDialog.getLatestDialog().findViewById(bottone)).getLineCount());
	}
}
