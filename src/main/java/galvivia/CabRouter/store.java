package galvivia.CabRouter;

import android.content.Context;
import android.util.Log;

import org.ksoap2.serialization.SoapObject;

/**
 * Copies a job-details SOAP response into string fields. Each constructor performs its database
 * action immediately through DatabaseHandler.
 */
public class store {
	String jobid;
	String PickUpAddress;
	String DroppingAddress;
	String PickupTime;
	String PickupDate;
	String SpecialIstructions;
	String CarName;
	String JourneyType;
	String ContactNo;
	String PassengerName;
	String CompanyName;
	String Allocated;
	String Status;
	String ChangeTypes;
	String PickupLat;
	String PickupLong;
	String DroppingLat;
	String DroppingLong;
	String DriverPrice;
	String DriverFuelCharge;
	String DriverGratuities;
	String DriverViaCharge;
	String MeetingPoint;
	String NoOfPassenger;
	String NoOfBags;
	String ADHours;
	String PickupAddr1;
	String PickupTown;
	String PickupCounty;
	String PickupPostCode;
	String DropAddr1;
	String DropTown;
	String DropCounty;
	String DropPostCode;
	String PickupContact;
	String DropContact;
	String PickupPremise;
	String DropPremise;
	
	public store(Context applicationContext,SoapObject response) { //constructor used get data and add it into database
		getjobdetailparser(response);
		if (jobid != null) // null unless the whole response was read
			storeJobDetailInDatabase(applicationContext);
	}
	
	/**
	 * updateMode is never read. The extra int only selects this overload over the insert one.
	 */
	public store(Context applicationContext,SoapObject response,int updateMode) { //constructor used to update data into database
		getjobdetailparser(response);
		if (jobid != null) // null unless the whole response was read
			UpdateJobDetailInDatabase(applicationContext);
	}
	
	
	public store(Context applicationContext,String jobid) { 	//constructor used to delete the row from database
		DeleteJobDetailInDatabase(applicationContext,jobid);
	}
	
	/**
	 * jobid is passed on, but the update uses only con and sta.
	 */
	public store(Context applicationContext,String jobid,String sta,Contact con) { //constructor used to update status of a job
		DeleteJobDetailInDatabasesingle(applicationContext,jobid,sta,con);
	}
	
	public void getjobdetailparser(SoapObject obj) //It will get all data from response and put them into local object of different elements are jobid,contact detail ,company name,car name,pick point , drop address etc
	{
		
		// On a null response no field is set, and the constructors then write nothing.
		if(obj != null ){
			// Fields are set in order. If a property is missing or null, this throws, the exception
			// is logged and jobid is cleared, so the constructors write no partial row.
			try {
				jobid=obj.getProperty("JobId").toString();
				PickUpAddress=obj.getProperty("PickUpAddress").toString();
				DroppingAddress=obj.getProperty("DroppingAddress").toString();
				PickupTime=obj.getProperty("PickupTime").toString();
				PickupDate=obj.getProperty("PickupDate").toString();
				SpecialIstructions=obj.getProperty("SpecialIstructions").toString();
				CarName=obj.getProperty("CarName").toString();
				JourneyType=obj.getProperty("JourneyType").toString();
				ContactNo=obj.getProperty("ContactNo").toString();
				PassengerName=obj.getProperty("PassengerName").toString();
				CompanyName=obj.getProperty("CompanyName").toString();
				Allocated=obj.getProperty("Allocated").toString();
				Status=obj.getProperty("Status").toString();
				ChangeTypes=obj.getProperty("ChangeTypes").toString();
				PickupLat=obj.getProperty("PickupLat").toString();
				PickupLong=obj.getProperty("PickupLong").toString();
				DroppingLat=obj.getProperty("DroppingLat").toString();
				DroppingLong=obj.getProperty("DroppingLong").toString();
				DriverPrice=obj.getProperty("DriverPrice").toString();
				DriverFuelCharge=obj.getProperty("DriverFuelCharge").toString();
				DriverGratuities=obj.getProperty("DriverGratuities").toString();
				DriverViaCharge=obj.getProperty("DriverViaCharge").toString();
				MeetingPoint=obj.getProperty("MeetingPoint").toString();
				NoOfPassenger=obj.getProperty("NoOfPassenger").toString();
				NoOfBags=obj.getProperty("NoOfBags").toString();
				ADHours=obj.getProperty("ADHours").toString();
				PickupAddr1=obj.getProperty("PickupAddr1").toString();
				PickupTown=obj.getProperty("PickupTown").toString();
				PickupCounty=obj.getProperty("PickupCounty").toString();
				PickupPostCode=obj.getProperty("PickupPostCode").toString();
				DropAddr1=obj.getProperty("DropAddr1").toString();
				DropTown=obj.getProperty("DropTown").toString();
				DropCounty=obj.getProperty("DropCounty").toString();
				DropPostCode=obj.getProperty("DropPostCode").toString();
				PickupContact=obj.getProperty("PickupContact").toString();
				DropContact=obj.getProperty("DropContact").toString();
				PickupPremise=obj.getProperty("PickupPremise").toString();
				DropPremise=obj.getProperty("DropPremise").toString();
				
				
			
			} catch (Exception e) {
				Log.d("database error inserting",""+e.toString());
				jobid = null;
			}
		}
	}
	
	public void storeJobDetailInDatabase(Context con12)  // it will store the data to database 
	{
		DatabaseHandler db = new DatabaseHandler(con12);
		Log.d("Insert: ", "Inserting ..");
		// Argument order must match the Contact constructor. All values are strings, so a swapped
		// pair still compiles.
		db.addContact(new Contact(jobid, PickUpAddress, DroppingAddress, PickupTime, PickupDate, SpecialIstructions, CarName, JourneyType, ContactNo, PassengerName, CompanyName, Allocated, Status, ChangeTypes, PickupLat, PickupLong, DroppingLat, DroppingLong, DriverPrice, DriverFuelCharge, DriverGratuities, DriverViaCharge, MeetingPoint, NoOfPassenger, NoOfBags, ADHours, PickupAddr1, PickupTown, PickupCounty, PickupPostCode, DropAddr1, DropTown, DropCounty, DropPostCode, PickupContact, DropContact, PickupPremise, DropPremise));
		Log.d("Insert1: ", "Inserting ..");
	}
	
	public void UpdateJobDetailInDatabase(Context con12)  //it will update the data into database
	{
		DatabaseHandler db = new DatabaseHandler(con12);
		Contact contact2 = new Contact(jobid, PickUpAddress, DroppingAddress, PickupTime, PickupDate, SpecialIstructions, CarName, JourneyType, ContactNo, PassengerName, CompanyName, Allocated, Status, ChangeTypes, PickupLat, PickupLong, DroppingLat, DroppingLong, DriverPrice, DriverFuelCharge, DriverGratuities, DriverViaCharge, MeetingPoint, NoOfPassenger, NoOfBags, ADHours, PickupAddr1, PickupTown, PickupCounty, PickupPostCode, DropAddr1, DropTown, DropCounty, DropPostCode, PickupContact, DropContact, PickupPremise, DropPremise);
		// The count of changed rows is logged only. Zero means no row had this job id.
		int contact3=db.updateContact(contact2);
		Log.d("updated record",""+contact3);
	}
	
	public void DeleteJobDetailInDatabase(Context con12,String jobid) // it will delete the row from database
	{
		DatabaseHandler db = new DatabaseHandler(con12);
		// Only the job id is set. Every other field is null.
		Contact contact4 = new Contact(jobid, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
		db.deleteContact(contact4);
	}
	
	/**
	 * Sets the status of con to sta. The job argument is not used.
	 */
	public void DeleteJobDetailInDatabasesingle(Context con32,String job,String sta,Contact con) //it will update status of job
	{
		DatabaseHandler db = new DatabaseHandler(con32);
		int contact3=db.updateContactsingle(con, sta);
		Log.d("updated record",""+contact3);
	}

}
