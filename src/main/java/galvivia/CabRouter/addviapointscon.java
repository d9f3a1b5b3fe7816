/*
 * Holds one via point as a plain record: a numeric id plus the job id, latitude, longitude and
 * phone number, all kept as strings. The constructors fill some or all fields, and each field has
 * a matching getter and setter. No value is parsed or checked, so any string, empty or null, is
 * stored as given.
 */
package galvivia.CabRouter;

public class addviapointscon {

	/**
	 * Defaults to 0 when the object is built without an id.
	 */
	int _id;
	/**
	 * These fields have package access, so code in the same package can read or set them without
	 * going through the accessors.
	 */
	String vaiJobId;
	String vailat;
	String vailong;
	String vaiphonenumber;


	// Empty constructor
	public addviapointscon(){

	}
	// constructor
	public addviapointscon(int id,String vaijobId, String vailat,String vailong,String vaiphonenumber){
		this._id = id;
		this.vaiJobId = vaijobId;
		this.vailat = vailat;
		this.vailong = vailong;
		this.vaiphonenumber = vaiphonenumber;

	}

	// constructor
	public addviapointscon(String vaijobId,String vailat,String vailong,String vaiphonenumber){
		// _id is left at its default of 0 until setID is called.
		this.vaiJobId = vaijobId;
		this.vailat = vailat;
		this.vailong = vailong;
		this.vaiphonenumber = vaiphonenumber;

	}
	// getting ID
	public int getID(){
		return this._id;
	}

	// setting id
	public void setID(int id){
		this._id = id;
	}

	// getting vaijobid
	public String getvaiJobId(){
		return this.vaiJobId;
	}

	// setting vaijobid
	public void setvaiJobId(String vaijobId){
		this.vaiJobId = vaijobId;
	}
	// getting latitude
	public String getvailat(){
		return this.vailat;
	}

	// setting latitude
	public void setvailat(String vailat){
		this.vailat = vailat;
	}
	// getting longitude
	public String getvailong(){
		return this.vailong;
	}

	// setting longitude
	public void setvailong(String vailong){
		this.vailong = vailong;
	}
	//getting vaiphone
	public String getvaiphone(){
		return this.vaiphonenumber;
	}
	//setting vaiphone
	public void setvaiphone(String vaiphonenumber){
		this.vaiphonenumber = vaiphonenumber;
	}
}
