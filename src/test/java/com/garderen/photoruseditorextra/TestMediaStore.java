package com.garderen.photoruseditorextra;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A media store for tests: serves image files that a test wrote, row id i + 1 for the i-th file,
 * with the _data (file path) and _id columns that the app reads.
 */
public class TestMediaStore extends ContentProvider {
	static final List<String> files = new ArrayList<String>();

	/** Registers the store under the media authority, serving exactly these files. */
	static void serve(String... paths) {
		// The list is static, so files from an earlier test are dropped first.
		files.clear();
		for (String p : paths) {
			files.add(p);
		}
		// Under the media authority, the app's media store queries reach this provider.
		Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
	}

	/** The content Uri that a gallery pick of the i-th file returns. */
	static Uri uri(int i) {
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// Without a projection, both columns the app reads are served.
		String[] columns = projection != null ? projection
				: new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		MatrixCursor cursor = new MatrixCursor(columns);
		String last = uri.getLastPathSegment();
		// Selection and sort order are ignored: rows always come in file order.
		for (int i = 0; i < files.size(); i++) {
			// A Uri ending in a number selects only the row whose id is that number, i + 1; any
			// other Uri gets every file.
			if (last.matches("\\d+") && Long.parseLong(last) != i + 1) {
				continue;
			}
			Object[] row = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				// Every column but _id reads the file path, _data included.
				row[c] = columns[c].equals(MediaStore.Images.Media._ID) ? (Object) (i + 1) : files.get(i);
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
