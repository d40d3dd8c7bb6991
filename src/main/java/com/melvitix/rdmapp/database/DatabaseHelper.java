/*
 * Keeps the signed-in user's profile, chosen poster languages and social-account page names in a
 * local SQLite database of three tables. SQLiteOpenHelper calls onCreate when the database file is
 * first opened and onUpgrade when the stored version is lower than DATABASE_VERSION. onUpgrade
 * drops every table and rebuilds it, so all rows are lost on a version bump. Each write or count
 * method opens the database, runs one statement and closes it again, so callers need no open/close
 * order of their own.
 */
package com.melvitix.rdmapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Logcat tag
    public static final String TAG = DatabaseHelper.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "rdmapp_db";

    /**
     * These table and column names are shared by the CREATE statements and the insert and query
     * helpers, so renaming one changes the schema and every query together.
     */
    public static final String USER_INFO_TABLE = "user_info";
    public static final String POSTER_LANGUAGE_INFO_TABLE = "poster_language";
    public static final String SOCIAL_ACCOUNT_PAGEINFO_TABLE = "social_account_page_info";
    public static final String USER_INFO_USER_ID = "user_id";
    public static final String USER_INFO_USER_NAME = "user_name";
    public static final String USER_INFO_API_TOKEN = "api_token";
    public static final String USER_INFO_EMAIL_ID = "email";
    public static final String USER_INFO_MOBILE_NO = "mobile_no";
    public static final String USER_INFO_PROFILE_PIC = "profile_pic";
    public static final String USER_INFO_OCCUPATION = "occupation";
    public static final String POSTER_LANGUAGE_INFO = "language";
    public static final String SOCIAL_ACCOUNT_PAGE = "page";
    public static final String SOCIAL_ACCOUNT_PAGE_TABLE_PAGE_ID = "table_id";


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_info has no primary key or unique constraint, so each addUser_info call adds
        // another row even for the same user_id; delete_info is the only method that clears them.
        String CREATE_USER_INFO_TABLE= "CREATE TABLE " + USER_INFO_TABLE+ "("
                + USER_INFO_USER_ID + " INTEGER,"
                + USER_INFO_USER_NAME + " TEXT,"
                + USER_INFO_API_TOKEN  + " TEXT,"
                + USER_INFO_EMAIL_ID + " TEXT,"
                + USER_INFO_MOBILE_NO + " TEXT,"
                + USER_INFO_PROFILE_PIC + " TEXT,"
                + USER_INFO_OCCUPATION + " TEXT"+ ")";
        db.execSQL(CREATE_USER_INFO_TABLE);

        String CREATE_POSTER_LANGUAGE_INFO_TABLE= "CREATE TABLE " + POSTER_LANGUAGE_INFO_TABLE+ "("
                + POSTER_LANGUAGE_INFO + " TEXT" + ")";
        db.execSQL(CREATE_POSTER_LANGUAGE_INFO_TABLE);

        // Column order here fixes the cursor indexes: table_id is index 0 and page is index 1,
        // which getPage relies on. AUTOINCREMENT keeps ids from being reused even after
        // delete_Page_table empties the table.
        String CREATE_SOCIAL_ACCOUNT_PAGEINFO_TABLE = "CREATE TABLE " + SOCIAL_ACCOUNT_PAGEINFO_TABLE+ "("
                + SOCIAL_ACCOUNT_PAGE_TABLE_PAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + SOCIAL_ACCOUNT_PAGE + " TEXT" + ")";
        db.execSQL(CREATE_SOCIAL_ACCOUNT_PAGEINFO_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop tables if exist
        db.execSQL("DROP TABLE IF EXISTS " + USER_INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + POSTER_LANGUAGE_INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SOCIAL_ACCOUNT_PAGEINFO_TABLE);

        // Create tables again
        onCreate(db);
    }

    //-------------------------USER-INFO---------------------------

    public long addUser_info(int user_id, String user_name, String api_token,String email_id,String mobile_no,String profile_pic,String occupation) {
        // Returns the row id from SQLiteDatabase.insert, or -1 if the insert failed; the value is
        // also logged under TAG.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(USER_INFO_USER_ID, user_id);
        values.put(USER_INFO_USER_NAME, user_name);
        values.put(USER_INFO_API_TOKEN, api_token);
        values.put(USER_INFO_EMAIL_ID, email_id);
        values.put(USER_INFO_MOBILE_NO, mobile_no);
        values.put(USER_INFO_PROFILE_PIC, profile_pic);
        values.put(USER_INFO_OCCUPATION, occupation);
        // insert row
        long id = db.insert(USER_INFO_TABLE, null, values);
        // The database is closed after every insert, so each call pays for reopening it.
        db.close();
        Log.d(TAG,"Userinfo data inserted into sqlite : "+ id);
        return id;
    }
//------------------------------POSTER-LANGUAGE-------------------------------
public long addPoster_info(String language) {
    // Adds one language row; the table has no key, so the same language can be stored more than
    // once. Returns the row id, or -1 on failure.
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(POSTER_LANGUAGE_INFO, language);
    // insert row
    long id = db.insert(POSTER_LANGUAGE_INFO_TABLE, null, values);
    db.close();
    return id;
}

    //-------------------------ACCOUNT_PAGE_INFO-----------------------------------------

    public long addPage(String page) {
        // table_id is left out so SQLite assigns the next autoincrement value, which is the id
        // returned.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SOCIAL_ACCOUNT_PAGE, page);
        // insert row
        long id = db.insert(SOCIAL_ACCOUNT_PAGEINFO_TABLE, null, values);
        db.close();
        return id;
    }

    public String getPage() {
        // Only the first row in the table's natural order is read; an empty table leaves page
        // null.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(SOCIAL_ACCOUNT_PAGEINFO_TABLE, null, null, null, null, null, null,null);
        String page  = null;
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            // Index 1 is the page column, per the column order in onCreate.
            page = cursor.getString(1);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return page ;
    }

    public boolean isEmpty() {
        // count(*) always yields exactly one row, so moveToFirst lands on it and column 0 holds
        // the row count.
        SQLiteDatabase db  = this.getWritableDatabase();
        Cursor cursor      = db.rawQuery("SELECT count(*) FROM " + SOCIAL_ACCOUNT_PAGEINFO_TABLE, null);
        cursor.moveToFirst();
        boolean isEmpty = (cursor.getInt(0) == 1);
        cursor.close();
        db.close();
        return isEmpty;
    }

    public void delete_Page_table() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table; AUTOINCREMENT ids keep counting up from where
        // they were.
        db.execSQL("delete from "+ SOCIAL_ACCOUNT_PAGEINFO_TABLE);
        db.close();
    }


    //-------------------------DeleteUser_info-----------------------------------------
    public void delete_info() {
        // Removes every stored user row; the table itself stays for later addUser_info calls.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ USER_INFO_TABLE);
        db.close();
    }

}
