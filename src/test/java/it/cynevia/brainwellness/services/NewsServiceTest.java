/*
 * Tests news_service's refresh against a local HTTP server that serves an RSS feed held in a
 * field, and reads back what news_db stores. The server binds to the host, port and path of
 * constant__newsfeed_cynevia, so the app's own request reaches it. AsyncTask work is made to run
 * on the calling thread, so building a news_service downloads at once; idling the main looper then
 * runs the step that stores the items. One test checks the stored fields and that a second refresh
 * keeps old items and adds only new ones. The other checks that a server error stores nothing.
 */
package it.cynevia.brainwellness.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import it.cynevia.brainwellness.object.news.news_db;
import it.cynevia.brainwellness.ui.R;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mcsoxford.rss.RSSItem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {

	/**
	 * The content ends with a paragraph starting The post, which is expected to be dropped: only
	 * the first paragraph is stored.
	 */
	private static final String ITEM1 = "<item><title>Il sonno aiuta la memoria</title>"
		+ "<link>http://example.test/news/sonno/</link>"
		+ "<pubDate>Mon, 03 Jun 2013 10:15:00 +0200</pubDate>"
		+ "<category>Memoria</category><category>Benessere</category>"
		+ "<description>Dormire bene.</description>"
		+ "<content:encoded><![CDATA[<p>Il cervello riordina.</p><p>The post Il sonno appeared first.</p>]]></content:encoded></item>";
	private static final String ITEM2 = "<item><title>Camminare</title>"
		+ "<link>http://example.test/news/camminare/</link>"
		+ "<pubDate>Fri, 31 May 2013 09:00:00 +0200</pubDate>"
		+ "<category>Attenzione</category><description>Passeggiare.</description>"
		+ "<content:encoded><![CDATA[<p>Venti minuti.</p>]]></content:encoded></item>";
	private static final String ITEM3 = "<item><title>Nuovi esercizi</title>"
		+ "<link>http://example.test/news/esercizi/</link>"
		+ "<pubDate>Tue, 04 Jun 2013 18:45:00 +0200</pubDate>"
		+ "<category>Training</category><description>Tre in piu.</description>"
		+ "<content:encoded><![CDATA[<p>Memoria di lavoro.</p>]]></content:encoded></item>";
	// an item with no category and no content:encoded
	private static final String ITEM4 = "<item><title>In breve</title>"
		+ "<link>http://example.test/news/breve/</link>"
		+ "<pubDate>Wed, 05 Jun 2013 08:00:00 +0200</pubDate><description>Solo il sommario.</description></item>";

	private Application app;
	private HttpServer server;
	/**
	 * status and feed are written by the test thread and read by the server's handler thread,
	 * hence volatile.
	 */
	private volatile int status = 200;
	private volatile String feed;

	private static String rss(String items) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
			+ "<title>Prova</title><lastBuildDate>Tue, 04 Jun 2013 19:00:00 +0200</lastBuildDate>"
			+ items + "</channel></rss>";
	}

	@Before
	public void startFeedServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the feed is served where the app looks for it: the address of constant__newsfeed_cynevia
		URL url = new URL(app.getString(R.string.constant__newsfeed_cynevia));
		// A backlog of 0 lets the system pick its default queue length.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(url.getHost()), url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			// The feed is read on every request, so a test can change it between refreshes.
			byte[] body = feed.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/rss+xml");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// the download runs at once, then its onPostExecute on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopFeedServer() {
		// Stopping at once frees the port for the next test's server.
		server.stop(0);
	}

	private List<RSSItem> refreshAndRead() {
		// Creating the service is what triggers the download, so the object is not kept.
		new news_service(app);
		shadowOf(Looper.getMainLooper()).idle();
		news_db db = new news_db(app);
		db.open();
		// This may be null: the error test expects null when nothing was stored.
		List<RSSItem> items = db.fetchAllRssData();
		db.close();
		return items;
	}

	@Test
	public void refreshStoresTheFeedItemsAndASecondRefreshAddsOnlyNewOnes() {
		feed = rss(ITEM1 + ITEM2);
		List<RSSItem> items = refreshAndRead();
		assertEquals(2, items.size());
		RSSItem first = items.get(0);
		assertEquals("Il sonno aiuta la memoria", first.getTitle());
		// Only the link's path is kept, without scheme and host.
		assertEquals("/news/sonno/", first.getLink().toString());
		assertEquals("<p>Il cervello riordina.</p>", first.getContent());
		assertEquals("Dormire bene.", first.getDescription());
		assertArrayEquals(new String[] { "Memoria", "Benessere" }, first.getCategories().toArray());
		// 10:15 at +0200, kept to the minute
		assertEquals(1370247300000L, first.getPubDate().getTime());
		assertEquals("Camminare", items.get(1).getTitle());

		// ITEM1 and ITEM2 come again, after two new items. The result keeps the old two first and
		// adds ITEM4 and ITEM3 after them, in feed order, with no duplicates.
		feed = rss(ITEM4 + ITEM3 + ITEM1 + ITEM2);
		items = refreshAndRead();
		assertEquals(4, items.size());
		assertEquals("Il sonno aiuta la memoria", items.get(0).getTitle());
		assertEquals("Camminare", items.get(1).getTitle());
		assertEquals("In breve", items.get(2).getTitle());
		// ITEM4 has no content:encoded, and its content comes back as an empty string, not null.
		assertEquals("", items.get(2).getContent());
		assertEquals("Nuovi esercizi", items.get(3).getTitle());
		assertEquals("/news/esercizi/", items.get(3).getLink().toString());
	}

	@Test
	public void aFeedThatCannotBeReadStoresNothing() {
		// An error status with a body that is not XML must leave the database empty.
		status = 500;
		feed = "errore";
		assertNull(refreshAndRead());
	}
}
