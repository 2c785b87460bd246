/*
 * Stores reminders in a local SQLite table and reads them back by position. The constructor only
 * builds the DbHelper; open() must run before any other method, because mDb is assigned there and
 * every query and write goes through it. Positional reads and deletes walk the whole table cursor,
 * match a zero-based index against the row order, then act on that row's _id. The table is created
 * from REMINDER_TABLE_CREATE the first time the database is opened.
 */
package it.cynevia.brainwellness.object.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class reminder_db {
	/**
	 * Null until open() is called, so close() also needs a prior open().
	 */
	SQLiteDatabase mDb;
	DbHelper mDbHelper;
	Context mContext;

	public reminder_db(Context ctx) {
		this.mContext = ctx;
		mDbHelper = new DbHelper(ctx, reminder_dbcostants.REMINDER__DB_NAME,
				null, reminder_dbcostants.REMINDER__DB_VERSION);
	}

	public void open() {
		mDb = mDbHelper.getWritableDatabase();
	}

	public void close() {
		mDb.close();
	}

	public int getCount() {
		/* Obtain the number of records */
		Cursor mCount = mDb.rawQuery("select count(*) from "
				+ ReminderDBMetaData.REMINDER_TABLE, null);
		// count(*) yields exactly one row, so moveToFirst lands on it and column 0 holds the
		// count.
		mCount.moveToFirst();
		int count = mCount.getInt(0);
		mCount.close();
		return count;
	}

	/**
	 * _id is left out so autoincrement assigns it. All four columns are declared not null, so a
	 * reminder with a null name, date or comment is rejected. SQLiteDatabase.insert reports that
	 * as -1 rather than throwing.
	 */
	public void insert(reminder curent_data) {
		/* Inserts new row of reminder */
		ContentValues data = new ContentValues();

		data.put(ReminderDBMetaData.REMINDER_NAME, curent_data.getName());
		data.put(ReminderDBMetaData.REMINDER_DATE, curent_data.getDate());
		data.put(ReminderDBMetaData.REMINDER_COMMENT, curent_data.getComment());
		data.put(ReminderDBMetaData.REMINDER_IDREFERENCE,
				curent_data.getCodice_game());
		mDb.insert(ReminderDBMetaData.REMINDER_TABLE, null, data);
	}

	public void clean() {
		mDb.delete(ReminderDBMetaData.REMINDER_TABLE, null, null);
	}

	/**
	 * Maps the zero-based position idx to a row _id by stepping through the cursor, then deletes
	 * by that _id. If the cursor returns _id 3, 7, 9 and idx is 1, row 7 is deleted. An idx that
	 * is negative or at or past the row count leaves idx_row2delete at -1, and nothing is removed.
	 */
	public void deleteElement(int idx) {
		int current_idx = 0;
		int idx_row2delete = -1;
		Cursor cursor = fetchData();
		if (cursor.moveToFirst()) {
			do {
				if (current_idx == idx) {
					idx_row2delete = cursor.getInt(cursor
							.getColumnIndex(ReminderDBMetaData.REMINDER_ID));
					break;
				}

				String name = cursor.getString(cursor
						.getColumnIndex(ReminderDBMetaData.REMINDER_NAME));
				Log.v("DB", name);

				current_idx++;
			} while (cursor.moveToNext());
		}
		cursor.close();

		if (idx_row2delete != -1)
			mDb.delete(ReminderDBMetaData.REMINDER_TABLE,
					ReminderDBMetaData.REMINDER_ID + "=" + idx_row2delete, null);

	}

	/**
	 * Unfiltered, unsorted query over all columns; the caller must close the returned cursor.
	 */
	public Cursor fetchData() {
		return mDb.query(ReminderDBMetaData.REMINDER_TABLE, null,
				null, null, null, null, null);
	}

	/**
	 * Same positional walk as deleteElement, but builds a reminder from the matching row and
	 * closes the cursor before returning it. Returns null when idx matches no row. The _id column
	 * is not copied into the reminder.
	 */
	public reminder fetchData(int idx) {
		int current_idx = 0;
		Cursor cursor = fetchData();
		if (cursor.moveToFirst()) {
			do {
				if (current_idx == idx) {
					reminder tmp_reminder = new reminder();
					String name = cursor
							.getString(cursor
									.getColumnIndex(ReminderDBMetaData.REMINDER_NAME));
					String date = cursor
							.getString(cursor
									.getColumnIndex(ReminderDBMetaData.REMINDER_DATE));
					String comment = cursor
							.getString(cursor
									.getColumnIndex(ReminderDBMetaData.REMINDER_COMMENT));
					int codice_game = cursor
							.getInt(cursor
									.getColumnIndex(ReminderDBMetaData.REMINDER_IDREFERENCE));

					tmp_reminder.setName(name);
					tmp_reminder.setDate(date);
					tmp_reminder.setComment(comment);
					tmp_reminder.setCodice_game(codice_game);

					cursor.close();
					return tmp_reminder;
				}

				String name = cursor.getString(cursor
						.getColumnIndex(ReminderDBMetaData.REMINDER_NAME));
				Log.v("DB", name);

				current_idx++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		return null;
	}

	private static class ReminderDBMetaData {
		static final String REMINDER_TABLE = "remider";
		static final String REMINDER_ID = "_id";
		static final String REMINDER_NAME = "name";
		static final String REMINDER_COMMENT = "comment";
		static final String REMINDER_DATE = "date";
		static final String REMINDER_IDREFERENCE = "id_reference";
	}

	private static class reminder_dbcostants {
		public static final int REMINDER__DB_VERSION = 1;
		public static final String REMINDER__DB_NAME = "bw_reminder.db";
	}

	/**
	 * Run by DbHelper.onCreate; IF NOT EXISTS keeps it harmless when the table is already there.
	 */
	private static final String REMINDER_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ ReminderDBMetaData.REMINDER_TABLE
			+ " ("
			+ ReminderDBMetaData.REMINDER_ID
			+ " integer primary key autoincrement, "
			+ ReminderDBMetaData.REMINDER_NAME
			+ " text not null, "
			+ ReminderDBMetaData.REMINDER_DATE
			+ " text not null, "
			+ ReminderDBMetaData.REMINDER_COMMENT
			+ " text not null, "
			+ ReminderDBMetaData.REMINDER_IDREFERENCE
			+ " integer not null);";

	private class DbHelper extends SQLiteOpenHelper {
		public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(REMINDER_TABLE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		}

	}

}
