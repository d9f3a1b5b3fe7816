package galvivia.CabRouter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Common1 {

	private static final int MODE_PRIVATE = 0;
	private static String SAMPLE_DB_NAME = "AutoRecoverDB";
	private static String NETNOTENABLE_DB_NAME = "NETNOTENABLEDB";
	private static String SAMPLE_TABLE_NAME = "AutoRecoverTB";
	private static String NETNOTENABLE_TABLE_NAME = "NetIsNotConnected";
	private static String GpsLocation_DB_NAME = "GpsLocationDB";
	private static String GpsLocation_TABLE_NAME = "GpsLocationTB";
	private static String JOB_DB_NAME = "JObDB";
	private static String JOB_TABLE_NAME = "JObTB";

	public static void saveCurrent(Context mContext, int id) throws Exception {
		JobDetails current_job = new JobDetails();
		Log.d("aaa", "aaa" + id);
		current_job.setJID(id);

		SQLiteDatabase sampleDB = null;
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator + "internal_Memory" + File.separator + JOB_DB_NAME;

			Log.d("aaa", "aaa3");
			sampleDB = mContext.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			sampleDB.execSQL("CREATE TABLE IF NOT EXISTS " + JOB_TABLE_NAME + " (JobID int)");
			sampleDB.execSQL("INSERT INTO " + JOB_TABLE_NAME + " Values (" + id + ")");

			InsertJob(sampleDB);

			Log.d("aaa", "aaa1");

		}

		catch (SQLiteException se) {
			throw se;
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
	}

	public static void deleteCancelJob(Context context) {
		Log.d("CancelledJOb", "CancelledJOb");
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "internal_Memory" + File.separator + JOB_DB_NAME);
		if (file.exists()) {
			file.delete();
		}
	}
	public static JobDetails loadJob(Context mContext) throws Exception {
		ArrayList<String> results = new ArrayList<String>();
		SQLiteDatabase sampleDB = null;
		JobDetails current_job = new JobDetails();
		Log.d("ddd", "ddd");
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator + "internal_Memory" + File.separator + JOB_DB_NAME;
			sampleDB = mContext.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			Cursor c = sampleDB.rawQuery("SELECT * FROM " + JOB_TABLE_NAME + " where JobID>0 ",null);
			Log.d("ddd", "ddd2");
			if (c != null && c.moveToFirst()) {
		
				do {
					Log.d("ddd", "ddd2hh"+c.getInt(c.getColumnIndex("JobID")));
					current_job.setJID(c.getInt(c.getColumnIndex("JobID")));
					
				} while (c.moveToNext());
			}
			c.close();
			
		} catch (SQLiteException se) {
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
		Log.d("ddd", "ddd"+current_job);
		return current_job;
	}

	public static void saveCurrentJob1(JobDetails job, Context con) throws Exception {
		JobDetails current_job = new JobDetails();
		String str="";
		
		for (int i = 0; i < job.getVia().getPropertyCount(); i++) {
			str+=job.getVia().getProperty(i).toString()+"\r\n";
		}
		current_job.setResult(str);
		current_job.setJID(job.getJobID());
		current_job.setPhoneNo(job.getPhoneNo());
		current_job.setJobID(job.getJobID());
		current_job.setJobStatus(job.getJobStatus());
		current_job.setMileage(job.getMileage());
		current_job.setWaitingMinutes(job.getWaitingMinutes());
		current_job.setCarParkCharge(job.getCarParkCharge());
		current_job.setPickupAddress(job.getPickupAddress());
		current_job.setPassengerName(job.getPassengerName());
		current_job.setContactNo(job.getContactNo());
		current_job.setPickupContact(job.getPickupContact());
		current_job.setDropContact(job.getContactNo());
		current_job.setCarName(job.getCarName());
		current_job.setDriverPrice(job.getDriverPrice());
		current_job.setNoOfPassenger(job.getNoOfPassenger());
		current_job.setJourneyType(job.getJourneyType());
		current_job.setSpecialInstruction(job.getSpecialInstruction());
		current_job.setIsExtra(job.getIsExtra());
		current_job.setExtra(job.getExtra());
		current_job.setIsTransfer(job.getIsTransfer());
		current_job.setTransferInfo(job.getTransferInfo());
		current_job.setIsMeetingPoint(job.getIsMeetingPoint());
		current_job.setMeetingPoint(job.getMeetingPoint());
		current_job.setHasJobInfo(job.getHasJobInfo());
		current_job.setHasVias(job.getHasVias());
		current_job.setVia(job.getVia());
		
		current_job.setIsClientNotes(job.getIsClientNotes());
		current_job.setClientNotes(job.getClientNotes());
		current_job.setIsAddressNotes(job.getIsAddressNotes());
		current_job.setAddressNotes(job.getAddressNotes());
		current_job.setIsAddressNotes1(job.getIsAddressNotes1());
		current_job.setAddressNotes1(job.getAddressNotes1());
		current_job.setPickLat(job.getPickupLat());
		current_job.setPickLng(job.getPickLng());
		current_job.setDropLat(job.getDropLat());
		current_job.setDropLng(job.getDropLng());
		current_job.setPickupTime(job.getPickupTime());
		current_job.setPickupDate(job.getPickupDate());
		current_job.setDroppingAddress(job.getDroppingAddress());
		current_job.setDriverFuelCharge(job.getDriverFuelCharge());
		current_job.setDriverGratuities(job.getDriverGratuities());
		current_job.setDriverViaCharge(job.getDriverViaCharge());
		

		ArrayList<String> results = new ArrayList<String>();
		SQLiteDatabase sampleDB = null;
		try {
			String dbfile = con.getDatabasePath(SAMPLE_DB_NAME).getPath();
			sampleDB = con.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);
			sampleDB.execSQL("CREATE TABLE IF NOT EXISTS " + SAMPLE_TABLE_NAME + " (PhoneNo VARCHAR,JobID int,JobStatus VARCHAR, Mileage int,"
					+ "WaitingMinutes VARCHAR,CarParkCharge varchar,PickupAddress varchar,PassengerName varchar,ContactNo varchar,"
					+ "PickupContact varchar,Contact varchar,CarName varchar,DriverPrice varchar,NoOfPassenger varchar,JourneyType varchar,"
					+ "SpecialInstruction varchar,IsExtra boolean,Extra varchar,IsTransfer varchar,TransferInfo varchar,IsMeetingPoint varchar,"
					+ "MeetingPoint varchar,HasJobInfo varchar,HasVias varchar,Via varchar,IsClientNotes varchar,ClientNotes varchar,IsAddressNotes varchar,"
					+ "AddressNotes varchar,IsAddressNotes1 varchar,AddressNotes1 varchar,PickupLat varchar,PickLng varchar,DropLat varchar,DropLng varchar,"
					+ "PickupTime varchar,PickupDate varchar,DroppingAddress varchar,Result varchar,DriverFuelCharge float,DriverGratuities float,DriverViaCharge float);");
			// values are bound as text so quotes in addresses or notes cannot break the statement
			sampleDB.execSQL("INSERT INTO " + SAMPLE_TABLE_NAME + " Values (?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?);", new Object[] {
					String.valueOf(job.getPhoneNo()), String.valueOf(job.getJobID()), String.valueOf(job.getJobStatus()),
					String.valueOf(job.getMileage()), String.valueOf(job.getWaitingMinutes()), String.valueOf(job.getCarParkCharge()),
					String.valueOf(job.getPickupAddress()), String.valueOf(job.getPassengerName()), String.valueOf(job.getContactNo()),
					String.valueOf(job.getPickupContact()), String.valueOf(job.getDropContact()), String.valueOf(job.getCarName()),
					String.valueOf(job.getDriverPrice()), String.valueOf(job.getNoOfPassenger()), String.valueOf(job.getJourneyType()),
					String.valueOf(job.getSpecialInstruction()), String.valueOf(job.getIsExtra()), String.valueOf(job.getExtra()),
					String.valueOf(job.getIsTransfer()), String.valueOf(job.getTransferInfo()), String.valueOf(job.getIsMeetingPoint()),
					String.valueOf(job.getMeetingPoint()), String.valueOf(job.getHasJobInfo()), String.valueOf(job.getHasVias()),
					String.valueOf(job.getVia()), String.valueOf(job.getIsClientNotes()), String.valueOf(job.getClientNotes()),
					String.valueOf(job.getIsAddressNotes()), String.valueOf(job.getAddressNotes()), String.valueOf(job.getIsAddressNotes1()),
					String.valueOf(job.getAddressNotes1()), String.valueOf(job.getPickupLat()), String.valueOf(job.getPickLng()),
					String.valueOf(job.getDropLat()), String.valueOf(job.getDropLng()), String.valueOf(job.getPickupTime()),
					String.valueOf(job.getPickupDate()), String.valueOf(job.getDroppingAddress()), String.valueOf(current_job.getResult()),
					String.valueOf(job.getDriverFuelCharge()), String.valueOf(job.getDriverGratuities()), String.valueOf(job.getDriverViaCharge()) });
			InsertDepts(sampleDB);

		}

		catch (SQLiteException se) {
			throw se;
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
	}

	public static JobDetails loadCurrentJob1(Context mContext) throws Exception {
		ArrayList<String> results = new ArrayList<String>();
		SQLiteDatabase sampleDB = null;
		JobDetails current_job = new JobDetails();
		
		try {
			String dbfile = mContext.getDatabasePath(SAMPLE_DB_NAME).getPath();
			sampleDB = mContext.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			Cursor c = sampleDB.rawQuery("SELECT * FROM " + SAMPLE_TABLE_NAME + " where JobID>0 ",null);

			if (c != null && c.moveToFirst()) {
				do {
					
					current_job.setPhoneNo(c.getString(c.getColumnIndex("PhoneNo")));
					current_job.setJobID(c.getInt(c.getColumnIndex("JobID")));
					current_job.setJobStatus(c.getString(c.getColumnIndex("JobStatus")));
					current_job.setMileage(c.getInt(c.getColumnIndex("Mileage")));
					current_job.setWaitingMinutes(c.getInt(c.getColumnIndex("WaitingMinutes")));
					current_job.setCarParkCharge(c.getInt(c.getColumnIndex("CarParkCharge")));
					current_job.setPickupAddress(c.getString(c.getColumnIndex("PickupAddress")));
					current_job.setPassengerName(c.getString(c.getColumnIndex("PassengerName")));
					current_job.setContactNo(c.getString(c.getColumnIndex("ContactNo")));
					current_job.setPickupContact(c.getString(c.getColumnIndex("PickupContact")));
					current_job.setDropContact(c.getString(c.getColumnIndex("Contact")));
					current_job.setCarName(c.getString(c.getColumnIndex("CarName")));
					current_job.setDriverPrice(c.getFloat(c.getColumnIndex("DriverPrice")));
					current_job.setNoOfPassenger(c.getString(c.getColumnIndex("NoOfPassenger")));
					current_job.setJourneyType(c.getString(c.getColumnIndex("JourneyType")));
					current_job.setSpecialInstruction(c.getString(c.getColumnIndex("SpecialInstruction")));
					current_job.setIsExtra(Boolean.valueOf(c.getString(c.getColumnIndex("IsExtra"))));
					current_job.setExtra(c.getString(c.getColumnIndex("Extra")));
					current_job.setIsTransfer(Boolean.valueOf(c.getString(c.getColumnIndex("IsTransfer"))));
					current_job.setTransferInfo(c.getString(c.getColumnIndex("TransferInfo")));
					current_job.setIsMeetingPoint(Boolean.valueOf(c.getString(c.getColumnIndex("IsMeetingPoint"))));
					current_job.setMeetingPoint(c.getString(c.getColumnIndex("MeetingPoint")));
					current_job.setHasJobInfo(Boolean.valueOf(c.getString(c.getColumnIndex("HasJobInfo"))));
					current_job.setHasVias(Boolean.valueOf(c.getString(c.getColumnIndex("HasVias"))));
					if ("anyType{}".equals(c.getString(c.getColumnIndex("Via")))) {
						current_job.setVia(null);
					}
					else {
						current_job.setResult(c.getString(c.getColumnIndex("Result")));
					}
					current_job.setIsClientNotes(Boolean.valueOf(c.getString(c.getColumnIndex("IsClientNotes"))));
					current_job.setClientNotes(c.getString(c.getColumnIndex("ClientNotes")));
					
					current_job.setIsAddressNotes(Boolean.valueOf(c.getString(c.getColumnIndex("IsAddressNotes"))));
					current_job.setAddressNotes(c.getString(c.getColumnIndex("AddressNotes")));
					
					current_job.setIsAddressNotes1(Boolean.valueOf(c.getString(c.getColumnIndex("IsAddressNotes1"))));
					current_job.setAddressNotes1(c.getString(c.getColumnIndex("AddressNotes1")));
					current_job.setPickLat(c.getFloat(c.getColumnIndex("PickupLat")));
					current_job.setPickLng(c.getFloat(c.getColumnIndex("PickLng")));
					current_job.setDropLat(c.getFloat(c.getColumnIndex("DropLat")));
					current_job.setDropLng(c.getFloat(c.getColumnIndex("DropLng")));
					current_job.setPickupTime(c.getString(c.getColumnIndex("PickupTime")));
					current_job.setPickupDate(c.getString(c.getColumnIndex("PickupDate")));
					current_job.setDroppingAddress(c.getString(c.getColumnIndex("DroppingAddress")));
				
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException se) {
			 return current_job;
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
		return current_job;
	}

	public static boolean existsCurrentJob1(Context mContext) {
		File file = mContext.getDatabasePath(SAMPLE_DB_NAME);
		return file.exists();

	}

	public static void deleteCurrentJob1(Context _Context) {
		File file = _Context.getDatabasePath(SAMPLE_DB_NAME);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void saveCurrentJobNew(JobDetails job, Context con) throws Exception {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date currentDate = new Date();
		String currentDateTime = dateFormat.format(currentDate);
		

		SQLiteDatabase sampleDB = null;
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator + "internal_sd" + File.separator + NETNOTENABLE_DB_NAME;
			sampleDB = con.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			sampleDB.execSQL("CREATE TABLE IF NOT EXISTS " + NETNOTENABLE_TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, phoneNo VARCHAR, jobId int, jobStatus VARCHAR, updateDateTime varchar, carParkCharge varchar, waitingMinutes varchar);");
			sampleDB.execSQL("INSERT INTO " + NETNOTENABLE_TABLE_NAME + "(phoneNo, jobId, jobStatus, updateDateTime, carParkCharge, waitingMinutes) Values (?,?,?,?,?,?);",
					new Object[] { String.valueOf(job.getPhoneNo()), String.valueOf(job.getJobID()), String.valueOf(job.getJobStatus()),
							currentDateTime, String.valueOf(job.getCarParkCharge()), String.valueOf(job.getWaitingMinutes()) });
			
			Log.d("ASDSA", "INSERT INTO " + NETNOTENABLE_TABLE_NAME + "(phoneNo, jobId, jobStatus, updateDateTime) Values ('" + job.getPhoneNo() + "','"
					+ job.getJobID() + "','" + job.getJobStatus() + "','" + currentDateTime + "','"+ job.getCarParkCharge() + "','"+ job.getWaitingMinutes() +"');");
			InsertWhenNoNet(sampleDB);

		}

		catch (SQLiteException se) {
			throw se;
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
	}

	public static ArrayList<LocalSaveJobStatus> getSaveedJobStatus(
			Context context) throws Exception {
		ArrayList<LocalSaveJobStatus> results = new ArrayList<LocalSaveJobStatus>();
		SQLiteDatabase sampleDB = null;
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator
					+ "internal_sd" + File.separator + NETNOTENABLE_DB_NAME;
			sampleDB = context.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			Cursor c = sampleDB.rawQuery("SELECT * FROM "+ NETNOTENABLE_TABLE_NAME, null);

			if (c != null && c.moveToFirst()) {
				do {
					String id = c.getString(c.getColumnIndex("id"));
					String phoneNo = c.getString(c.getColumnIndex("phoneNo"));
					String jobId = c.getString(c.getColumnIndex("jobId"));
					String jobStatus = c.getString(c
							.getColumnIndex("jobStatus"));
					String changeStatusTimeStr = c.getString(c.getColumnIndex("updateDateTime"));
					
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm");
					
					Date changeStatusTime = dateFormat.parse(changeStatusTimeStr);
					String carParkCharge = c.getString(c.getColumnIndex("carParkCharge"));
					String waitingMinutes = c.getString(c.getColumnIndex("waitingMinutes"));

					Log.d("getSavedJobStatus", "^^^^^^" + id + " " + phoneNo + " " + jobId + " "+ jobStatus + " "
							+ changeStatusTimeStr + " "+ carParkCharge + " "+ waitingMinutes);
					LocalSaveJobStatus localSaveJobStatus= new LocalSaveJobStatus();
					 localSaveJobStatus.setId(Integer.parseInt(id));
					 localSaveJobStatus.setPhoneNo(phoneNo);
					 localSaveJobStatus.setJobID(Integer.parseInt(jobId));
					 localSaveJobStatus.setProgressStatus(jobStatus);
					 localSaveJobStatus.setUpdateDateTime(changeStatusTime);
					 localSaveJobStatus.setWaitingMinutes(Integer.parseInt(waitingMinutes));
					 localSaveJobStatus.setCarParkCharge(Float.parseFloat(carParkCharge));
					results.add(localSaveJobStatus);

				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException se) {
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
		Log.d("Amit", "Amitresults^^^^^^" + results);

		return results;
	}

	public static int deleteSaveedJobStatus(int deleteid, Context context)
			throws Exception {
		SQLiteDatabase sampleDB = null;
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator
					+ "internal_sd" + File.separator + NETNOTENABLE_DB_NAME;
			sampleDB = context.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			sampleDB.execSQL("DELETE FROM " + NETNOTENABLE_TABLE_NAME + " where id = "
					+ deleteid + ";");

			return 1;// successfully deleted
		} catch (SQLiteException se) {
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
		return 0;// delete fail

	}

	public static void GpsSaveCurrentLocation(JobDetails job, Context con,
			Activity activity, Location app ) throws Exception {

		TaxiLocationManager locationManager = new TaxiLocationManager(activity);
		locationManager.getCurrentLocation();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date currentDate = new Date();
		String currentDateTime = dateFormat.format(currentDate);

		SQLiteDatabase sampleDB = null;
		ArrayList<String> results = new ArrayList<String>();
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator + "internalGps_sd" + File.separator
					+ GpsLocation_DB_NAME;
			sampleDB = con.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			sampleDB.execSQL("CREATE TABLE IF NOT EXISTS " + GpsLocation_TABLE_NAME
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, phoneNo VARCHAR, Latitude float, Longitude float, Speed float, Bearing float,updateDateTime varchar)");
			sampleDB.execSQL("INSERT INTO "+GpsLocation_TABLE_NAME+"(phoneNo, Latitude, Longitude, Speed, Bearing, updateDateTime) Values (?,?,?,?,?,?)",
					new Object[] { String.valueOf(job.getPhoneNo()), String.valueOf(locationManager.getCurrentLocation().getLatitude()),
							String.valueOf(locationManager.getCurrentLocation().getLongitude()), String.valueOf(locationManager.getCurrentLocation().getSpeed()),
							String.valueOf(locationManager.getCurrentLocation().getBearing()), currentDateTime });

			InsertGpsLocation(sampleDB);

			Cursor c = sampleDB.rawQuery("SELECT * FROM " + GpsLocation_TABLE_NAME + " where id > 0",null);

			if (c != null && c.moveToFirst()) {
				do {
					float firstName = c.getFloat(c.getColumnIndex("Latitude"));
					float age = c.getFloat(c.getColumnIndex("Longitude"));
					results.add(firstName + "Age: " + age);
					Log.w("MYError", "Guru" + firstName + " " + age);

				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException se) {
			throw se;
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
	}

	public static ArrayList<LocalSaveJobStatus> getGpsLocationStatus(
			Context context) throws Exception {
		ArrayList<LocalSaveJobStatus> results = new ArrayList<LocalSaveJobStatus>();
		SQLiteDatabase sampleDB = null;
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator
					+ "internalGps_sd" + File.separator + GpsLocation_DB_NAME;
			sampleDB = context.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			Cursor c = sampleDB.rawQuery("SELECT * FROM "
					+ GpsLocation_TABLE_NAME, null);

			if (c != null && c.moveToFirst()) {
				do {
					String id = c.getString(c.getColumnIndex("id"));
					String phoneNo = c.getString(c.getColumnIndex("phoneNo"));
					String Latitude = c.getString(c.getColumnIndex("Latitude"));
					String Longitude = c.getString(c.getColumnIndex("Longitude"));
					String Speed = c.getString(c.getColumnIndex("Speed"));
					String Bearing = c.getString(c.getColumnIndex("Bearing"));
					String changeStatusTimeStr = c.getString(c.getColumnIndex("updateDateTime"));
					
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
					Date changeStatusTime = dateFormat.parse(changeStatusTimeStr);

					Log.d("getLocationSaveStatus", "^^^^^^" + id + " " + phoneNo + " " + Latitude + " "+ Longitude + " "
							+ Speed + " " +  Bearing + " " +  changeStatusTimeStr);
					LocalSaveJobStatus localSaveJobStatus= new LocalSaveJobStatus();
					 localSaveJobStatus.setId(Integer.parseInt(id));
					 localSaveJobStatus.setPhoneNo(phoneNo);
					 localSaveJobStatus.setPickupLat(Float.parseFloat(Latitude));
					 localSaveJobStatus.setPickLog(Float.parseFloat(Longitude));
					 localSaveJobStatus.setSpeed(Float.parseFloat(Speed));
					 localSaveJobStatus.setBearing(Float.parseFloat(Bearing));
					 localSaveJobStatus.setUpdateDateTimeforDriverStatus(changeStatusTime);
					results.add(localSaveJobStatus);

				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLiteException se) {
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
		Log.d("getSavedJobStatus", "results^^^^^^" + results);

		return results;
	}

	public static int deleteGpsLocationStatus(int deleteid, Context context)
			throws Exception {
		SQLiteDatabase sampleDB = null;
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator
					+ "internalGps_sd" + File.separator + GpsLocation_DB_NAME;
			sampleDB = context.openOrCreateDatabase(dbfile, MODE_PRIVATE, null);

			sampleDB.execSQL("DELETE FROM " + GpsLocation_TABLE_NAME + " where id = "+ deleteid + ";");
			return 1;// successfully deleted
		} catch (SQLiteException se) {
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
		return 0;// delete fail
	}

	private static void InsertDepts(SQLiteDatabase db) {
		ContentValues updatedValues = new ContentValues();
		db.insert(SAMPLE_TABLE_NAME, null, null);
	}

	private static void InsertWhenNoNet(SQLiteDatabase db) {
		ContentValues updatedValues = new ContentValues();
		db.insert(NETNOTENABLE_TABLE_NAME, null, null);
	}

	private static void InsertGpsLocation(SQLiteDatabase db) {
		ContentValues updatedValues = new ContentValues();
		db.insert(GpsLocation_TABLE_NAME, null, null);
	}

	private static void InsertJob(SQLiteDatabase db) {
		ContentValues updatedValues = new ContentValues();
		db.insert(JOB_TABLE_NAME, null, null);
	}
}
