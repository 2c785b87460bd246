package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class VSTMFragmentTest {

	/** Plays the 25 trials: yes when the probe's colour was among the four shown, else no; the other button for sbagliate. */
	private static Dialog gioca(Partita p, Integer... sbagliate) {
		p.passo = 50;
		p.inizia();
		ViewGroup griglia = p.view(R.id.lyt_vstm_griglia);
		for (int i = 0; i < 25; i++) {
			final int fatti = i + 1;
			p.finche(() -> p.avanzamento(R.id.barra_avanzamento_vstm) == fatti, 10000);
			Set<Integer> mostrati = new HashSet<Integer>();
			for (int r = 0; r < 5; r++)
				for (int c = 0; c < 5; c++) {
					Integer colore = colore(((ViewGroup) griglia.getChildAt(r)).getChildAt(c));
					if (colore != null && colore != p.app.getResources().getColor(R.color.background_game_black))
						mostrati.add(colore);
				}
			assertEquals(4, mostrati.size());
			p.finche(() -> p.view(R.id.lyt_vstm_bottoni).getVisibility() == View.VISIBLE, 10000);
			boolean si = mostrati.contains(colore(p.view(R.id.vstm_ImageView33))) != Arrays.asList(sbagliate).contains(i);
			p.tocca(si ? R.id.btn_vstm_si : R.id.btn_vstm_no, () -> p.view(R.id.lyt_vstm_bottoni).getVisibility() != View.VISIBLE);
		}
		return p.fine();
	}

	private static Integer colore(View cella) {
		return cella.getBackground() == null ? null : ((ColorDrawable) cella.getBackground()).getColor();
	}

	@Test
	public void aRoundWithOneWrongAnswerKeepsTheLevel() {
		Partita p = new Partita(5, 0);
		Dialog fine = gioca(p, 10);
		// 24 of 25: the level (1, shown as 2) stays.
		assertEquals("96 %", Partita.accuratezza(fine));
		assertEquals(2, Partita.livelloMostrato(fine));
		assertEquals("Ripeti", Partita.bottone(fine));
		assertEquals("[1, 2, 3, 6, 7, 11]", p.risultati(5).keySet().toString());
		assertEquals(96.0, p.risultati(5).get(7), 0.001);
		assertEquals(2, p.risultati(5).get(6), 0);
		assertEquals(1, p.esci(fine, 5));
	}

	@Test
	public void levelGoesUpAt100PercentStaysAtTheTopAndGoesDownUnder80() {
		// 19 of 25 is 76%.
		Partita.regolaDelLivello(5, VSTMFragmentTest::gioca, 0, 1, 2, 3, 4, 5);
	}
}
