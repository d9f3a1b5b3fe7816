/*
 * Shows a job offered to the driver and sends the driver's answer to the server. onCreate reads
 * the job id from the launching intent and saves it through Common. If the network is up and
 * TaxiApp.phoneNo is set, it fetches the job into the response field with
 * WMSService.getJobDetails. Otherwise, or when the offer has lapsed, it hides Accept and Reject
 * and shows a single close button. btnAccept_Click and btnReject_Click then call
 * WMSService.modifyJob. On accept, the response stored by onCreate fills TaxiApp.currentJob when
 * the driver has no job (id -1), and HomeActivity.multijobflag chooses between closing and opening
 * MultiJobsActivity.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class JobNotificationActivity extends Activity {
    /**
     * Job id as text, taken from the "JobID111" intent extra and parsed into jobId.
     */
    String jobIdText;
    Context mContext;
    int jobId;
    TaxiApp app;
    /**
     * Job details fetched in onCreate. btnAccept_Click uses them to fill the current job and
     * passes them to store, so they stay null whenever onCreate did not reach the fetch.
     */
    SoapObject response;
    /**
     * Popup shared by the click handlers for their error messages.
     */
    OITSMessageBox msgBox;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_notification);
        Log.d("JobNotification Activity", "******************Create******************");
        Bundle b=getIntent().getExtras();
        // The launching intent must carry a "JobID111" extra. Without it, getExtras or
        // getCharSequence yields null and toString throws.
        jobIdText=b.getCharSequence("JobID111").toString();
        mContext = this;
        msgBox = new OITSMessageBox(LayoutInflater.from(this).inflate(R.layout.popup_dialog, (ViewGroup)findViewById(R.id.pnlPopupDialog), true));
        Log.d("Fetched JOb Id111", jobIdText);
       // A non-numeric id throws NumberFormatException here, before the try blocks below, so it is
       // not caught.
       jobId=Integer.valueOf(jobIdText);
        TaxiApp applicationContext = (TaxiApp)getApplicationContext();
        try
        {
            // Saving the id is best effort. Any failure is only printed and the screen carries on.
            Common.saveCurrent(mContext,jobId);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try
        {
            ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            // Online means an active network that is both available and connected. Otherwise the
            // id is queued and a coverage message replaces the details.
            if( cm.getActiveNetworkInfo() != null &&  cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
            {
                Log.d("connectivity Enter", "connectivity Enter");
                Log.d("Gurue","Guruq" +TaxiApp.phoneNo +" "+jobId);
                // The fetch needs a phone number that is non-null, non-empty and not "0", plus a
                // non-zero job id. For example, jobId 0 goes to the no-server-connectivity
                // message.
                if(TaxiApp.phoneNo != null && !"".equals(TaxiApp.phoneNo) && jobId!=0 && !"0".equals(TaxiApp.phoneNo))
                {
                	Log.d("phone no and jobid is true Enter", "connectivity Enter");
                    response = WMSService.getJobDetails(TaxiApp.phoneNo, jobId);
                    String FetchedJobId = response.safeGetProperty("JobId").toString();
                    Log.d("response job Id",FetchedJobId);
                    // A returned JobId of "0" or none, or a ChangeTypes of "Timeout", means the
                    // offer has lapsed, so the recall message is shown instead of details.
                    if(response.hasProperty("JobId") && FetchedJobId.equals("0")==false && !response.safeGetProperty("ChangeTypes").toString().equals("Timeout"))
                    {
                    	Log.d("response has job id Enter", "connectivity Enter");
                        Log.d("getjobDetail Response ",response.toString());
                        TextView lblJobDetails = (TextView)findViewById(R.id.lblJobDetails);
                        // Builds the multi-line offer text from the fetched response.
                        String jobdetail=jobDetailsForMessage(response);
                        if(jobdetail != null && jobdetail != "")
                        {
                        	lblJobDetails.setText(jobdetail);
                        }
                        
                        else
                        {
                        	Log.d("jobdetail is not  null or null Enter", "connectivity Enter");
                        	lblJobDetails.setText("No server connectivity.");
                       
                        	Button Act = (Button)findViewById(R.id.btnAccept);
                        	Button Rct = (Button)findViewById(R.id.btnReject);
                        	Act.setVisibility(android.view.View.GONE);
                        	Rct.setVisibility(android.view.View.GONE);
                        	// Density turns the 100 by 50 dp close button into pixels. At density
                        	// 2.0 that gives 200 by 100 px.
                        	final float scale = getResources().getDisplayMetrics().density;
                        	final Button myButton = (Button)findViewById(R.id.button123);
                            myButton.setVisibility(android.view.View.VISIBLE);
                            myButton.setWidth((int)(100  * scale));
                            myButton.setHeight((int)(50 * scale));

                            myButton.setOnClickListener(new View.OnClickListener()
                            {
                               
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                        // The new-trip sound plays only when live details were fetched.
                        // TaxiApp.releaseWhenPlayed is set as the listener that runs when playback
                        // completes.
                        MediaPlayer mp = MediaPlayer.create(this, R.raw.newtrip);
                        mp.start();
                        mp.setOnCompletionListener(TaxiApp.releaseWhenPlayed);
                    }
                    else
                    {Log.d("response does not have job id and jobid is 0 Enter", "connectivity Enter");
                       // Lapsed offer: only the close button remains, so a recalled job can't be
                       // accepted from this screen.
                       TextView lblJobDetails = (TextView)findViewById(R.id.lblJobDetails);
                        lblJobDetails.setText("This job was not accepted in time and has been recalled for re-allocation.");
                       
                        Button Act = (Button)findViewById(R.id.btnAccept);
                    	Button Rct = (Button)findViewById(R.id.btnReject);
                    	Act.setVisibility(android.view.View.GONE);
                    	Rct.setVisibility(android.view.View.GONE);
                    	final float scale = getResources().getDisplayMetrics().density;
                    	final Button myButton = (Button)findViewById(R.id.button123);
                        myButton.setVisibility(android.view.View.VISIBLE);
                        myButton.setWidth((int)(100  * scale));
                        myButton.setHeight((int)(50 * scale));

                        myButton.setOnClickListener(new View.OnClickListener()
                        {
                           
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    	}
                }
                else
                {
                	// Reached when online but the phone number or job id fails the check above, so
                	// there is nothing to fetch.
                	TextView lblJobDetails = (TextView)findViewById(R.id.lblJobDetails);
                	lblJobDetails.setText("No server connectivity.");
                	
                	Button Act = (Button)findViewById(R.id.btnAccept);
                	Button Rct = (Button)findViewById(R.id.btnReject);
                	Act.setVisibility(android.view.View.GONE);
                	Rct.setVisibility(android.view.View.GONE);
                	Button myButton = (Button)findViewById(R.id.button123);
                    myButton.setVisibility(android.view.View.VISIBLE);
                    final float scale = getResources().getDisplayMetrics().density;
                    myButton.setWidth((int)(100  * scale));
                    myButton.setHeight((int)(50 * scale));
                	Log.d("phone no and jobID Enter", "connectivity Enter");
                	myButton.setOnClickListener(new View.OnClickListener()
                    {
                       
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            
            }
            else{
            	// Queues the id as text in TaxiApp.offlineNotificationJobId; for example, 42 is
            	// stored as "42".
            	TaxiApp.offlineNotificationJobId.add(jobId+"");
            	TextView lblJobDetails = (TextView)findViewById(R.id.lblJobDetails);
            	lblJobDetails.setText("No Internet Connectivity. Please move to an area with better coverage.");
            	Button Act = (Button)findViewById(R.id.btnAccept);
            	Button Rct = (Button)findViewById(R.id.btnReject);
            	Act.setVisibility(android.view.View.GONE);
            	Rct.setVisibility(android.view.View.GONE);
            	Button myButton = (Button)findViewById(R.id.button123);
                myButton.setVisibility(android.view.View.VISIBLE);
                final float scale = getResources().getDisplayMetrics().density;
                myButton.setWidth((int)(100  * scale));
                myButton.setHeight((int)(50 * scale));
            	
            	myButton.setOnClickListener(new View.OnClickListener()
                {
                   
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        catch (SoapFault e)
        {
            // SOAP and connectivity errors show their message in place of the details and hide
            // Accept, since the job can't be taken without its details.
            Log.e("Taxi", "JobNotification: " + e.faultstring);
            ((TextView)findViewById(R.id.lblJobDetails)).setText(e.faultstring);
            findViewById(R.id.btnAccept).setVisibility(View.GONE);
        }
        catch (InternetException e)
        {
            // An InternetException gets a fixed message rather than its own text, and Accept is
            // hidden as with a SOAP fault.
            Log.e("Taxi", e.getMessage());
            ((TextView)findViewById(R.id.lblJobDetails)).setText("No server connectivity.");
            findViewById(R.id.btnAccept).setVisibility(View.GONE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A child result of 2 is passed on as this screen's own result and the screen closes.
        // Every code, including 2, still reaches the superclass.
        switch (resultCode)
        {
        case 2:
            setResult(2);
            finish();
            super.finish();
            super.onDestroy();
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Accepts the offer by sending modifyJob with 1, 2, 0 and goes on only when ModifyJobResult is
     * "1", compared case-insensitively. Any other value shows the recall message. Offline, a
     * poor-signal message shows and the screen closes a second later. Any exception from the whole
     * flow also shows the poor-signal message and closes the screen at once.
     */
    public void btnAccept_Click(View v)
    {
			try
			{
				ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		           if( cm.getActiveNetworkInfo() != null &&  cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
		           {
					SoapObject resModifyJob = WMSService.modifyJob(TaxiApp.phoneNo, jobId, 1, 2, 0);
					Log.d("ModifyJobResult", resModifyJob.getProperty("ModifyJobResult").toString());
					if(resModifyJob.getProperty("ModifyJobResult").toString().equalsIgnoreCase("1"))
					  {
					    // With multijobflag at 0, the job goes straight to TaxiApp.currentJob if
					    // it is free. The flag is then set to 1, so later accepts take the
					    // multi-job branch below.
					    if(HomeActivity.multijobflag == 0)
					    {
					    	Log.d("multijobflag", "multijobflag");
					    	  try
								{
		    						Log.d("Driver modifyjob Response",WMSService.modifyJob(TaxiApp.phoneNo, jobId, 1, 2, 0).toString());
				    				 try
				    				 {
				    					 // A SoapFault from driverStatus is only logged, so the
				    					 // accept still goes on to fill the current job.
				    					 Log.d("Driver Status Response",WMSService.driverStatus(TaxiApp.phoneNo, 1).toString());			    					
									}
				    				 catch( SoapFault e)
				    				 {
				    					 Log.d("Driver Status Response Error",e.toString());	
				    					 e.printStackTrace();
									}
				    				 
						    	// A job id of -1 means the driver has no current job. The fetched
						    	// response fills it, showPopupInfo is raised, and the job is saved
						    	// through Common before the screen closes.
						    	if(TaxiApp.currentJob.getJobID()==-1)
						    	{		  									
						    		TaxiApp.currentJob.fillJobDetails(response);
		    						TaxiApp.currentJob.fillJobInfo(TaxiApp.phoneNo);
									TaxiApp.currentJob.setJobStatus("New Job");	
									TaxiApp.showPopupInfo = true;
		    						try
		    						{
		    						Common.saveCurrentJob1(TaxiApp.currentJob,JobNotificationActivity.this);
		    						finish();
		    						}
		    				    	catch(Exception e)
		    				    	{
		    				    		Log.e("Taxi", "Autorecover: " + e.getMessage());	
		    				    	}
		    					
		    						
		    					}																		
								
		    					else
		    					{
		    						JobDetails pandingJob = new JobDetails();
		    						pandingJob.fillJobDetails(response);
		    						pandingJob.fillJobInfo(TaxiApp.phoneNo);
		    						pandingJob.setJobStatus("New Job");
		    					}
						    	
		    					HomeActivity.multijobflag=1;
						    	finish();				
					    }
					    catch (InternetException e)
					    {
					    	
			                msgBox.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
			            }
			    	
			    		
					 }
					    else
					    {
					    	Log.d("multijobflag", "multijobflag Else");
					    	Log.d("multijobflag", "New job");					    	
					  	  try
								{ 
								// In the multi-job branch, the current job is filled only when
								// ModifyJobResult and DriverStatusResult both equal "1".
								SoapObject responsedriverstatus = WMSService.driverStatus(TaxiApp.phoneNo, 1);
								Log.d("Driver Status Response",responsedriverstatus.toString());
								Log.d("Driver modifyjob Response",resModifyJob.toString());
								String parsedmodifyjob = resModifyJob.getProperty("ModifyJobResult").toString();
		 						String parsedDriverStatus = responsedriverstatus.getProperty("DriverStatusResult").toString();
		 						if(parsedmodifyjob.equals("1") && parsedDriverStatus.equals("1"))
		 				    	{
								 if(TaxiApp.currentJob.getJobID()==-1)
								   	{
		 									
		 									// There's no current job for driver
		 									// Set current job to new
		 									TaxiApp.currentJob.fillJobDetails(response);
		 									TaxiApp.currentJob.fillJobInfo(TaxiApp.phoneNo);
		 									TaxiApp.currentJob.setJobStatus("New Job");
		 									TaxiApp.showPopupInfo = true;
		 									Common.saveCurrentJob1(TaxiApp.currentJob,JobNotificationActivity.this);
		 									
		 								}
		 						else
		 								{
											JobDetails pandingJob = new JobDetails();
											pandingJob.fillJobDetails(response);
											pandingJob.fillJobInfo(TaxiApp.phoneNo);
											pandingJob.setJobStatus("New Job");																			
																		
										}
		 						}
		 				 }
	    				catch (InternetException e)
				    {
	    					msgBox.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
				    }
					    	// MultiJobsActivity opens whether or not the status calls above
					    	// succeeded or threw InternetException.
					    	Intent i = new Intent(this, MultiJobsActivity.class);
							startActivity(i);
					    	finish();
						
					    }
						  
						  // After either branch, unless an exception other than InternetException
						  // escapes it, store receives the application context and the fetched
						  // response before the screen closes.
						  new store(getApplicationContext(),response);
					  finish();
					  }
					  else
					  {
						  // The recall text shows in a new local OITSMessageBox and in a "Timeout"
						  // AlertDialog. Only the dialog's OK closes the screen, through close().
						  OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(this).inflate(R.layout.popup_dialog,
									(ViewGroup)findViewById(R.id.pnlPopupDialog), true));
							msgBox.Show( "This job was not accepted in time and has been recalled for re-allocation.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
							
							new AlertDialog.Builder(this)
							.setTitle("Timeout")
							.setMessage("This job was not accepted in time and has been recalled for re-allocation.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									close();	
								}
							}).show();
					  }
		           }
		           else
		           {
		           	msgBox.Show("No internet connectivity due to poor signal.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		        		   // Waits 1000 ms before closing so the poor-signal message stays visible
		        		   // for that long.
		        		   final Handler handler=new Handler();
		        		   handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								finish();
							}
						}, 1000);
		           }
			}
			catch (Exception e)
			{
				Log.d("btn Accept Error",e.toString());
	           	msgBox.Show("No internet connectivity due to poor signal.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
	           	finish();
			}
	}
				
			
    /**
     * Reject sends modifyJob with 0, 3, 0 for the offered jobId. A SoapFault
     * shows its message and the screen stays open.
     */
    public void btnReject_Click(View v)
    {
		try
		{
			WMSService.modifyJob(TaxiApp.phoneNo, jobId, 0, 3, 0);
			finish();
		}
		catch(SoapFault e)
		{
			msgBox.Show(e.faultstring, OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		}
		catch(InternetException e)
		{
			msgBox.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		}
    }
    /**
     * Builds the offer text as CRLF-separated lines for postcode, vehicle, date, time, trip id and
     * vias. PickupDate keeps only the part before the first "T", and PickupTime keeps its first
     * five characters, so "hh:mm:ss" becomes "hh:mm". A time shorter than five characters throws
     * StringIndexOutOfBoundsException. Each via is followed by a comma and the list ends with a
     * period, so vias A and B give "Vias: A,B,.".
     */
    public String jobDetailsForMessage(SoapObject response)
    {
        StringBuffer details = new StringBuffer("");
      String va="";
        details.append("You have been allocated a trip, collection postcode is ");
        details.append(response.getProperty("PickupPostCode").toString());
        details.append("\r\n");
        details.append("Vehicle Type: " + response.getProperty("CarName").toString());
        details.append("\r\n");
        String pickDate = response.getProperty("PickupDate").toString();        
        String pickDate1[] = pickDate.split("T");
        String pickupDate = pickDate1[0];
        details.append("Date: " + pickupDate);
        details.append("\r\n");
      details.append("Time: " + response.getProperty("PickupTime").toString().substring(0, 5));
      details.append("\r\n");
      details.append("Trip Id: " + response.getProperty("JobId").toString());
      SoapObject vaiAddress = (SoapObject) response.getProperty("Vias");
      for(int j=0;j<vaiAddress.getPropertyCount();j++)
      {  
      	Object property1 = vaiAddress.getProperty(j);
      	Log.d("for object",property1.toString());
      va+=property1+",";
      }
      details.append("\r\n");
      details.append("Vias: "+va+".");
        Log.d("jobdetailformessage",details.toString());
        return details.toString();
    }
    /**
     * Finishes the activity; the Timeout dialog's OK listener calls this.
     */
    public void close()
    {
    	finish();
    }
    
}
