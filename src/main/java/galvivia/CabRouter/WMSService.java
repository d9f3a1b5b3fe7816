/*
 * Wraps calls to a single SOAP web service, with one static method per remote operation. Every
 * method builds a new SOAPTaxi from the same endpoint and namespace, adds one PropertyInfo per
 * parameter in a fixed order, then calls CreateRequest with an operation name and its action.
 * Methods that return a SoapObject then call GetResponse and return its result unchanged. The void
 * methods stop after CreateRequest and read no reply. No state survives between calls, so the
 * methods can be called in any order.
 */
package galvivia.CabRouter;

import android.util.Log;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Has no fields and only static methods, so the class needs no instance and calls share nothing.
 */
public class WMSService {
	
	/**
	 * Sends phoneNo, device and deviceId to PDALogin and returns the reply object. device is a
	 * boxed Integer, so a null value is handed to setValue as null rather than failing at unboxing
	 * in this method.
	 */
	public static SoapObject PdaLogin(String phoneNo,Integer device, String deviceId ) throws SoapFault, InternetException
	{
		SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx ", "http://tempuri.org/");
		// A fresh PropertyInfo is created for each parameter instead of changing the one already
		// passed to addPropery.
		PropertyInfo p = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);
		p = new PropertyInfo();
		p.setName("device");
		p.setValue(device);
		nsoap.addPropery(p);
		p = new PropertyInfo();
		p.setName("deviceId");
		p.setValue(deviceId);
		nsoap.addPropery(p);
		
		Log.d("pdaLogin", "phoneno"+phoneNo+"device" + device+"Id"+deviceId);
		// The second argument is always the namespace followed by the operation name, a pattern
		// every method in this class keeps.
		nsoap.CreateRequest("PDALogin", "http://tempuri.org/PDALogin");
		// This class calls GetResponse only in the methods that declare SoapFault. The void
		// methods call everything else but do not declare it, so that checked exception can only
		// arise here.
		SoapObject soapObject=nsoap.GetResponse();
		return soapObject;
	}
	
	/**
	 * Sends only phoneNo to Logout. No reply is read, so InternetException is the only checked
	 * failure a caller can see.
	 */
	public static void logout(String phoneNo) throws InternetException{
		
		SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
									"http://tempuri.org/");
		PropertyInfo p = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);
		nsoap.CreateRequest("Logout",
							"http://tempuri.org/Logout");
		
	}
	

	/**
	 * mileage is sent as the caller's String, with no parsing or check, under the operation
	 * InsertMileAge.
	 */
	public static void insertMileage(String phoneNo,String mileage) throws InternetException {

		SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx ", "http://tempuri.org/");
		PropertyInfo p = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);
		p = new PropertyInfo();
		p.setName("mileage");
		p.setValue(mileage);
		nsoap.addPropery(p);
		nsoap.CreateRequest("InsertMileAge", "http://tempuri.org/InsertMileAge");
	
	}
	
	/**
	 * Asks GetMessages for phoneNo and returns the reply object as is; picking fields out of it is
	 * left to the caller.
	 */
	public static SoapObject getMessages(String phoneNo) throws SoapFault, InternetException {

		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
		                     "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
nsoap.CreateRequest("GetMessages",
  "http://tempuri.org/GetMessages");
SoapObject soapObject=nsoap.GetResponse();
return soapObject;
	}

	/**
	 * jobId goes to setValue as an int and is autoboxed to Integer. Elsewhere, minutes and
	 * coordinates are turned into strings first.
	 */
	public static void goingHome(String phoneNo, int jobId) throws InternetException {

		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
		                     "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("jobId");
p.setValue(jobId);
nsoap.addPropery(p);
nsoap.CreateRequest("GoingHome",
  "http://tempuri.org/GoingHome");
		
	}
	
	/**
	 * Returns the AddViaPoint reply for one extra point on job JobId. Coordinates are sent as text
	 * through String.valueOf, so lat 51.5074 becomes "51.5074". They use the names Latitude and
	 * Longitude, not the lat and lon that driverTracking uses.
	 */
	public static SoapObject addViaPoint(String phoneNo,int JobId,double lat,double lon) throws InternetException, SoapFault {

	SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
	                     "http://tempuri.org/");
	PropertyInfo p  = new PropertyInfo();
	p.setName("phoneNo");
	p.setValue(phoneNo);
	nsoap.addPropery(p);
	 p  = new PropertyInfo();
	p.setName("jobId");
	p.setValue(JobId);
	nsoap.addPropery(p);
	p  = new PropertyInfo();
	p.setName("Latitude");
	p.setValue(String.valueOf(lat));
	nsoap.addPropery(p);
	p  = new PropertyInfo();
    p.setName("Longitude");
	p.setValue(String.valueOf(lon));
	nsoap.addPropery(p);
	nsoap.CreateRequest("AddViaPoint",
	"http://tempuri.org/AddViaPoint");
	SoapObject soapObject=nsoap.GetResponse();
	return soapObject;
	}

	/**
	 * Takes the same phoneNo and jobId pair as goingHome; only the operation, OnBreak, differs.
	 */
	public static void onBreak(String phoneNo, int jobId) throws InternetException {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
        "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("jobId");
p.setValue(jobId);
nsoap.addPropery(p);
nsoap.CreateRequest("OnBreak",
"http://tempuri.org/OnBreak");
		
	}

	/**
	 * The operation called is BackFromBreak, which does not match the method's own name.
	 */
	public static void onResumeWork(String phoneNo, int jobId) throws InternetException {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
        "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("jobId");
p.setValue(jobId);
nsoap.addPropery(p);
nsoap.CreateRequest("BackFromBreak",
"http://tempuri.org/BackFromBreak");
		
	}

	
	/**
	 * cmId is sent as text under the name companyid, so 12 becomes "12"; message is sent exactly
	 * as given.
	 */
	public static void driverMessage(String phoneNo, String message,int cmId) throws InternetException {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
        "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("message");
p.setValue(message);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("companyid");
p.setValue(String.valueOf(cmId));
nsoap.addPropery(p);
nsoap.CreateRequest("DriverMessage",
"http://tempuri.org/DriverMessage");
		
	}

	/**
	 * Sends both waiting counts as strings to UpdateWaitingTimes and returns the reply, while
	 * jobId stays an int. A call with 5 and 0 sends "5" and "0".
	 */
	public static SoapObject updateCarParkWaiting(String phoneNo, int jobId,int waitingMinutes,int airportwaitingMinutes)
			throws SoapFault, InternetException {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx","http://tempuri.org/");
		
		// waitingMinutes and jobId are joined with no separator, so 5 and 42 print as "542".
		Log.d("ResonseForWaiting","airportwaitingMinutes"+airportwaitingMinutes+"wwwww"+waitingMinutes+jobId);
		PropertyInfo p  = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);
		 p  = new PropertyInfo();
		p.setName("jobId");
		p.setValue(jobId);
		nsoap.addPropery(p);
		p  = new PropertyInfo();
		p.setName("waitingMinutes");
		p.setValue(String.valueOf(waitingMinutes));
		nsoap.addPropery(p);
		 p  = new PropertyInfo();
		p.setName("airportwaitingMinutes");
		p.setValue(String.valueOf(airportwaitingMinutes));
		nsoap.addPropery(p);
		nsoap.CreateRequest("UpdateWaitingTimes","http://tempuri.org/UpdateWaitingTimes");
		SoapObject soapObject=nsoap.GetResponse();
		Log.d("ResonseForWaiting","Waiting"+soapObject);
		return soapObject;
		
	}

	/**
	 * The float charge becomes text through String.valueOf, so 2.5f is sent as "2.5" to
	 * UpdateCarPark. The reply is returned after logging.
	 */
	public static SoapObject updateCarParking(String phoneNo, int jobId,
			float carparcharge) throws SoapFault, InternetException {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx","http://tempuri.org/");
		PropertyInfo p  = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);
		 p  = new PropertyInfo();
		p.setName("jobId");
		p.setValue(jobId);
		nsoap.addPropery(p);
		p  = new PropertyInfo();
		p.setName("carParkCharge");
		p.setValue(String.valueOf(carparcharge));
		nsoap.addPropery(p);

		nsoap.CreateRequest("UpdateCarPark","http://tempuri.org/UpdateCarPark");
		SoapObject soapObject=nsoap.GetResponse();
		Log.d("ResonseForWaiting","Waiting"+soapObject);
		return soapObject;
	}

	/**
	 * Sends only phoneNo; the reply from GetPendingJobs is returned for the caller to walk.
	 */
	public static SoapObject getPendingJobs(String phoneNo) throws SoapFault,
			InternetException {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
                "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
nsoap.CreateRequest("GetPendingJobs",
"http://tempuri.org/GetPendingJobs");

SoapObject soapObject=nsoap.GetResponse();
return soapObject;
		
	}

	/**
	 * Takes the same phoneNo and jobId pair as getJobInfo; the two differ only in operation name
	 * and log tag.
	 */
	public static SoapObject getJobDetails(String phoneNo, int jobId) throws SoapFault, InternetException {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
                "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("jobId");
p.setValue(jobId);
nsoap.addPropery(p);
nsoap.CreateRequest("GetJobDetails",
"http://tempuri.org/GetJobDetails");
SoapObject soapObject=nsoap.GetResponse();
Log.d("Detail","Job"+soapObject);
return soapObject;
		
	}

	/**
	 * Sends five values to ModifyJob, every one but phoneNo as a raw int, and returns the reply.
	 * progressStatus, jobStatus and timeGap are passed through without any range check here.
	 */
	public static SoapObject modifyJob(String phoneNo, int jobId,int progressStatus,int jobStatus, int timeGap) throws InternetException, SoapFault {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
                "http://tempuri.org/");

		Log.d("MyLog","Guru1");
			PropertyInfo p  = new PropertyInfo();
		    p.setName("phoneNo");
		    p.setValue(phoneNo);
		    nsoap.addPropery(p);
		    
		    p  = new PropertyInfo();
		    p.setName("jobId");
		    p.setValue(jobId);
		    nsoap.addPropery(p);
		    
		    p  = new PropertyInfo();
		    p.setName("progressStatus");
		    p.setValue(progressStatus);
		    nsoap.addPropery(p);
		    
		    p  = new PropertyInfo();
		    p.setName("jobStatus");
		    p.setValue(jobStatus);
		    nsoap.addPropery(p);
		    
		    p  = new PropertyInfo();
		    p.setName("timeGap");
		    p.setValue(timeGap);
		    nsoap.addPropery(p);
		    
		    nsoap.CreateRequest("ModifyJob","http://tempuri.org/ModifyJob");
		    SoapObject soapObject=nsoap.GetResponse();
			Log.d("ResonseForWaiting","Waiting"+soapObject);
		return soapObject;
	}

	
	/**
	 * Returns the GetJobInfo reply after logging it under tag DetailInfo.
	 */
	public static SoapObject getJobInfo(String phoneNo, int jobId) throws SoapFault, InternetException {
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
                "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("jobId");
p.setValue(jobId);
nsoap.addPropery(p);
nsoap.CreateRequest("GetJobInfo",
"http://tempuri.org/GetJobInfo");
SoapObject soapObject=nsoap.GetResponse();
Log.d("DetailInfo","Job1"+soapObject);
return soapObject;
		
	}

	/**
	 * Posts phoneNo, jobId and timeGap to UpdateEnroute without reading a reply. timeGap stays an
	 * int here, whereas driverTracking sends it as text.
	 */
	public static void updateEnroute(String phoneNo, int jobId,int timeGap)
			throws InternetException {
		Log.d("MyLog","Guru");
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
                "http://tempuri.org/");
PropertyInfo p  = new PropertyInfo();
p.setName("phoneNo");
p.setValue(phoneNo);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("jobId");
p.setValue(jobId);
nsoap.addPropery(p);
 p  = new PropertyInfo();
p.setName("timeGap");
p.setValue(timeGap);
nsoap.addPropery(p);
nsoap.CreateRequest("UpdateEnroute",
"http://tempuri.org/UpdateEnroute");
		
	}

	/**
	 * Sends six values to FinishJob and returns the reply. Three are sent under names other than
	 * their Java ones: waitingTime as waitingMinutes, chargefee as carParkCharge and
	 * airportWaiting as AirportMinutes.
	 */
	public static SoapObject finishJob(String phoneNo, int jobId, int waitingTime,
			float chargefee, int airportWaiting, int timegap) throws InternetException, SoapFault {

		SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx ", "http://tempuri.org/");
		PropertyInfo p = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);
		p = new PropertyInfo();
		p.setName("jobId");
		p.setValue(jobId);
		nsoap.addPropery(p);
		// waitingMinutes and carParkCharge go as strings, while AirportMinutes and timeGap stay
		// ints. So arguments 10, 3.0f, 0 and 60 send "10", "3.0", 0 and 60.
		p = new PropertyInfo();
		p.setName("waitingMinutes");
		p.setValue(String.valueOf(waitingTime));
		nsoap.addPropery(p);
		p = new PropertyInfo();
		p.setName("carParkCharge");
		p.setValue(String.valueOf(chargefee));
		nsoap.addPropery(p);
		p= new PropertyInfo();
		p.setName("AirportMinutes");
		p.setValue(airportWaiting);
		nsoap.addPropery(p);
		p= new PropertyInfo();
		p.setName("timeGap");
		p.setValue(timegap);
		nsoap.addPropery(p);
		nsoap.CreateRequest("FinishJob", "http://tempuri.org/FinishJob");
		SoapObject soapObject = nsoap.GetResponse();
        Log.i("getPushMessages", "response - "+soapObject);		
		return soapObject;
	}

	/**
	 * Polls GetPushMessages for phoneNo and logs the reply at info level before returning it.
	 */
	public static SoapObject getPushMessages (String phoneNo) throws SoapFault,
			InternetException {
		SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx", "http://tempuri.org/");
		PropertyInfo p = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);

		nsoap.CreateRequest("GetPushMessages", "http://tempuri.org/GetPushMessages");

		SoapObject soapObject = nsoap.GetResponse();
       		
		Log.i("getPushMessages", "response - "+soapObject);
		
		return soapObject;

	}
	
	/**
	 * Sends a position fix to DriverTracking with every value turned into text, phoneNo included.
	 * For a null phoneNo, String.valueOf yields the string "null" rather than throwing.
	 */
	public static SoapObject driverTracking(String phoneNo, double lat,
			double lon,double speed,double heading,int timeGap) throws InternetException, SoapFault{
		
				SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
		                              "http://tempuri.org/");
		
				Log.d("GuruKant","San1");
				Log.d("GuruKant","San2");
				
		          	PropertyInfo p  = new PropertyInfo();
		        	Log.d("GuruKant","San3");
					p.setName("phoneNo");
					p.setValue(String.valueOf(phoneNo));
					nsoap.addPropery(p);
					p  = new PropertyInfo();
				p.setName("lat");
					p.setValue(String.valueOf(lat));
					nsoap.addPropery(p);
					p  = new PropertyInfo();
					p.setName("lon");
					p.setValue(String.valueOf(lon));
					
					nsoap.addPropery(p);
					p  = new PropertyInfo();
					p.setName("speed");
					p.setValue(String.valueOf(speed));
					nsoap.addPropery(p);
					p  = new PropertyInfo();
					p.setName("heading");
					p.setValue(String.valueOf(heading));
					nsoap.addPropery(p);
					p  = new PropertyInfo();
					p.setName("timeGap");
					p.setValue(String.valueOf(timeGap));
					nsoap.addPropery(p);
					
					nsoap.CreateRequest("DriverTracking",
			    "http://tempuri.org/DriverTracking");
					SoapObject soapObject=nsoap.GetResponse();
			        Log.i("getPushMessages", "response - "+soapObject);		
					return soapObject;
		
	}

	/**
	 * Takes the same phoneNo and jobId pair as goingHome but calls FinishVoucherJob; no reply is
	 * read.
	 */
	public static void finishVoucherJob(String phoneNo, int jobId)
			throws InternetException {
		
		SOAPTaxi nsoap= new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx","http://tempuri.org/");
		PropertyInfo p  = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);
		 p  = new PropertyInfo();
		p.setName("jobId");
		p.setValue(jobId);
		nsoap.addPropery(p);
		
		nsoap.CreateRequest("FinishVoucherJob","http://tempuri.org/FinishVoucherJob");
		
	}
	
    /**
     * status is sent as a raw int with no range check, and the DriverStatus reply is returned.
     */
    public static SoapObject driverStatus(String phoneNo, int status)
            throws InternetException, SoapFault {

        SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx",
                "http://tempuri.org/");
        PropertyInfo p = new PropertyInfo();
        p.setName("phoneNo");
        p.setValue(phoneNo);
        nsoap.addPropery(p);

        p = new PropertyInfo();
        p.setName("status");
        p.setValue(status);
        nsoap.addPropery(p);

        nsoap.CreateRequest("DriverStatus",
                "http://tempuri.org/DriverStatus");
        SoapObject soapObject = nsoap.GetResponse();
		return soapObject;

    }

    /**
     * Both the operation name and its action begin with a lower-case c here. voucher is sent as
     * given alongside phoneNo.
     */
    public static SoapObject checkVoucher(String phoneNo, String voucher) throws SoapFault, InternetException {

		SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx", "http://tempuri.org/");
		PropertyInfo p = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);

		p = new PropertyInfo();
		p.setName("voucher");
		p.setValue(voucher);
		nsoap.addPropery(p);

		nsoap.CreateRequest("checkVoucher", "http://tempuri.org/checkVoucher");
		SoapObject so = nsoap.GetResponse();
		return so;

	}

	/**
	 * OS is passed through as the caller's string together with phoneNo, and the getPDAVersion
	 * reply is returned.
	 */
	public static SoapObject getPDAVersion(String phoneNo,String OS) throws SoapFault, InternetException {

		SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx", "http://tempuri.org/");
		PropertyInfo p = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);

		p = new PropertyInfo();
		p.setName("OS");
		p.setValue(OS);
		nsoap.addPropery(p);

		nsoap.CreateRequest("getPDAVersion", "http://tempuri.org/getPDAVersion");
		SoapObject so = nsoap.GetResponse();
		return so;

	}
	
	/**
	 * Sends only phoneNo; the returned SoapObject is the whole getCurrentLocationStatus reply.
	 */
	public static SoapObject getCurrentLocationStatus(String phoneNo) throws InternetException,
			SoapFault {

		SOAPTaxi nsoap = new SOAPTaxi("http://soap.dispatch.example/ws/mws.asmx ", "http://tempuri.org/");
		PropertyInfo p = new PropertyInfo();
		p.setName("phoneNo");
		p.setValue(phoneNo);
		nsoap.addPropery(p);

		nsoap.CreateRequest("getCurrentLocationStatus",
				"http://tempuri.org/getCurrentLocationStatus");
		SoapObject soapObject = nsoap.GetResponse();
		return soapObject;

	}


}
