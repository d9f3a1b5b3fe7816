/*
 * Holds one taxi job's booking, passenger, route, price and note data, with fields mapped to XML
 * elements through Simple XML annotations. fillJobDetails fills the object from a ksoap2
 * SoapObject, and fillJobDetailsoffline fills it from a Contact record. Both parse the ids, counts
 * and coordinates from text, and both turn an "Accepted" status into "New Job". fillJobInfo stores
 * the phone number, then asks WMSService for extra job info using that number and getJobID(). It
 * should therefore run after a fill method or setJobID has set the id; otherwise the request is
 * sent with -1.
 */
package galvivia.CabRouter;

import android.annotation.SuppressLint;
import android.location.Location;
import android.util.Log;

import java.text.SimpleDateFormat;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class JobDetails {

	/**
	 * -1 means no job has been loaded yet. The constructor sets it again, and both fill methods
	 * overwrite it with the parsed id.
	 */
	@Element(name = "jobid", required = false)
	private int _JobID = -1;

	private int JID;

	@Element(name = "addressNotes", required = false)
	private String _AddressNotes;

	@Element(name = "addressNotes1", required = false)
	private String _AddressNotes1;

	/**
	 * Not annotated, so XML never fills it; only setAirportWaitingMinutes changes it.
	 */
	private int _AirportWaitingMinutes;

	@Element(name = "carName", required = false)
	private String _CarName;

	@Element(name = "carParkCharge", required = false)
	private float _CarParkCharge;

	@Element(name = "clientNotes", required = false)
	private String _ClientNotes;

	@Element(name = "contactNo", required = false)
	private String _ContactNo;

	@Element(name = "driverGratuities", required = false)
	private float _DriverGratuities;

	@Element(name = "driverFuelCharge", required = false)
	private float _DriverFuelCharge;

	@Element(name = "driverViaCharge", required = false)
	private float _DriverViaCharge;

	@Element(name = "dropContact", required = false)
	private String _DropContact;

	@Element(name = "droppingAddress", required = false)
	private String _DroppingAddress;

	@Element(name = "extra", required = false)
	private String _Extra;

	/**
	 * The Boolean wrapper fields start as null and their getters return null until set. Unboxing
	 * an unset one in an if throws NullPointerException, which is why fillJobInfo sets each flag
	 * before testing it.
	 */
	@Element(name = "hasVias", required = false)
	private Boolean _hasVias;

	@Element(name = "hasJobInfo", required = false)
	private Boolean _hasJobInfo;

	@Element(name = "isAddressNotes", required = false)
	private Boolean _IsAddressNotes;

	@Element(name = "isAddressNotes1", required = false)
	private Boolean _IsAddressNotes1;

	@Element(name = "isClientNotes", required = false)
	private Boolean _IsClientNotes;

	@Element(name = "isExtra", required = false)
	private Boolean _IsExtra;

	@Element(name = "isMeetingPoint", required = false)
	private Boolean _IsMeetingPoint;

	@Element(name = "isTransfer", required = false)
	private Boolean _IsTransfer;

	@Element(name = "journeyType", required = false)
	private String _JourneyType;

	@Element(name = "meetingPoint", required = false)
	private String _MeetingPoint;

	@Element(name = "noOfPassenger", required = false)
	private String _NoOfPassenger;

	@Element(name = "passengerName", required = false)
	private String _PassengerName;

	@Element(name = "phoneNo", required = false)
	private String _PhoneNo;

	@Element(name = "pickupAddress", required = false)
	private String _PickupAddress;

	@Element(name = "pickupContact", required = false)
	private String _PickupContact;

	@Element(name = "pickupDate", required = false)
	private String _PickupDate;

	@Element(name = "pickupTime", required = false)
	private String _PickupTime;

	@Element(name = "transferInfo", required = false)
	private String _TransferInfo;

	@Element(name = "waitingMinutes", required = false)
	private int _WaitingMinutes;

	/**
	 * Keeps the raw "Vias" SoapObject as fillJobDetails receives it. It is not annotated, so it
	 * never takes part in the XML mapping.
	 */
	private SoapObject _Via;

	@Element(name = "driverPrice", required = false)
	private float _DriverPrice;

	@Element(name = "jobStatus", required = false)
	private String _JobStatus;

	@Element(name = "price", required = false)
	private float _Price = 0;

	private Location _Location = null;

	private Boolean _IsAppRun = false;

	/**
	 * The element name "NoOfBag" is capitalised, unlike the other element names, and must match
	 * the XML exactly.
	 */
	@Element(name = "NoOfBag", required = false)
	private int _NoOFBag = 0;

	@Element(name = "result", required = false)
	private String _Result;

	@Element(name = "pickupLat")
	private float _PickupLat;

	@Element(name = "pickupLng")
	private float _PickupLng;

	@Element(name = "dropLat")
	private float _DropLat;

	@Element(name = "dropLng")
	private float _DropLng;

	@Element(name = "mileage", required = false)
	private float _Mileage;

	@Element(name = "specialInstruction", required = false)
	private String _SpecialInstruction;

	/**
	 * "New Job" is the same label fillJobDetails uses for a server status of "Accepted", so a
	 * fresh object and an accepted job look alike.
	 */
	public JobDetails() {
		this._JobID = -1;
		this._JobStatus = "New Job";
	}

	public int getJID() {
		return JID;
	}

	public void setJID(int jID) {
		JID = jID;
	}

	public String getResult() {
		return _Result;
	}

	public void setResult(String result) {
		this._Result = result;
	}

	public float getDropLat() {
		return _DropLat;
	}

	public void setDropLat(float dropLat) {
		this._DropLat = dropLat;
	}

	public float getDropLng() {
		return _DropLng;
	}

	public void setDropLng(float dropLng) {
		this._DropLng = dropLng;
	}

	public float getPickupLat() {
		return _PickupLat;
	}

	/**
	 * Writes _PickupLat, which is read back through getPickupLat.
	 */
	public void setPickLat(float pickLat) {
		this._PickupLat = pickLat;
	}

	public float getPickLng() {
		return _PickupLng;
	}

	public void setPickLng(float pickLng) {
		this._PickupLng = pickLng;
	}

	public float getMileage() {
		return _Mileage;
	}

	public void setMileage(float mileage) {
		this._Mileage = mileage;
	}

	public float getPrice() {
		return _Price;
	}

	public void setPrice(float price) {
		this._Price = price;
	}

	public Location getLocation() {
		return _Location;
	}

	public void setLocation(Location location) {
		this._Location = location;
	}

	public Boolean getIsAppRun() {
		return _IsAppRun;
	}

	public void setIsAppRun(Boolean isAppRun) {
		this._IsAppRun = isAppRun;
	}

	public int getWaitingMinutes() {
		return this._WaitingMinutes;
	}

	public void setWaitingMinutes(int waitingMinutes) {
		this._WaitingMinutes = waitingMinutes;
	}

	public int getAirportWaitingMinutes() {
		return this._AirportWaitingMinutes;
	}

	public void setAirportWaitingMinutes(int airportWaitingMinutes) {
		this._AirportWaitingMinutes = airportWaitingMinutes;
	}

	public float getCarParkCharge() {
		return this._CarParkCharge;
	}

	public void setCarParkCharge(float carParkCharge) {
		this._CarParkCharge = carParkCharge;
	}

	public String getPhoneNo() {
		return this._PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this._PhoneNo = phoneNo;
	}

	public float getDriverPrice() {
		return this._DriverPrice;
	}

	public void setDriverPrice(float driverPrice) {
		this._DriverPrice = driverPrice;
	}

	public String getAddressNotes1() {
		return this._AddressNotes1;
	}

	public void setAddressNotes1(String addressNotes1) {
		this._AddressNotes1 = addressNotes1;
	}

	public Boolean getIsAddressNotes1() {
		return this._IsAddressNotes1;
	}

	public void setIsAddressNotes1(Boolean isAddressNotes1) {
		this._IsAddressNotes1 = isAddressNotes1;
	}

	public String getAddressNotes() {
		return this._AddressNotes;
	}

	public void setAddressNotes(String addressNotes) {
		this._AddressNotes = addressNotes;
	}

	public Boolean getIsAddressNotes() {
		return this._IsAddressNotes;
	}

	public void setIsAddressNotes(Boolean isAddressNotes) {
		this._IsAddressNotes = isAddressNotes;
	}

	public String getClientNotes() {
		return this._ClientNotes;
	}

	public void setClientNotes(String clientNotes) {
		this._ClientNotes = clientNotes;
	}

	public Boolean getIsClientNotes() {
		return this._IsClientNotes;
	}

	public void setIsClientNotes(Boolean isClientNotes) {
		this._IsClientNotes = isClientNotes;
	}

	public String getSpecialInstruction() {
		return _SpecialInstruction;
	}

	public void setSpecialInstruction(String specialInstruction) {
		this._SpecialInstruction = specialInstruction;
	}

	public SoapObject getVia() {
		return _Via;
	}

	public void setVia(SoapObject via) {
		this._Via = via;
	}

	public Boolean getHasVias() {
		return this._hasVias;
	}

	public void setHasVias(Boolean hasVias) {
		this._hasVias = hasVias;
	}

	public Boolean getHasJobInfo() {
		return this._hasJobInfo;
	}

	public void setHasJobInfo(Boolean hasJobInfo) {
		this._hasJobInfo = hasJobInfo;
	}

	public String getExtra() {
		return this._Extra;
	}

	public void setExtra(String extra) {
		this._Extra = extra;
	}

	public String getMeetingPoint() {
		return _MeetingPoint;
	}

	public void setMeetingPoint(String meetingPoint) {
		this._MeetingPoint = meetingPoint;
	}

	public Boolean getIsMeetingPoint() {
		return _IsMeetingPoint;
	}

	public void setIsMeetingPoint(Boolean isMeetingPoint) {
		this._IsMeetingPoint = isMeetingPoint;
	}

	public String getTransferInfo() {
		return _TransferInfo;
	}

	public void setTransferInfo(String transferInfo) {
		this._TransferInfo = transferInfo;
	}

	public Boolean getIsTransfer() {
		return _IsTransfer;
	}

	public void setIsTransfer(Boolean isTransfer) {
		this._IsTransfer = isTransfer;
	}

	public Boolean getIsExtra() {
		return _IsExtra;
	}

	public void setIsExtra(Boolean isExtra) {
		this._IsExtra = isExtra;
	}

	public String getJourneyType() {
		return _JourneyType;
	}

	public void setJourneyType(String journeyType) {
		this._JourneyType = journeyType;
	}

	public String getNoOfPassenger() {
		return _NoOfPassenger;
	}

	public void setNoOfPassenger(String noOfPassenger) {
		this._NoOfPassenger = noOfPassenger;
	}

	public String getCarName() {
		return _CarName;
	}

	public void setCarName(String carName) {
		this._CarName = carName;
	}

	public String getDropContact() {
		return _DropContact;
	}

	public void setDropContact(String dropContact) {
		this._DropContact = dropContact;
	}

	public String getPickupContact() {
		return _PickupContact;
	}

	public void setPickupContact(String pickupContact) {
		this._PickupContact = pickupContact;
	}

	public String getContactNo() {
		return _ContactNo;
	}

	public void setContactNo(String contactNo) {
		this._ContactNo = contactNo;
	}

	public String getPassengerName() {
		return _PassengerName;
	}

	public void setPassengerName(String passengerName) {
		this._PassengerName = passengerName;
	}

	public String getPickupAddress() {
		return _PickupAddress;
	}

	public void setPickupAddress(String pickupAddress) {
		this._PickupAddress = pickupAddress;
	}

	public String getDroppingAddress() {
		return _DroppingAddress;
	}

	public void setDroppingAddress(String droppingAddress) {
		this._DroppingAddress = droppingAddress;
	}

	public String getPickupTime() {
		return _PickupTime;
	}

	public void setPickupTime(String pickupTime) {
		this._PickupTime = pickupTime;
	}

	public String getPickupDate() {
		return _PickupDate;
	}

	public void setPickupDate(String pickupDate) {
		this._PickupDate = pickupDate;
	}

	public int getJobID() {
		return _JobID;
	}

	public void setJobID(int jobID) {
		this._JobID = jobID;
	}

	public int getNoOfBag() {
		return _NoOFBag;
	}

	public void setNoOfBag(int noofBag) {
		this._NoOFBag = noofBag;
	}

	public String getJobStatus() {
		return _JobStatus;
	}

	public void setJobStatus(String status) {
		this._JobStatus = status;
	}

	public float getDriverFuelCharge() {
		return _DriverFuelCharge;
	}

	public void setDriverFuelCharge(float _DriverFuelCharge) {
		this._DriverFuelCharge = _DriverFuelCharge;
	}

	public float getDriverGratuities() {
		return _DriverGratuities;
	}

	public void setDriverGratuities(float _DriverGratuities) {
		this._DriverGratuities = _DriverGratuities;
	}

	public float getDriverViaCharge() {
		return _DriverViaCharge;
	}

	public void setDriverViaCharge(float _DriverViaCharge) {
		this._DriverViaCharge = _DriverViaCharge;
	}

	@SuppressLint("SimpleDateFormat")
	public void fillJobDetails(SoapObject result) {
		SimpleDateFormat mFormat = new SimpleDateFormat("dd MMM yy HH:mm:ss");
		SoapObject vaiAddress;
		// Only the exact, case-sensitive text "Accepted" is renamed; every other status string is
		// stored as the server sent it.
		if (result.getProperty("Status").toString().equals("Accepted")) {
			this.setJobStatus("New Job");
		} else {
			this.setJobStatus(result.getProperty("Status").toString());
		}
		String pickupDate;
		// Integer.parseInt throws NumberFormatException on non-numeric text, for example "12a".
		// The exception leaves the method with the job status already changed and later fields
		// untouched.
		this.setJobID(Integer.parseInt(result.getProperty("JobId").toString()));
		Log.d("Job Detail (FillJobDetail)", result.getProperty("JobId")
				.toString());

		this.setPickupAddress(result.getProperty("PickUpAddress").toString());
		Log.d("Job Detail (FillJobDetail)", result.getProperty("PickUpAddress")
				.toString());
		this.setDroppingAddress(result.getProperty("DroppingAddress")
				.toString());
		Log.d("Job Detail (FillJobDetail)", result.getProperty("DroppingAddress")
				.toString());
		this.setPickupTime(result.getProperty("PickupTime").toString());
		// Keep only the date part of the ISO date-time
		pickupDate = result.getProperty("PickupDate").toString()
				.split("T")[0];
		// When the value has no "T", split returns the whole string, so it is stored unchanged.
		this.setPickupDate(pickupDate);

		this.setPassengerName(result.getProperty("PassengerName").toString());
		Log.d("Job Detail (FillJobDetail)", result.getProperty("PassengerName")
				.toString());
		this.setContactNo(result.getProperty("ContactNo").toString());
		this.setPickupContact(result.getProperty("PickupContact").toString());
		this.setDropContact(result.getProperty("DropContact").toString());
		this.setCarName(result.getProperty("CarName").toString());
		this.setNoOfPassenger(result.getProperty("NoOfPassenger").toString());
		this.setJourneyType(result.getProperty("JourneyType").toString());
		// The server key is "NoOfBags". Integer.valueOf parses the text, so "2" becomes 2, and
		// non-numeric text throws NumberFormatException.
		this.setNoOfBag(Integer
				.valueOf(result.getProperty("NoOfBags").toString()));
		// The coordinates go straight into the fields, skipping the setters. The server keys end
		// in "Long" rather than "Lng". Any value that is not numeric text makes Float.parseFloat
		// throw, leaving the coordinates assigned so far in place.
		_PickupLat = Float.parseFloat(result.getProperty("PickupLat")
				.toString());
		_PickupLng = Float.parseFloat(result.getProperty("PickupLong")
				.toString());
		_DropLat = Float.parseFloat(result.getProperty("DroppingLat")
				.toString());
		_DropLng = Float.parseFloat(result.getProperty("DroppingLong")
				.toString());
		// DriverPrice is parsed the same way; for example "25.5" becomes 25.5f.
		this.setDriverPrice(Float.parseFloat(result.getProperty("DriverPrice")
				.toString()));
		// The key is spelled "SpecialIstructions" and must match the server's key exactly. When
		// the key is absent, the field keeps whatever it held before, which is null on a new
		// object.
		if (result.hasProperty("SpecialIstructions")) {
			this.setSpecialInstruction(result.getProperty(
					"SpecialIstructions").toString());
			// An empty SOAP value arrives as "anyType{}"
			if (this.getSpecialInstruction() != null
					&& this.getSpecialInstruction().equals("anyType{}"))
				this.setSpecialInstruction("");
		}
		// The cast assumes "Vias" arrives as a nested SoapObject; a plain value would throw
		// ClassCastException. When "Vias" is absent, _Via keeps its earlier value.
		if (result.hasProperty("Vias")) {
			vaiAddress = (SoapObject) result.getProperty("Vias");
			Log.d("*******************GEtVaiResponse***********************", ""
					+ vaiAddress);
			this.setVia(vaiAddress);
		}
	}

	/**
	 * Fills the same fields as fillJobDetails from a Contact, except Vias. Because most values are
	 * joined with "" before use, a null getter result is stored as the text "null" rather than
	 * null. A null status throws NullPointerException at the equals call.
	 */
	@SuppressLint("SimpleDateFormat")
	public void fillJobDetailsoffline(Contact result) {
		SimpleDateFormat mFormat = new SimpleDateFormat("dd MMM yy HH:mm:ss");

		if (result.getStatus().equals("Accepted")) {
			this.setJobStatus("New Job");
		} else {
			this.setJobStatus(result.getStatus().toString());
		}
		String pickupDate;
		// The job id goes through its string form, so a getjobid result of 42 becomes "42" and
		// then 42.
		this.setJobID(Integer.valueOf(result.getjobid() + ""));

		this.setPickupAddress(result.getPickUpAddress() + "");

		this.setDroppingAddress(result.getDroppingAddress() + "");

		// Unlike its neighbours, the pickup time is copied without the "" join, so a null value
		// stays null.
		this.setPickupTime(result.getPickupTime());
		// Needs a non-null pickup date. Its text is cut at the first "T", as in fillJobDetails.
		pickupDate = result.getPickupDate().toString().split("T")[0];
		this.setPickupDate(pickupDate);
		this.setPassengerName(result.getPassengerName() + "");
		this.setContactNo(result.getContactNo() + "");
		this.setPickupContact(result.getPickupContact() + "");
		this.setDropContact(result.getDropContact() + "");
		this.setCarName(result.getCarName() + "");
		this.setNoOfPassenger(result.getNoOfPassenger() + "");
		this.setJourneyType(result.getJourneyType() + "");
		// A null getter result here becomes the text "null", which Integer.valueOf or
		// Float.parseFloat rejects with NumberFormatException.
		this.setNoOfBag(Integer.valueOf(result.getNoOfBags() + ""));
		_PickupLat = Float.parseFloat(result.getPickupLat() + "");
		_PickupLng = Float.parseFloat(result.getPickupLong() + "");
		_DropLat = Float.parseFloat(result.getDroppingLat() + "");
		_DropLng = Float.parseFloat(result.getDroppingLong() + "");
		this.setDriverPrice(Float.parseFloat(result.getDriverPrice() + ""));
		// The special instruction is always cleared here, whatever it held before.
		this.setSpecialInstruction("");
	}

	/**
	 * Fetches the job's optional extras, transfer, meeting point, client notes and two address
	 * notes. It uses getJobID(), so the id must already be set.
	 */
	public void fillJobInfo(String phoneNo) {
		SoapObject jobInfo = null;

		// The phone number is stored before the request, so it stays set even when the request
		// fails.
		this.setPhoneNo(phoneNo);
		// Loading the job info
		try {
			// A SoapFault or InternetException is only logged. jobInfo then stays null and every
			// info field keeps its previous value.
			jobInfo = WMSService.getJobInfo(phoneNo, this.getJobID());
		} catch (SoapFault e) {
			Log.e("Taxi", e.faultstring);
		} catch (InternetException e) {
			Log.e("Taxi", e.getMessage());
		}
		// If there is job info then load it
		if (jobInfo != null) {
			// Boolean.parseBoolean returns true only for "true" in any letter case; any other
			// text, such as "1" or "yes", gives false. Each flag is set before the if that reads
			// it, so unboxing the flag cannot meet null.
			this.setIsExtra(Boolean.parseBoolean(jobInfo.getProperty("IsExtra")
					.toString()));
			// The matching text is read only when its flag is true. When the flag is false, the
			// old text is left in place rather than cleared, and the same holds for each pair
			// below.
			if (this.getIsExtra())
				this.setExtra(jobInfo.getProperty("Extra").toString());
			this.setIsTransfer(Boolean.parseBoolean(jobInfo
					.getProperty("IsTransfer").toString()));
			// TransferInfo is read only when IsTransfer parsed as true.
			if (this.getIsTransfer())
				this.setTransferInfo(jobInfo.getProperty("TransferInfo")
						.toString());
			this.setIsMeetingPoint(Boolean.parseBoolean(jobInfo.getProperty(
					"IsMeetingPoint").toString()));
			// MeetingPoint is read only when IsMeetingPoint parsed as true.
			if (this.getIsMeetingPoint())
				this.setMeetingPoint(jobInfo.getProperty("MeetingPoint")
						.toString());
			this.setIsClientNotes(Boolean.parseBoolean(jobInfo.getProperty(
					"IsClientNotes").toString()));
			// ClientNotes is read only when IsClientNotes parsed as true.
			if (this.getIsClientNotes())
				this.setClientNotes(jobInfo.getProperty("ClientNotes")
						.toString());
			this.setIsAddressNotes(Boolean.parseBoolean(jobInfo.getProperty(
					"IsAddressNotes").toString()));
			// AddressNotes is read only when IsAddressNotes parsed as true.
			if (this.getIsAddressNotes())
				this.setAddressNotes(jobInfo.getProperty("AddressNotes")
						.toString());
			this.setIsAddressNotes1(Boolean.parseBoolean(jobInfo.getProperty(
					"IsAddressNotes1").toString()));
			// AddressNotes1 follows its own flag, IsAddressNotes1, independently of the
			// AddressNotes pair.
			if (this.getIsAddressNotes1())
				this.setAddressNotes1(jobInfo.getProperty("AddressNotes1")
						.toString());
		}
	}

}
