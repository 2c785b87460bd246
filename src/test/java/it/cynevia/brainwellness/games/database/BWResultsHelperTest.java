/*
 * Saves level rows and times through BWResultsHelper on the Robolectric application, then reads
 * back the maximum level per context and game and the summed time per context and game.
 */
package it.cynevia.brainwellness.games.database;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cynevia.brainwellness.contentproviders.BWContract;

@RunWith(RobolectricTestRunner.class)
public class BWResultsHelperTest {

	private static Risultato_DA level(int game, String context, float value) {
		// Every row gets -1 as its last argument and the current time in milliseconds, as a
		// string, as its timestamp.
		return new Risultato_DA(BWContract.Results.VALUE_TYPE_LEVEL, game, context, value, Long.toString(System.currentTimeMillis()), -1);
	}

	@Test
	public void levelsAndTimesGoThroughTheRegisteredProvider() {
		BWResultsHelper helper = new BWResultsHelper(RuntimeEnvironment.getApplication());
		ArrayList<Risultato_DA> rows = new ArrayList<>();
		rows.add(level(1, "anna", 3));
		rows.add(level(1, "anna", 5));
		rows.add(level(1, "bruno", 7));
		rows.add(level(2, "anna", 2));
		helper.saveResults(rows);

		// anna in game 1 has 3 and 5, which gives 5. bruno in game 2 has no row yet gives 1, so 1
		// is what comes back when nothing is stored.
		assertEquals(5, helper.getMaxLevel("anna", "1"));
		assertEquals(7, helper.getMaxLevel("bruno", "1"));
		assertEquals(2, helper.getMaxLevel("anna", "2"));
		assertEquals(1, helper.getMaxLevel("bruno", "2"));

		helper.saveTime("anna", 1, 1500);
		helper.saveTime("anna", 1, 2500);
		helper.saveTime("bruno", 1, 900);
		// Times add up per context and game: 1500 + 2500 = 4000 for anna, with bruno's 900 kept
		// apart. A game with nothing stored gives 0.
		assertEquals(4000, helper.getTime("anna", 1));
		assertEquals(0, helper.getTime("anna", 2));
	}

}
