/*
 * Plays the spatial complex working memory game right and checks the results it stores and the
 * level it saves. gioca answers every grid by testing its left and right halves for mirror
 * symmetry and, after each group of four grids, records which of the sixteen spatial squares are
 * lit pink. It then taps the recall cells in that order and returns the end dialog. The first grid
 * cell is painted blue as a marker, so a change of its colour shows that the game has drawn
 * something new. The two tests differ in the saved starting level and so in how many positions are
 * recalled.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class SpatialCWMFragmentTest {

	private static int colore(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	private static View cella(Partita p, String nome) {
		return p.view(p.app.getResources().getIdentifier(nome, "id", p.app.getPackageName()));
	}

	/** Plays a round right: each grid judged from its two halves, then the lit squares in order. */
	private static Dialog gioca(Partita p, int posizioni) {
		View primo = cella(p, "scwm_1_1");
		int rosa = p.app.getResources().getColor(R.color.tst_rosa);
		// Blue is the marker: the game repainting this cell away from blue is the sign that a new
		// grid is on screen.
		primo.setBackgroundColor(Color.BLUE);
		p.inizia();
		List<Integer> accesi = new ArrayList<>();
		for (int i = 0; i < posizioni; i++) {
			for (int j = 0; j < 4; j++) {
				p.finche(() -> colore(primo) != Color.BLUE, 5000);
				p.passo();
				boolean simmetrica = true;
				// Column c is compared with column 9 - c, so 1 pairs with 8 and 4 with 5 across
				// all eight rows; a single differing pair makes the answer no.
				for (int r = 1; r <= 8; r++)
					for (int c = 1; c <= 4; c++)
						simmetrica &= colore(cella(p, "scwm_" + r + "_" + c)) == colore(cella(p, "scwm_" + r + "_" + (9 - c)));
				// The marker is restored before answering, so the next wait does not take this
				// grid for a new one.
				primo.setBackgroundColor(Color.BLUE);
				p.view(simmetrica ? R.id.btn_scwm_si : R.id.btn_scwm_no).performClick();
			}
			p.finche(() -> p.view(R.id.lyt_scwm_spatial).isShown(), 5000);
			// Pink squares are added in ascending k, and this list is the exact order tapped at
			// recall.
			for (int k = 1; k <= 16; k++)
				if (colore(cella(p, "scwm_spatial_" + k)) == rosa)
					accesi.add(k);
			// The marker is reset after reading the squares, so the next round's first wait needs
			// a fresh grid.
			primo.setBackgroundColor(Color.BLUE);
		}
		p.finche(() -> p.view(R.id.lyt_scwm_risposta).isShown(), 5000);
		for (int k : accesi) {
			Partita.dormi(30);
			cella(p, "scwm_risposta_" + k).performClick();
		}
		p.finche(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theLevelRisesAfterTwoPerfectRoundsInARow() {
		Partita p = new Partita(12, 0);
		Dialog fine = gioca(p, 2);
		// Symmetry and positions all right: the level (1, saved as 2) stays after one round.
		assertEquals(100, p.risultati(12).get(17), 0);
		assertEquals(100, p.risultati(12).get(18), 0);
		assertEquals(2, p.risultati(12).get(6), 0);
		// Ripeti starts another round in the same Partita, so the count of perfect rounds in a row
		// carries over to it.
		fine.findViewById(R.id.btn_risultati_custom_dialog_ripeti).performClick();
		fine = gioca(p, 2);
		// ...and rises after the second one in a row.
		assertEquals(3, p.risultati(12).get(6), 0);
		assertEquals(2, p.esci(fine, 12));
	}

	@Test
	public void aSavedLevelThreeGivesFourPositionsToRecall() {
		Partita p = new Partita(12, 3);
		Dialog fine = gioca(p, 4);
		assertEquals(100, p.risultati(12).get(18), 0);
		assertEquals(4, p.risultati(12).get(6), 0);
		assertEquals(3, p.esci(fine, 12));
	}
}
