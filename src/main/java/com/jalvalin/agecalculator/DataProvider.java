/*
 * Exposes two SQLite tables, familyMembers and relationshiptype, through content URIs. A static
 * UriMatcher turns each URI into a code: codes 1 and 3 address a whole table and pass the caller's
 * selection through, and codes 2 and 4 address one row by the numeric _id in the last path
 * segment. Each query, insert, update and delete opens the database through the nested helper,
 * which creates and seeds the tables on first open. Each write then notifies the ContentResolver
 * so cursors registered on the URI can requery. onCreate must run before the other methods because
 * it builds the helper.
 */
package com.jalvalin.agecalculator;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.Locale;

public class DataProvider extends ContentProvider {
    /**
     * Shared by all provider instances and filled once in the static block. An unmatched URI
     * yields NO_MATCH (-1), which the default branch of every switch below rejects with an
     * exception.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Table URIs for callers; their authority and paths match the patterns registered below, so
     * they resolve to codes 1 and 3.
     */
    public static final Uri familyMembersUri = Uri.parse("content://com.jalvalin.agecalculator.provider/familyMembers");
    public static final Uri relationshipTypeUri = Uri.parse("content://com.jalvalin.agecalculator.provider/relationshiptype");

    /**
     * Set in onCreate. Building the helper does not open the file; the first getReadableDatabase
     * or getWritableDatabase call creates it and runs DatabaseHelper.onCreate.
     */
    public DatabaseHelper dbHelper;

    // Register the supported content URIs
    static {
        // The # wildcard matches only a run of digits, so codes 2 and 4 guarantee a numeric last
        // segment. A URI such as familyMembers/abc gets no match.
        uriMatcher.addURI("com.jalvalin.agecalculator.provider", "familyMembers", 1);
        uriMatcher.addURI("com.jalvalin.agecalculator.provider", "familyMembers/#", 2);
        uriMatcher.addURI("com.jalvalin.agecalculator.provider", "relationshiptype", 3);
        uriMatcher.addURI("com.jalvalin.agecalculator.provider", "relationshiptype/#", 4);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Deletes from the table chosen by the URI code and returns the number of rows removed. For
     * table URIs a null selection removes every row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int affectedRows;
        switch (uriMatcher.match(uri)) {
            case 1: {
                affectedRows = db.delete("familyMembers", selection, selectionArgs);
                break;
            }
            case 2: {
                String where = "_id = ?";
                // For familyMembers/12 the clause becomes _id = ? with argument 12, and any
                // selection passed by the caller is ignored.
                String[] whereArgs = {uri.getLastPathSegment()};
                affectedRows = db.delete("familyMembers", where, whereArgs);
                break;
            }
            case 3: {
                affectedRows = db.delete("relationshiptype", selection, selectionArgs);
                break;
            }
            case 4: {
                String where = "_id = ?";
                String[] whereArgs = {uri.getLastPathSegment()};
                affectedRows = db.delete("relationshiptype", where, whereArgs);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }

        // notify data observers
        ContentResolver cr = getContext().getContentResolver();
        // Observers of this URI are notified even when nothing matched and affectedRows is 0.
        cr.notifyChange(uri, null);
        return affectedRows;
    }

    /**
     * Only table URIs (codes 1 and 3) accept inserts. A row URI such as familyMembers/5 falls to
     * the default branch and throws.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        long rowId;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1: {
                // insertOrThrow raises an SQLException when the insert fails instead of returning
                // -1, so rowId is a real id whenever execution continues.
                rowId = db.insertOrThrow("familyMembers", null, contentValues);
                break;
            }
            case 3: {
                rowId = db.insertOrThrow("relationshiptype", null, contentValues);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }

        // Appends the new id to the table URI, so id 7 on familyMembers yields familyMembers/7.
        // That URI is both notified and returned.
        Uri rowUri = ContentUris.withAppendedId(uri, rowId);

        // notify data observers
        ContentResolver cr = getContext().getContentResolver();
        cr.notifyChange(rowUri, null);
        return rowUri;
    }

    /**
     * Sets the table and any _id restriction on an SQLiteQueryBuilder, then applies the caller's
     * projection, selection and order on top. For row URIs the caller's selection is ANDed with
     * the _id clause, and no grouping is used.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            case 1: {
                queryBuilder.setTables("familyMembers");
                break;
            }
            case 2: {
                queryBuilder.setTables("familyMembers");
                // The path segment is concatenated straight into the WHERE text; only the #
                // pattern leads here, so it is a string of digits.
                queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;
            }
            case 3: {
                queryBuilder.setTables("relationshiptype");
                break;
            }
            case 4: {
                queryBuilder.setTables("relationshiptype");
                queryBuilder.appendWhere("_id = " + uri.getLastPathSegment());
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }

        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, orderBy);
        // The cursor watches the request URI together with its descendants, so a cursor on a table
        // URI also hears the row URI that insert notifies.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Mirrors delete: table URIs use the caller's selection, and a null selection updates every
     * row. Row URIs change only the _id from the path. The count is returned and observers are
     * notified whatever it is.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int affectedRows;
        switch (uriMatcher.match(uri)) {
            case 1: {
                affectedRows = db.update("familyMembers", values, selection, selectionArgs);
                break;
            }
            case 2: {
                String where = "_id = ?";
                String[] whereArgs = {uri.getLastPathSegment()};
                affectedRows = db.update("familyMembers", values, where, whereArgs);
                break;
            }
            case 3: {
                affectedRows = db.update("relationshiptype", values, selection, selectionArgs);
                break;
            }
            case 4: {
                String where = "_id = ?";
                String[] whereArgs = {uri.getLastPathSegment()};
                affectedRows = db.update("relationshiptype", values, where, whereArgs);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }

        // notify data observers
        ContentResolver cr = getContext().getContentResolver();
        cr.notifyChange(uri, null);
        return affectedRows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Owns the schema of judaAgeCalculator.db at version 1. SQLiteOpenHelper calls onCreate when
     * the file has no schema yet and onUpgrade when this version is higher than the stored one.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "judaAgeCalculator.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // birthday is stored as text. createdat is filled by SQLite with the current UTC time
            // in YYYY-MM-DD HH:MM:SS form when an insert omits it.
            String createQuery1 = "create table familyMembers (_id integer primary key " +
                    "autoincrement, name " +
                    "text, gender text,  birthday text, relationship text, imagepath text, " +
                    "createdat " +
                    "datetime default current_timestamp);";

            db.execSQL(createQuery1);

            // Each row holds only a label; familyMembers.relationship is plain text with no
            // foreign key to this table.
            String createQuery2 = "create table relationshiptype (_id integer primary key " +
                    "autoincrement, " +
                    "relationshiptype text);";

            db.execSQL(createQuery2);

            //Fill the table with default relationshiptype when creating the table
            Locale locale;
            // The language is read once, at table creation, so the seeded rows keep that language
            // even if the device language changes later.
            locale = Locale.getDefault();
            String language;
            language = locale.getLanguage();
            // Any language code other than "ar" takes the English branch. This branch inserts
            // fifteen rows.
            if (language.equals("ar")) {
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('غير مصنف')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('أب')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('أم')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('أخ')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('أخت')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('زوج')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('زوجه')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('إبن')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('إبنه')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('عم')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('عمه')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('خال')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('خاله')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('جد')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('جده')");
            } else {
                // Thirteen rows. Autoincrement numbers a fresh table from 1, so the first label
                // inserted gets _id 1.
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Not selected')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Father')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Mother')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Brother')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Sister')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Husband')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Wife')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Son')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Daughter')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Uncle')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Aunt')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Grandfather')");
                db.execSQL("INSERT INTO relationshiptype (relationshiptype) VALUES ('Grandmother')");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version bump discards every stored family member and relationship type, then
            // rebuilds and reseeds both tables through onCreate.
            db.execSQL("DROP TABLE IF EXISTS familyMembers");
            db.execSQL("DROP TABLE IF EXISTS relationshiptype");
            onCreate(db);
        }
    }
}
