/*
 * Checks Pillole_Fragment's rows of facts against the raw brain and beauty fact files, and the
 * detail box that a tapped fact opens. firstLines builds the same expectation for this test and
 * for News_FragmentTest.
 */
package it.cynevia.brainwellness.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pillole_Fragment hosted in a plain support FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class Pillole_FragmentTest {

	/**
	 * Reads the whole resource as one Scanner token through the \A delimiter, splits it on
	 * newlines and keeps at most max lines; a shorter file yields all its lines. The result is a
	 * fixed-size view, which is why callers copy it into an ArrayList before adding to it. The
	 * stream is closed by try-with-resources.
	 */
	static List<String> firstLines(FragmentActivity activity, int raw, int max) throws Exception {
		try (InputStream in = activity.getResources().openRawResource(raw)) {
			List<String> lines = Arrays.asList(new Scanner(in, "UTF-8").useDelimiter("\\A").next().split("\n"));
			return lines.subList(0, Math.min(max, lines.size()));
		}
	}

	@Test
	public void showsBrainAndBeautyFactsAndATapOpensTheWholeFact() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Pillole_Fragment()).commit();
		activity.getSupportFragmentManager().executePendingTransactions();

		List<String> expected = new ArrayList<String>(firstLines(activity, R.raw.brainfatcs, 30));
		expected.addAll(firstLines(activity, R.raw.beautyfatcs, 30));
		ListView list = (ListView) activity.findViewById(R.id.list_pillole);
		ListAdapter adapter = list.getAdapter();
		// Each row holds three facts, so the row count is the number of expected facts divided by
		// three.
		assertEquals(expected.size() / 3, adapter.getCount());
		List<String> shown = new ArrayList<String>();
		View last = null;
		for (int row = 0; row < adapter.getCount(); row++) {
			View v = adapter.getView(row, null, list);
			for (int id : new int[] { R.id.txt___mindfulness_lezioni__duratalezioni_1,
				R.id.txt___mindfulness_lezioni__duratalezioni_2, R.id.txt___mindfulness_lezioni__duratalezioni_3 }) {
				last = v.findViewById(id);
				// Each fact's full text is held as its view's tag. After the loop, last is the
				// third fact of the final row.
				shown.add((String) last.getTag());
			}
		}
		Collections.sort(expected);
		Collections.sort(shown);
		assertEquals(expected, shown);

		View detail = activity.findViewById(R.id.detail_pillole);
		// Tapping a fact opens the detail box showing the fact upper-cased in the Italian locale.
		// Tapping the box hides it again.
		last.performClick();
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertEquals(((String) last.getTag()).toUpperCase(Locale.ITALY),
			((TextView) activity.findViewById(R.id.detail_testo)).getText().toString());
		detail.performClick();
		assertEquals(View.GONE, detail.getVisibility());
	}
}
