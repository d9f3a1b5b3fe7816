package galvivia.CabRouter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the "carparkdata" database: car park charges stored while offline, in its
 * single carpark table.
 */
public class updatecarparkhandler extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "carparkdata";

	// Car park table name
	private static final String TABLE_CONTACTS = "carpark";

	// Car park Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_PH_NO = "phone_number";
	private static final String KEY_Job = "jobid";
	private static final String KEY_CHARGE = "charge";

	public updatecarparkhandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_PH_NO + " TEXT," + KEY_Job + " TEXT," + KEY_CHARGE + " TEXT)");
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

		// Create tables again
		onCreate(db);
	}

	// Adding new car park charge; SQLite assigns the id
	public void addContact(updatecarparkcon contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PH_NO, contact.getparkphone());
		values.put(KEY_Job, contact.getparkJobId());
		values.put(KEY_CHARGE, contact.getparkcharge());
		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		db.close(); // Closing database connection
	}

	// Getting All car park charges, with their ids
	public List<updatecarparkcon> getAllContacts() {
		List<updatecarparkcon> contactList = new ArrayList<updatecarparkcon>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID, KEY_PH_NO, KEY_Job,
				KEY_CHARGE }, null, null, null, null, null);
		while (cursor.moveToNext())
			contactList.add(new updatecarparkcon(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3)));
		cursor.close();
		return contactList;
	}

	// Deleting single car park charge by id
	public void deleteContact(updatecarparkcon contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
		db.close();
	}
}
