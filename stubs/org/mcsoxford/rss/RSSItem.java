package org.mcsoxford.rss;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Small replacement for the RSS reader library (org.mcsoxford.rss), which no registry serves
 * here: one item of an RSS 2.0 feed.
 */
public class RSSItem {

	private final List<String> categories;
	private String title;
	private Uri link;
	private String description;
	private String content;
	private Date pubDate;

	/** The first argument is the starting capacity of the category list; thumbnails are not kept. */
	public RSSItem(byte categoryCapacity, byte thumbnailCapacity) {
		categories = new ArrayList<String>(categoryCapacity);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Uri getLink() {
		return link;
	}

	public void setLink(Uri link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The text of content:encoded. */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getPubDate() {
		return pubDate;
	}

	public void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}

	public List<String> getCategories() {
		return categories;
	}

	public void addCategory(String category) {
		categories.add(category);
	}
}
