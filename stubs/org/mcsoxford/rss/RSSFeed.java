package org.mcsoxford.rss;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Small replacement for the RSS reader library (org.mcsoxford.rss), which no registry serves
 * here: the items and the last build date of one RSS 2.0 channel.
 */
public class RSSFeed {

	final List<RSSItem> items = new ArrayList<RSSItem>();
	Date lastBuildDate;

	public List<RSSItem> getItems() {
		return items;
	}

	public Date getLastBuildDate() {
		return lastBuildDate;
	}
}
