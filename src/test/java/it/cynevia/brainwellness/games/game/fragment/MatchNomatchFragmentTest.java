/*
 * Plays the match/no-match exercise (game code 13) through Partita. Each trial's answer comes from
 * comparing the four shown letters pairwise, by text and by text colour. The single test runs the
 * shared level rule from level 8 and then checks the accuracy that the last round saved.
 */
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
public class MatchNomatchFragmentTest {

	private static final int[] LETTERE = { R.id.txt_mnm_1, R.id.txt_mnm_2, R.id.txt_mnm_3, R.id.txt_mnm_4 };

	/** Plays the 25 trials: a pair when two letters match in digit and colour, the other answer for sbagliate. */
	private static Dialog gioca(Partita p, Integer... sbagliate) {
		p.inizia();
		for (int i = 0; i < 25; i++) {
			final int fatti = i + 1;
			// Wait until the progress bar counts trial i+1, so the letters read next belong to
			// this trial and not to the previous one.
			p.finche(() -> p.avanzamento(R.id.barra_avanzamento_match_nomatch) == fatti, 5000);
			p.passo();
			boolean coppia = false;
			for (int a = 0; a < 4; a++)
				for (int b = a + 1; b < 4; b++) {
					TextView x = p.view(LETTERE[a]), y = p.view(LETTERE[b]);
					coppia |= x.getText().toString().equals(y.getText().toString()) && x.getCurrentTextColor() == y.getCurrentTextColor();
				}
			// XOR turns the right answer into the wrong one for the trials listed; with 0-5 that
			// makes six wrong answers.
			coppia ^= Arrays.asList(sbagliate).contains(i);
			// The last trial brings the end dialog instead of a 26th count, so finito also ends
			// the wait.
			p.tocca(coppia ? R.id.btn_mnm_match : R.id.btn_mnm_nomatch,
					() -> p.avanzamento(R.id.barra_avanzamento_match_nomatch) == fatti + 1 || p.finito());
		}
		return p.fine();
	}

	@Test
	public void levelGoesUpAt100PercentStaysAtTheTopAndGoesDownUnder80() {
		// 19 of 25 is 76%.
		Partita p = Partita.regolaDelLivello(13, MatchNomatchFragmentTest::gioca, 0, 1, 2, 3, 4, 5);
		// Value type 7 of the last round holds the accuracy: 19 right of 25 gives 76.
		assertEquals(76, p.risultati(13).get(7), 0.001);
	}
}
