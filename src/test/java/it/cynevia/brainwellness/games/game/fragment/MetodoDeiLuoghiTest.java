/*
 * Drives three screens of the same exercise. Screen 93 plays a word list, 92 lists the saved lists
 * and 94 checks one. lista plays a list from its settings to the save/check panel and returns the
 * words in the order shown. Each test follows the game_code of the activity that was started and
 * opens that screen as a new Partita, because the started activity is only recorded, not run.
 * Results are read as value types of game 9.
 */
package it.cynevia.brainwellness.games.game.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import it.cynevia.brainwellness.games.R;

/** Metodo dei luoghi: a list played (93), saved, listed (92) and checked (94). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "it.cynevia.brainwellness.games")
public class MetodoDeiLuoghiTest {

	/**
	 * The four choices of the easy check. They are scanned in this order to find the right word,
	 * or the first wrong one.
	 */
	private static final int[] OPZIONI = { R.id.txt_mdl_check_parola1, R.id.txt_mdl_check_parola2,
			R.id.txt_mdl_check_parola3, R.id.txt_mdl_check_parola4 };

	/** Plays the list on screen 93 from its settings, tapping as each word shows; returns the words. */
	private static List<String> lista(Partita p) {
		// OK on the settings brings up the start dialog, and inizia needs it before it taps.
		p.tocca(R.id.btn_mdl_ok, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		p.inizia();
		// The count set on the settings screen is how many distinct words the loop waits for.
		int n = Integer.parseInt(p.testo(R.id.txt_mdl_parole));
		List<String> parole = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			// Only a non-empty word not seen before counts, so a word still on screen from the
			// last step is not added twice; the loop therefore needs the list's words to differ.
			p.finche(() -> p.testo(R.id.txt_mdl_parola).length() > 0 && !parole.contains(p.testo(R.id.txt_mdl_parola)), 5000);
			parole.add(p.testo(R.id.txt_mdl_parola));
			p.passo();
			// A tap on the game layout moves the list on to its next word.
			p.view(R.id.lyt_mdl_game).performClick();
		}
		// The game fragment is found by an id looked up by name, so that its private xml field can
		// be read below.
		Object gioco = p.controller.get().getSupportFragmentManager().findFragmentById(
				p.app.getResources().getIdentifier("mdlGameFragment", "id", p.app.getPackageName()));
		// Wait for the save/check panel and for a built xml, so that the save and check buttons
		// act on a finished list.
		p.finche(() -> p.view(R.id.lyt_mdl_checksave).isShown() && ReflectionHelpers.getField(gioco, "xml").toString().length() > 0, 5000);
		return parole;
	}

	private static int prossimo(Partita p) {
		// Each call takes the next queued start, so a second call does not see the same start
		// again; with no extra the result is 0.
		return shadowOf(p.controller.get()).getNextStartedActivity().getIntExtra("game_code", 0);
	}

	@Test
	public void aListIsSavedAndCheckedRightAwayChoosingAmongFourWordsInOrder() throws Exception {
		Partita gioco = new Partita(93, 0);
		// The count starts at 5, and each tap is waited on, taking it to 4 and then to 3.
		gioco.tocca(R.id.btn_mdl_parole_less, () -> gioco.testo(R.id.txt_mdl_parole).equals("4"));
		gioco.tocca(R.id.btn_mdl_parole_less, () -> gioco.testo(R.id.txt_mdl_parole).equals("3"));
		List<String> parole = lista(gioco);
		gioco.view(R.id.btn_mdl_check).performClick();
		assertEquals(94, prossimo(gioco));

		// The list file: its length, the mean time to the taps, each word with three other choices.
		String nome = gioco.app.getSharedPreferences("it.cynevia.games.preferences", 0).getString("nomefile", "");
		String xml = new String(Files.readAllBytes(new File(gioco.app.getDir("salvataggi", 0), nome).toPath()), "UTF-8");
		assertTrue(nome, nome.matches("salvataggio\\d+\\.xml"));
		assertTrue(xml, xml.contains("<lunghezza>3</lunghezza>"));
		Matcher durata = Pattern.compile("<durata>(\\d+)</durata>").matcher(xml);
		// The mean time must be positive and under 2000 ms; with 20 ms steps, each tap comes a few
		// steps after its word.
		assertTrue(xml, durata.find() && Integer.parseInt(durata.group(1)) > 0 && Integer.parseInt(durata.group(1)) < 2000);
		// find() moves forward through the file, so the words must be stored in the order they
		// were played, each with three risposta entries.
		Matcher parola = Pattern.compile("<parola nome=\"(\\w+)\">(<risposta>\\w+</risposta>){3}</parola>").matcher(xml);
		for (String p : parole)
			assertTrue(xml, parola.find() && parola.group(1).equals(p));

		// Easy check in order: the word among four, the second one missed.
		Partita verifica = new Partita(94, 0);
		// Easy level leads to the order choice, and "ordinato" leads to the questions.
		verifica.tocca(R.id.btn_mdl_check_livello_facile, () -> verifica.view(R.id.lyt_mdl_check_ordine).isShown());
		verifica.tocca(R.id.btn_mdl_check_ordinato, () -> verifica.view(R.id.lyt_mdl_check_domande).isShown());
		int verde = verifica.app.getResources().getColor(R.color.verde), rosso = verifica.app.getResources().getColor(R.color.rosso);
		for (int i = 0; i < 3; i++) {
			verifica.finche(() -> verifica.testo(OPZIONI[0]).length() > 0, 5000);
			verifica.passo();
			int k = 0;
			// For the first and third words, skip choices until the right word is found; for the
			// second, skip until a wrong one is found. For example, if OPZIONI[0] shows the right
			// second word, k becomes 1.
			while (verifica.testo(OPZIONI[k]).equals(parole.get(i)) == (i == 1))
				k++;
			TextView scelta = verifica.view(OPZIONI[k]);
			int colore = i == 1 ? rosso : verde;
			// The tapped choice turns green for a right answer and red for a wrong one, which
			// shows the answer was taken.
			verifica.tocca(OPZIONI[k], () -> ((ColorDrawable) scelta.getBackground()).getColor() == colore);
			// Clear the four choices so the wait at the top of the loop sees the next question's
			// words and not this one's.
			for (int id : OPZIONI)
				((TextView) verifica.view(id)).setText("");
		}
		verifica.finche(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
		// 2 right of 3 gives 66.666...%.
		assertEquals("Risposte esatte: 66.66666666666666%",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_risultati_custom_dialog)).getText().toString());
		// 3 words, easy (0), in order (0), 1 wrong
		assertEquals("{5=3.0, 14=0.0, 15=0.0, 16=1.0}", verifica.risultati(9).toString());
	}

	@Test
	public void aListWithNoTimeLeftMidwayLetsTheNextListBeSet() {
		Partita gioco = new Partita(93, 0);
		// With "notime" chosen, the list is left by destroying the activity while a word shows.
		gioco.view(R.id.btn_mdl_notime).performClick();
		gioco.tocca(R.id.btn_mdl_ok, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		gioco.inizia();
		gioco.finche(() -> gioco.testo(R.id.txt_mdl_parola).length() > 0, 5000);
		gioco.controller.pause().stop().destroy();
		// The check is that a fresh screen 93 still answers its settings buttons after a list was
		// cut short.
		Partita altra = new Partita(93, 0);
		altra.tocca(R.id.btn_mdl_parole_less, () -> altra.testo(R.id.txt_mdl_parole).equals("4"));
	}

	@Test
	public void theCheckOpensOnItsLevelsWithNoListToCheck() {
		Partita verifica = new Partita(94, 0);
		// With no list chosen, the check screen opens on its level panel.
		assertTrue(verifica.view(R.id.lyt_mdl_check_livello).isShown());
	}

	@Test
	public void aSavedListIsPickedFromTheSavedListsAndCheckedFromMemoryInReverse() {
		Partita gioco = new Partita(93, 0);
		List<String> parole = lista(gioco);
		// Save goes back to the exercise menu (9), where the saved lists button leads to 92.
		gioco.view(R.id.btn_mdl_save).performClick();
		assertEquals(9, prossimo(gioco));

		Partita menu = new Partita(9, 0);
		menu.view(R.id.btn_mdl_salvataggi).performClick();
		assertEquals(92, prossimo(menu));
		Partita salvate = new Partita(92, 0);
		ListView elenco = salvate.view(R.id.lst_mdl_salvataggi);
		// Only the list saved above is in the saved lists.
		assertEquals(1, elenco.getCount());
		// Picking the first saved list opens the check (94).
		elenco.performItemClick(null, 0, 0);
		assertEquals(94, prossimo(salvate));

		// Medium check in reverse: "Parola 5" first; seeing the word, the player says whether he
		// had it (the third one not).
		Partita verifica = new Partita(94, 0);
		verifica.tocca(R.id.btn_mdl_check_livello_medio, () -> verifica.view(R.id.lyt_mdl_check_ordine).isShown());
		verifica.view(R.id.btn_mdl_check_inverso).performClick();
		for (int i = 0; i < 5; i++) {
			String etichetta = "Parola " + (5 - i);
			// In reverse order the labels count down from "Parola 5", so each wait also checks
			// that order.
			verifica.finche(() -> verifica.view(R.id.lyt_mdl_check_show_parola).isShown()
					&& verifica.testo(R.id.txt_mdl_check_show_parola_n).equals(etichetta), 5000);
			verifica.passo();
			verifica.tocca(R.id.btn_mdl_check_show_parola, () -> verifica.view(R.id.lyt_mdl_check_conferma).isShown());
			// The word revealed at step i is the list's word 4-i; for example, step 0 shows the
			// fifth word.
			assertEquals(parole.get(4 - i), verifica.testo(R.id.txt_mdl_check_conferma_parola));
			verifica.passo();
			// Step 2 shows "Parola 3"; answering no there makes the one wrong answer.
			verifica.view(i == 2 ? R.id.btn_mdl_check_conferma_no : R.id.btn_mdl_check_conferma_si).performClick();
		}
		verifica.finche(() -> ShadowDialog.getLatestDialog().isShowing(), 5000);
		// 5 words, medium (1), reverse (1), 1 wrong, and the time played
		assertEquals(5, verifica.risultati(9).get(5), 0);
		assertTrue(verifica.risultati(9).containsKey(11));
		assertEquals(1, verifica.risultati(9).get(14), 0);
		assertEquals(1, verifica.risultati(9).get(15), 0);
		assertEquals(1, verifica.risultati(9).get(16), 0);
	}
}
