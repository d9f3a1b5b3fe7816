package galvivia.CabRouter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the "jobsdata" database: a row per job in its single jobs table, with the
 * columns of Contact, looked up by job id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "jobsdata";

	// Jobs table name
	private static final String TABLE_CONTACTS = "jobs";

	// Jobs Table Columns names, in the order of Contact's full constructor
	private static final String[] COLUMNS = { "id", "jobid", "PickUpAddress", "DroppingAddress",
			"PickupTime", "PickupDate", "SpecialIstructions", "CarName", "JourneyType", "ContactNo",
			"PassengerName", "CompanyName", "Allocated", "Status", "ChangeTypes",
			"PickupLat", "PickupLong", "DroppingLat", "DroppingLong", "DriverPrice",
			"DriverFuelCharge", "DriverGratuities", "DriverViaCharge", "MeetingPoint",
			"NoOfPassenger", "NoOfBags", "ADHours", "PickupAddr1", "PickupTown", "PickupCounty",
			"PickupPostCode", "DropAddr1", "DropTown", "DropCounty", "DropPostCode",
			"PickupContact", "DropContact", "PickupPremise", "DropPremise" };

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "(" + COLUMNS[0] + " INTEGER PRIMARY KEY";
		for (int i = 1; i < COLUMNS.length; i++)
			CREATE_CONTACTS_TABLE += "," + COLUMNS[i] + " TEXT";
		db.execSQL(CREATE_CONTACTS_TABLE + ")");
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

		// Create tables again
		onCreate(db);
	}

	// Every column but id, from the contact
	private ContentValues values(Contact c) {
		String[] v = { c.getjobid(), c.getPickUpAddress(), c.getDroppingAddress(),
				c.getPickupTime(), c.getPickupDate(), c.getSpecialIstructions(), c.getCarName(),
				c.getJourneyType(), c.getContactNo(), c.getPassengerName(), c.getCompanyName(),
				c.getAllocated(), c.getStatus(), c.getChangeTypes(), c.getPickupLat(),
				c.getPickupLong(), c.getDroppingLat(), c.getDroppingLong(), c.getDriverPrice(),
				c.getDriverFuelCharge(), c.getDriverGratuities(), c.getDriverViaCharge(),
				c.getMeetingPoint(), c.getNoOfPassenger(), c.getNoOfBags(), c.getADHours(),
				c.getPickupAddr1(), c.getPickupTown(), c.getPickupCounty(), c.getPickupPostCode(),
				c.getDropAddr1(), c.getDropTown(), c.getDropCounty(), c.getDropPostCode(),
				c.getPickupContact(), c.getDropContact(), c.getPickupPremise(), c.getDropPremise() };
		ContentValues values = new ContentValues();
		for (int i = 0; i < v.length; i++)
			values.put(COLUMNS[i + 1], v[i]);
		return values;
	}

	// The contact at the cursor's row, read in COLUMNS order
	private Contact contact(Cursor c) {
		return new Contact(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
				c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
				c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14),
				c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19),
				c.getString(20), c.getString(21), c.getString(22), c.getString(23), c.getString(24),
				c.getString(25), c.getString(26), c.getString(27), c.getString(28), c.getString(29),
				c.getString(30), c.getString(31), c.getString(32), c.getString(33), c.getString(34),
				c.getString(35), c.getString(36), c.getString(37), c.getString(38));
	}

	// Adding new contact
	public void addContact(Contact contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(TABLE_CONTACTS, null, values(contact));
		db.close(); // Closing database connection
	}

	// Getting single contact by job id, null when there is none
	public Contact getContact(String jobid) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_CONTACTS, COLUMNS, COLUMNS[1] + "=?",
				new String[] { jobid }, null, null, null);
		Contact contact = cursor.moveToFirst() ? contact(cursor) : null;
		cursor.close();
		return contact;
	}

	// Getting All Contacts
	public List<Contact> getAllContacts() {
		List<Contact> contactList = new ArrayList<Contact>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_CONTACTS, COLUMNS, null, null, null, null, null);
		while (cursor.moveToNext())
			contactList.add(contact(cursor));
		cursor.close();
		return contactList;
	}

	// Updating every column of the rows with the contact's job id; returns the rows changed
	public int updateContact(Contact contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.update(TABLE_CONTACTS, values(contact), COLUMNS[1] + " = ?",
				new String[] { String.valueOf(contact.getjobid()) });
	}

	// Setting the status of the rows with the contact's job id; returns the rows changed
	public int updateContactsingle(Contact contact, String status) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Status", status);
		return db.update(TABLE_CONTACTS, values, COLUMNS[1] + " = ?",
				new String[] { String.valueOf(contact.getjobid()) });
	}

	// Deleting the rows with the contact's job id
	public void deleteContact(Contact contact) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, COLUMNS[1] + " = ?", new String[] { String.valueOf(contact.getjobid()) });
		db.close();
	}
}
