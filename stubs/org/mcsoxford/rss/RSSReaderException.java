package org.mcsoxford.rss;

/**
 * Small replacement for the RSS reader library (org.mcsoxford.rss), which no registry serves
 * here: thrown by RSSReader.load when the feed cannot be fetched or parsed.
 */
public class RSSReaderException extends Exception {

	/**
	 * No status code is kept, unlike the library's exception, which offers getStatus.
	 */
	public RSSReaderException(String message, Throwable cause) {
		super(message, cause);
	}
}
