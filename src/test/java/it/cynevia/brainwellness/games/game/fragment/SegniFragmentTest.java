package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import android.app.Dialog;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class SegniFragmentTest {

	/** Plays the 25 pairs: a press when both figures have the same shape and colour; the other way for sbagliate. */
	private static Dialog gioca(Partita p, Integer... sbagliate) {
		p.inizia();
		for (int i = 0; i < 25; i++) {
			final int fatti = i + 1;
			p.finche(() -> p.avanzamento(R.id.barra_avanzamento_segni) == fatti && figura(p, "forma1") != 0, 5000);
			p.passo();
			boolean uguali = figura(p, "forma1") == figura(p, "forma2") && figura(p, "colore1") == figura(p, "colore2");
			if (uguali != Arrays.asList(sbagliate).contains(i))
				p.view(R.id.btn_segni_match).performClick();
			p.finche(() -> figura(p, "forma1") == 0 || p.finito(), 5000);
		}
		return p.fine();
	}

	/** What the drawing shows: shape (1-5, 0 for none) and colour of the two figures. */
	private static int figura(Partita p, String campo) {
		return (Integer) ReflectionHelpers.getField(p.view(R.id.segni_drawingview), campo);
	}

	@Test
	public void aRoundWithOneWrongAnswerKeepsTheLevel() {
		Partita p = new Partita(7, 0);
		Dialog fine = gioca(p, 12);
		// 24 of 25: the level (1, shown as 2) stays.
		assertEquals("96 %", Partita.accuratezza(fine));
		assertEquals(2, Partita.livelloMostrato(fine));
		assertEquals("Ripeti", Partita.bottone(fine));
		assertEquals("[6, 7, 11]", p.risultati(7).keySet().toString());
		assertEquals(96, p.risultati(7).get(7), 0);
		assertEquals(2, p.risultati(7).get(6), 0);
		assertEquals(1, p.esci(fine, 7));
	}

	@Test
	public void levelGoesUpAt100PercentStaysAtTheTopAndGoesDownUnder80() {
		// 19 of 25 is 76%.
		Partita.regolaDelLivello(7, SegniFragmentTest::gioca, 0, 1, 2, 3, 4, 5);
	}
}
