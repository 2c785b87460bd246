package org.mcsoxford.rss;

import android.net.Uri;
import android.util.Xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * Small replacement for the RSS reader library (org.mcsoxford.rss), which no registry serves
 * here: fetches a URL with HttpURLConnection and parses its RSS 2.0 channel (title, link,
 * description, content:encoded, category, pubDate of each item; lastBuildDate of the channel)
 * with the platform's XmlPullParser.
 */
public class RSSReader {

	private HttpURLConnection connection;

	public RSSFeed load(String uri) throws RSSReaderException {
		try {
			connection = (HttpURLConnection) new URL(uri).openConnection();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new RSSReaderException("HTTP " + status + " for " + uri, null);
			}
			InputStream in = connection.getInputStream();
			try {
				return parse(in);
			} finally {
				in.close();
			}
		} catch (RSSReaderException e) {
			throw e;
		} catch (Exception e) {
			// Parse and I/O failures also come out as RSSReaderException here, where the library
			// throws its unchecked RSSFault.
			throw new RSSReaderException("Cannot read feed " + uri, e);
		}
	}

	public void close() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	private static RSSFeed parse(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		RSSFeed feed = new RSSFeed();
		RSSItem item = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			String name = parser.getName();
			if (name != null && name.indexOf(':') >= 0) {
				// without namespace processing the prefix stays in the name
				name = name.substring(name.indexOf(':') + 1);
			}
			if (event == XmlPullParser.END_TAG && "item".equals(name) && item != null) {
				feed.items.add(item);
				item = null;
			} else if (event != XmlPullParser.START_TAG) {
				continue;
			} else if ("item".equals(name)) {
				item = new RSSItem((byte) 3, (byte) 0);
			} else if (item == null) {
				if ("lastBuildDate".equals(name)) {
					feed.lastBuildDate = parseDate(parser.nextText());
				}
			} else if ("title".equals(name)) {
				item.setTitle(parser.nextText().trim());
			} else if ("link".equals(name)) {
				item.setLink(Uri.parse(parser.nextText().trim()));
			} else if ("description".equals(name)) {
				item.setDescription(parser.nextText());
			} else if ("encoded".equals(name)) {
				item.setContent(parser.nextText());
			} else if ("category".equals(name)) {
				item.addCategory(parser.nextText().trim());
			} else if ("pubDate".equals(name)) {
				item.setPubDate(parseDate(parser.nextText()));
			}
		}
		return feed;
	}

	/** RFC 822 date of RSS 2.0, e.g. "Mon, 03 Jun 2013 10:15:00 +0200"; null if it does not parse. */
	private static Date parseDate(String text) {
		try {
			return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
