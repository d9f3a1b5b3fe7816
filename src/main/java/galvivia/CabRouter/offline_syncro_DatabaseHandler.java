/*
 * Stores offline job records in the SQLite database "offlinedata", in table savedjobtoupload,
 * whose columns are id, jobid, job_status and phone_number in that order. Rows go in and out as
 * offline_synchonise objects. Inserts let SQLite pick the id, updates and single reads match on
 * jobid, and deletes match on id. Each method opens its own database handle through the helper.
 */
package galvivia.CabRouter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class offline_syncro_DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "offlinedata";

	// offline_SYncro Job table name
	private static final String TABLE_CONTACTS = "savedjobtoupload";

	// offline_SYncro Job Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_Job = "jobid";
	private static final String KEY_PH_NO = "phone_number";
	private static final String KEY_jobstatus = "job_status";

	public offline_syncro_DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the cursor indexes used below: 0 id, 1 jobid, 2 job_status, 3
		// phone_number. jobid has no unique constraint, so the same job can be stored more than
		// once.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_Job + " TEXT,"+KEY_jobstatus+" TEXT,"
				+ KEY_PH_NO + " TEXT" + ")";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

		// Create tables again
		onCreate(db);
	}

	// Adding new contact
	void addContact(offline_synchonise contact) {
		// KEY_ID is not put, so the INTEGER PRIMARY KEY column takes the next rowid.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_Job, contact.getjobid()); // Contact Job
		values.put(KEY_jobstatus,contact.getjobstatus());
		values.put(KEY_PH_NO, contact.getPhoneNumber()); // Contact Phone
		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		db.close(); // Closing database connection
	}

	// Getting single contact by job id
	offline_synchonise getContact(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// The filter is on the jobid column, not the id column, with the int compared as its
		// string form. When job ids repeat, the first row returned is used.
		Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,
				KEY_Job, KEY_jobstatus,KEY_PH_NO }, KEY_Job + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		// Constructor order is id, jobid, phone, status, so index 3 (phone_number) is passed
		// before index 2 (job_status).
		offline_synchonise contact = new offline_synchonise(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(3),cursor.getString(2));
		cursor.close();
		// return contact
		return contact;
	}

	// Getting All Contacts
	public List<offline_synchonise> getAllContacts() {
		List<offline_synchonise> contactList = new ArrayList<offline_synchonise>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

		// SELECT * is used, so the indexes below rely on the table's declared column order. An
		// empty table yields an empty list.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				offline_synchonise contact = new offline_synchonise();
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setjobid(cursor.getString(1));
				contact.setjobstatus(cursor.getString(2));
				contact.setPhoneNumber(cursor.getString(3));
				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contactList;
	}

	// Updating single contact
	public int updateContact(offline_synchonise contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Every row whose jobid equals the contact's is overwritten, and the returned count says
		// how many. The row id is left as it is.
		values.put(KEY_Job, contact.getjobid());
		values.put(KEY_jobstatus, contact.getjobstatus());
		values.put(KEY_PH_NO, contact.getPhoneNumber());
		// updating row
		return db.update(TABLE_CONTACTS, values, KEY_Job + " = ?",
				new String[] { String.valueOf(contact.getjobid()) });
	}

	// Deleting single contact
	public void deleteContact(offline_synchonise contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Unlike update, delete matches the row id, so the contact must carry the id read back
		// from the table, not the 0 left by the three-argument constructor.
		db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
				new String[] { String.valueOf(contact.getID()) });
		db.close();
	}

	// Getting contacts Count
	public int getContactsCount() {
		String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// The count comes from a cursor over all rows rather than from a COUNT query.
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

}
