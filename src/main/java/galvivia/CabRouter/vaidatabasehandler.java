package galvivia.CabRouter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the "viapointsdata" database: via points stored while offline, in its single
 * viapoints table.
 */
public class vaidatabasehandler extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "viapointsdata";

	// Via points table name
	private static final String TABLE_CONTACTS = "viapoints";

	// Via points Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_Job = "jobid";
	private static final String KEY_LAT = "lat";
	private static final String KEY_LONG = "long";
	private static final String KEY_PH_NO = "phone_number";

	public vaidatabasehandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_Job + " TEXT," + KEY_LAT + " TEXT," + KEY_LONG + " TEXT," + KEY_PH_NO + " TEXT)");
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

		// Create tables again
		onCreate(db);
	}

	// Adding new via point; SQLite assigns the id
	public void addContact(addviapointscon contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_Job, contact.getvaiJobId());
		values.put(KEY_LAT, contact.getvailat());
		values.put(KEY_LONG, contact.getvailong());
		values.put(KEY_PH_NO, contact.getvaiphone());
		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		db.close(); // Closing database connection
	}

	// Getting All via points, with their ids
	public List<addviapointscon> getAllContacts() {
		List<addviapointscon> contactList = new ArrayList<addviapointscon>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID, KEY_Job, KEY_LAT,
				KEY_LONG, KEY_PH_NO }, null, null, null, null, null);
		while (cursor.moveToNext())
			contactList.add(new addviapointscon(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4)));
		cursor.close();
		return contactList;
	}

	// Deleting single via point by id
	public void deleteContact(addviapointscon contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
		db.close();
	}
}
