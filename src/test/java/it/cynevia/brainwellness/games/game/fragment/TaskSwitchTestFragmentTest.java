/*
 * Plays the task-switching game's 25 numbers and checks the end dialog and the stored results. On
 * a blue background a number is answered greater or less than 5, and on any other background even
 * or odd. For the trials in sbagliate the colour test is flipped, so the answer comes from the
 * other pair of buttons and is wrong. The progress bar paces each trial, and the level rules are
 * checked through Partita.regolaDelLivello.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class TaskSwitchTestFragmentTest {

	/** Plays the 25 numbers: on blue greater/less than 5, on pink even/odd; the other pair's answer for sbagliate. */
	private static Dialog gioca(Partita p, Integer... sbagliate) {
		p.inizia();
		for (int i = 0; i < 25; i++) {
			final int fatti = i + 1;
			// The bar reads i + 1 while trial i is on screen, so this waits for that trial to
			// appear.
			p.finche(() -> p.avanzamento(R.id.barra_avanzamento_flanker) == fatti, 5000);
			p.passo();
			int numero = Integer.parseInt(p.testo(R.id.txt_tst_target));
			// The background is compared with the resolved tst_blue colour; any other colour takes
			// the even/odd rule.
			boolean blu = ((ColorDrawable) p.view(R.id.lyt_tst_target_text).getBackground()).getColor() == p.app.getResources().getColor(R.color.tst_blue);
			if (Arrays.asList(sbagliate).contains(i))
				blu = !blu;
			// A number that is not above 5 gets min.
			int bottone = blu ? (numero > 5 ? R.id.btn_tst_max : R.id.btn_tst_min) : (numero % 2 == 0 ? R.id.btn_tst_pari : R.id.btn_tst_dispari);
			// The wait ends when the bar moves on or when the game has finished, since after the
			// last trial there is no next one.
			p.tocca(bottone, () -> p.avanzamento(R.id.barra_avanzamento_flanker) != fatti || p.finito());
		}
		return p.fine();
	}

	@Test
	public void aRoundWithOneWrongAnswerKeepsTheLevel() {
		Partita p = new Partita(3, 0);
		p.risposta = 300;
		Dialog fine = gioca(p, 7);
		// 24 of 25: the level (1, shown as 2) stays.
		assertEquals("96 %", Partita.accuratezza(fine));
		assertEquals(2, Partita.livelloMostrato(fine));
		assertEquals("Ripeti", Partita.bottone(fine));
		assertEquals("[1, 2, 3, 6, 7, 11]", p.risultati(3).keySet().toString());
		// The mean (1) of the right answers' times lies between their slowest (2) and fastest (3).
		double media = p.risultati(3).get(1);
		assertTrue(media + " in " + p.risultati(3), p.risultati(3).get(3) <= media && media <= p.risultati(3).get(2));
		assertEquals(96.0, p.risultati(3).get(7), 0);
		assertEquals(2, p.risultati(3).get(6), 0);
		assertEquals(1, p.esci(fine, 3));
	}

	@Test
	public void levelGoesUpAt100PercentStaysAtTheTopAndGoesDownUnder80() {
		// 19 of 25 is 76%.
		Partita.regolaDelLivello(3, TaskSwitchTestFragmentTest::gioca, 0, 1, 2, 3, 4, 5);
	}
}
