/*
 * Static helpers that keep a driver's phone number and current job on the device, talk to the
 * server, and queue status and location records locally. Settings and an auto-recover job are
 * written as XML files at the external storage root. Four SQLite databases hold a saved job id, a
 * full job snapshot, offline status changes and GPS fixes, and each database method opens its own
 * connection and closes it in a finally block, so nothing stays open between calls. Network work
 * goes through sendRequest, whose plain-text reply extractData splits into lines for
 * getPushMessages, while loadPaddingJobs builds JobDetails from a SOAP result and sorts them with
 * DateCompare. The only state the methods share is the fixed set of file and database names, so
 * each save method and its matching load, exists and delete methods must keep using the same name
 * and path.
 */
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

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.util.ByteArrayBuffer;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The settings file and the job file sit at the root of external storage, so other apps with storage
 * access can read or replace them.
 */
public class Common {
	/**
	 * Name of the settings XML that saveSettings writes and loadSettings parses; the file holds a
	 * single phoneNo element.
	 */
	private static final String APP_FILENAME = "app.config";
	/**
	 * Name of the job file that saveCurrentJob writes with the Simple XML Persister and
	 * loadCurrentJob reads back; existsCurrentJob and deleteCurrentJob look at the same path.
	 */
	private static final String AUTO_RECOVER_FILE = "current_job.xml";
	
	/**
	 * Removes the auto-recover job file if it is present; a missing file is a no-op, and the
	 * boolean from delete is ignored, so a failed delete goes unreported.
	 */
	public static void  deleteCurrentJob()
	{
		File file= new File (Environment.getExternalStorageDirectory() + "/" + AUTO_RECOVER_FILE);
		if (file.exists()) {
			file.delete();
		}		
	}
	/**
	 * Reports only that the file exists, not that it holds a readable job, so loadCurrentJob can
	 * still throw after this returns true.
	 */
	public static boolean existsCurrentJob()
	{
		File file= new File (Environment.getExternalStorageDirectory() + "/" + AUTO_RECOVER_FILE);
		if (file.exists()) {
			return true;
		}else{
			return false; 
		}
	}
	/**
	 * Overwrites the whole settings file with a one-element XML document. phoneNo is concatenated
	 * into the markup without escaping, so loadSettings reads it back intact only when it contains
	 * no XML special characters. An IOException is logged and swallowed.
	 */
	public static void saveSettings(String phoneNo){
		File file= new File (Environment.getExternalStorageDirectory() + "/" + APP_FILENAME); 
		String xmlContent = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" +
				"<configurations>\r\n" +
				"\t<phoneNo>" + phoneNo + "</phoneNo>"+
				"</configurations>\r\n";
		FileWriter fw;
		try {
			fw = new FileWriter(file);
			fw.write(xmlContent);
			fw.flush();
			fw.close();
		} catch (IOException e) {
			Log.e("Taxi", e.getMessage());
		}		
	}
	/**
	 * Returns null when the file is missing or cannot be parsed; otherwise it returns a
	 * one-element array holding the text of the first phoneNo element. If that element exists but
	 * is empty, the array is created before its text is read, so the result is a one-element array
	 * whose entry is null.
	 */
	public static String[]   loadSettings(){
		File file= new File (Environment.getExternalStorageDirectory() + "/" + APP_FILENAME);
		String[] ret = null;
		StringBuffer inLine = new StringBuffer();
		if (!file.exists()) {
			return ret;
		}
		try {
			Log.d("sandeep_Load Setting", "common.loadsetting");
				
		      FileInputStream in = new FileInputStream(file);
		      InputStreamReader isr = new InputStreamReader(in);
		      BufferedReader inRd = new BufferedReader(isr);
		      String text = "";
		      // Lines are rejoined with a newline so the parser sees the whole document; if
		      // reading fails midway, the partial text usually fails to parse and null is
		      // returned.
		      while ((text=inRd.readLine()) != null) {
		    	 Log.d("textInside While", text);
		         inLine.append(text); 
		         inLine.append("\n"); 
		      }
		      in.close();
		} catch (IOException e) {
			Log.e("Taxi", e.getMessage());
		}
		
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// The config file lives on shared storage, so refuse DTDs where the parser supports it
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException unsupported) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The rebuilt text is handed to the parser as UTF-8 bytes rather than re-reading the
			// file.
			InputStream is= new ByteArrayInputStream(inLine.toString().getBytes("UTF-8"));
			Document dom= builder.parse(is);		
		
			Element root = dom.getDocumentElement();	
		    // getElementsByTagName searches all descendants of the root. With no phoneNo element,
		    // item(0) is null and the next call throws before ret is assigned, so the catch leaves
		    // null as the result.
		    NodeList items = root.getElementsByTagName("phoneNo");
		    Element firstItem = (Element)items.item(0);
	
		    Node firstNumberNode= firstItem.getFirstChild();
		    ret = new String[1];
	
		    ret[0] = firstNumberNode.getNodeValue();
		}catch (Exception e){
			
		}
		return ret;
	}
	
	/**
	 * Copies the job field by field into a fresh JobDetails and serialises that copy, replacing
	 * any existing file. Unlike saveCurrentJob1, this does not copy the driver fuel, gratuity and
	 * via charges or the result text.
	 */
	public static void saveCurrentJob(JobDetails job) throws Exception {
		JobDetails current_job = new JobDetails();
	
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
		current_job.setDropContact(job.getDropContact());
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
		
		// Persister writes the copy as XML straight to the recover file; serialisation and I/O
		// errors propagate to the caller.
		Serializer ser = new Persister();
		ser.write(current_job,
					new File (Environment.getExternalStorageDirectory() + "/" + AUTO_RECOVER_FILE));
	}
		
	/**
	 * Fills a new JobDetails from the recover file. A missing or malformed file makes read throw,
	 * so check existsCurrentJob first to avoid the exception for a missing file.
	 */
	public static JobDetails loadCurrentJob() throws Exception {
		File file = new File (Environment.getExternalStorageDirectory() + "/" + AUTO_RECOVER_FILE);
		JobDetails current_job = new JobDetails();
		Serializer ser = new Persister();
		ser.read(current_job, file);
		
		return current_job;
	}

	/**
	 * Posts params as the raw form body and returns the reply decoded with the platform default
	 * charset, which is UTF-8 on Android. Any failure is swallowed and yields an empty string,
	 * including an error status that makes getInputStream throw, because response is only assigned
	 * after the whole body has been read.
	 */
	public static String sendRequest(String link, String params) {
		String response = "";
		HttpURLConnection connection = null;
		try {
			URL url = new URL(link);
			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
			// writeBytes keeps only the low byte of each char, so params should already be
			// URL-encoded ASCII.
			dataOutputStream.writeBytes(params); 
			dataOutputStream.flush(); 
			dataOutputStream.close();
			InputStream is = connection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			// Reads one byte at a time into a growable buffer until end of stream; 50 is only the
			// starting capacity.
			while((current = bis.read()) != -1){
			    baf.append((byte)current);
			}				
            response =  new String(baf.toByteArray());
		} catch (Exception e) {

		} finally {
			// disconnect runs on success and failure alike, releasing the connection once the body
			// has been read or the request has failed.
			if (connection != null)
				connection.disconnect();
		}
		return response;
	}
		
	/**
	 * Splits input into lines. With an empty extCommand every line is kept; otherwise only lines
	 * that start with extCommand are kept, with their first eight characters dropped whatever the
	 * command's length, so command ABCDEFGH on line ABCDEFGH42 yields 42. Empty input gives an
	 * empty list, and exceptions are logged while the lines gathered so far are returned.
	 */
	public static List<String> extractData(String input, String extCommand)
	{
		List<String> response = new ArrayList<String>();
		try{
			InputStream is= new ByteArrayInputStream(input.getBytes("UTF-8"));	  
	        InputStreamReader isr = new InputStreamReader(is);
	        BufferedReader inRd = new BufferedReader(isr);
	        String line = "";
	        while ((line=inRd.readLine()) != null) {
	            if(extCommand.equals(""))
	            	response.add(line);
	            else if(line.startsWith(extCommand))
	            	response.add(line.substring(8));
	        }
		}catch (Exception e){
			Log.e("Taxi", e.getMessage());
		}
		return response; 
	}
	
	// Fetches pending push messages and acknowledges them back to the server
	public static List<String> getPushMessages(String link, String phoneNo)
	{
		// Sends phoneNo as the whole request body. A failed request returns an empty string, which
		// extractData turns into an empty list, so the method then returns null.
		List<String> responseList = extractData(sendRequest(link, phoneNo), "");
		// Proceeds unless the reply is empty or is exactly the single line NoOp.
		if(responseList.size() != 0 && (responseList.size() != 1 || !responseList.get(0).equals("NoOp"))){
			StringBuffer commands = new StringBuffer("");
			for (String line : responseList) {
				// NoOp and Ack lines are dropped; every other line is echoed back, one per line,
				// as the CommitMessages value.
				if(!line.equals("NoOp") && !(line.equals("Ack")))
				{
					commands.append(line);
					commands.append("\n");
				}
			}
			if(commands.length() > 0){
				// The list is handed back only when the commit reply is exactly one Ack line. For
				// example, reply lines Msg1 and NoOp build the commands Msg1 plus a newline and
				// trigger a second POST of phoneNo&CommitMessages=Msg1 with that newline. On Ack
				// the caller receives both original lines, NoOp included; any other reply yields
				// null.
				List<String> ack = extractData(sendRequest(link, phoneNo + "&CommitMessages=" + commands.toString()), "");
				if(ack.size() == 1 && ack.get(0).equals("Ack"))
					return responseList;
			}
		}
		
		// null covers no messages, a failed request and an unconfirmed commit alike.
		return null;		
	}
	/**
	 * Haversine great-circle distance in metres on a sphere of radius 6,371,000 m, with inputs in
	 * degrees. For example, (0,0) to (1,0) gives dLat of about 0.017453 rad, a of about 7.615e-5,
	 * c of about 0.017453 and a result of about 111,195 m.
	 */
	public static double distanceCalculate(double lat1, double lng1, double lat2, double lng2) {
	    double earthRadius = 6371000; //meters
	    double dLat = toRadians(lat2-lat1);
	    double dLng = toRadians(lng2-lng1);
	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	               Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
	               Math.sin(dLng/2) * Math.sin(dLng/2);
	    // atan2 of sqrt(a) and sqrt(1-a) gives the central angle and stays defined at a equal to 0
	    // or 1, that is, for identical and antipodal points.
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
	    return (earthRadius * c);
	    }
	 
	/**
	 * Converts degrees to radians, so 180 maps to PI and 90 to PI/2.
	 */
	private static double toRadians(double ang) {		
	    return Math.PI*ang/180;
	    } 
	/**
	 * Orders jobs ascending by the natural ordering of the value getPickupDate returns; a null
	 * date on the left-hand job throws NullPointerException.
	 */
	static class DateCompare implements Comparator<JobDetails> {

		@Override
		public int compare(JobDetails first, JobDetails second) {
			return first.getPickupDate().compareTo(second.getPickupDate());
		}
		
	}
	/**
	 * Builds one JobDetails per property of the SOAP result, filling each from its SoapObject and
	 * then through fillJobInfo with the same phoneNo, and sorts the list with DateCompare. A
	 * SoapFault or InternetException is logged, and the jobs gathered so far, possibly none, are
	 * returned.
	 */
	public static List<JobDetails> loadPaddingJobs(String phoneNo) {
		List<JobDetails> lstJobs = new ArrayList<JobDetails>(0);
		try { 
			SoapObject result = WMSService.getPendingJobs(phoneNo); 
			for (int i = 0; i < result.getPropertyCount(); i++) {
				SoapObject response = (SoapObject) result.getProperty(i);
				JobDetails jobDetails = new JobDetails();
				jobDetails.fillJobDetails(response);
				jobDetails.fillJobInfo(phoneNo);
				lstJobs.add(jobDetails);
			}
		} catch (SoapFault e) {
			Log.e("Taxi", e.faultstring);
		}catch(InternetException e){
			Log.e("Taxi", e.getMessage());
		}
		// Sorting runs even after a fetch failure; an empty or one-element list sorts without
		// calling compare, and any exception from sorting is logged and the list is returned in
		// its current order.
		try {
			DateCompare dc = new DateCompare();
			Collections.sort(lstJobs, dc);

		} catch (Exception exc) {
			if(exc != null)
				Log.e("Taxi",exc.getMessage());
			else
				Log.e("Taxi", "Null referance!");
		}
		return lstJobs;
	}	

	/**
	 * Treats the network as available only if a GET to a fixed public URL answers 200 within the
	 * 5-second connect timeout; any other code and any IOException give false. It blocks on
	 * network I/O, so call it off the UI thread.
	 */
	public static boolean isInternetConnectionAvailable()
	{
		boolean result = false;
		try{
			URL url = new URL("http://m.google.com");
		    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
		    urlc.setRequestProperty("User-Agent", "My Android Demo");
		    urlc.setRequestProperty("Connection", "close");
		    urlc.setConnectTimeout(5000);
		    urlc.connect();
		    if(urlc.getResponseCode() == HttpURLConnection.HTTP_OK)
		    	result = true;
		    urlc.disconnect();
	    } catch (MalformedURLException e1) {
	    } catch (IOException e) {
		}
		return result;
	}

	/**
	 * The AutoRecover database lives in the app's private database directory through
	 * getDatabasePath. The job-id, offline-status and GPS databases are opened by absolute paths
	 * under the external storage subfolders internal_Memory, internal_sd and internalGps_sd.
	 */
	private static String SAMPLE_DB_NAME = "AutoRecoverDB";
	private static String NETNOTENABLE_DB_NAME = "NETNOTENABLEDB";
	private static String SAMPLE_TABLE_NAME = "AutoRecoverTB";
	private static String NETNOTENABLE_TABLE_NAME = "NetIsNotConnected";
	private static String GpsLocation_DB_NAME = "GpsLocationDB";
	private static String GpsLocation_TABLE_NAME = "GpsLocationTB";
	private static String JOB_DB_NAME = "JObDB";
	private static String JOB_TABLE_NAME = "JObTB";

	/**
	 * Appends id to the job-id table, creating the table on first use; rows accumulate across
	 * calls until deleteCancelJob removes the database file. id is an int, so the concatenation
	 * always yields a numeric literal, and SQLite errors propagate after the database is closed.
	 */
	public static void saveCurrent(Context mContext, int id) throws Exception {
		JobDetails current_job = new JobDetails();
		Log.d("aaa", "aaa" + id);
		current_job.setJID(id);

		SQLiteDatabase sampleDB = null;
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator + "internal_Memory" + File.separator + JOB_DB_NAME;

			Log.d("aaa", "aaa3");
			sampleDB = mContext.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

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

	/**
	 * Resets the saved job id by deleting the whole database file; a missing file is a no-op.
	 */
	public static void deleteCancelJob(Context context) {
		Log.d("CancelledJOb", "CancelledJOb");
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "internal_Memory" + File.separator + JOB_DB_NAME);
		if (file.exists()) {
			file.delete();
		}
	}
	/**
	 * Returns a JobDetails whose JID is the JobID of the last positive row the cursor visits, or a
	 * blank JobDetails when the table is missing or empty. openOrCreateDatabase creates the
	 * database file if it is absent.
	 */
	public static JobDetails loadJob(Context mContext) throws Exception {
		ArrayList<String> results = new ArrayList<String>();
		SQLiteDatabase sampleDB = null;
		JobDetails current_job = new JobDetails();
		Log.d("ddd", "ddd");
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator + "internal_Memory" + File.separator + JOB_DB_NAME;
			sampleDB = mContext.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

			// Rows with JobID 0 or below are ignored. No ORDER BY is given, so the last row is
			// whichever one SQLite returns last.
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

	/**
	 * Snapshots a job into the private AutoRecover table. The via properties are joined into the
	 * Result text, each followed by \r\n, so getVia() must not be null; a via with properties A
	 * and B becomes A\r\nB\r\n.
	 */
	public static void saveCurrentJob1(JobDetails job, Context con) throws Exception {
		JobDetails current_job = new JobDetails();
		String str="";
		
		for (int i = 0; i < job.getVia().getPropertyCount(); i++) {
			str+=job.getVia().getProperty(i).toString()+"\r\n";
		}
		// Of current_job, only getResult is read below; every other bound value comes from job
		// itself.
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
			sampleDB = con.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);
			// The table is created only if it is absent, so a device that already has it keeps the
			// old columns; a schema change needs the CREATE text, the INSERT placeholders, the
			// value array and loadCurrentJob1 changed together. The INSERT names no columns, so
			// its 42 placeholders and 42 values must follow the CREATE column order exactly.
			// String.valueOf turns a null field into the text null and booleans into true or
			// false.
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

	/**
	 * Rebuilds a job from the AutoRecover table. Saves append rows and never delete them, so each
	 * row with a positive JobID overwrites the fields and the last row visited wins. On a
	 * SQLiteException, such as a table that does not exist yet, the job built so far is returned.
	 */
	public static JobDetails loadCurrentJob1(Context mContext) throws Exception {
		ArrayList<String> results = new ArrayList<String>();
		SQLiteDatabase sampleDB = null;
		JobDetails current_job = new JobDetails();
		
		try {
			String dbfile = mContext.getDatabasePath(SAMPLE_DB_NAME).getPath();
			sampleDB = mContext.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

			Cursor c = sampleDB.rawQuery("SELECT * FROM " + SAMPLE_TABLE_NAME + " where JobID>0 ",null);

			if (c != null && c.moveToFirst()) {
				do {
					
					current_job.setPhoneNo(c.getString(c.getColumnIndex("PhoneNo")));
					current_job.setJobID(c.getInt(c.getColumnIndex("JobID")));
					current_job.setJobStatus(c.getString(c.getColumnIndex("JobStatus")));
					current_job.setMileage(c.getInt(c.getColumnIndex("Mileage")));
					// WaitingMinutes and CarParkCharge are stored as text but read with getInt, so
					// SQLite converts them, and a value such as 2.5 comes back as 2.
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
					// Booleans were stored as the text true or false; Boolean.valueOf maps true in
					// any case to true and everything else, including null, to false.
					current_job.setIsExtra(Boolean.valueOf(c.getString(c.getColumnIndex("IsExtra"))));
					current_job.setExtra(c.getString(c.getColumnIndex("Extra")));
					current_job.setIsTransfer(Boolean.valueOf(c.getString(c.getColumnIndex("IsTransfer"))));
					current_job.setTransferInfo(c.getString(c.getColumnIndex("TransferInfo")));
					current_job.setIsMeetingPoint(Boolean.valueOf(c.getString(c.getColumnIndex("IsMeetingPoint"))));
					current_job.setMeetingPoint(c.getString(c.getColumnIndex("MeetingPoint")));
					current_job.setHasJobInfo(Boolean.valueOf(c.getString(c.getColumnIndex("HasJobInfo"))));
					current_job.setHasVias(Boolean.valueOf(c.getString(c.getColumnIndex("HasVias"))));
					// The joined via text is restored into Result only when the stored Via text is
					// not anyType{}; otherwise via is cleared instead. Via itself is never rebuilt
					// from the column.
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
					// Coordinates are read with getFloat, so precision beyond about seven
					// significant digits is lost.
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
			 // The finally block still closes the database after this return.
			 return current_job;
		} finally {
			if (sampleDB != null)
				sampleDB.close();
		}
		return current_job;
	}

	/**
	 * Checks only that the database file exists. loadCurrentJob1 creates that file when it opens
	 * it, so after any load this returns true even if no job was saved.
	 */
	public static boolean existsCurrentJob1(Context mContext) {
		File file = mContext.getDatabasePath(SAMPLE_DB_NAME);
		return file.exists();

	}

	/**
	 * Deleting the file discards every saved snapshot; the next save recreates both the database
	 * and the table.
	 */
	public static void deleteCurrentJob1(Context _Context) {
		File file = _Context.getDatabasePath(SAMPLE_DB_NAME);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Queues one status change in the offline database, stamped in the pattern yyyy/MM/dd HH:mm in
	 * the device's default time zone, so the time has minute precision. SQLite errors propagate
	 * after the database is closed.
	 */
	public static void saveCurrentJobNew(JobDetails job, Context con) throws Exception {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date currentDate = new Date();
		String currentDateTime = dateFormat.format(currentDate);
		

		SQLiteDatabase sampleDB = null;
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator + "internal_sd" + File.separator + NETNOTENABLE_DB_NAME;
			sampleDB = con.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

			// AUTOINCREMENT ids are never reused, so an id returned by getSaveedJobStatus keeps
			// naming the same row until deleteSaveedJobStatus removes it.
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

	/**
	 * Returns every queued status row in cursor order, or an empty list if the table does not
	 * exist yet. A waitingMinutes or carParkCharge saved as the text null makes parseInt or
	 * parseFloat throw NumberFormatException, and an unparsable date throws ParseException. These
	 * are not SQLiteExceptions, so they reach the caller after the database is closed.
	 */
	public static ArrayList<LocalSaveJobStatus> getSaveedJobStatus(
			Context context) throws Exception {
		ArrayList<LocalSaveJobStatus> results = new ArrayList<LocalSaveJobStatus>();
		SQLiteDatabase sampleDB = null;
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator
					+ "internal_sd" + File.separator + NETNOTENABLE_DB_NAME;
			sampleDB = context.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

			Cursor c = sampleDB.rawQuery("SELECT * FROM "+ NETNOTENABLE_TABLE_NAME, null);

			if (c != null && c.moveToFirst()) {
				do {
					String id = c.getString(c.getColumnIndex("id"));
					String phoneNo = c.getString(c.getColumnIndex("phoneNo"));
					String jobId = c.getString(c.getColumnIndex("jobId"));
					String jobStatus = c.getString(c
							.getColumnIndex("jobStatus"));
					String changeStatusTimeStr = c.getString(c.getColumnIndex("updateDateTime"));
					
					// The pattern must stay identical to the one saveCurrentJobNew formats with,
					// or parse throws for every row.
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

	/**
	 * Returns 1 when the DELETE runs without a SQLite error, even if no row has that id, and 0 on
	 * a SQLiteException such as a missing table.
	 */
	public static int deleteSaveedJobStatus(int deleteid, Context context)
			throws Exception {
		SQLiteDatabase sampleDB = null;
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator
					+ "internal_sd" + File.separator + NETNOTENABLE_DB_NAME;
			sampleDB = context.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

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

	/**
	 * Inserts one GPS row for the job's phone number, using the location from TaxiLocationManager
	 * and a minute-precision timestamp, then reads all rows back only to log them. SQLite errors
	 * propagate after the database is closed.
	 */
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
			sampleDB = con.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

			sampleDB.execSQL("CREATE TABLE IF NOT EXISTS " + GpsLocation_TABLE_NAME
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, phoneNo VARCHAR, Latitude float, Longitude float, Speed float, Bearing float,updateDateTime varchar)");
			// Latitude, longitude, speed and bearing are bound as text; the float column type
			// gives them REAL affinity, so numeric text is stored as a number.
			sampleDB.execSQL("INSERT INTO "+GpsLocation_TABLE_NAME+"(phoneNo, Latitude, Longitude, Speed, Bearing, updateDateTime) Values (?,?,?,?,?,?)",
					new Object[] { String.valueOf(job.getPhoneNo()), String.valueOf(locationManager.getCurrentLocation().getLatitude()),
							String.valueOf(locationManager.getCurrentLocation().getLongitude()), String.valueOf(locationManager.getCurrentLocation().getSpeed()),
							String.valueOf(locationManager.getCurrentLocation().getBearing()), currentDateTime });

			InsertGpsLocation(sampleDB);

			// Autoincrement ids start at 1, so id > 0 selects every row.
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

	/**
	 * Returns all stored fixes in cursor order with parsed coordinates, speed, bearing and time,
	 * or an empty list when the table is missing. A non-numeric value or a bad date throws to the
	 * caller.
	 */
	public static ArrayList<LocalSaveJobStatus> getGpsLocationStatus(
			Context context) throws Exception {
		ArrayList<LocalSaveJobStatus> results = new ArrayList<LocalSaveJobStatus>();
		SQLiteDatabase sampleDB = null;
		try {

			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator
					+ "internalGps_sd" + File.separator + GpsLocation_DB_NAME;
			sampleDB = context.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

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

	/**
	 * Follows the same result rule as deleteSaveedJobStatus: 1 whenever the DELETE runs, and 0
	 * only on a SQLiteException.
	 */
	public static int deleteGpsLocationStatus(int deleteid, Context context)
			throws Exception {
		SQLiteDatabase sampleDB = null;
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String dbfile = sdcard.getAbsolutePath() + File.separator
					+ "internalGps_sd" + File.separator + GpsLocation_DB_NAME;
			sampleDB = context.openOrCreateDatabase(dbfile, Context.MODE_PRIVATE, null);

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
