/*
 * Stores user login details in a local SQLite table, one row per insertData call, with an
 * auto-incremented _id alongside seven text fields. getAllData returns every row as LginDataModel
 * objects, updaterow and updateContact rewrite the name and type fields of one row chosen by _id,
 * and delrow removes a row by _id. The table is created on first access and dropped and rebuilt
 * whenever DB_VERSION rises, which loses all stored rows.
 */
package com.example.mamewb.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.mamewb.Model.LginDataModel;

import java.util.ArrayList;

public class DatabaseLoginData extends SQLiteOpenHelper {

    public static final String DB_NAME = "LOGIN.DB";
    public static final int DB_VERSION = 1;


    public static final String TABLE_NAME = "LoGIN_TABLE";
    public static final String _ID = "_id";
    public static final String MOBILE = "mobile";
    public static final String TYPE = "type";
    public static final String BLOCKULB = "block_ulb";
    public static final String NAME = "name";
    public static final String DIST = "dist";
    public static final String DISTNAME = "dist_name";
    public static final String BDOULBNAME = "bdo_ulb_name";

    /**
     * _id is assigned by SQLite; every other column rejects null.
     */
    private static final String CREATE_TABLE = "create table "
            + TABLE_NAME
            + "("
            + _ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + MOBILE
            + " TEXT NOT NULL, "
            + TYPE
            + " TEXT NOT NULL, "
            + BLOCKULB
            + " TEXT NOT NULL,"+
            NAME
            + " TEXT NOT NULL,"
            + DIST
            + " TEXT NOT NULL,"
            + DISTNAME
            + " TEXT NOT NULL,"
            + BDOULBNAME
            + " TEXT NOT NULL"

            + ")";
    public DatabaseLoginData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
    /**
     * Nothing stops the same mobile number being inserted again, so repeated calls add further
     * rows; a null argument breaks a NOT NULL column, insert returns -1 and the method returns
     * false.
     */
    public boolean insertData(String mobile, String type, String blockulb,
                              String name,String dist,String distname,
                              String bdoulbname)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MOBILE, mobile);
        contentValues.put(TYPE, type);
        contentValues.put(BLOCKULB, blockulb);
        contentValues.put(NAME, name);
        contentValues.put(DIST, dist);
        contentValues.put(DISTNAME, distname);
        contentValues.put(BDOULBNAME, bdoulbname);


        long sucess = -1;
        // Exceptions are swallowed here, leaving sucess at -1 so the caller just sees false.
        try {
            sucess = db.insert(TABLE_NAME, null, contentValues);

        } catch (Exception e) {

        }

        return sucess > -1;
    }

    /**
     * The designation argument is written to the type column; the method returns true even when no
     * row has the given _id.
     */
    public boolean updaterow(String id, String name, String Desig) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(NAME, name);
        cv.put(TYPE, Desig);
        db.update(TABLE_NAME, cv, _ID + "= ?", new String[]{id});
        return true;


    }

    /**
     * The _id column is not read, so the returned models carry no row id; an empty table gives an
     * empty list, and without ORDER BY the row order is not fixed.
     */
    public ArrayList<LginDataModel> getAllData() {
        ArrayList<LginDataModel> array_list = new ArrayList<LginDataModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from LoGIN_TABLE", null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            LginDataModel s = new LginDataModel();
            s.setMob(res.getString(res.getColumnIndex(MOBILE)));
            s.setType(res.getString(res.getColumnIndex(TYPE)));
            s.setBlockulb(res.getString(res.getColumnIndex(BLOCKULB)));
            s.setName(res.getString(res.getColumnIndex(NAME)));
            s.setDist(res.getString(res.getColumnIndex(DIST)));
            s.setDist_name(res.getString(res.getColumnIndex(DISTNAME)));
            s.setBlockulbname(res.getString(res.getColumnIndex(BDOULBNAME)));
            array_list.add(s);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }


    /**
     * Deletes the row whose _id equals id and reports nothing about whether such a row existed.
     */
    public void delrow(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(TABLE_NAME, _ID + "=?", new String[]{id});
    }


    /**
     * Performs the same update as updaterow, setting name and type for the row whose _id equals id
     * and always returning true.
     */
    public boolean updateContact(String id, String name, String desig) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(NAME, name);
        contentValues.put(TYPE,desig);
        db.update(TABLE_NAME, contentValues, _ID + " = ? ", new String[]{id});
        return true;
    }
}
