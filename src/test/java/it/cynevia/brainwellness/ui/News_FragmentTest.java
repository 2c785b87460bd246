/*
 * Shows News_Fragment in a bare support FragmentActivity and checks it against data prepared
 * first. News rows are written through news_db, and the fact lists are read from the same raw
 * files the fragment uses. show() commits the fragment and runs the transaction at once, so its
 * views can be looked up straight after it returns. The second test relies on the empty store of a
 * fresh test run.
 */
package it.cynevia.brainwellness.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import it.cynevia.brainwellness.object.news.news_db;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mcsoxford.rss.RSSItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News_Fragment hosted in a plain support FragmentActivity, as MainActivity's mnu_info shows it. */
@RunWith(RobolectricTestRunner.class)
public class News_FragmentTest {

	/**
	 * Builds one feed item with a title, a link, HTML content, a publication time and a category.
	 * The two byte arguments are passed as they stand.
	 */
	private static RSSItem news(String title, String link, long time, String category) {
		RSSItem item = new RSSItem((byte) 2, (byte) 3);
		item.setTitle(title);
		item.setLink(Uri.parse(link));
		item.setContent("<p>Testo di " + title + "</p>");
		item.setDescription("desc");
		item.setPubDate(new Date(time));
		item.addCategory(category);
		return item;
	}

	private static FragmentActivity show(FragmentActivity activity) {
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new News_Fragment()).commit();
		// executePendingTransactions runs the commit synchronously, so the fragment's views exist
		// when show returns.
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity;
	}

	@Test
	public void listsTheStoredNewsAndALinkOpensTheSiteAtItsPath() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		news_db db = new news_db(activity);
		db.open();
		// The item inserted first has the larger time. So whether the list keeps insertion order
		// or puts the newest first, the second item is at position 1.
		db.insert(news("Il sonno", "http://example.test/news/sonno/", 1370247300000L, "Memoria"));
		db.insert(news("Camminare", "http://example.test/news/camminare/", 1369983600000L, "Attenzione"));
		db.close();
		show(activity);

		ListView list = (ListView) activity.findViewById(R.id.news_list);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		// getView with no recycled view builds a fresh row for position 1.
		View row = adapter.getView(1, null, list);
		// The title is shown in upper case, the content without its HTML tags, and the category in
		// upper case inside brackets.
		assertEquals("CAMMINARE", ((TextView) row.findViewById(R.id.txt___news_title)).getText().toString());
		assertEquals("Testo di Camminare", ((TextView) row.findViewById(R.id.txt___news_content)).getText().toString().trim());
		assertEquals("[ATTENZIONE]", ((TextView) row.findViewById(R.id.txt___news_categoria)).getText().toString());

		row.findViewById(R.id.txt___news_link).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Only the path of the stored link is kept. Its host is replaced by the
		// constant__newslink_cynevia string.
		assertEquals(activity.getString(R.string.constant__newslink_cynevia) + "/news/camminare/", intent.getDataString());
	}

	@Test
	public void thePillsAreTheFirstThirtyBrainAndBeautyFacts() throws Exception {
		FragmentActivity activity = show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		// The expected pills are the first thirty lines of each facts file. Both lists are sorted,
		// so only which facts are shown is compared, not their order.
		List<String> expected = new ArrayList<String>(Pillole_FragmentTest.firstLines(activity, R.raw.brainfatcs, 30));
		expected.addAll(Pillole_FragmentTest.firstLines(activity, R.raw.beautyfatcs, 30));
		ListAdapter pills = ((ListView) activity.findViewById(R.id.brainfact_list)).getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < pills.getCount(); i++) {
			shown.add((String) pills.getItem(i));
		}
		Collections.sort(expected);
		Collections.sort(shown);
		assertEquals(expected, shown);
		// with no stored news the news list has no adapter
		assertEquals(null, ((ListView) activity.findViewById(R.id.news_list)).getAdapter());

		// the pills title opens its box alone; tapped again, all three boxes show
		Button pillsTitle = (Button) activity.findViewById(R.id.but___pillole__title);
		pillsTitle.performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.container___news1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.container___news2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.container___news3).getVisibility());
		pillsTitle.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.container___news1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.container___news3).getVisibility());
	}
}
