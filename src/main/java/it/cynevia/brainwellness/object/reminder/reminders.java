/*
 * Wraps reminder_db as a list-like collection. The constructor opens the database, get reads a
 * reminder by position, and take reads one and then deletes it. Both return null when the position
 * is at or past size(). Call close() when finished.
 */
package it.cynevia.brainwellness.object.reminder;

import android.content.Context;

public class reminders {
	private reminder_db db;

	public reminders(Context ctx) {
		db = new reminder_db(ctx);
		db.open();
	}

	public void add(reminder newreminder) {
		db.insert(newreminder);
	}

	public int size() {
		return db.getCount();
	}

	public reminder get(int idx) {
		return idx < size() ? db.fetchData(idx) : null;
	}

	public reminder getFirst() {
		return get(0);
	}

	public reminder getSecond() {
		return get(1);
	}

	public reminder takeFirst() {
		return take(0);
	}

	public reminder takeSecond() {
		return take(1);
	}

	public reminder take(int idx) {
		reminder reminder = null;
		if (idx < size()) {
			reminder = get(idx);
			db.deleteElement(idx);
		}
		return reminder;
	}

	public void clean() {
		db.clean();
	}

	public void close() {
		db.close();
	}
}
