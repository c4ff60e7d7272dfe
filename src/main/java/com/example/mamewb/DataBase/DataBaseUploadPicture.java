/*
 * Keeps a local SQLite store of picture records, each row holding an id, latitude, longitude and
 * file name as text. Rows are added with insertUploadData, read back in one pass with getAllData,
 * and removed either per record with deleteRow or all at once with deleteTable. The database file
 * and table are created on first access through the SQLiteOpenHelper callbacks.
 */
package com.example.mamewb.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.mamewb.Model.UploadDataModel;

import java.util.ArrayList;

public class DataBaseUploadPicture extends SQLiteOpenHelper {
    public static final String DB_NAME = "UPLOADPICTURE.DB";
    public static final int DB_VERSION = 1;

    public static final String TABLE_ID = "id";
    public static final String TABLE_NAME = "upload_pictire";

    public static final String ID = "id";
    public static final String LAT = "lat";
    public static final String LNG = "long";
    public static final String FILENAME = "fileName";

    /**
     * Every column is NOT NULL text and there is no key, so the same id and file name can be
     * stored twice.
     */
    private static final String CREATE_TABLE = "create table "
            + TABLE_NAME
            + "("
            + ID
            + " TEXT NOT NULL, "
            + LAT
            + " TEXT NOT NULL,"
            + LNG
            + " TEXT NOT NULL,"+
            FILENAME
            + " TEXT NOT NULL"

            + ")";

    public DataBaseUploadPicture(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    /**
     * Raising DB_VERSION drops the table, discarding any rows still stored.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }




    /**
     * SQLiteDatabase.insert returns -1 on failure, for example when a null argument meets a NOT
     * NULL column, so true means a row id came back.
     */
    public boolean insertUploadData(String id, String lat, String lng,String filename)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        contentValues.put("lat", lat);
        contentValues.put("long", lng);
        contentValues.put("fileName", filename);
        long sucess = -1;
        try {
            sucess = db.insert("upload_pictire", null, contentValues);

        } catch (Exception e) {

        }

        return sucess > -1;
    }


    /**
     * An empty table leaves the cursor after the last row at once, giving an empty list; the query
     * has no ORDER BY, so row order is not guaranteed.
     */
    public ArrayList<UploadDataModel> getAllData() {
        ArrayList<UploadDataModel> array_list = new ArrayList<UploadDataModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from upload_pictire", null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            UploadDataModel s = new UploadDataModel();
            s.setId(res.getString(res.getColumnIndex(ID)));
            s.setLat(res.getString(res.getColumnIndex(LAT)));
            s.setLng(res.getString(res.getColumnIndex(LNG)));
            s.setFilename(res.getString(res.getColumnIndex(FILENAME)));

            array_list.add(s);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }


    /** Removes the stored rows for one capture, once it has been uploaded. */
    public boolean deleteRow(String id, String filename) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both id and file name must match; every matching duplicate is removed, and true means at
        // least one row went.
        return db.delete(TABLE_NAME, ID + "=? AND " + FILENAME + "=?", new String[]{id, filename}) > 0;
    }

    /**
     * Empties the table but keeps its schema; returns false only if execSQL throws.
     */
    public boolean deleteTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM upload_pictire");
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
