/*
 * Runs the driver's main screen: it logs the device in through the SOAP web service, then switches
 * between an idle home view and a job-progress view while three background threads feed it. A
 * job-watching thread posts every 2 seconds and a GPS thread every 30 seconds to a handler on the
 * main thread, which swaps layouts or sends or buffers positions. A connectivity thread checks the
 * network every 20 seconds and, on the first check after a loss, replays waiting-time, parking and
 * via-point records kept in local databases. The threads and most state (phone number, current
 * job, buffered positions, network flag) live in static TaxiApp fields, so a later instance of
 * this screen takes over by storing its own threads there. Broadcasts from a service, registered
 * between onResume and onPause, refresh the GPS and network icons.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import com.google.android.gcm.GCMRegistrar;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Owns the home and job-progress layouts; onCreate casts getApplicationContext to TaxiApp, so the
 * application class must be TaxiApp or setup falls into the error-report catch.
 */
public class HomeActivity extends Activity{
	
	TaxiApp app;
    /**
     * Message codes handled by myViewUpdateHandler: UPDATEJOB shows the job view, UPDATELOC sends
     * or buffers a position, UPDATEHOME shows the idle view; they only need to differ from each
     * other.
     */
    protected static final int UPDATEJOB = 56; 
    protected static final int UPDATELOC = 259; 
    protected static final int UPDATEHOME = 257;
    protected static final int TIME_REPEAT_SECS = 28;
    protected static final int ERROR_NO_INTERNET = 5;
    /**
     * When false, the GPS thread keeps sleeping but stops posting UPDATELOC, so no positions are
     * sent or buffered.
     */
    protected static Boolean isCheckConnection = true;
    private static String SAMPLE_DB_NAME = "AutoRecoverDB";
    private static String SAMPLE_TABLE_NAME = "AutoRecoverTB";
    public static int multijobflag=0;

    ProgressJobLayout ctlProgressJob;
    HomeLayout ctlHomeLayout;
    ImageButton internet;
    ImageButton globalPosSys;
    PopupDialog popup;
    ImageButton globalPosSys1;
	Context mContext;
    static int jobcancel=1; 
    private static final String TAG = "BroadcastTest";
    private Intent intent;
    Handler h;
    Handler mHandler;
    Boolean isOK = false;
    TaxiLocationManager locationManager;
    /**
     * Created in onCreate on the main thread, so messages posted here from the background threads
     * are handled on the UI thread, where the layouts may be changed.
     */
    Handler myViewUpdateHandler;
    Thread thrMessages;
	Thread thrObserveJob;
	Thread thrGPS;
	Handler hndConnectionComeBack;
	Handler hndConnections;
	/**
	 * Replaced by a fresh tracker on every UPDATELOC message.
	 */
	GPSTracker gps;
       
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.d("----HomeActivity-----","-----------onCreate------------");
    	Log.d("----HomeActivity-----1","-----------onCreate------------");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);    
        // Static flag for whether this screen is active: set here and in onResume, cleared in
        // onStop and onPause.
        TaxiApp.homeactivityisalive=true;
        mContext = this;
        // Keeps the display on for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Message box shared by the login paths and the connectivity thread for error and warning
		// dialogs.
		OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(this).inflate(R.layout.popup_dialog, (ViewGroup)findViewById(R.id.pnlPopupDialog), true));
        ctlHomeLayout = (HomeLayout)findViewById(R.id.ctlHomeLayout);
        ctlProgressJob = (ProgressJobLayout) findViewById(R.id.ctlProgressJob);
        // Intent for the BroadcastService that onResume starts and onPause stops; its broadcasts
        // drive updateUI.
        intent = new Intent(this, BroadcastService.class);    
        
        try
        {   
        	app = (TaxiApp)getApplicationContext();
        	// Stored statically so the job popup scheduled under UPDATEJOB can be given this
        	// activity as its context.
        	TaxiApp.globalContext = this;
        	// Requests a GCM registration for the sender id; both login paths below refuse to log
        	// in while TaxiApp.GcmRegistrationId is empty and show 'Device is not registered.'
        	// instead.
        	GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
        	myViewUpdateHandler = new Handler(){
                @Override
                public void handleMessage(Message msg){
                    switch (msg.what){
                       // Job in progress: hide the idle layout and refresh the progress layout.
                       // The observe thread posts this every 2 seconds while a job is current, so
                       // these steps repeat on each tick.
                       case UPDATEJOB: {
	                        try{
		                       	ctlHomeLayout.setVisibility(View.GONE);		                       	
		                       	ctlProgressJob.setVisibility(View.VISIBLE);		                        		
		                       	ctlProgressJob.update(true);
		                       	ctlProgressJob.requestLayout();
		                        ctlProgressJob.invalidate();
						        // The additional-info popup is requested 2 seconds after the
						        // refresh; any failure there is swallowed so it cannot escape the
						        // delayed task.
						        Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										try{
											ctlProgressJob.showPopupJobAdditionalInfo(TaxiApp.showPopupInfo, TaxiApp.globalContext);
										}
										catch(Exception exc)
				 	                     {
										}
			                        }
			                    }, 2000);
	                        }
	                     catch (Exception e) {
                         	Log.e("Taxi", "UPDATEJOB Handler's error: " + e.getMessage());
                         }  
	                    }
                        break;		                        
                        
	                    // No current job: the mirror of UPDATEJOB, hiding the progress layout and
	                    // refreshing the idle one.
	                    case UPDATEHOME: {
	                     try{
		                     	ctlProgressJob.setVisibility(View.GONE);
		                     	ctlHomeLayout.setVisibility(View.VISIBLE);			                        		
		                     	ctlHomeLayout.update();
		                     	ctlHomeLayout.requestLayout();
		                        ctlHomeLayout.invalidate();
	                        }
	                     catch (Exception e) {
                         	Log.e("Taxi", "UPDATEHOME Handler's error: " + e.getMessage());
                         } 
	                    }
	                     break;	   
	                     
	                    // Position tick from the GPS thread. Online, it first drains positions
	                    // buffered while offline, then sends the current one; offline, it appends
	                    // the current position to the buffer instead.
	                    case UPDATELOC: {
		                     try{
		                    	 if(TaxiApp.internetAvailable){
		                    		 Log.d("whitru is true","true ");
		                    		 // send the positions buffered while offline
		                    		 if(TaxiApp.bufferedPositions>0){
		                    			 // a position leaves the buffer only once it was sent
		                    			 int sent=0;
		                				// Positions go out oldest first and the loop stops at the
		                				// first failed send, keeping their order; e.g. with 3
		                				// buffered and the second send failing, sent is 1, only
		                				// the first entry is removed below and bufferedPositions
		                				// drops from 3 to 2, leaving the failed one at the head
		                				// for the next tick.
		                				for(int i=0;i<TaxiApp.bufferedPositions;i++)
		                				{
		                					Log.d("for :",""+i);
		                					double la = TaxiApp.gpslatitude.get(i);
			                				double lo = TaxiApp.gpslongitude.get(i);
			                				double sp = TaxiApp.gpsspeed.get(i);
			                				double bearing = TaxiApp.gpsbearing.get(i);
			                				Log.d("latitude",""+ String.valueOf(TaxiApp.gpslatitude.get(i)));
			                				Log.d("longitude",""+String.valueOf(TaxiApp.gpslongitude.get(i)));
			                				Log.d("Speed",""+String.valueOf(TaxiApp.gpsspeed.get(i)));
			                				Log.d(" bearing ",""+String.valueOf(TaxiApp.gpsbearing.get(i)));
			                				
			                    			if(!drivertrack(TaxiApp.phoneNo,la,lo,sp,bearing,0))
			                    				break;
			                    			sent++;
		                				}
		                				// The four parallel lists are trimmed by the same count so
		                				// index i keeps naming one position in all of them;
		                				// subList(0, 0).clear() changes nothing when no send
		                				// succeeded.
		                				TaxiApp.gpslatitude.subList(0,sent).clear();
			                			TaxiApp.gpslongitude.subList(0,sent).clear();
			                			TaxiApp.gpsspeed.subList(0,sent).clear();
			                			TaxiApp.gpsbearing.subList(0,sent).clear();
			                			TaxiApp.bufferedPositions-=sent;
			                			Log.d("app.j :", ""+ TaxiApp.bufferedPositions);
		                			}
		                    	 
		                    		 // The live position's speed and heading come from
		                    		 // TaxiApp.speed and TaxiApp.heading, not from the tracker's
		                    		 // location.
		                    		 gps = new GPSTracker(HomeActivity.this); 
		                			// check if GPS enabled        
		                			if(gps.canGetLocation()){
		                				
		                				Log.d("location" ,""+ gps.getLocation());
		                				Log.d("latitude" ,""+ gps.getLatitude());
		                				Log.d("longitude" ,""+ gps.getLongitude());
		                				Log.d("Speed" ,""+ gps.getLocation().getSpeed());
		                				Log.d(" bearing " ,""+ gps.getLocation().getBearing());
		                				
		                				drivertrack(TaxiApp.phoneNo,gps.getLatitude(),gps.getLongitude(),TaxiApp.speed,TaxiApp.heading,0);
		                    		} 
		                        }
		                    	else
		                    	{
		                    		Log.d("whitru is false","False ");
		                    		// Offline, a position is buffered only when the tracker
		                    		// reports it can get a location.
		                    		gps = new GPSTracker(HomeActivity.this); 
		                			// check if GPS enabled        
		                			if(gps.canGetLocation()){
		                				
		                				Log.d("location" ,""+ gps.getLocation());
		                				Log.d("latitude" ,""+ gps.getLatitude());
		                				Log.d("longitude" ,""+ gps.getLongitude());
		                				Log.d("Speed" ,""+ gps.getspeed());
		                				Log.d(" bearing " ,""+ gps.getheading());
		                					
		                				// buffer the position until the connection comes back
		                    			TaxiApp.gpslatitude.add(gps.getLatitude());
		                				TaxiApp.gpslongitude.add(gps.getLongitude());
		                				TaxiApp.gpsspeed.add(TaxiApp.speed);
		                				TaxiApp.gpsbearing.add(TaxiApp.heading);
		                    			
		                				// bufferedPositions must equal the length of each of the
		                				// four lists, since the sending loop reads index i from
		                				// all of them up to this count.
		                				TaxiApp.bufferedPositions++;
		                    		} 
		                    	}
                         } catch (Exception e) {
                         	Log.e("Taxi", "UPDATELOC Handler's error: " + e.getMessage());
                         } 
	                    }
	                     break;
	                     
	                    default:
	                     break;
                    }

                    super.handleMessage(msg);
                }
            };
            
          // Connectivity thread: every 20 seconds it checks the active network, updates the
          // internet icon and the shared internetAvailable flag, and on the first check after a
          // loss replays the work saved offline.
          TaxiApp.thrMessages = new Thread(new Runnable() {
				public void run(){					
				  // runs until a later home has started its own
				  while (TaxiApp.thrMessages == Thread.currentThread() || !TaxiApp.thrMessages.isAlive()){ 
					try{ 
						Log.d("Thread Started","Through MEssage");
					
						// Sleeps before checking, so the first check comes 20 seconds after start;
						// an interrupt from onPause lands in the catch at the bottom of the loop
						// and the loop then goes on.
						Thread.sleep(20000);
						ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
						// A network counts as up only when an active network exists and reports
						// itself both available and connected.
						if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
						    
							Log.v("Internetchk  new ","Internet Connection Present");
							
							TaxiApp.internetAvailable=true;
							// Icon changes are posted to the UI thread because this code runs on
							// the background thread.
							runOnUiThread(new Runnable() {
								public void run() {
									internet = (ImageButton)ctlHomeLayout.findViewById(R.id.imgInternetConnection);
									internet.setImageResource(R.drawable.interneton);
								}
							});
							//When connection is not available TaxiApp.connectionLost becomes 1.
							//When the connection comes back the waiting time, car parking and status are updated.
							if(TaxiApp.connectionLost==1)
							{
								// Cleared before the replay, so the replay runs once per
								// reconnection even if it throws part-way; records not yet deleted
								// stay in the databases until the next reconnection.
								TaxiApp.connectionLost=0;
								ctlProgressJob.updateStatusAfterConnectionComesBack();
								/*Updating the Waiting Time */
							
								Log.d("Inside Waiting Time ","JobID Has Length" +TaxiApp.jobIDD.size() );
								
								// Each stored waiting-time record is sent and deleted only when
								// the reply's ID property is non-empty, so rejected records stay
								// stored.
								waitingmindatabasehandler db1 = new waitingmindatabasehandler(mContext);

						        Log.d("Reading: ", "Reading all contacts..");
						        List<waitingtimecon> contacts1 = db1.getAllContacts();  
						        
						        if(contacts1.size()>0){
							         for (waitingtimecon cn : contacts1) {
							        	
							            String s = "jobId: " + cn.getwaiJobId() + " ,waimin " + cn.getwaimin() + " airport min " + cn.getwiaairportmin() + "phone" + cn.getwaiphonenumber() ;
							          
							        	// The stored job id and minute values are parsed with
							        	// Integer.valueOf; a value that does not parse throws and
							        	// ends this whole pass through the loop's outer catch.
							        	SoapObject response = WMSService.updateCarParkWaiting(cn.getwaiphonenumber(),Integer.valueOf(cn.getwaiJobId()),Integer.valueOf(cn.getwaimin()),Integer.valueOf(cn.getwiaairportmin()));
								           
										Log.d("Response of waiting time",response.toString());
							        	  
							        	String  result= response.getProperty("ID").toString();
								          
								        if(result.equals(""))	          
									    {
								        	Log.d("can not del waiting","can not del waiting");
									    }
								        else
								        {
								        	db1.deleteContact(cn);
								        	Log.d(" del waiting"," del waiting");
								        }
							         }
						        }
						        else{
									Log.d("No Data To Update in waiting time","Nothing Found");
						        }
								
								/*Updating the car parking charges */
								Log.d("Inside CAr Parkig ","parking Cost Has Length" +TaxiApp.parkingCost.size() );
								
								// Parking charges follow the same rule as waiting time, deleted
								// only on a non-empty ID; the stored charge is parsed with
								// Float.valueOf.
								updatecarparkhandler db2 = new updatecarparkhandler(mContext);

						        Log.d("Reading: ", "Reading all contacts..");
						        List<updatecarparkcon> contacts2 = db2.getAllContacts();       
						        
						        if (contacts2.size() > 0) {
							         for (updatecarparkcon cn2 : contacts2) {
							          
							            SoapObject response1 = WMSService.updateCarParking(cn2.getparkphone(),Integer.valueOf(cn2.getparkJobId()),Float.valueOf(cn2.getparkcharge()));
										           
										Log.d("Response of update carparking ",response1.toString());
								          
								        if(!response1.getProperty("ID").toString().equals(""))	          
									    {
								        	db2.deleteContact(cn2);
								        	Log.d("parking del","deleted");
									    }
						        	}
						    	} 
								else{
									Log.d("No Data To Update in car park","Nothing Found");
								}
					
								/*Add Via Points to server when connection appears */
					
								Log.d("Inside Add VAi ","VAi Has Length" +TaxiApp.addVaiLatitude.size() );
					
								// Via points use a different test: a record is deleted when the
								// reply contains an AddViaPointResult property, whatever its
								// value.
								vaidatabasehandler db3 = new vaidatabasehandler(mContext);

								Log.d("Reading: ", "Reading all contacts..");
								List<addviapointscon> contacts3 = db3.getAllContacts();    
						
								if(contacts3.size()>0){		         
					
							         for (addviapointscon cn3 : contacts3) {
							        	
							            String s2 = "jobId: " + cn3.getvaiJobId() + " ,latitude " + cn3.getvailat() + " ,long " + cn3.getvailong() + "phone" + cn3.getvaiphone() ;
							          
							        	Log.d("add via point detail",""+s2);
							          
							            // Latitude and longitude are stored as strings and parsed
							            // with Double.valueOf before sending.
							            SoapObject response2 = WMSService.addViaPoint(cn3.getvaiphone(), Integer.valueOf(cn3.getvaiJobId()), Double.valueOf(cn3.getvailat()), Double.valueOf(cn3.getvailong()));
							        	 
										Log.d("Response of addvia point",response2.toString());
								          
								        if(response2.hasProperty("AddViaPointResult"))          
									    {
								        	db3.deleteContact(cn3);
								        	Log.d(" vai del ","deleted");
									    }
								        else
								        {
								        	Log.d(" vai del ","can not be deleted");
								        }
						        	}
								} 
								else{
									Log.d("No Data To Update in Add VAi","Nothing Found");
								}
					
								// A going-home request made while offline is flagged by gohome ==
								// 1 and sent here; the flag is reset only after goingHome returns
								// without throwing.
								if (TaxiApp.gohome == 1) {
									try {
										if (TaxiApp.phoneNo != null
												&& !"".equals(TaxiApp.phoneNo)) {

											WMSService.goingHome(TaxiApp.phoneNo, 0);
											Log.d("going Home inside offline","Done");
											TaxiApp.gohome = 0;

										} else {

											// Without a stored phone number nothing is sent and
											// gohome stays 1, so this message appears again on
											// later reconnections.
											msgBox.Show("No server connectivity.",
													OITSMessageBox.OITSMessageBoxIconType.Error,
													OITSMessageBox.OITSMessageBoxButtonType.OK);
										}

									} 
									catch (InternetException ex2) {
										msgBox.Show("No server connectivity.",
												OITSMessageBox.OITSMessageBoxIconType.Error,
												OITSMessageBox.OITSMessageBoxButtonType.OK);
									}
								}
					
								// Job notifications received while offline are queued as ids; only
								// the first queued id is opened in JobNotificationActivity, and
								// the whole list is then cleared.
								if (TaxiApp.offlineNotificationJobId.size() > 0) {
				
									for (int i=0;i<1;i++) {
										Intent i1 = new Intent(HomeActivity.this, 
										        JobNotificationActivity.class);
										Bundle b = new Bundle(); //Create new Bundle
										b.putCharSequence("JobID111", TaxiApp.offlineNotificationJobId.get(0));
										i1.putExtras(b);
										// CLEAR_TOP with SINGLE_TOP reuses a
										// JobNotificationActivity already at the top of the task
										// instead of stacking another.
										i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivity(i1);
										TaxiApp.offlineNotificationJobId.clear();
									}
									TaxiApp.offlineNotificationJobId.clear();
								}
							}
						}
                        else{
							Log.v("Internetchk","Internet Connection Not Present");
							// Offline: clear the flag UPDATELOC reads, so positions are buffered,
							// and set connectionLost so the replay runs once the network returns.
							TaxiApp.internetAvailable=false;
								
							TaxiApp.connectionLost=1;	
							runOnUiThread(new Runnable() {
								public void run() {
									internet = (ImageButton)ctlHomeLayout.findViewById(R.id.imgInternetConnection);
									internet.setImageResource(R.drawable.internetoff);
									
									// Each layout carries its own icon under the same id, so each
									// is looked up from its own layout.
									internet = (ImageButton)ctlProgressJob.findViewById(R.id.imgInternetConnection);
									internet.setImageResource(R.drawable.internetoff);
								}
							});
						}						
					}
					catch (Exception e) 
				    { 
						Log.d("Exception",e.toString());
			        }	
				  }
				}
          }); 
          
          // GPS thread: every 30 seconds it posts UPDATELOC, so sending and buffering happen in
          // the handler on the main thread.
          TaxiApp.thrGPS = new Thread(new Runnable() {
				public void run(){
					Log.d("the Gps thread started","the Gps thread started");
					// runs until a later home has started its own
					while (TaxiApp.thrGPS == Thread.currentThread() || !TaxiApp.thrGPS.isAlive())
					{
				                try
				                {
				                	// Sleeps before posting, so the first position is taken 30
				                	// seconds after the thread starts.
				                	Thread.sleep(30000);
				                	if(isCheckConnection)
				                	{
				                		Log.d("the Gps thread Running","the Gps thread Running");
				                		Message m = new Message();
						                m.what = UPDATELOC;
						                myViewUpdateHandler.sendMessage(m);
				                	}
				                }
				                catch (Exception e)
				                {
				                        Log.e("Taxi", "GPS's thread error: " + e.getMessage());
				                }
					} 
                } 
        }); 
    
        // Observe thread: every 2 seconds it picks the view from TaxiApp.currentJob; a job id
        // above -1 means a job is in progress, while -1 or less shows the home view.
        TaxiApp.thrObserveJob = new Thread(new Runnable() {
	        public void run() {
	        	// runs until a later home has started its own
	        	while (TaxiApp.thrObserveJob == Thread.currentThread() || !TaxiApp.thrObserveJob.isAlive())
	        	{
	                try
	                {
	                	Thread.sleep(2000);
	                	if(TaxiApp.currentJob.getJobID() > -1)
	             		{       	                		
	                		Message m = new Message();
	                		m.what = UPDATEJOB;
	                		myViewUpdateHandler.sendMessage(m);
				       	}
				        else
				        {
				        	Message m = new Message();
		                    m.what = UPDATEHOME;
		                	myViewUpdateHandler.sendMessage(m);
	                    }				           
	                }
	                catch (Exception e) 
	                {
	                        Log.e("Taxi", "Observe's thread error: " + e.getMessage());
	                }
	        	}
	        }
        });
		
        // Saved settings decide the path: when loadSettings returns non-null, its first entry is
        // used as the phone number for an automatic login; when it returns null, the driver is
        // prompted for one.
        String[] configs = Common.loadSettings();
        if (configs != null) {
        	
        	Log.d("----Login Call-----","-----------Login Call------------3");
            login(configs, msgBox);
        }else {
        	// The spinner stays up while the prompt is built 3 seconds later and is dismissed at
        	// the end of that delayed task.
        	final ProgressDialog dialog = ProgressDialog.show(this, "", "Please..Wait.." , true);
            dialog.show();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
		            // show identity window
		            popup = new PopupDialog(HomeActivity.this);
		            popup.getEditText().setHint("enter phone number");
		            // create a listener for the result of the input box
		            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		                try {
		                    String newIdentity = popup.getEditText().getText().toString();
		                    // The value 1 is passed as the second PdaLogin argument, as in
		                    // login().
		                    Integer intObj = new Integer(1);
		                        	
		            	    if (!"".equals(TaxiApp.GcmRegistrationId))
		                    {
		                		// isNumeric accepts anything Double.parseDouble reads, so the
		                		// entered number only has to parse as a number.
		                		if (!newIdentity.equals(null) && isNumeric(newIdentity))  
		                			// log in with simple number
		                		{ 
		                			try { 
		                				// The number is saved and made current only after PdaLogin
		                				// returns, so a rejected number is never stored; CompanyID
		                				// must parse as an int, or the outer catch shows the
		                				// connectivity message.
		                				SoapObject loginInfo = WMSService.PdaLogin(newIdentity, intObj, TaxiApp.GcmRegistrationId);
		                				
		                				Common.saveSettings(newIdentity);
		                				
		                				TaxiApp.phoneNo = newIdentity;
		        						TaxiApp.companyId = Integer.parseInt(loginInfo.getProperty("CompanyID").toString());
		                			
		                    			// check if there is/was an accepted CurrentJob
		                    			if (!Common.existsCurrentJob1(mContext))
		                    			{	
		                    				// no job accepted yet
		                                	String driverName = loginInfo.getProperty("DriverName").toString();
		                                	// An empty SOAP value reads back as the text
		                                	// anyType{}, so it is blanked before display.
		                                	if(driverName.equals("anyType{}"))
		                                		driverName = "";
		                                
		                               	 	ctlHomeLayout.setDriverName(driverName);
		                                
		                               	 	try {
		                               	 		// A missing or failing Warnings value only clears
		                               	 		// the warning line and does not abort the login.
		                               	 		String st = loginInfo.safeGetProperty("Warnings").toString();
		                               	 		
		                               	 		if (st.equals("anyType{}"))
		                               	 			st = "";
		                               	 		
		                               	 		ctlHomeLayout.setWarning(st);
		                               	 	}
		                               	 	catch(Exception exx){
		                               	 		ctlHomeLayout.setWarning("");
		                               	 	}
		                               	 
		                               	 	ctlHomeLayout.update();
		                    			}
		                    			else
		                    			{
		                    				try{
		                    					ctlProgressJob.autoRecoverCurrentJob(Common.loadCurrentJob1(mContext)); 
		                    				}
		                    				catch(Exception ex){
		                    					msgBox.Show("Unable to load the accepted job.",
												OITSMessageBox.OITSMessageBoxIconType.Error,
												OITSMessageBox.OITSMessageBoxButtonType.OK);
		                    				}      			
		                    			}
		                    			
		                    			Log.d("----thread-----","-----------Start------------1");
		                    			// Each of the three threads is started only when it is not
		                    			// already alive, at minimum priority.
		                    			if (!TaxiApp.thrGPS.isAlive()) {	                    			
		                    				TaxiApp.thrGPS.setPriority(Thread.MIN_PRIORITY);
		                    				TaxiApp.thrGPS.start();
		            	                }
		       	
		                    			if (!TaxiApp.thrObserveJob.isAlive()) {	                    			
		                    				TaxiApp.thrObserveJob.setPriority(Thread.MIN_PRIORITY);
		                    				TaxiApp.thrObserveJob.start();
		            	                }
		                    		
		                    			if (!TaxiApp.thrMessages.isAlive())	{	                    			
		                    				TaxiApp.thrMessages.setPriority(Thread.MIN_PRIORITY);
		                    				TaxiApp.thrMessages.start();
		                    			}
		                    			
		                    			// isRunApp tells a later login() that startup has already
		                    			// happened, so that call only refreshes the view.
		                    			TaxiApp.isRunApp = true;
		                    			
		                    			isOK = true;
		                    	    } 
		                    		
		                    		catch (SoapFault ex2) {
		                        	// couldn't log in with the phone number since invalid
		                    		 popup = new PopupDialog(HomeActivity.this);
		                    		    popup.getEditText().setHint("enter phone number");
		                    		    // create a listener for the result of the input box
		                    		 popup.setPopupListener(this);
		                    		 popup.create(false);
		                    		 popup.show();
		                    		 OITSMessageBox  msgBox1= new OITSMessageBox(LayoutInflater.from(HomeActivity.this).inflate(R.layout.popup_dialog, (ViewGroup)findViewById(R.id.pnlPopupDialog), true));
		                    		 msgBox1.Show(ex2.faultstring, OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		                    	} 
		            			catch (InternetException ex3) {
		                    		// no connectivity issue
		            				Log.d("HomeLogin", "InternetException");
		            				 // Connectivity failure: the same retry prompt, with a fixed
		            				 // message.
		            				 popup = new PopupDialog(HomeActivity.this);
		                     		    popup.getEditText().setHint("enter phone number");
		                     		    // create a listener for the result of the input box
		                     		 popup.setPopupListener(this);
		                     		 popup.create(false);
		                     		 popup.show();
		                     		new OITSMessageBox(LayoutInflater.from(HomeActivity.this).inflate(R.layout.popup_dialog, (ViewGroup)findViewById(R.id.pnlPopupDialog), true)).Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		                     		Log.d("HomeLogin", "InternetException1");
		            			}	               
		                	}
		                    		else
		                    		{
		                    			// Input that does not parse as a number gets the retry
		                    			// prompt without any server call.
		                    			popup = new PopupDialog(HomeActivity.this);
		                    		    popup.getEditText().setHint("enter phone number");
		                    		    // create a listener for the result of the input box
		                    		 popup.setPopupListener(this);
		                    		 popup.create(false);
		                    		 popup.show();
		                    			OITSMessageBox  msgBox1= new OITSMessageBox(LayoutInflater.from(HomeActivity.this).inflate(R.layout.popup_dialog, (ViewGroup)findViewById(R.id.pnlPopupDialog), true));
		                        		 msgBox1.Show("Invalid phone number. Try again or contact dispatch.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		                    		}
		                    }
		                    else
		                    {
		                    	// Without a GCM registration id the prompt is not shown again; the
		                    	// driver only sees this message.
		                    	msgBox.Show("Device is not registered.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		                    }
		                } catch (Exception ex) {
		                	// Any other failure inside the attempt, such as a CompanyID that does
		                	// not parse, shows the connectivity message without reopening the
		                	// prompt.
		                	OITSMessageBox  msgBox1= new OITSMessageBox(LayoutInflater.from(HomeActivity.this).inflate(R.layout.popup_dialog, (ViewGroup)findViewById(R.id.pnlPopupDialog), true));
	               		    msgBox1.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		                }
		            }
		          };

		          // First display of the prompt, inside the task delayed by 3 seconds.
		          popup.setPopupListener(btnListener);
		          popup.create(false);
		          popup.show();
		          
		          // Shown alongside the prompt because no saved identity was found; the driver
		          // name and warning are blanked to match.
		          msgBox.Show("You are now logged out. Please click 'Change Identity' on Main Menu.", OITSMessageBox.OITSMessageBoxIconType.Warning, OITSMessageBox.OITSMessageBoxButtonType.OK);

		            ctlHomeLayout.setDriverName("");
		                                 
		            ctlHomeLayout.setWarning("");
		              
		            dialog.dismiss();
		            }}, 3000);
        	}
        }
        catch(Exception exc)
        {
           // Any failure during setup is turned into stack-trace text and offered through the
           // system share chooser as an error report; the setup steps after the failure are
           // skipped.
           StringWriter sw = new StringWriter();
		    exc.printStackTrace(new PrintWriter(sw));
		    String stacktrace = sw.toString();
                                       
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "EMAIL_ADDRESS" });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Taxi Error Report");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, stacktrace);
        
            startActivity(Intent.createChooser(emailIntent, "Send error report..."));
        }
    }

    @Override
	protected void onResume(){
    	// Starts the broadcast service and registers for its action string; onPause undoes both,
    	// so each resume and pause pair one register with one unregister.
    	TaxiApp.homeactivityisalive=true;
        startService(intent);
        registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
        super.onResume();    
    }
	  
	@Override
	protected void onStop(){
		TaxiApp.homeactivityisalive=false;
        super.onStop();
    }

    @Override
	protected void onPause(){
    	// Interrupting the threads cuts their current sleep short; each loop catches the exception
    	// and keeps running while its TaxiApp field still refers to it.
    	TaxiApp.homeactivityisalive=false;       
    	unregisterReceiver(broadcastReceiver);
        stopService(intent);   
        TaxiApp.thrMessages.interrupt();
        TaxiApp.thrGPS.interrupt();
        TaxiApp.thrObserveJob.interrupt();
        super.onPause();   
    }
	
	 /**
	  * Receives the service broadcasts registered in onResume and hands each one to updateUI.
	  */
	 private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {

                 updateUI(intent);
         }
	 };
	
	 /**
	  * Reads GPS provider state and network state on each broadcast and sets the matching icon on
	  * both layouts, so both stay in step whichever one is visible.
	  */
	 private void updateUI(Intent intent) {
         // The counter and time extras are only logged.
         String counter = intent.getStringExtra("counter");
         String time = intent.getStringExtra("time");

         Log.d(TAG, counter);
         Log.d(TAG, time);
         LocationManager lm = (LocationManager)
     getSystemService(Context.LOCATION_SERVICE);
  // GPS state comes from whether the provider is enabled in settings, not from whether a fix
  // exists.
  boolean isGPSenabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
  if(!isGPSenabled)
  {       
	  globalPosSys = (ImageButton)ctlHomeLayout.findViewById(R.id.imgGPSConnection);
	  globalPosSys.setImageResource(R.drawable.internetoff);
	  
	  globalPosSys = (ImageButton)ctlProgressJob.findViewById(R.id.imgGPSConnection);
	  globalPosSys.setImageResource(R.drawable.internetoff);
  }
  else
  {
	
	  globalPosSys = (ImageButton)ctlHomeLayout.findViewById(R.id.imgGPSConnection);
	  globalPosSys.setImageResource(R.drawable.interneton);
	  
	  globalPosSys = (ImageButton)ctlProgressJob.findViewById(R.id.imgGPSConnection);
	  globalPosSys.setImageResource(R.drawable.interneton);
  }
  ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	// Same network test as the connectivity thread: active, available and connected.
	if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
		
		internet = (ImageButton)ctlHomeLayout.findViewById(R.id.imgInternetConnection);
		internet.setImageResource(R.drawable.interneton);
		
		internet = (ImageButton)ctlProgressJob.findViewById(R.id.imgInternetConnection);
		internet.setImageResource(R.drawable.interneton);
	
	}
	else
	{
		internet = (ImageButton)ctlHomeLayout.findViewById(R.id.imgInternetConnection);
		internet.setImageResource(R.drawable.internetoff);
		
		internet = (ImageButton)ctlProgressJob.findViewById(R.id.imgInternetConnection);
		internet.setImageResource(R.drawable.internetoff);
		
	}  	
	 }
	 
	 /**
	  * Returns true when Double.parseDouble accepts the text, e.g. 4155550123 or 12.5, and false
	  * when it throws NumberFormatException, e.g. 415-555.
	  */
	 public static boolean isNumeric(String str)
	 {
	   boolean ret = false;
	   try
	   {
	      Double.parseDouble(str);
	      ret = true;
	   }
	   catch(NumberFormatException e)
	   {
	      //not a double
	   }
	   return ret;
	 }
	
	
	/**
	 * Sends one position to the DriverTracking SOAP operation and reports whether the call
	 * completed: any exception during the call or the reply cast gives false, otherwise true. The
	 * buffering loop under UPDATELOC uses this result to decide which buffered positions to drop.
	 */
	public boolean drivertrack(String phonenumber,Double lat,Double lon,Double speed,Double heading,int time) {
			 
		 final String SOAP_ACTION = "http://tempuri.org/DriverTracking";
		 final String METHOD_NAME = "DriverTracking";
		 final String NAMESPACE = "http://tempuri.org/";
		 
		 SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		 Request.addProperty("phoneNo", phonenumber);
		 // All values are sent as strings built by concatenation, e.g. a latitude of 51.5 becomes
		 // "51.5"; both calls in this class pass 0 for time.
		 Request.addProperty("lat", "" + lat);
		 Request.addProperty("lon", "" + lon);
		 Request.addProperty("speed", "" + speed);
		 Request.addProperty("heading", "" + heading);
		 Request.addProperty("timeGap", "" + time);
		 
		 SoapSerializationEnvelope SoapEnvel = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		 SoapEnvel.dotNet = true;
		 SoapEnvel.setOutputSoapObject(Request);

		 HttpTransportSE Transport = new HttpTransportSE("http://service.example/ws/mws.asmx"); 
		 try {
		     Transport.call(SOAP_ACTION, SoapEnvel);
		     // The reply is only logged; its content does not affect the result.
		     SoapObject response = (SoapObject) SoapEnvel.bodyIn;
		     Log.d("parameter",response.toString());
		 }
		 catch (Exception E) {
			 Log.d("Exception",E.toString());
			 return false;
		 }
		 return true;
		 
		}
	
	/**
	 * Opens the menu with CLEAR_TOP and finishes this screen before starting it.
	 */
	public void btnMenu_Click(View v) 
    {
        Intent i = new Intent(this, MenuActivity.class); 
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    onDestroy();
		finish();			
    	startActivity(i);
    } 
	
	@Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
		return; 
    }
	
	/**
	 * Automatic login with the saved phone number, run 3 seconds later behind a spinner. On the
	 * first run it starts the threads and picks the idle or recovered job view; once
	 * TaxiApp.isRunApp is set, later calls only refresh the view to match the current job.
	 */
	private void login(String[] configs, OITSMessageBox msgBox){
		final String[] f_configs = configs;
		final OITSMessageBox f_msgBox = msgBox;
		
		final ProgressDialog dialog = ProgressDialog.show(this, "", "Please..Wait.." , true);
        dialog.show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		  public void run() {
			  try{
				  	
                Integer intObj = new Integer(1);
                
                if (!"".equals(TaxiApp.GcmRegistrationId))
                {
              	
                	SoapObject loginInfo = WMSService.PdaLogin(f_configs[0], intObj, TaxiApp.GcmRegistrationId);
	             	
                	// The observe and GPS threads are started together only when neither is alive;
                	// the messages thread is started separately below, and only on the first run.
                	if (!TaxiApp.thrObserveJob.isAlive() && !TaxiApp.thrGPS.isAlive()) {	   
	        			TaxiApp.thrObserveJob.setPriority(Thread.MIN_PRIORITY);
	       				TaxiApp.thrObserveJob.start();	       			
	       				       				
	        			TaxiApp.thrGPS.setPriority(Thread.MIN_PRIORITY);
	       				TaxiApp.thrGPS.start();
                	}
	        			
                  	// phoneNo changes only after PdaLogin returns, so a SoapFault leaves it as it
                  	// was.
                  	TaxiApp.phoneNo = f_configs[0];
                  	TaxiApp.companyId = Integer.parseInt(loginInfo.getProperty("CompanyID").toString());   	
                    
              	if (!TaxiApp.isRunApp){
              		// check if there is an accepted CurrentJob
            		if (!Common.existsCurrentJob1(mContext)){         
                        	// On this path the name is shown as returned, without the anyType{}
                        	// blanking the prompt path applies.
                        	ctlHomeLayout.setDriverName(loginInfo.getProperty("DriverName").toString());
                        		
                            try {
                            	String st = loginInfo.safeGetProperty("Warnings").toString();
                            	if (st.equals("anyType{}"))
                            		st = "";
                            	ctlHomeLayout.setWarning(st);
                            }
                            catch(Exception ex){
                            	ctlHomeLayout.setWarning("");
                            }
                                    	    			
                        	ctlHomeLayout.update();
            		}else {
                    	try{
                    		ctlProgressJob.autoRecoverCurrentJob(Common.loadCurrentJob1(mContext));
                    	}
                    	catch(Exception ex){
                    		Log.e("Taxi", "" + ex.getMessage());
                    		f_msgBox.Show("Unable to load the accepted job.",
									OITSMessageBox.OITSMessageBoxIconType.Error,
									OITSMessageBox.OITSMessageBoxButtonType.OK);
                    	}           			
                	}
            		
            		if (!TaxiApp.thrMessages.isAlive())	{
            			Log.d("----thread-----","-----------Start------------2");
        				TaxiApp.thrMessages.setPriority(Thread.MIN_PRIORITY);
        				TaxiApp.thrMessages.start();
        			}

              		// mark startup as done so a later login only refreshes the view
              		TaxiApp.isRunApp = true;
              	} else {	
              		// Returning to the screen: show the job if one is current, otherwise reload
              		// the name and warning into the idle view.
              		if(TaxiApp.currentJob.getJobID() > -1){
              			ctlProgressJob.update(false);
              			ctlHomeLayout.setVisibility(View.GONE);
              		}
              		else {
                       	ctlHomeLayout.setDriverName(
                               loginInfo.getProperty("DriverName").toString());
                       	
                       	try {
	                       	String st = loginInfo.safeGetProperty("Warnings").toString();
	                       	if (st.equals("anyType{}"))
	                       		st = "";
	                       	ctlHomeLayout.setWarning(st);
                       	}
                       	catch(Exception ex1){
                       		ctlHomeLayout.setWarning("");
                       	}
                           
                       	ctlHomeLayout.update();           	
                       	ctlProgressJob.setVisibility(View.GONE);
              		}
              	}   
                }
                else
                {
              	f_msgBox.Show("Device is not registered.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
                }
              }  catch (SoapFault ex) {
            	  // The server rejected the login; its fault text is shown as a warning, and this
            	  // call starts no thread because PdaLogin threw first.
            	  f_msgBox.Show(ex.faultstring, OITSMessageBox.OITSMessageBoxIconType.Warning, OITSMessageBox.OITSMessageBoxButtonType.OK);
              }  
              catch (InternetException ex1) {
            	  // Offline: the job view is still shown for an in-memory job, or for one
            	  // recovered from device storage, without the server.
            	  if(TaxiApp.currentJob.getJobID() > -1){
        			ctlProgressJob.update(false);
        			Log.d("login call 1","progress handler");
        			ctlHomeLayout.setVisibility(View.GONE);
        		}	                  	  
        		else{
        			if (Common.existsCurrentJob1(mContext)){
                    	try{
                    	ctlProgressJob.autoRecoverCurrentJob(Common.loadCurrentJob1(mContext));
                    	}
                    	catch(Exception ex3){
                    		Log.e("Taxi", "" + ex3.getMessage());
                    		f_msgBox.Show("Unable to load the accepted job.",
									OITSMessageBox.OITSMessageBoxIconType.Error,
									OITSMessageBox.OITSMessageBoxButtonType.OK);
                    	}
                    	finally {
                    		// Runs whether recovery threw or not, so the view follows currentJob
                    		// after the attempt.
                    		if(TaxiApp.currentJob.getJobID() > -1){
                    			ctlProgressJob.update(false);
                    			Log.d("login call 2","progress handler");
                    			ctlHomeLayout.setVisibility(View.GONE);
                    		}
                    	}
        			}
        		}	        		
        		internet = (ImageButton)ctlHomeLayout.findViewById(R.id.imgInternetConnection);
        		internet.setImageResource(R.drawable.internetoff);	            		
        		f_msgBox.Show("No server connectivity.",
						OITSMessageBox.OITSMessageBoxIconType.Error,
						OITSMessageBox.OITSMessageBoxButtonType.OK);
              }                        
              
              // Reached after success and after the SoapFault and InternetException paths, which
              // all fall through to here.
              dialog.dismiss();
		  }}, 3000);
	}
	
	private void updateVersion() {
		OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(this).inflate(R.layout.popup_dialog, (ViewGroup)findViewById(R.id.pnlPopupDialog), true));
		
		try {			
			final SoapObject response = WMSService.getPDAVersion(TaxiApp.phoneNo, "android");
			
			if (Float.parseFloat(response.getProperty(0).toString()) != TaxiApp.Version) {
				DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						try{
						File dir = new File(Environment
								.getExternalStorageDirectory()
								+ "/updates/");
						if (!dir.exists()) {
							dir.mkdir(); // Create the folder if not exist
						}

						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setComponent(new ComponentName(
								"com.oits.packagemanager",
								"com.oits.packagemanager.MainActivity"));
						intent.putExtra("MethodName", "InstallFromUrlAfterUninstall");
						intent.putExtra("MethodArgs", new String[]{response.getProperty("UpdateURL").toString(), dir.getAbsolutePath() + "/Taxi.apk", "oits.Taxi"});
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						WMSService.logout(Common.loadSettings()[0]);
						onDestroy();
					    finish();
						app = null; 
						System.exit(0);
						}catch(InternetException ex){}
					}
				};
				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
				};
				msgBox.Show("New version is available! Update now?",
						OITSMessageBox.OITSMessageBoxIconType.Info, okListener, cancelListener);
			}
			
		} catch (SoapFault ex) {
			Log.e("Taxi", "Error while download new version");
		}
		catch (InternetException ex) {
			internet = (ImageButton)ctlHomeLayout.findViewById(R.id.imgInternetConnection);
    		internet.setImageResource(R.drawable.internetoff);	            		
    		msgBox.Show("No server connectivity.",
					OITSMessageBox.OITSMessageBoxIconType.Error,
					OITSMessageBox.OITSMessageBoxButtonType.OK);
		}
	}
}
