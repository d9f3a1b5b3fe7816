package galvivia.CabRouter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the "waitingtimedata" database: waiting times stored while offline, in its
 * single waitingtime table.
 */
public class waitingmindatabasehandler extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "waitingtimedata";

	// Waiting time table name
	private static final String TABLE_CONTACTS = "waitingtime";

	// Waiting time Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_Job = "jobid";
	private static final String KEY_MIN = "waiting_min";
	private static final String KEY_AIRPORT_MIN = "airport_min";
	private static final String KEY_PH_NO = "phone_number";

	public waitingmindatabasehandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_Job + " TEXT," + KEY_MIN + " TEXT," + KEY_AIRPORT_MIN + " TEXT," + KEY_PH_NO + " TEXT)");
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

		// Create tables again
		onCreate(db);
	}

	// Adding new waiting time; SQLite assigns the id
	public void addContact(waitingtimecon contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_Job, contact.getwaiJobId());
		values.put(KEY_MIN, contact.getwaimin());
		values.put(KEY_AIRPORT_MIN, contact.getwiaairportmin());
		values.put(KEY_PH_NO, contact.getwaiphonenumber());
		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		db.close(); // Closing database connection
	}

	// Getting All waiting times, with their ids
	public List<waitingtimecon> getAllContacts() {
		List<waitingtimecon> contactList = new ArrayList<waitingtimecon>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID, KEY_Job, KEY_MIN,
				KEY_AIRPORT_MIN, KEY_PH_NO }, null, null, null, null, null);
		while (cursor.moveToNext())
			contactList.add(new waitingtimecon(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4)));
		cursor.close();
		return contactList;
	}

	// Deleting single waiting time by id
	public void deleteContact(waitingtimecon contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
		db.close();
	}
}
