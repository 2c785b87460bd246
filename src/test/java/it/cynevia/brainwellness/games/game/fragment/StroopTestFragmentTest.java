package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Dialog;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class StroopTestFragmentTest {

	private static final int[] INCHIOSTRI = { R.color.red, R.color.green, R.color.yellow, R.color.blue };
	private static final int[] BOTTONI = { R.id.txt_stroop_R, R.id.txt_stroop_V, R.id.txt_stroop_G, R.id.txt_stroop_B };

	/** Plays the 24 words, tapping the ink's colour, or another one for the words in sbagliate. */
	private static Dialog gioca(Partita p, Integer... sbagliate) {
		p.inizia();
		// The last word of a round stays on screen until the next round blanks it.
		p.finche(() -> p.testo(R.id.txt_stroop_target).length() == 0, 5000);
		for (int i = 0; i < 24; i++) {
			p.finche(() -> p.testo(R.id.txt_stroop_target).length() > 0, 5000);
			p.passo();
			int colore = ((TextView) p.view(R.id.txt_stroop_target)).getCurrentTextColor(), k = 0;
			while (p.app.getResources().getColor(INCHIOSTRI[k]) != colore)
				k++;
			if (Arrays.asList(sbagliate).contains(i))
				k = (k + 1) % 4;
			p.tocca(BOTTONI[k], () -> p.testo(R.id.txt_stroop_target).length() == 0 || p.finito());
		}
		return p.fine();
	}

	@Test
	public void aRoundWithOneWrongColourKeepsTheLevel() {
		Partita p = new Partita(2, 0);
		Dialog fine = gioca(p, 5);
		// 23 of 24: the level (1, shown as 2) stays.
		assertEquals("95 %", Partita.accuratezza(fine));
		assertEquals(2, Partita.livelloMostrato(fine));
		assertEquals("Ripeti", Partita.bottone(fine));
		// Accuracy as a whole percent, the level 1-based, reaction times of the right answers.
		assertEquals("[2, 3, 6, 7, 8, 9, 10, 11]", p.risultati(2).keySet().toString());
		assertEquals(95, p.risultati(2).get(7), 0);
		assertEquals(2, p.risultati(2).get(6), 0);
		assertEquals(1, p.esci(fine, 2));
	}

	@Test
	public void levelGoesUpAt100PercentStaysAtTheTopAndGoesDownUnder80() {
		// 19 of 24 is 79%.
		Partita.regolaDelLivello(2, StroopTestFragmentTest::gioca, 0, 1, 2, 3, 4);
	}
}
