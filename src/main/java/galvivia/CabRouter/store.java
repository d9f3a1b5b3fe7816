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
	 * jobid is passed on, but the update uses only contact and status.
	 */
	public store(Context applicationContext,String jobid,String status,Contact contact) { //constructor used to update status of a job
		UpdateJobStatusInDatabase(applicationContext,jobid,status,contact);
	}
	
	public void getjobdetailparser(SoapObject response) //It will get all data from response and put them into local object of different elements are jobid,contact detail ,company name,car name,pick point , drop address etc
	{
		
		// On a null response no field is set, and the constructors then write nothing.
		if(response != null ){
			// Fields are set in order. If a property is missing or null, this throws, the exception
			// is logged and jobid is cleared, so the constructors write no partial row.
			try {
				jobid=response.getProperty("JobId").toString();
				PickUpAddress=response.getProperty("PickUpAddress").toString();
				DroppingAddress=response.getProperty("DroppingAddress").toString();
				PickupTime=response.getProperty("PickupTime").toString();
				PickupDate=response.getProperty("PickupDate").toString();
				SpecialIstructions=response.getProperty("SpecialIstructions").toString();
				CarName=response.getProperty("CarName").toString();
				JourneyType=response.getProperty("JourneyType").toString();
				ContactNo=response.getProperty("ContactNo").toString();
				PassengerName=response.getProperty("PassengerName").toString();
				CompanyName=response.getProperty("CompanyName").toString();
				Allocated=response.getProperty("Allocated").toString();
				Status=response.getProperty("Status").toString();
				ChangeTypes=response.getProperty("ChangeTypes").toString();
				PickupLat=response.getProperty("PickupLat").toString();
				PickupLong=response.getProperty("PickupLong").toString();
				DroppingLat=response.getProperty("DroppingLat").toString();
				DroppingLong=response.getProperty("DroppingLong").toString();
				DriverPrice=response.getProperty("DriverPrice").toString();
				DriverFuelCharge=response.getProperty("DriverFuelCharge").toString();
				DriverGratuities=response.getProperty("DriverGratuities").toString();
				DriverViaCharge=response.getProperty("DriverViaCharge").toString();
				MeetingPoint=response.getProperty("MeetingPoint").toString();
				NoOfPassenger=response.getProperty("NoOfPassenger").toString();
				NoOfBags=response.getProperty("NoOfBags").toString();
				ADHours=response.getProperty("ADHours").toString();
				PickupAddr1=response.getProperty("PickupAddr1").toString();
				PickupTown=response.getProperty("PickupTown").toString();
				PickupCounty=response.getProperty("PickupCounty").toString();
				PickupPostCode=response.getProperty("PickupPostCode").toString();
				DropAddr1=response.getProperty("DropAddr1").toString();
				DropTown=response.getProperty("DropTown").toString();
				DropCounty=response.getProperty("DropCounty").toString();
				DropPostCode=response.getProperty("DropPostCode").toString();
				PickupContact=response.getProperty("PickupContact").toString();
				DropContact=response.getProperty("DropContact").toString();
				PickupPremise=response.getProperty("PickupPremise").toString();
				DropPremise=response.getProperty("DropPremise").toString();
				
				
			
			} catch (Exception e) {
				Log.d("database error inserting",""+e.toString());
				jobid = null;
			}
		}
	}
	
	public void storeJobDetailInDatabase(Context context)  // it will store the data to database 
	{
		DatabaseHandler db = new DatabaseHandler(context);
		Log.d("Insert: ", "Inserting ..");
		// Argument order must match the Contact constructor. All values are strings, so a swapped
		// pair still compiles.
		db.addContact(new Contact(jobid, PickUpAddress, DroppingAddress, PickupTime, PickupDate, SpecialIstructions, CarName, JourneyType, ContactNo, PassengerName, CompanyName, Allocated, Status, ChangeTypes, PickupLat, PickupLong, DroppingLat, DroppingLong, DriverPrice, DriverFuelCharge, DriverGratuities, DriverViaCharge, MeetingPoint, NoOfPassenger, NoOfBags, ADHours, PickupAddr1, PickupTown, PickupCounty, PickupPostCode, DropAddr1, DropTown, DropCounty, DropPostCode, PickupContact, DropContact, PickupPremise, DropPremise));
		Log.d("Insert1: ", "Inserting ..");
	}
	
	public void UpdateJobDetailInDatabase(Context context)  //it will update the data into database
	{
		DatabaseHandler db = new DatabaseHandler(context);
		Contact contact = new Contact(jobid, PickUpAddress, DroppingAddress, PickupTime, PickupDate, SpecialIstructions, CarName, JourneyType, ContactNo, PassengerName, CompanyName, Allocated, Status, ChangeTypes, PickupLat, PickupLong, DroppingLat, DroppingLong, DriverPrice, DriverFuelCharge, DriverGratuities, DriverViaCharge, MeetingPoint, NoOfPassenger, NoOfBags, ADHours, PickupAddr1, PickupTown, PickupCounty, PickupPostCode, DropAddr1, DropTown, DropCounty, DropPostCode, PickupContact, DropContact, PickupPremise, DropPremise);
		// The count of changed rows is logged only. Zero means no row had this job id.
		int updatedRows=db.updateContact(contact);
		Log.d("updated record",""+updatedRows);
	}
	
	public void DeleteJobDetailInDatabase(Context context,String jobid) // it will delete the row from database
	{
		DatabaseHandler db = new DatabaseHandler(context);
		// Only the job id is set. Every other field is null.
		Contact contact = new Contact(jobid, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
		db.deleteContact(contact);
	}
	
	/**
	 * Sets the status of contact to status. The job argument is not used.
	 */
	public void UpdateJobStatusInDatabase(Context context,String job,String status,Contact contact) //it will update status of job
	{
		DatabaseHandler db = new DatabaseHandler(context);
		int updatedRows=db.updateContactsingle(contact, status);
		Log.d("updated record",""+updatedRows);
	}

}
