/*
 * Holds one cab job as a plain mutable record of 39 fields: an int _id and 38 String values
 * covering the job, its addresses, coordinates, driver charges and contacts. Each field can be
 * filled in one of three ways: through the empty constructor followed by setters, through the full
 * constructor that takes an id, or through the full constructor without one. Every getter returns
 * the stored reference unchanged, and every setter stores its argument with no check, so null,
 * empty or malformed text goes in and comes back out as is. Numbers such as coordinates, prices
 * and counts are kept as text, so any arithmetic must parse them first.
 */
package galvivia.CabRouter;

public class Contact {
    
	/**
	 * Stays 0 unless set by the first full constructor or by setID, because the empty constructor
	 * and the id-less constructor never assign it.
	 */
	int _id;
    String jobid;
    String PickUpAddress;
    String DroppingAddress;
    String PickupTime;
    String PickupDate;
    /**
     * The field, its getter and setter, and both constructor parameters all share this spelling,
     * so a rename has to change all five places together.
     */
    String SpecialIstructions;
    String CarName;
    String JourneyType;
    String ContactNo;
    String PassengerName;
    String CompanyName;
    /**
     * Allocated, Status and ChangeTypes accept any text; no list of allowed values is enforced, so
     * whatever a caller stores is what later reads return.
     */
    String Allocated;
    String Status;
    String ChangeTypes;
    
    /**
     * Each field from here is explicitly set to null, which is the same default Java already gives
     * any reference field, so the empty constructor leaves every String null either way.
     */
    String PickupLat = null;
    /**
     * Coordinates are text, so a caller must parse them: Double.parseDouble("51.5") gives 51.5,
     * while an empty string throws NumberFormatException and null throws NullPointerException.
     */
    String PickupLong = null;
    String DroppingLat = null;
    String DroppingLong = null;
    /**
     * Charges are text, so totals need parsing first; joining "20" and "5" as strings gives "205"
     * rather than 25.
     */
    String DriverPrice = null;
    String DriverFuelCharge = null;
    String DriverGratuities = null;
    String DriverViaCharge = null;
    String MeetingPoint = null;
    /**
     * Passenger and bag counts are also text, so "2" and "02" are stored as different values even
     * though they parse to the same number.
     */
    String NoOfPassenger = null;
    String NoOfBags = null;
    String ADHours = null;

    /**
     * These parts sit beside the single PickUpAddress string and nothing here derives one from the
     * other, so changing PickupTown leaves PickUpAddress as it was.
     */
    String PickupAddr1 = null;
    String PickupTown = null;
    String PickupCounty = null;
    String PickupPostCode = null;

    /**
     * The drop-off parts are likewise independent of DroppingAddress, and the class never keeps
     * the two forms in step.
     */
    String DropAddr1 = null;
    String DropTown = null;
    String DropCounty = null;
    String DropPostCode = null;
    /**
     * The pickup and drop contact and premise values are separate from ContactNo and from the
     * address strings, and each one is only ever set by its own setter or by a full constructor.
     */
    String PickupContact = null;
    String DropContact = null;
    String PickupPremise=null;
    String DropPremise = null;
    
    // Empty constructor
    public Contact(){
         
    }
    // constructor
    public Contact(int id, String jobid, String PickUpAddress, String DroppingAddress,
    		String PickupTime, String PickupDate, String SpecialIstructions,
    		String CarName, String JourneyType, String ContactNo,
    		String PassengerName, String CompanyName, String Allocated, 
    		String Status, String ChangeTypes,
    		String PickupLat, String PickupLong, String DroppingLat, String DroppingLong, 
    		String	DriverPrice,
    		String	DriverFuelCharge,
    		String DriverGratuities,
    		String	DriverViaCharge,
    		String MeetingPoint,
    		String   NoOfPassenger,
    		String   NoOfBags,
    		String   ADHours ,
    		String   PickupAddr1 ,
    		String   PickupTown ,
    		String   PickupCounty ,
    		String   PickupPostCode ,
    		String   DropAddr1 ,
    		String   DropTown ,
    		String   DropCounty ,
    		String   DropPostCode ,
    		String   PickupContact ,
    		String   DropContact ,
    		String   PickupPremise ,
    		String   DropPremise ) {
        // Arguments are copied in declared order. Because all 38 after the id are Strings,
        // swapping two of them still compiles and silently stores each value in the other field,
        // for example PickupLong ending up in PickupLat.
        this._id = id;
        this.jobid = jobid;
        this.PickUpAddress = PickUpAddress;
        this.DroppingAddress = DroppingAddress;
        this.PickupTime = PickupTime;
        this.PickupDate = PickupDate;
        this.SpecialIstructions = SpecialIstructions;
        this.CarName = CarName;
        this.JourneyType = JourneyType;
        this.ContactNo = ContactNo;
        this.PassengerName = PassengerName;
        this.CompanyName = CompanyName;
        this.Allocated = Allocated;
        this.Status = Status;
        this.ChangeTypes = ChangeTypes;
        // The coordinates are stored exactly as passed, with no range or format check, so text
        // such as "abc" is accepted here.
        this.PickupLat = PickupLat;
        this.PickupLong =PickupLong;
        this.DroppingLat =DroppingLat ;
        this.DroppingLong = DroppingLong;
        this.DriverPrice = DriverPrice;
        this.DriverFuelCharge = DriverFuelCharge;
        this.DriverGratuities = DriverGratuities;
        this.DriverViaCharge = DriverViaCharge;
        this.MeetingPoint = MeetingPoint;
        this.NoOfPassenger = NoOfPassenger;
        this.NoOfBags = NoOfBags;
        this.ADHours = ADHours;
        
        // The address parts are copied after ADHours, matching the parameter order, so call sites
        // must list them in this same sequence.
        this.PickupAddr1 = PickupAddr1;
        this.PickupTown = PickupTown;
        this.PickupCounty = PickupCounty;
        this.PickupPostCode = PickupPostCode;
        
        this.DropAddr1 = DropAddr1;
        this.DropTown = DropTown;
        this.DropCounty = DropCounty;
        this.DropPostCode = DropPostCode;
        this.PickupContact = PickupContact;
        this.DropContact = DropContact;
        this.PickupPremise = PickupPremise;
        this.DropPremise = DropPremise;
    }
     
    // constructor
    public Contact(String jobid, String PickUpAddress, String DroppingAddress,
    		String PickupTime, String PickupDate, String SpecialIstructions,
    		String CarName, String JourneyType, String ContactNo,
    		String PassengerName, String CompanyName, String Allocated, 
    		String Status, String ChangeTypes,
    		String PickupLat, String PickupLong, String DroppingLat, String DroppingLong, 
    		String	DriverPrice,
    		String	DriverFuelCharge,
    		String DriverGratuities,
    		String	DriverViaCharge,
    		String MeetingPoint,
    		String   NoOfPassenger,
    		String   NoOfBags,
    		String   ADHours ,
    		String   PickupAddr1 ,
    		String   PickupTown ,
    		String   PickupCounty ,
    		String   PickupPostCode ,
    		String   DropAddr1 ,
    		String   DropTown ,
    		String   DropCounty ,
    		String   DropPostCode ,
    		String   PickupContact ,
    		String   DropContact ,
    		String   PickupPremise ,
    		String   DropPremise ) {
        // This constructor has the same body as the one above but without the id, so _id keeps its
        // default of 0 and getID() returns 0 until setID is called.
        this.jobid = jobid;
        this.PickUpAddress = PickUpAddress;
        this.DroppingAddress = DroppingAddress;
        this.PickupTime = PickupTime;
        this.PickupDate = PickupDate;
        this.SpecialIstructions = SpecialIstructions;
        this.CarName = CarName;
        this.JourneyType = JourneyType;
        this.ContactNo = ContactNo;
        this.PassengerName = PassengerName;
        this.CompanyName = CompanyName;
        this.Allocated = Allocated;
        this.Status = Status;
        this.ChangeTypes = ChangeTypes;
        this.PickupLat = PickupLat;
        this.PickupLong =PickupLong;
        this.DroppingLat =DroppingLat ;
        this.DroppingLong = DroppingLong;
        this.DriverPrice = DriverPrice;
        this.DriverFuelCharge = DriverFuelCharge;
        this.DriverGratuities = DriverGratuities;
        this.DriverViaCharge = DriverViaCharge;
        this.MeetingPoint = MeetingPoint;
        this.NoOfPassenger = NoOfPassenger;
        this.NoOfBags = NoOfBags;
        this.ADHours = ADHours;
        
        this.PickupAddr1 = PickupAddr1;
        this.PickupTown = PickupTown;
        this.PickupCounty = PickupCounty;
        this.PickupPostCode = PickupPostCode;
        
        this.DropAddr1 = DropAddr1;
        this.DropTown = DropTown;
        this.DropCounty = DropCounty;
        this.DropPostCode = DropPostCode;
        this.PickupContact = PickupContact;
        this.DropContact = DropContact;
        this.PickupPremise = PickupPremise;
        this.DropPremise = DropPremise;
        
    }
    
     
    // getting ID
    public int getID(){
        // Returns 0 for any object built by the empty constructor or the id-less constructor,
        // unless setID has run since.
        return this._id;
    }
     
    // setting id
    public void setID(int id){
        // Overwrites the id with no check, so a negative value or a duplicate of another record's
        // id is accepted.
        this._id = id;
    }
     
    public String getjobid(){
        return this.jobid;
    }
     
    public void setjobid(String jobid){
        this.jobid = jobid;
    }
     
    public String getPickUpAddress(){
        return this.PickUpAddress;
    }
     
    public void setPickUpAddress(String PickUpAddress){
        this.PickUpAddress = PickUpAddress;
    }

    public String getDroppingAddress(){
        return this.DroppingAddress;
    }
     
    public void setDroppingAddress(String DroppingAddress){
        this.DroppingAddress = DroppingAddress;
    }
    public String getPickupTime(){
        return this.PickupTime;
    }
     
    public void setPickupTime(String PickupTime){
        this.PickupTime = PickupTime;
    }
    public String getPickupDate(){
        return this.PickupDate;
    }
     
    public void setPickupDate(String PickupDate){
        this.PickupDate = PickupDate;
    }
    /**
     * Returns null if the value was never set, for example after the empty constructor.
     */
    public String getSpecialIstructions(){
        return this.SpecialIstructions;
    }
     
    public void setSpecialIstructions(String SpecialIstructions){
        this.SpecialIstructions = SpecialIstructions;
    }
    public String getCarName(){
        return this.CarName;
    }
     
    public void setCarName(String CarName){
        this.CarName = CarName;
    }
    
    public String getJourneyType(){
        return this.JourneyType;
    }
     
    public void setJourneyType(String JourneyType){
        this.JourneyType = JourneyType;
    }
    
    // getting phone number
    public String getContactNo(){
        return this.ContactNo;
    }
     
    // setting phone number
    public void setContactNo(String ContactNo){
        this.ContactNo = ContactNo;
    }
    
    public String getPassengerName(){
        return this.PassengerName;
    }
     
    public void setPassengerName(String PassengerName){
        this.PassengerName = PassengerName;
    }
    
    public String getCompanyName(){
        return this.CompanyName;
    }
     
    public void setCompanyName(String CompanyName){
        this.CompanyName = CompanyName;
    }
    public String getAllocated(){
        return this.Allocated;
    }
     
    public void setAllocated(String Allocated){
        this.Allocated = Allocated;
    }
    
    public String getStatus(){
        return this.Status;
    }
     
    public void setStatus(String Status){
        this.Status = Status;
    }
    
    /**
     * Returns whatever text was last stored; the class gives it no meaning of its own.
     */
    public String getChangeTypes(){
        return this.ChangeTypes;
    } 
      
    public void setChangeTypes(String ChangeTypes){
        this.ChangeTypes = ChangeTypes;
    }
    
    /**
     * Returns the raw text, or null when built by the empty constructor and not set since, so
     * callers parsing it must handle null.
     */
    public String getPickupLat(){
        return  PickupLat;
    } 
    public void	 setPickupLat(String PickupLat){
    	this.PickupLat = PickupLat;
    }
    
   public String getPickupLong(){
        return  PickupLong;
    } 
    public void	 setPickupLong(String PickupLong){
    	this.PickupLong = PickupLong;
    }
    
    public String getDroppingLat(){
        return  DroppingLat;
    } 
    public void	 setDroppingLat(String DroppingLat){
    	this.DroppingLat = DroppingLat;
    }
    
    public String getDroppingLong(){
        return  DroppingLong;
    } 
    public void	 setDroppingLong(String DroppingLong){
    	this.DroppingLong = DroppingLong;
    }
   
   /**
    * Returns the unparsed price string; nothing in this class checks that it holds a number.
    */
   public String	getDriverPrice(){
       return  DriverPrice;
   } 
   public void	setDriverPrice(String DriverPrice){
   	this.DriverPrice = DriverPrice;
   }
   
   public String	getDriverFuelCharge(){
       return  DriverFuelCharge;
   } 
   public void	setDriverFuelCharge(String DriverFuelCharge){
   	this.DriverFuelCharge = DriverFuelCharge;
   }
   
   public String getDriverGratuities(){
       return  DriverGratuities;
   } 
   public void	setDriverGratuities(String DriverGratuities){
   	this.DriverGratuities = DriverGratuities;
   }
   
   public String	getDriverViaCharge(){
       return  DriverViaCharge;
   } 
   public void	 setDriverViaCharge(String DriverViaCharge){
   	this.DriverViaCharge = DriverViaCharge;
   }
   
   public String getMeetingPoint(){
       return  MeetingPoint;
   } 
   public void	setMeetingPoint(String MeetingPoint){
   	this.MeetingPoint = MeetingPoint;
   }
   
   /**
    * A null here means the count was never set, which differs from "0", a value that was set.
    */
   public String	 getNoOfPassenger(){
       return  NoOfPassenger;
   } 
   public void setNoOfPassenger(String NoOfPassenger){
   	this.NoOfPassenger = NoOfPassenger;
   }
   
   public String	getNoOfBags(){
       return  NoOfBags;
   } 
   public void	setNoOfBags(String NoOfBags){
   	this.NoOfBags = NoOfBags;
   }
   
   /**
    * Returns ADHours as stored text, with no unit or format applied by this class.
    */
   public String getADHours(){
       return  ADHours;
   } 
   public void setADHours(String ADHours){
   	this.ADHours = ADHours;
   }
   
   public String getPickupAddr1(){
       return  PickupAddr1;
   } 
   public void setPickupAddr1(String PickupAddr1){
   	this.PickupAddr1 = PickupAddr1;
   }
   
   public String	 getPickupTown(){
       return  PickupTown;
   } 
   public void	setPickupTown(String PickupTown){
   	this.PickupTown = PickupTown;
   }
   
   public String getPickupCounty(){
       return  PickupCounty;
   } 
   public void setPickupCounty(String PickupCounty){
   	this.PickupCounty = PickupCounty;
   }
   
   /**
    * The postcode is stored as given, with no trimming or case change, so "ab1 2cd" and "AB1 2CD"
    * stay different values.
    */
   public String		getPickupPostCode(){
       return  PickupPostCode;
   } 
   public void	 setPickupPostCode(String PickupPostCode){
   	this.PickupPostCode = PickupPostCode;
   }
   
   public String getDropAddr1(){
       return  DropAddr1;
   } 
   public void	setDropAddr1(String 	DropAddr1){
   	this.DropAddr1 = 	DropAddr1;
   }
   
   public String	getDropTown(){
       return  DropTown;
   } 
   public void	 setDropTown(String DropTown){
   	this.DropTown = DropTown;
   }
   
   public String getDropCounty(){
       return  DropCounty;
   } 
   public void	setDropCounty(String DropCounty){
   	this.DropCounty = DropCounty;
   }
   
   public String 	getDropPostCode(){
       return  DropPostCode;
   } 
   public void	setDropPostCode(String 	DropPostCode){
   	this.DropPostCode = 	DropPostCode;
   }
   
   /**
    * Returns the pickup contact text, which is kept apart from ContactNo.
    */
   public String getPickupContact(){
       return  PickupContact;
   } 
   public void	setPickupContact(String PickupContact){
   	this.PickupContact = PickupContact;
   }
   
   public String getDropContact(){
       return  DropContact;
   } 
   
   public void	 setDropContact(String DropContact){
   	this.DropContact = DropContact;
   }
   
   public String getPickupPremise(){
       return  PickupPremise;
   } 
   public void setPickupPremise(String PickupPremise){
   	this.PickupPremise = PickupPremise;
   }
   
   public String getDropPremise(){
       return  DropPremise;
   } 
   /**
    * As with every setter, this stores the reference directly; passing null clears the value.
    */
   public void setDropPremise(String DropPremise){
   	this.DropPremise = DropPremise;
   }

        
}
