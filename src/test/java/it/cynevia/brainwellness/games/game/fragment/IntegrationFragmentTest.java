/*
 * Plays Integration rounds by recording every non-empty text the target view shows. The expected
 * result is worked out from those texts and typed into the answer field. The text watcher is added
 * only once per view and keeps its list in the view's tag, so later rounds and later calls reuse
 * it. Each round clears the list after reading it.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class IntegrationFragmentTest {

	/**
	 * Plays the 12 rounds without tapping: the digit shown in red, then the operations (one shown
	 * as "?", the red digit), then the result typed; one more than the result for sbagliate.
	 */
	private static Dialog gioca(Partita p, Integer... sbagliate) {
		TextView target = p.view(R.id.txt_integration_target);
		EditText risposta = p.view(R.id.txt_integration_result);
		// The tag holds the list, so calling gioca again on the same screen adds no second
		// watcher.
		if (target.getTag() == null) {
			List<String> testi = new ArrayList<>();
			target.setTag(testi);
			target.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					if (s.length() > 0)
						testi.add(s.toString());
				}
			});
		}
		@SuppressWarnings("unchecked")
		List<String> mostrati = (List<String>) target.getTag();
		// passo is raised to 100 while playing and set back to 20 once the end dialog is returned.
		p.passo = 100;
		p.inizia();
		for (int round = 0; round < 12; round++) {
			p.finche(() -> risposta.isShown(), 60000);
			p.passo();
			// the red digit, the first number, then four operations
			assertEquals(mostrati.toString(), 6, mostrati.size());
			// e.g. texts "4", "7", "+ 3", "* ?", "- 2", "+ 1": 7 + 3 = 10, then × 4 (the red
			// digit) = 40, − 2 = 38, + 1 = 39. Any operation not starting with + or - multiplies.
			int risultato = Integer.parseInt(mostrati.get(1));
			for (String op : mostrati.subList(2, 6)) {
				int n = op.endsWith("?") ? Integer.parseInt(mostrati.get(0)) : Integer.parseInt(op.substring(2));
				risultato = op.startsWith("+") ? risultato + n : op.startsWith("-") ? risultato - n : risultato * n;
			}
			mostrati.clear();
			// A round listed in sbagliate gets the result + 1, so it counts as wrong.
			risposta.setText(Integer.toString(Arrays.asList(sbagliate).contains(round) ? risultato + 1 : risultato));
			// the first right answer opens the results store from the round's thread
			p.view(R.id.btn_integration_ok).performClick();
			p.finche(() -> !risposta.isShown(), 60000);
		}
		Dialog fine = p.fine();
		p.passo = 20;
		return fine;
	}

	@Test
	public void levelGoesUpAt100PercentStaysAtTheTopAndGoesDownUnder80() {
		Partita p = new Partita(11, 8);
		Dialog fine = gioca(p);
		assertEquals("100 %", Partita.accuratezza(fine));
		assertEquals(10, Partita.livelloMostrato(fine));
		// At the top (level 9, shown 10) a round at 100% plays and stays there.
		p.ripeti(fine);
		fine = gioca(p);
		assertEquals(10, Partita.livelloMostrato(fine));
		// Each operation left untapped counts its whole time on screen, 200 ms at the top.
		assertEquals(200, p.risultati(11).get(1), 0);
		p.ripeti(fine);
		// 9 of 12 is 75%: one level down, saved when the screen goes.
		fine = gioca(p, 0, 1, 2);
		assertEquals(9, Partita.livelloMostrato(fine));
		// Here key 7 holds accuracy as the fraction 0.75, while Flanker saves 92.0 for 92 %.
		assertEquals(0.75, p.risultati(11).get(7), 0.001);
		// esci gives 8, one below the level shown as 9.
		assertEquals(8, p.esci(fine, 11));
	}
}
