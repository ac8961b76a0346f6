/*
 * Wraps an SQLite database with two tables: allapps, one row per app with lock and advance flags,
 * and protectedapps, which holds rows of name, package and password. Apps come in through
 * insertApp, and their lock flag then changes by row id through updateLockState or by package
 * through lockByPackage. Read methods either return an open Cursor that the caller must close, or
 * copy rows into lists of AppInfo or ConfigHolder and close their own cursor. Raising the schema
 * version drops both tables and recreates them empty.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennolix.secure.lock.hide.cover.security.pin.pattern.R;

import app.core.ConfigHolder;
import model.AppInfo;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // A version higher than the one stored on the device triggers onUpgrade, which discards
        // every row.
        super(context, "MyDBName.db", null, 5);
    }

    public void insertApp(String myappname , String mypackage,String status , byte[] icon){

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("myappname",myappname);
        values.put("mypackage",mypackage);
        values.put("status",status);
        values.put("icon",icon);
        // New apps start unlocked and not advanced, so the default branch of getApps lists them
        // until either flag changes.
        values.put("advance",0);
        values.put("lock",0);


        sqLiteDatabase.insert("allapps", null, values);
        sqLiteDatabase.close();

    }

    /**
     * Locked rows of allapps, advanced ones included; column 1 is the package, 2 the name. The
     * caller closes the cursor.
     */
    public Cursor getLockedApps(){
        return this.getReadableDatabase().rawQuery("select * from allapps where lock=1", null);
    }

    /**
     * source is matched without regard to case. "advance" returns every advanced row, unsorted.
     * "locked" returns locked rows that are not advanced, sorted by name. Any other value returns
     * rows that are neither locked nor advanced. For example, a row with lock=1 and advance=1
     * shows up only under "advance". The list holds AppInfo objects but is typed as Object.
     */
    public ArrayList<Object> getApps(String source){

        ArrayList<Object> data = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String selectquery = "";

        if (source.equalsIgnoreCase("advance")){
            selectquery= "select * from allapps where advance=1";
        }else  if (source.equalsIgnoreCase("locked")){
            selectquery= "select * from allapps where lock=1 and advance=0 order by myappname" ;
        }else {
            selectquery= "select * from allapps where advance=0 and lock=0 order by myappname";
        }



        Cursor cursor= sqLiteDatabase.rawQuery(selectquery,null);

        // On an empty result, isAfterLast is already true, so the loop never runs and an empty
        // list is returned.
        cursor.moveToFirst();

        while(!cursor.isAfterLast()){
            AppInfo appInfo = new AppInfo();
            appInfo.appId=cursor.getInt(cursor.getColumnIndex("appid"));
            appInfo.appName=cursor.getString(cursor.getColumnIndex("myappname"));
            appInfo.packageName=cursor.getString(cursor.getColumnIndex("mypackage"));
            appInfo.status=cursor.getString(cursor.getColumnIndex("status"));
            int isLock = cursor.getInt(cursor.getColumnIndex("lock"));
            // Only a lock value of 1 gives the lock_on icon; any other value gives lock_off.
            if (isLock==1){
                appInfo.iconRes= R.drawable.lock_on;
            }else {
                appInfo.iconRes= R.drawable.lock_off;
            }


            cursor.moveToNext();
            data.add(appInfo);

        }

        cursor.close();

        return data;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // appid INTEGER PRIMARY KEY is an alias for the rowid, so SQLite assigns it when an insert
        // leaves it out.
        db.execSQL("CREATE TABLE protectedapps( appid INTEGER PRIMARY KEY ," +
                "package_name TEXT , password TEXT , appname TEXT  )  ");

        // advance is declared BOOLEAN, but it is written and compared as 0 or 1, just like lock.
        db.execSQL("CREATE TABLE allapps( appid INTEGER PRIMARY KEY ," +
                "mypackage TEXT  , myappname TEXT  , icon BLOB , status TEXT , advance BOOLEAN , lock INTEGER)  ");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Both tables are dropped whatever the old version was, so an upgrade keeps no data.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS protectedapps");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS allapps");

        onCreate(sqLiteDatabase);
    }

    /**
     * Returns false when insert reports -1, meaning no row was written. package_name has no unique
     * constraint, so repeated calls add duplicate rows.
     */
    public boolean insertProtectedApp(String appname, String packname, String password){

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("appname",appname);
        values.put("package_name",packname);
        values.put("password",password);


        long ispassinsert = sqLiteDatabase.insert("protectedapps", null, values);
        sqLiteDatabase.close();


        if (ispassinsert == -1 ) {
            return false;
        } else{
            return true;
        }

    }

    /**
     * The caller owns the returned cursor and must close it; the database is left open for it.
     */
    public Cursor getAllProtectedApps(){

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor= sqLiteDatabase.rawQuery("Select * from protectedapps",null);
        return cursor;

    }

    public Integer deleteProtectedApp(String packname){

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // Deletes every row with this package and returns how many were removed, which is 0 when
        // there were none.
        return sqLiteDatabase.delete("protectedapps","package_name =?",new String[] {packname});
    }

    /**
     * Copies only the appname column of each matching row into ConfigHolder.text; an unknown
     * package gives an empty list.
     */
    public ArrayList<ConfigHolder> getProtectedAppsByPackage(String packname){

        ArrayList<ConfigHolder> data = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectquery="SELECT * FROM protectedapps WHERE package_name= ?";
        Cursor cursor= sqLiteDatabase.rawQuery(selectquery,new String[] {String.valueOf(packname)});

        cursor.moveToFirst();

        while(!cursor.isAfterLast()){
            ConfigHolder configHolder = new ConfigHolder();
            configHolder.text=cursor.getString(cursor.getColumnIndex("appname"));


            cursor.moveToNext();
            data.add(configHolder);

        }

        cursor.close();

        return data;

    }


    /**
     * Uses the same row mapping as getApps, but keeps locked and unlocked rows together, leaves
     * out only advanced rows, and sorts by name.
     */
    public ArrayList<AppInfo> getNonAdvancedApps(){

        ArrayList<AppInfo> data = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectquery = "select * from allapps where advance=0 order by myappname";


        Cursor cursor= sqLiteDatabase.rawQuery(selectquery,null);

        cursor.moveToFirst();

        while(!cursor.isAfterLast()){
            AppInfo appInfo = new AppInfo();
            appInfo.appId=cursor.getInt(cursor.getColumnIndex("appid"));
            appInfo.appName=cursor.getString(cursor.getColumnIndex("myappname"));
            appInfo.packageName=cursor.getString(cursor.getColumnIndex("mypackage"));
            appInfo.status=cursor.getString(cursor.getColumnIndex("status"));
            int isLock = cursor.getInt(cursor.getColumnIndex("lock"));
            if (isLock==1){
                appInfo.iconRes= R.drawable.lock_on;
            }else {
                appInfo.iconRes= R.drawable.lock_off;
            }

            cursor.moveToNext();
            data.add(appInfo);

        }

        cursor.close();

        return data;

    }

    /**
     * state is stored as given, and the readers treat only 1 as locked. An id that matches no row
     * changes nothing.
     */
    public void updateLockState(int id, int state){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lock",state);

        sqLiteDatabase.update("allapps",values,"appid="+id,null);
        sqLiteDatabase.close();
    }

    public void lockByPackage(String pack){


        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lock",1);

        // Sets lock to 1 on every row with this package, advanced or not.
        sqLiteDatabase.update("allapps",values,"mypackage = ?",new String[] {pack});


        sqLiteDatabase.close();

    }

}
