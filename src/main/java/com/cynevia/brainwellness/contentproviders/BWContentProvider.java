/*
 * Exposes one SQLite table of results through a ContentProvider. The UriMatcher sorts each Uri
 * into the whole table or one row by id, and only the whole-table form is accepted by insert and
 * query. DbHelper creates the table from DbSchema on first open and, on a version change, drops
 * and recreates it, losing the stored rows. onCreate must run before insert or query, since both
 * reach the database through dbHelper.
 */
package com.cynevia.brainwellness.contentproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.cynevia.brainwellness.contentproviders.BWContract.Results;

/**
 * Serves the results table of BWContract at its AUTHORITY. Rows are only inserted and queried.
 */
public class BWContentProvider extends ContentProvider {

	/**
	 * Codes returned by URI_MATCHER: RESULTS for the bare table path, RESULT_ID for the table path
	 * followed by a number; any other Uri gives NO_MATCH.
	 */
	private static final int RESULTS = 1;
	private static final int RESULT_ID = 2;
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI(BWContract.AUTHORITY, Results.TABLE_NAME, RESULTS);
		URI_MATCHER.addURI(BWContract.AUTHORITY, Results.TABLE_NAME + "/#", RESULT_ID);
	}

	private DbHelper dbHelper;

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			// Schema version 1; raising it makes onUpgrade run, which discards every stored row.
			super(context, DbSchema.DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DbSchema.DDL_CREATE_TBL_RESULTS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(DbSchema.DDL_DROP_TBL_RESULTS);
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DbHelper(getContext());
		// SQLiteOpenHelper opens the file only on the first getWritableDatabase or
		// getReadableDatabase call, so creating the provider does no disk work.
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case RESULTS:
			return Results.CONTENT_TYPE;
		case RESULT_ID:
			return Results.CONTENT_ITEM_TYPE;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (URI_MATCHER.match(uri) != RESULTS) {
			throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
		}
		// SQLiteDatabase.insert returns -1 when the row cannot be written; the returned Uri then
		// ends in /-1 instead of an exception being thrown.
		long id = dbHelper.getWritableDatabase().insert(Results.TABLE_NAME, null, values);
		Uri itemUri = ContentUris.withAppendedId(uri, id);
		getContext().getContentResolver().notifyChange(itemUri, null);
		return itemUri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (URI_MATCHER.match(uri) != RESULTS) {
			throw new IllegalArgumentException("Unsupported URI for query: " + uri);
		}
		Cursor cursor = dbHelper.getReadableDatabase().query(Results.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
		// The cursor watches the table Uri, under which insert notifies each new row's Uri, so
		// open cursors are told of new results.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Results are not updated");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Results are not deleted");
	}
}
