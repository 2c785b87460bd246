/*
 * Plays the dual n-back exercise (game code 1) over three blocks. blocco reads each trial's lit
 * square and the sound of the newest media player, then taps the channels that match the stimulus
 * n back. riga renders a history row as block, scores, n and arrow drawable. The test checks that
 * one error raises N, six misses lower it, and that N never goes below 1.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class NBackFragmentTest {

	/**
	 * The index into this array is the position recorded for a trial and compared n trials later.
	 */
	private static final int[] GRIGLIA = { R.id.ImageView11, R.id.ImageView12, R.id.ImageView13, R.id.ImageView21,
			R.id.ImageView23, R.id.ImageView31, R.id.ImageView32, R.id.ImageView33 };

	/** The lit square, or -1. */
	private static int acceso(Partita p) {
		// A square counts as lit when it shows cubo_blu.
		for (int k = 0; k < GRIGLIA.length; k++)
			if (Partita.immagine(((ImageView) p.view(GRIGLIA[k])).getDrawable()) == R.drawable.cubo_blu)
				return k;
		return -1;
	}

	/**
	 * Plays a block of trials at level n: with rispondi, a tap on each channel that matches the
	 * stimulus n back, and one wrong tap on position in the first trial; else no tap at all.
	 */
	private static void blocco(Partita p, int n, boolean rispondi) {
		List<Integer> posizioni = new ArrayList<Integer>(), suoni = new ArrayList<Integer>();
		// A block has 20+n trials, and the countdown shows how many are left, from 20+n down to 1.
		for (int i = 0; i < 20 + n; i++) {
			p.finche(() -> acceso(p) >= 0, 5000);
			assertEquals("stimuli left", Integer.toString(20 + n - i), p.testo(R.id.txt_nback_countdown));
			posizioni.add(acceso(p));
			// The sound of a trial is the resource that the newest player was created from.
			suoni.add(p.suoni.get(p.suoni.size() - 1).getSourceResId());
			p.passo();
			boolean tocco = false;
			// Trial 0 has nothing n back, so a position tap there is always wrong; this is the one
			// deliberate error.
			if (rispondi && (i == 0 || i >= n && posizioni.get(i).equals(posizioni.get(i - n)))) {
				p.view(R.id.txt_posizione).performClick();
				tocco = true;
			}
			if (rispondi && i >= n && suoni.get(i).equals(suoni.get(i - n))) {
				p.view(R.id.txt_lettera).performClick();
				tocco = true;
			}
			// After a tap the task posts the button colour on every pass until the trial's 3 s end.
			if (tocco)
				p.salta(3000);
			// Wait for the square to go dark, so the next trial's square is not mistaken for this
			// one.
			p.finche(() -> acceso(p) < 0, 5000);
		}
	}

	private static String riga(Partita p, int i) {
		ListView storico = p.view(R.id.lst_nback_storico);
		// The adapter builds row i directly; row 0 is the newest block.
		View riga = storico.getAdapter().getView(i, null, storico);
		String s = "";
		for (int id : new int[] { R.id.txt_nback_row_blocco, R.id.txt_nback_row_posizione, R.id.txt_nback_row_lettera, R.id.txt_nback_row_n })
			s += ((TextView) riga.findViewById(id)).getText() + " ";
		// For example, "1 20/21 21/21 1 " followed by the arrow_up id.
		return s + Partita.immagine(((ImageView) riga.findViewById(R.id.img_nback_raw_img)).getDrawable());
	}

	@Test
	public void blocksGoUpWithUnder3ErrorsAndDownWithOver5NotBelow1() {
		Partita p = new Partita(1, 0);
		// Steps of 50 ms shorten the waits over 20+n trials, each lasting 3 s.
		p.passo = 50;
		p.inizia();
		blocco(p, 1, true);
		// 21 of 21 letters and 20 of 21 positions: one error, N goes from 1 to 2.
		p.finche(() -> p.view(R.id.lyt_nback_result).getVisibility() == View.VISIBLE, 5000);
		assertEquals("Sali di livello!", p.testo(R.id.txt_nback_risultato));
		assertEquals("1 20/21 21/21 1 " + R.drawable.arrow_up, riga(p, 0));
		// Both channels together: 20 plus 21 right out of 42.
		assertEquals(41 * 100.0 / 42, p.risultati(1).get(7), 0.0001);
		assertEquals(2, p.risultati(1).get(6), 0);

		p.view(R.id.btn_nback_next_round).performClick();
		p.inizia();
		blocco(p, 2, false);
		// 22 trials with 6 matches missed on each channel: N goes back to 1.
		p.finche(() -> p.view(R.id.lyt_nback_result).getVisibility() == View.VISIBLE, 5000);
		assertEquals("Scendi di livello", p.testo(R.id.txt_nback_risultato));
		assertEquals("2 16/22 16/22 2 " + R.drawable.arrow_down, riga(p, 0));
		assertEquals("1 20/21 21/21 1 " + R.drawable.arrow_up, riga(p, 1));
		// 20 plus 21 plus 16 plus 16 is not used here; value type 7 covers the last two blocks, 32
		// of 44.
		assertEquals(32 * 100.0 / 44, p.risultati(1).get(7), 0.0001);
		assertEquals(1, p.risultati(1).get(6), 0);

		p.view(R.id.btn_nback_next_round).performClick();
		p.inizia();
		blocco(p, 1, false);
		// Six errors again, but N stays at 1; the newest block is listed first.
		p.finche(() -> p.testo(R.id.txt_nback_risultato).startsWith("Resti"), 5000);
		assertEquals("Resti al livello 1", p.testo(R.id.txt_nback_risultato));
		// Six misses on each channel, as in block 2, but with N already at 1 the level-equal
		// drawable shows.
		assertEquals("3 15/21 15/21 1 " + R.drawable.level_equal, riga(p, 0));
		assertEquals("2 16/22 16/22 2 " + R.drawable.arrow_down, riga(p, 1));
		assertEquals("1 20/21 21/21 1 " + R.drawable.arrow_up, riga(p, 2));
		// Leaving the screen saves the play time.
		p.controller.pause().stop().destroy();
		// Value type 11 appears only after the activity is destroyed.
		assertTrue(p.risultati(1).containsKey(11));
	}
}
