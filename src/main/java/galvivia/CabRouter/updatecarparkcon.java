/*
 * Plain holder pairing a job id and a phone number with a charge string, plus an int id.
 */
package galvivia.CabRouter;

public class updatecarparkcon {
	
String parkJobId;	
String parkphonenumber;	
String parkcharge;
int _id;	
	public updatecarparkcon() {
				
	}
		
	/**
	 * Parameter order is id, phone number, job id, charge, so the phone comes before the job id,
	 * unlike the field declarations.
	 */
	public updatecarparkcon(int id,String parkphonenumber,String parkJobId,		
	String parkcharge) {		
		this._id = id;		
		this.parkphonenumber=parkphonenumber;
		this.parkJobId = parkJobId;					
		this.parkcharge = parkcharge;		
		
	}
	
	/**
	 * Leaves _id at 0 until setID is called.
	 */
	public updatecarparkcon(String parkphonenumber,String parkJobId,		
	String parkcharge) {		
		
		this.parkphonenumber=parkphonenumber;
		this.parkJobId = parkJobId;					
		this.parkcharge = parkcharge;		
		
	}
	
	// getting ID		
	public int getID() {		
		return this._id;		
	}

	// setting id		
	public void setID(int id) {		
		this._id = id;		
	}
	
	public String getparkJobId() {
		return this.parkJobId;
	}
	
	public void setparkJobId(String parkJobId) {		
		this.parkJobId = parkJobId;		
	}
	
	public String getparkphone() {
		return this.parkphonenumber;
	}
	
	public void setparkphone(String parkphonenumber) {		
		this.parkphonenumber = parkphonenumber;		
	}
			
	public String getparkcharge() {		
		return this.parkcharge;		
	}		
	
	public void setparkcharge(String parkcharge) {		
		this.parkcharge =  parkcharge;		
	}		
}
