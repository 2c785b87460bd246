/*
 * Plays Flanker rounds of 25 trials, choosing the button from the middle arrow's drawable. It
 * checks the end dialog's accuracy, shown level and button, plus game 6's saved results. The
 * second test hands gioca to Partita.regolaDelLivello with every trial wrong, then checks the
 * saved reaction times.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import android.app.Dialog;
import android.widget.ImageView;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class FlankerFragmentTest {

	/**
	 * Plays the 25 trials: the side the middle arrow points to, the other side for sbagliate; for
	 * trial anticipata, the side it will point to is pressed in the blank pause before it, and no more.
	 */
	private static Dialog gioca(Partita p, int anticipata, Integer... sbagliate) {
		p.inizia();
		for (int i = 0; i < 25; i++) {
			final int fatti = i + 1;
			if (i == anticipata)
				p.view(ReflectionHelpers.<Integer[]>getField(p.frammento(), "domande_target")[i] == 1 ? R.id.btn_flanker_left : R.id.btn_flanker_right).performClick();
			// Waits until the progress bar counts this trial and the arrow is no longer the
			// transparent drawable.
			p.finche(() -> p.avanzamento(R.id.barra_avanzamento_flanker) == fatti && freccia(p) != R.drawable.transparent, 5000);
			p.passo();
			if (i == anticipata)
				continue;
			// The != flips the side for trials listed in sbagliate: a left arrow on a wrong trial
			// gives false, so the right button is pressed.
			boolean sinistra = freccia(p) == R.drawable.arrow_left != Arrays.asList(sbagliate).contains(i);
			// After the press, the wait ends when the arrow goes blank or the round is over.
			p.tocca(sinistra ? R.id.btn_flanker_left : R.id.btn_flanker_right, () -> freccia(p) == R.drawable.transparent || p.finito());
		}
		return p.fine();
	}

	private static int freccia(Partita p) {
		return Partita.immagine(((ImageView) p.view(R.id.flanker_imageView3)).getDrawable());
	}

	@Test
	public void aRoundWithOneWrongSideAndOnePressBeforeTheTargetKeepsTheLevel() {
		Partita p = new Partita(6, 0);
		Dialog fine = gioca(p, 10, 3);
		// 23 of 25 (the early press is no answer): the level (1, shown as 2) stays.
		assertEquals("92 %", Partita.accuratezza(fine));
		assertEquals(2, Partita.livelloMostrato(fine));
		assertEquals("Ripeti", Partita.bottone(fine));
		assertEquals("[2, 3, 6, 7, 8, 10, 11]", p.risultati(6).keySet().toString());
		assertEquals(92.0, p.risultati(6).get(7), 0.001);
		assertTrue("shortest time " + p.risultati(6).get(3), p.risultati(6).get(3) >= 0);
		assertEquals(2, p.risultati(6).get(6), 0);
		// esci gives 1, one below the level the dialog shows.
		assertEquals(1, p.esci(fine, 6));
	}

	@Test
	public void levelGoesUpAt100PercentStaysAtTheTopAndGoesDownUnder80() {
		Integer[] tutte = new Integer[25];
		for (int i = 0; i < 25; i++)
			tutte[i] = i;
		Partita p = Partita.regolaDelLivello(6, (partita, sbagliate) -> gioca(partita, -1, sbagliate), tutte);
		// With no right answer there is no reaction time: 0 is saved for the longest and shortest.
		assertEquals(0, p.risultati(6).get(2), 0);
		assertEquals(0, p.risultati(6).get(3), 0);
	}
}
