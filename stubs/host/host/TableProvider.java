package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Robolectric host: a device provider kept in one SQLite table. A uri that ends in a
 * number names that row.
 */
public abstract class TableProvider extends ContentProvider {

    public final String table;
    public final String columns;
    public SQLiteDatabase database;

    protected TableProvider(String table, String columns) {
        this.table = table;
        this.columns = columns;
    }

    @Override
    public boolean onCreate() {
        // create(null) makes an in-memory database, so the rows last only as long as this provider
        // object, unlike the device's stored database.
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
        return true;
    }

    /** Conditions that the uri adds to a selection, as "column" to value. */
    protected List<String[]> scope(Uri uri) {
        List<String[]> scope = new ArrayList<>();
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            scope.add(new String[]{"_id", last});
        }
        return scope;
    }

    public String where(Uri uri, String selection) {
        StringBuilder where = new StringBuilder();
        for (String[] condition : scope(uri)) {
            where.append(where.length() == 0 ? "" : " AND ").append(condition[0]).append(" = ?");
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(where.length() == 0 ? "" : " AND ").append('(').append(selection).append(')');
        }
        return where.length() == 0 ? null : where.toString();
    }

    public String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        for (String[] condition : scope(uri)) {
            args.add(condition[1]);
        }
        if (selectionArgs != null) {
            args.addAll(java.util.Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query(table, projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        for (String[] condition : scope(uri)) {
            row.put(condition[0], condition[1]);
        }
        return ContentUris.withAppendedId(uri, database.insert(table, null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(table, values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.delete(table, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Every uri gets a null type here, where the device's providers return a MIME type for
        // their tables and rows.
        return null;
    }

    public long count(String where, String... args) {
        return DatabaseUtils.queryNumEntries(database, table, where, args);
    }
}
