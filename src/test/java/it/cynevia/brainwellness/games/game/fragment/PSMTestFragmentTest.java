package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Dialog;
import android.widget.ImageView;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class PSMTestFragmentTest {

	/**
	 * Plays the 25 triangles: a press on each one pointing up, none on the three pointing down;
	 * sbagliate counts the down triangles (0-2) that get a press all the same.
	 */
	private static Dialog gioca(Partita p, Integer... sbagliate) {
		p.inizia();
		int giu = 0;
		for (int i = 0; i < 25; i++) {
			final int fatti = i + 1;
			p.finche(() -> p.avanzamento(R.id.barra_avanzamento_psm) == fatti && triangolo(p) != R.drawable.transparent, 5000);
			p.passo();
			if (triangolo(p) == R.drawable.triangolo_su || Arrays.asList(sbagliate).contains(giu++))
				p.view(R.id.btn_psmt_left).performClick();
			p.finche(() -> triangolo(p) == R.drawable.transparent, 5000);
		}
		return p.fine();
	}

	private static int triangolo(Partita p) {
		return Partita.immagine(((ImageView) p.view(R.id.img_psmt_face)).getDrawable());
	}

	@Test
	public void aPressOnADownTriangleKeepsTheLevel() {
		Partita p = new Partita(4, 0);
		Dialog fine = gioca(p, 0);
		// Two of the three down triangles withheld: the level (1, shown as 2) stays.
		assertEquals("66 %", Partita.accuratezza(fine));
		assertEquals(2, Partita.livelloMostrato(fine));
		assertEquals("Ripeti", Partita.bottone(fine));
		assertEquals("[1, 2, 3, 6, 7, 11, 13]", p.risultati(4).keySet().toString());
		assertEquals(66.67, p.risultati(4).get(13), 0.01);
		assertEquals(2, p.risultati(4).get(6), 0);
		assertEquals(1, p.esci(fine, 4));
	}

	@Test
	public void levelGoesUpWhenAllDownTrianglesAreWithheldStaysAtTheTopAndGoesDownOnTwoPresses() {
		Partita.regolaDelLivello(4, PSMTestFragmentTest::gioca, 0, 1);
	}
}
