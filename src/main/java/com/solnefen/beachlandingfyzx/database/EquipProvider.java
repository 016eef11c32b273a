/*
 * Serves the equip table to other components through a ContentResolver under the authority in
 * CONTENT_URI. The helper is made in onCreate, and every operation opens the database through it
 * and works on the equip table with the caller's selection. After delete, insert and update it
 * tells observers of the given uri that data changed.
 */
package com.solnefen.beachlandingfyzx.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * <code> EquipProvider </code>
 * 
 * Content provider for the equip table
 */
public class EquipProvider extends ContentProvider {
	/**
	 * Public address that clients pass to the ContentResolver for the equip table.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.solnefen.beachlanding" + "/equip/");
	private final UriMatcher uriMatcher;
	EquipDbHelper dbHelper;

	public EquipProvider() {
		super();
		// Get the uri matcher
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		// Add the uri's to match
		uriMatcher.addURI("com.solnefen.beachlanding", "equip", 1);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

		int rowsDeleted;
		// Selection and its arguments are passed through as given; a null selection deletes every
		// row.
		rowsDeleted = sqlDB.delete("equip",
				selection, selectionArgs);
		// Observers are told even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {

		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

		long id;
		id = sqlDB.insert("equip", null, values);

		// SQLite's insert returns -1 on failure, so anything but a positive row id throws; on
		// success the same uri passed in is returned.
		if (id > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}
		throw new SQLException("Failed to insert row into " + uri);

	}

	@Override
	public boolean onCreate() {
		dbHelper = new EquipDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

		// Set the table
		queryBuilder.setTables("equip");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// No grouping or having clause is applied; projection, selection and sort order come
		// straight from the caller.
		Cursor cursor = queryBuilder.query(db, projection, selection,
				selectionArgs, null, null, sortOrder);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();

		int rowsUpdated;

		// A null selection updates every row; observers are told even when 0 rows change.
		rowsUpdated = sqlDB.update("equip", values,
				selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}
}
