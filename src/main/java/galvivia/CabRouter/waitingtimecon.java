package galvivia.CabRouter;

/**
 * Holds one waiting time kept while offline: local id, job id, waiting and airport minutes and
 * phone number, all but the id as strings.
 */
public class waitingtimecon {

	int _id;
	String waiJobId;
	String waimin;
	String waiairportmin;
	String waiphonenumber;

	// constructor
	public waitingtimecon(int id,String waiJobId,String waimin,String waiairportmin,String waiphonenumber){
		this._id = id;
		this.waiJobId = waiJobId;
		this.waimin = waimin;
		this.waiairportmin = waiairportmin;
		this.waiphonenumber = waiphonenumber;
	}

	// constructor; _id stays 0
	public waitingtimecon(String waiJobId,String waimin,String waiairportmin,String waiphonenumber){
		this.waiJobId = waiJobId;
		this.waimin = waimin;
		this.waiairportmin = waiairportmin;
		this.waiphonenumber = waiphonenumber;
	}

	// getting ID
	public int getID(){
		return this._id;
	}

	public String getwaiJobId(){
		return this.waiJobId;
	}

	public String getwaimin(){
		return this.waimin;
	}

	public String getwiaairportmin(){
		return this.waiairportmin;
	}

	public String getwaiphonenumber(){
		return this.waiphonenumber;
	}
}
