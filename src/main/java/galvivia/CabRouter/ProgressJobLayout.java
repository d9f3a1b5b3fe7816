/*
 * Shows the current taxi job's details and moves the driver through its status steps (Enroute,
 * Arrived, POB, STC, Done), with one status button offered per step. A button click plays a sound,
 * shows a wait dialog and starts a thread that writes the step through store and calls
 * updateStatus, which sends it to WMSService. Whatever the outcome, updateLastStatus posts the
 * step to the handler, which advances the buttons and, when TaxiApp.internetAvailable is false,
 * queues an offline record. updateStatusAfterConnectionComesBack later replays those records and
 * deletes each one it sends. All job state is shared through static TaxiApp fields such as
 * currentJob, JobId and phoneNo.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProgressJobLayout extends LinearLayout { 

	/**
	 * Step codes used both as the updateStatus switch keys and as Message.what values for the
	 * handler, so each must stay distinct and both switches must list the same codes.
	 */
	protected static final int ENROUTE = 260;
	protected static final int ARRIVED = 261;
	protected static final int POB = 262;
	protected static final int STC = 263;
	protected static final int DONE = 264;

	Button btnStatusEnroute, btnStatusArrived, btnStatusPOB, btnStatusSTC, btnStatusDone;
	
	int status = -1;
	/**
	 * Field initializers run after the LinearLayout constructor returns, so getContext() is
	 * already set when this is evaluated.
	 */
	Context ctx = getApplicationContext();
	/**
	 * Static, so it is shared by every instance: a replay started from one layout makes
	 * updateStatusAfterConnectionComesBack return at once on the others until its finally block
	 * clears the flag.
	 */
	protected static Boolean isUpdating = false;
	
	TaxiLocation taxiLocation=new TaxiLocation(); 
	
	/**
	 * Assigned in both constructors from the popup_dialog layout and used by updateStatus to
	 * report a failed precondition.
	 */
	final OITSMessageBox msgBox;
	/**
	 * One field shared by all five buttons; each click replaces it, and updateStatus,
	 * updateStatusAfterExc and updateLastStatus dismiss whichever dialog it holds at the time they
	 * run.
	 */
	ProgressDialog pd;
	TaxiApp app;
	Button lblContactNo; 
	
	private Activity _Activity;
	private Context _Context;
	
	private int jobId;
	
/**
 * Requires TaxiApp.currentJob to be non-null before the view is built, because load() reads its
 * status straight away.
 */
public ProgressJobLayout(Context context) {
	   super(context);
	   Log.d("ProgressJobLayout","ProgressJobLayoutConstructor"); 
		// This lookup runs before any child is inflated into this layout, so it can match only
		// this view itself; with a null root LayoutInflater returns the popup view without
		// attaching it.
		final View stdDialogLayout = LayoutInflater.from(context).inflate(
		        R.layout.popup_dialog, (ViewGroup) findViewById(R.id.pnlPopupDialog),
		        true);
		msgBox = new OITSMessageBox(stdDialogLayout);
		
       // With attachToRoot true the inflated views become children of this layout and the returned
       // view is this layout, so the lookups below search the new children.
       View v = LayoutInflater.from(context).inflate(R.layout.progress_job_layout, this, true);
       _Context = context;
       btnStatusEnroute = (Button)v.findViewById(R.id.btnStatusEnroute);
       btnStatusArrived = (Button)v.findViewById(R.id.btnStatusArrived);
       btnStatusPOB= (Button)v.findViewById(R.id.btnStatusPOB);
       btnStatusSTC = (Button)v.findViewById(R.id.btnStatusSTC);
       btnStatusDone = (Button)v.findViewById(R.id.btnStatusDone);
       load();
       
   }
   /**
    * Used when the view is declared in XML; it repeats every step of the one-argument constructor,
    * so a change to one must be copied to the other.
    */
   public ProgressJobLayout(Context context, AttributeSet attrs) {
	   super(context, attrs);
	   Log.d("ProgressJobLayout","ProgressJobLayoutConstructorWith Attribute");
	   final View stdDialogLayout = LayoutInflater.from(context).inflate(
		        R.layout.popup_dialog, (ViewGroup) findViewById(R.id.pnlPopupDialog),
		        true);
		msgBox = new OITSMessageBox(stdDialogLayout);

       View v = LayoutInflater.from(context).inflate(R.layout.progress_job_layout, this, true);
       _Context = context;
       btnStatusEnroute = (Button)v.findViewById(R.id.btnStatusEnroute);
       btnStatusArrived = (Button)v.findViewById(R.id.btnStatusArrived);
       btnStatusPOB= (Button)v.findViewById(R.id.btnStatusPOB);
       btnStatusSTC = (Button)v.findViewById(R.id.btnStatusSTC);
       btnStatusDone = (Button)v.findViewById(R.id.btnStatusDone);
       load();
   }

	private Context getApplicationContext() {
		return getContext().getApplicationContext();
	}
	
	/**
	 * Sets the status buttons from the stored job status and attaches the click listeners;
	 * update() calls it again, and because a view keeps one click listener the listeners are
	 * replaced rather than stacked.
	 */
	void load(){
		
		Log.d("******************************app.currentJob.getJobStatus()*****************************", "" + TaxiApp.currentJob.getJobStatus());
		
		Log.d("Load()","Load()");
		// A null status skips the button changes but the listeners below are still attached.
		if(TaxiApp.currentJob.getJobStatus()!=null)
		{
			Log.d("Load()","Not Null");
			
			// Matches are case-insensitive. Each known step hides Enroute and shows and enables
			// the next button, for example "arrived" reveals POB; other statuses such as "Done" or
			// "Finish Job" leave every button as it was.
			if(TaxiApp.currentJob.getJobStatus().equalsIgnoreCase("Enroute")){
				Log.d("Load()","EnRoute");
				btnStatusEnroute.setVisibility(View.GONE);
				btnStatusArrived.setVisibility(View.VISIBLE);
				btnStatusArrived.setEnabled(true);
			}else if(TaxiApp.currentJob.getJobStatus().equalsIgnoreCase("Arrived")){
				Log.d("Load()","Arrived");
				btnStatusEnroute.setVisibility(View.GONE);
				btnStatusPOB.setVisibility(View.VISIBLE);
				btnStatusPOB.setEnabled(true);
			}else if(TaxiApp.currentJob.getJobStatus().equalsIgnoreCase("POB")){
				Log.d("Load()","POB");
				btnStatusEnroute.setVisibility(View.GONE);
				btnStatusSTC.setVisibility(View.VISIBLE);
				btnStatusSTC.setEnabled(true);
			}else if (TaxiApp.currentJob.getJobStatus().equalsIgnoreCase("STC")){
				Log.d("Load()","STC");
				btnStatusEnroute.setVisibility(View.GONE);
				btnStatusDone.setVisibility(View.VISIBLE);
				btnStatusDone.setEnabled(true);
			}else if(TaxiApp.currentJob.getJobStatus().equalsIgnoreCase("New Job")){
				Log.d("Load()","New Job");
				btnStatusEnroute.setVisibility(View.VISIBLE);
				btnStatusEnroute.setEnabled(true);
				btnStatusArrived.setVisibility(View.GONE);
				btnStatusArrived.setEnabled(false);
				btnStatusPOB.setVisibility(View.GONE);
				btnStatusPOB.setEnabled(false);
				btnStatusSTC.setVisibility(View.GONE);
				btnStatusSTC.setEnabled(false);
				btnStatusDone.setVisibility(View.GONE);
				btnStatusDone.setEnabled(false);
			}
		}
		btnStatusEnroute.setOnClickListener(new OnClickListener() { 
			   public void onClick(View v) {
					playSound();
					// Disabling before the thread starts blocks a second tap; the handler later
					// enables the next step's button, not this one.
					btnStatusEnroute.setEnabled(false);
					// The dialog is indeterminate and not cancelable, so the driver cannot close
					// it; only the dismiss calls on the updateStatus paths remove it.
					pd = ProgressDialog.show(_Context, "", "Please wait ...", true, false);
					pd.show();
					
					 // The local database read and the network call run on this thread, off the
					 // thread that handles clicks.
					 Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							Log.d("updateStatus(ENROUTE)","updateStatus(ENROUTE)");
							
							DatabaseHandler db = new DatabaseHandler(_Context);
							
							// Reading single contact
							Contact contact1 = db.getContact(String.valueOf(TaxiApp.JobId));
							// The store write happens only when a local row exists for
							// TaxiApp.JobId, which update() sets; updateStatus runs either way.
							if(contact1 != null)
							{
												Log.d("single contact","Id: "+contact1.getID()+" ,Name: " + contact1.getjobid() + " ,Phone: " + contact1.getPickUpAddress());
												Log.d("buttonclick",String.valueOf(TaxiApp.JobId)+"ENROUTE");
												// The store object is built only for what its
												// constructor does; no reference to it is kept.
												new store(_Context, String.valueOf(TaxiApp.JobId), "ENROUTE", contact1);
							}
							
							updateStatus(ENROUTE);
							
						}
					});
					t.start();
			    }
			});
		 
		 btnStatusArrived.setOnClickListener(new OnClickListener() {  
			   public void onClick(View v) {
					playSound();
					
					// Same sequence as the Enroute button: sound, disable, wait dialog, then a
					// worker thread that writes the local step and calls updateStatus.
					btnStatusArrived.setEnabled(false);
					pd = ProgressDialog.show(_Context, "", "Please wait ...", true, false);
					pd.show();
					
					 Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								Log.d("btnStatusArrived","Kellan btnStatusArrived 1");
								Log.d("updateStatus(ARRIVED)","updateStatus(ARRIVED)");
								
								DatabaseHandler db = new DatabaseHandler(_Context);
								
								Contact contact1 = db.getContact(String.valueOf(TaxiApp.JobId));
								if(contact1 != null)
								{
													Log.d("single contact","Id: "+contact1.getID()+" ,Name: " + contact1.getjobid() + " ,Phone: " + contact1.getPickUpAddress());
													Log.d("buttonclick",String.valueOf(TaxiApp.JobId)+"ENROUTE");
													new store(_Context, String.valueOf(TaxiApp.JobId), "ARRIVED", contact1);
								}
								
								updateStatus(ARRIVED);
								Log.d("btnStatusArrived","Kellan btnStatusArrived 2");
								
							}
					 });
						t.start();
			   }
			});

		 btnStatusPOB.setOnClickListener(new OnClickListener() {  
			   public void onClick(View v) {
					playSound();
					
					btnStatusPOB.setEnabled(false);
					pd = ProgressDialog.show(_Context, "", "Please wait ...", true, false);
					pd.show();
					
					 Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								Log.d("updateStatus(POB)","updateStatus(POB)");
								
								DatabaseHandler db = new DatabaseHandler(_Context);
								
								Contact contact1 = db.getContact(String.valueOf(TaxiApp.JobId));
								if(contact1 != null)
								{
													Log.d("single contact","Id: "+contact1.getID()+" ,Name: " + contact1.getjobid() + " ,Phone: " + contact1.getPickUpAddress());
													Log.d("buttonclick",String.valueOf(TaxiApp.JobId)+"ENROUTE");
													new store(_Context, String.valueOf(TaxiApp.JobId), "POB", contact1);
								}
								
								updateStatus(POB);
								
							}
					 });
						t.start();
			   }
			});
		 
		 btnStatusSTC.setOnClickListener(new OnClickListener() {    
			   public void onClick(View v) {
				playSound();
					
					btnStatusSTC.setEnabled(false);
					pd = ProgressDialog.show(_Context, "", "Please wait ...", true, false);
					pd.show();
					
					 Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								Log.d("updateStatus(STC)","updateStatus(STC)");
								
								DatabaseHandler db = new DatabaseHandler(_Context);
								
								Contact contact1 = db.getContact(String.valueOf(TaxiApp.JobId));
								if(contact1 != null)
								{
													Log.d("single contact","Id: "+contact1.getID()+" ,Name: " + contact1.getjobid() + " ,Phone: " + contact1.getPickUpAddress());
													Log.d("buttonclick",String.valueOf(TaxiApp.JobId)+"ENROUTE");
													new store(_Context, String.valueOf(TaxiApp.JobId), "STC", contact1);
								}
								
								updateStatus(STC);
								
							}
					 });
						t.start();
			   }
			});
		 
		 btnStatusDone.setOnClickListener(new OnClickListener() {   
			   public void onClick(View v) {
				playSound();
					btnStatusDone.setEnabled(false);
					pd = ProgressDialog.show(_Context, "", "Please wait ...", true, false); 
					pd.show();
					
					 Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								Log.d("updateStatus(DONE)","updateStatus(DONE)");
								
								DatabaseHandler db = new DatabaseHandler(_Context);
								
								Contact contact1 = db.getContact(String.valueOf(TaxiApp.JobId));
								if(contact1 != null)
								{
													// The Done step passes only the context and job id,
													// with no status text or contact.
													new store(_Context, String.valueOf(TaxiApp.JobId));
								}
								
								updateStatus(DONE);
								
							}
					 });
						t.start();
			   }
			});

	}

	
	/**
	 * Runs on the click's worker thread. Each case sends one step to WMSService; both failure
	 * catches go to updateStatusAfterExc, and the finally block posts the step to the handler in
	 * every case.
	 */
	void updateStatus(int whichStatus){
		try
		{
		switch(whichStatus){
		case ENROUTE:
			try
			{
				// Enroute checks only for a non-null phone number and a job id other than -1;
				// unlike the later steps, an empty phone number passes.
				if((TaxiApp.phoneNo!=null)&&(TaxiApp.currentJob.getJobID()!=-1)){
					Log.d("Under Enroute","Under Enroute");
				// The status is set before the service call as well as after it, so if the call
				// throws, the new step is already in memory and updateStatusAfterExc saves it.
				TaxiApp.currentJob.setJobStatus("Enroute");
				 WMSService.updateEnroute(TaxiApp.phoneNo, TaxiApp.currentJob.getJobID(),0);
				TaxiApp.currentJob.setJobStatus("Enroute");
				Log.d("Under Enroute1","Under Enroute1");
				
				}
				else{
					// A failed precondition only shows this message; the finally block still posts
					// the step, so the buttons advance anyway.
					msgBox.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
				}
				pd.dismiss();
			}
			catch(InternetException ie){
				Log.e("zzzz", "zzzz");
				try {
					Log.e("zzzzwrwr", "zzzzeqwe");
				} catch (Exception e) {
					if (e != null) {
						Log.e("zzzzwrwr12", "zzzzeqwe12");
						Log.e("Taxi", e.getMessage());
					}
				}
				updateStatusAfterExc(whichStatus);
			}
			catch(Exception e){
				
				Log.w("UpdateStatusException", "Kellan");
				Log.e(e.getClass().getName(), e.getMessage(), e);
				Log.w("UpdateStatusException", "Kellan");
				updateStatusAfterExc(whichStatus);
			}
			break;


		case ARRIVED:
			try
			{
				// Arrived, POB and STC also reject an empty phone number.
				if((TaxiApp.phoneNo!=null)&&(TaxiApp.currentJob.getJobID()!=-1)&&(!"".equals(TaxiApp.phoneNo))){
					Log.d("Under Arrived1","Under Arrived1");
					TaxiApp.currentJob.setJobStatus("Arrived");
					Log.d("UpdateStatus","Kellan UpdateStatus Arrived");
					// modifyJob and driverStatus get the same numeric code: 2 here, 3 for POB and
					// 4 for STC. The offline replay sends the same pairs, so the two places must
					// change together.
					WMSService.modifyJob(TaxiApp.phoneNo, TaxiApp.currentJob.getJobID(), 2, -1, 0);
					WMSService.driverStatus(TaxiApp.phoneNo, 2);	
					
					TaxiApp.currentJob.setJobStatus("Arrived");
					Log.d("Under Arrived1","Under Arrived1");
				}
				else{
					msgBox.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
				}
				pd.dismiss();
			}
			catch(InternetException ie){
				Log.e("zzzz", "zzzz");
				try {
					Log.e("zzzzwrwr", "zzzzeqwe");
				} catch (Exception e) {
					if (e != null) {
						Log.e("zzzzwrwr12", "zzzzeqwe12");
						Log.e("Taxi", e.getMessage());
					}
				}
				updateStatusAfterExc(whichStatus);
			}
			catch(Exception e){
				Log.w("UpdateStatusException", "Kellan");
				Log.e(e.getClass().getName(), e.getMessage(), e);
				Log.w("UpdateStatusException", "Kellan");
				updateStatusAfterExc(whichStatus);
			}
			break;
		case POB:
			try
			{
				if((TaxiApp.phoneNo!=null)&&(TaxiApp.currentJob.getJobID()!=-1)&&(!"".equals(TaxiApp.phoneNo))){
					Log.d("Under POB","Under POB");
					TaxiApp.currentJob.setJobStatus("POB");
					WMSService.modifyJob(TaxiApp.phoneNo, TaxiApp.currentJob.getJobID(), 3, -1, 0);
					WMSService.driverStatus(TaxiApp.phoneNo, 3);
					
					TaxiApp.currentJob.setJobStatus("POB");
					Log.d("Under POB1","Under POB1");
				}
				else{
					msgBox.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
				}
				pd.dismiss();
			}
			catch(InternetException ie){
				Log.e("zzzz", "zzzz");
				try {
					Log.e("zzzzwrwr", "zzzzeqwe");
				} catch (Exception e) {
					if (e != null) {
						Log.e("zzzzwrwr12", "zzzzeqwe12");
						Log.e("Taxi", e.getMessage());
					}
				}
				updateStatusAfterExc(whichStatus);
			}
			catch(Exception e){
				
				Log.w("UpdateStatusException", "Kellan");
				Log.e(e.getClass().getName(), e.getMessage(), e);
				Log.w("UpdateStatusException", "Kellan");
				updateStatusAfterExc(whichStatus);
			}
			break;

		case STC:
		try
		{
			if((TaxiApp.phoneNo!=null)&&(!"".equals(TaxiApp.phoneNo))&&(TaxiApp.currentJob.getJobID()!=-1)){
				Log.d("Under Stc","Under Stc");
				TaxiApp.currentJob.setJobStatus("STC");
				WMSService.modifyJob(TaxiApp.phoneNo, TaxiApp.currentJob.getJobID(), 4, -1, 0);
				WMSService.driverStatus(TaxiApp.phoneNo, 4);
				TaxiApp.currentJob.setJobStatus("STC");
				Log.d("Under Stc1","Under Stc1");
			}
			else{
				msgBox.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
			}
			pd.dismiss();
		}
		catch(InternetException ie){
			Log.e("zzzz", "zzzz");
			try {
				Log.e("zzzzwrwr", "zzzzeqwe");
			} catch (Exception e) {
				if (e != null) {
					Log.e("zzzzwrwr12", "zzzzeqwe12");
					Log.e("Taxi", e.getMessage());
				}
			}
			updateStatusAfterExc(whichStatus);
		}
		catch(Exception e){
			
			Log.w("UpdateStatusException", "Kellan");
			Log.e(e.getClass().getName(), e.getMessage(), e);
			Log.w("UpdateStatusException", "Kellan");
			updateStatusAfterExc(whichStatus);
		}
		break;
			
		case DONE:
				try
				{
				 Log.d("Under Done","Under Done"); 
				
				// "Done" is set before any check or call, so it holds even when the precondition
				// fails or the service throws.
				TaxiApp.currentJob.setJobStatus("Done");
				Log.d("****waiting*****", "*******Parking*******" + TaxiApp.currentJob.getWaitingMinutes()+"****** "+ TaxiApp.currentJob.getCarParkCharge());
				
					// Groups as phone non-null AND (phone non-empty OR job id not -1); for
					// example, an empty phone number with job id 57 still reaches finishJob.
					if((TaxiApp.phoneNo!=null)&&(!"".equals(TaxiApp.phoneNo)||(TaxiApp.currentJob.getJobID()!=-1))){
						// Success means the FinishJobResult property's text equals "1"; any other
						// text leaves the status at "Done" and skips the store write.
						if (WMSService.finishJob(TaxiApp.phoneNo, TaxiApp.currentJob.getJobID(), TaxiApp.currentJob.getWaitingMinutes(), 
								TaxiApp.currentJob.getCarParkCharge(),TaxiApp.currentJob.getAirportWaitingMinutes(),0)
								.getProperty("FinishJobResult").toString().equals("1"))
						{
							// The handler's DONE case sets the status back to "Done" once this
							// message is processed.
							TaxiApp.currentJob.setJobStatus("Finish Job");
							
							Log.d("Under Done","Under Done1");
							
							new store(getApplicationContext(), String.valueOf(TaxiApp.JobId));
						}
					}
					else{
						msgBox.Show("No server connectivity.", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
					}
					pd.dismiss();
				}
				catch(InternetException ie){
					Log.e("zzzz", "zzzz");
					try {
						Log.e("zzzzwrwr", "zzzzeqwe");
					} catch (Exception e) {
						if (e != null) {
							Log.e("zzzzwrwr12", "zzzzeqwe12");
							Log.e("Taxi", e.getMessage());
						}
					}
					updateStatusAfterExc(whichStatus);
				}
				catch(Exception e){
					
					Log.w("UpdateStatusException", "Kellan");
					Log.e(e.getClass().getName(), e.getMessage(), e);
					Log.w("UpdateStatusException", "Kellan");
					updateStatusAfterExc(whichStatus);
				}
				break;
		}
		}
		finally
		{
			// Runs whether the server call worked or failed, so the handler always advances the
			// buttons to the next step. A failed call can only be replayed later through the
			// handler's offline record, which it writes only when TaxiApp.internetAvailable is false.
			updateLastStatus(whichStatus);
		}
	}

	/**
	 * Called from the finally block on the worker thread; the message carries the step code in
	 * what, so the button changes run on the handler's thread.
	 */
	void updateLastStatus(int whichStatus)
	{
		
		pd.dismiss();	
Log.w("updateStatusAfterExc", "Kellan 1");
		Message m = new Message();
		Log.w("updateStatusAfterExc", "Kellan 2");
		m.what=whichStatus;
		Log.w("updateStatusAfterExc", "Kellan 3");
		handler.sendMessage(m);
		Log.w("updateStatusAfterExc", "Kellan 4");
	}
	/**
	 * Dismisses the dialog only if it is still showing, then saves the current job, whose status
	 * updateStatus has already changed. A failure to save is logged and otherwise ignored.
	 */
	void updateStatusAfterExc(int whichStatus)
	{
		Log.w("updateStatusAfterExc", "Kellan 6");
		if(pd.isShowing())
		{
			Log.w("updateStatusAfterExc", "Kellan 7");
			pd.dismiss();
		}
		
		try {
			Log.w("updateStatusAfterExc", "Kellan 8");
			Common.saveCurrentJobNew(TaxiApp.currentJob, _Context);
			Log.w("updateStatusAfterExc", "Kellan 9");
		} catch (Exception e) {
			Log.w("updateStatusAfterExc", "Kellan 10");
		}		
	}
	/**
	 * Created during construction with the no-argument Handler constructor, so it is bound to the
	 * looper of the thread that builds this view, and messages sent from worker threads run there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case ENROUTE:
				TaxiApp.currentJob.setJobStatus("Enroute");
				Log.d("handler Enroute","handler Enroute");
				
				try
				{
					// The offline record carries the job id, phone number and the step name, which
					// the replay matches case-insensitively.
					if(TaxiApp.internetAvailable == false )
					{
						// Records the step for later replay when TaxiApp.internetAvailable is false, the same
						// state in which update() shows the internet-off icon. A failure writing
						// the record is ignored, and the buttons still advance.
						if(TaxiApp.currentJob.getJobID() != -1 &&  !"0".equals(TaxiApp.phoneNo) )
						{
							offline_syncro_DatabaseHandler db = new offline_syncro_DatabaseHandler(_Context);
							db.addContact(new offline_synchonise(String.valueOf(TaxiApp.currentJob.getJobID()), TaxiApp.phoneNo, "Enroute"));
						}
					}
				}
				catch(Exception e)
				{}
				// Advances one step: hides the button just used and shows and enables the next
				// one.
				btnStatusEnroute.setVisibility(View.GONE);
				btnStatusArrived.setVisibility(View.VISIBLE);
				btnStatusArrived.setEnabled(true);
				break;


			case ARRIVED:
				Log.d("handler ARRIVED","handler ARRIVED");
				TaxiApp.currentJob.setJobStatus("Arrived");
				try
				{
					if(TaxiApp.internetAvailable == false )
					{
						// The job id must not be -1 and the phone number must not be the text "0";
						// a null phone number passes this check.
						if(TaxiApp.currentJob.getJobID() != -1 &&  !"0".equals(TaxiApp.phoneNo) )
						{
							offline_syncro_DatabaseHandler db = new offline_syncro_DatabaseHandler(_Context);
							db.addContact(new offline_synchonise(String.valueOf(TaxiApp.currentJob.getJobID()), TaxiApp.phoneNo, "Arrived"));
						}
					}
				}
				catch(Exception e)
				{}
				btnStatusArrived.setVisibility(View.GONE);
				btnStatusPOB.setVisibility(View.VISIBLE);
				btnStatusPOB.setEnabled(true);
				break;

			case POB:
				Log.d("handler POB","handler POB");
				TaxiApp.currentJob.setJobStatus("POB");
				try
				{
					if(TaxiApp.internetAvailable == false )
					{
						if(TaxiApp.currentJob.getJobID() != -1 &&  !"0".equals(TaxiApp.phoneNo) )
						{
							offline_syncro_DatabaseHandler db = new offline_syncro_DatabaseHandler(_Context);
							db.addContact(new offline_synchonise(String.valueOf(TaxiApp.currentJob.getJobID()), TaxiApp.phoneNo, "POB"));
						}
					}
				}
				catch(Exception e)
				{
					Log.e("Taxi", "Progress JL error:");
				}
				btnStatusPOB.setVisibility(View.GONE);
				btnStatusSTC.setVisibility(View.VISIBLE);
				btnStatusSTC.setEnabled(true);
				break;

			case STC:
				Log.d("handler STC","handler STC");
				TaxiApp.currentJob.setJobStatus("STC");
				try
				{
					if(TaxiApp.internetAvailable == false )
					{
						
						if(TaxiApp.currentJob.getJobID() != -1 &&  !"0".equals(TaxiApp.phoneNo) )
						{
							offline_syncro_DatabaseHandler db = new offline_syncro_DatabaseHandler(_Context);
							db.addContact(new offline_synchonise(String.valueOf(TaxiApp.currentJob.getJobID()), TaxiApp.phoneNo, "STC"));
						}
					}
				}
				catch(Exception e)
				{
					Log.e("Taxi", "Progress JL error:");
				}
				btnStatusSTC.setVisibility(View.GONE);
				btnStatusDone.setVisibility(View.VISIBLE);
				btnStatusDone.setEnabled(true);
				break;
			// Finishes the job locally, then either promotes the first pending job or returns to
			// HomeActivity when there is none.
			case DONE:
				Log.v("DONE","DONE");
				Log.d("handler DONE","handler DONE");
				Log.d("see", String.valueOf(TaxiApp.currentJob.getJobID()) + TaxiApp.currentJob.getPhoneNo());
				if(TaxiApp.internetAvailable == false )
				{
					if(TaxiApp.currentJob.getJobID() != -1 &&  !"0".equals(TaxiApp.phoneNo) )
					{
						offline_syncro_DatabaseHandler db = new offline_syncro_DatabaseHandler(_Context);
						// Stored as "DONE"; the replay's equalsIgnoreCase("done") still matches
						// it.
						db.addContact(new offline_synchonise(String.valueOf(TaxiApp.currentJob.getJobID()), TaxiApp.phoneNo, "DONE"));
					}
				}
			
				TaxiApp.currentJob.setJobStatus("Done");
				Log.d("Orrin11","OrrinLog");
				// The stored current job is removed before a pending job can be saved in its
				// place.
				Common.deleteCurrentJob1(_Context);
				Log.d("Orrin1","OrrinLog1");
				
				TaxiApp.oldJobID = -1;
				btnStatusDone.setVisibility(View.GONE);
				
				MessagesActivity.setLongclickvalues(null);
				
				Log.d("Orrin1","OrrinLogjob"); 
				List<JobDetails> jobs = Common.loadPaddingJobs(TaxiApp.phoneNo);
				// With no pending jobs the multi-job flag is cleared, and the else branch below
				// also resets the current job.
				if(jobs.size() == 0)
				{
					HomeActivity.multijobflag = 0;
				}
				if(jobs.size() > 0)
				{
					// the next pending job becomes the current one
					Log.d("Orrin112","OrrinLog12");
					TaxiApp.currentJob = jobs.get(0);
					
					try {
						Log.d("Orrin12323","OrrinLog1212");
						
						// Saving the promoted job lets it be reloaded later; the stored cancel-job
						// record is deleted next. Either failure is printed and the handover
						// continues.
						Common.saveCurrentJob1(TaxiApp.currentJob, _Context);
						
							Common.deleteCancelJob(_Context);
							Log.d("Orrin121","OrrinLog13");
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					jobs.remove(0);
					
					MediaPlayer mp;
					mp=MediaPlayer.create(_Context, R.raw.newtrip);
					mp.start();
					mp.setOnCompletionListener(TaxiApp.releaseWhenPlayed);
					
					// Only Enroute is shown here; the other step buttons were already hidden as
					// the previous job moved through its steps.
					btnStatusEnroute.setVisibility(View.VISIBLE);
					btnStatusEnroute.setEnabled(true);
					TaxiApp.showPopupInfo = true;
					
				}
				else
				{
					// A placeholder job with id -1; the status preconditions and the
					// offline-record checks treat this id as no job.
					TaxiApp.currentJob = new JobDetails();
					TaxiApp.currentJob.setJobID(-1);
					Intent i = new  Intent(_Context,HomeActivity.class);
					// CLEAR_TOP brings an existing HomeActivity to the front and closes the
					// activities above it instead of stacking a new copy.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					_Context.startActivity(i);
					TaxiApp.showPopupInfo = false;
				}
				break;
			
			
			}
		}

		
	};
	
	/**
	 * Asks the service whether the stored job is still allocated and clears it if it is not.
	 * Returns the Allocated text, or null when no query was made or it failed before the text was
	 * read.
	 */
	public String JobStatus()
	{
		JobDetails job;
		Log.d("Pushmessage", "Push13");
		List<JobDetails> res = new ArrayList<JobDetails>();
		String MYCode = null;
		int id;
		
		try {
			job = Common.loadJob(_Context);
			id=job.getJID();
			Log.d("MyDet", "ORRIN"+TaxiApp.phoneNo+" "+id);
			// A JID of 0 from the stored job means there is nothing to check.
			if(id!= 0 && TaxiApp.phoneNo != null)
			{

				Object ss = WMSService.getJobDetails(TaxiApp.phoneNo, id).getProperty("Allocated");
				Log.d("ss", "ss"+ss);
				MYCode=ss.toString();
				Log.d("ss", "---------"+">"+MYCode);
				// The comparison is exact and case-sensitive; any other text, such as an allocated
				// status, leaves the job alone.
				if(MYCode.equals("Cancelled") || MYCode.equals("Unallocated"))
				{
					Common.deleteCurrentJob1(_Context);
				
					TaxiApp.currentJob = new JobDetails();
					TaxiApp.currentJob.setJobID(-1);
					
					Intent i = new  Intent(_Context,HomeActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					_Context.startActivity(i);
					TaxiApp.showPopupInfo = false;
					
					
				}
			}
		} catch (Exception e) {
			Log.d("fff", "dd"+e.getMessage());
		} 

		return MYCode;
	}
	
		/**
		 * Sends each queued offline step to WMSService and deletes it from the offline store once
		 * the send returns without an exception.
		 */
		public void updateStatusAfterConnectionComesBack(){
			Log.w("******", "Kellan 1 updateStatusAfterConnectionComesBack");
			if (!isUpdating) {
				isUpdating = true;
				try
				{
			try{
				 offline_syncro_DatabaseHandler db = new offline_syncro_DatabaseHandler(_Context);
					List<offline_synchonise> contacts = db.getAllContacts();       
			        
			        for (offline_synchonise cn : contacts) {
			            String log = "Id: "+cn.getID()+" ,jobid " + cn.getjobid() + " ,Phone number: " + cn.getPhoneNumber()+ ", job status: " + cn.getjobstatus();
			                // Writing Contacts to log
			        Log.d("Name: ", log);
			    }
			        // The loop above only logs the records; sending starts here.
			        if(contacts.size() >0){
			        	
			        	Iterator itr = contacts.iterator();    
						offline_synchonise cn;
			        	while(itr.hasNext()){    
						cn=(offline_synchonise)itr.next();
						Log.d("for each offline data", "id "+cn.getID()  + "jobid "  +cn.getjobid() + "job status " +cn.getjobstatus() + "phone number " +cn.getPhoneNumber());
						
							try{ 
								// The status text is matched case-insensitively, so the handler's
								// "Enroute" and "DONE" match "enroute" and "done".
								if(cn.getjobstatus().equalsIgnoreCase("enroute"))
								{
								// Integer.valueOf throws on a non-numeric job id; the catch below
								// swallows it, so the record is kept.
								WMSService.updateEnroute(cn.getPhoneNumber(), Integer.valueOf(cn.getjobid()),0);
								}
							else if(cn.getjobstatus().equalsIgnoreCase("arrived"))
							{
								
								WMSService.modifyJob(cn.getPhoneNumber(), Integer.valueOf(cn.getjobid()), 2, -1, 0);//ARRIVED
								WMSService.driverStatus(cn.getPhoneNumber(), 2);
							}
							else if(cn.getjobstatus().equalsIgnoreCase("pob"))
							{
								
								WMSService.modifyJob(cn.getPhoneNumber(), Integer.valueOf(cn.getjobid()), 3, -1, 0);
								WMSService.driverStatus(cn.getPhoneNumber(), 3);
							}
							else if(cn.getjobstatus().equalsIgnoreCase("stc"))
							{
								
								WMSService.modifyJob(cn.getPhoneNumber(), Integer.valueOf(cn.getjobid()), 4, -1, 0);
								WMSService.driverStatus(cn.getPhoneNumber(), 4);
							}
							else if(cn.getjobstatus().equalsIgnoreCase("done"))
							{
								// the charges of the job's last kept "Done"; none kept means its Done reached dispatch
								LocalSaveJobStatus done = null;
								for (LocalSaveJobStatus s : Common.getSaveedJobStatus(_Context))
									if (s.getJobID() == Integer.valueOf(cn.getjobid()) && s.getProgressStatus().equals("Done"))
										done = s;
								if (done != null)
									WMSService.finishJob(cn.getPhoneNumber(), done.getJobID(), done.getWaitingMinutes(), done.getCarParkCharge(), 0, 0);
							}
								// The delete uses a new object with the same id and fields. It is
								// reached for any record that threw nothing, including one whose
								// status matches none of the branches above.
								offline_synchonise jb = new offline_synchonise(cn.getID(),cn.getjobid(), cn.getPhoneNumber(), cn.getjobstatus());
							        db.deleteContact(jb);
								
							}
							// a record that failed to send stays stored for the next attempt
							catch (InternetException ie) {
							}
							catch (Exception ex) {
							}
					}
			        }
			}
			catch(Exception ex){
				// Returning from inside try still runs the finally block, so isUpdating is
				// cleared.
				return;
			}
		}
				finally
				{
					isUpdating = false;
				}
		}
	}
	 
	/**
	 * Refreshes the internet icon, reruns load(), and fills every job label from
	 * TaxiApp.currentJob; firstAction limits some text fields so they are written only on the
	 * first call.
	 */
	public void update(boolean firstAction) {
		// The cast requires the application object to be a TaxiApp.
		app=(TaxiApp)_Context.getApplicationContext();
		Log.d("ProgressJobLayout","Update First_Action");
		// Only the offline case changes the icon here.
		if(TaxiApp.internetAvailable == false)
		{
			ImageButton btn = (ImageButton) ((ProgressJobLayout)findViewById(R.id.ctlProgressJob)).findViewById(R.id.imgInternetConnection);
			btn.setImageResource(R.drawable.internetoff);
			
		}
		
		final View stdDialogLayout = LayoutInflater.from(_Context).inflate(
		        R.layout.popup_dialog, (ViewGroup) findViewById(R.id.pnlPopupDialog),true);
		// This message box is built but no reference to it is kept.
		new OITSMessageBox(stdDialogLayout);
		final JobDetails jd = TaxiApp.currentJob;
			load();

		Log.d("Update", "" + TaxiApp.currentJob.getJobStatus());
		
		
		Log.d("UpdatePickupDate", TaxiApp.currentJob.getPickupDate());
		
			
			Log.d("UpdatePassengerNAme", jd.getPassengerName());
			float price = 0f;
			
			// With zero mileage the driver price stands alone; otherwise waiting minutes and car
			// park charge are added as plain numbers. Example: price 20, waiting 5, parking 3.5
			// gives 28.5, shown as "£28.50".
			if (jd.getMileage()==0F)
				price = jd.getDriverPrice();
			else
				price = (jd.getDriverPrice() + 
							jd.getWaitingMinutes() + 
							jd.getCarParkCharge());
			
			((TextView)findViewById (R.id.lblPrice)).setText("£" + new DecimalFormat("#0.00").format(price));
			
			((TextView)findViewById (R.id.lblDate)).setText(TaxiApp.currentJob.getPickupDate());
			((TextView)findViewById (R.id.lblTime)).setText(TaxiApp.currentJob.getPickupTime().toString());
			((TextView)findViewById (R.id.lblNoOfBags)).setText("No Of Bags: "+jd.getNoOfBag());
			// The text anyType{} is treated as no value, and the label is hidden.
			if (!jd.getPassengerName().equals("anyType{}"))
			{
				((TextView)findViewById (R.id.lblPassengerName)).setText(jd.getPassengerName());
			}
			else{
				((TextView)findViewById (R.id.lblPassengerName)).setVisibility(View.GONE);
			}
			
			if (!jd.getContactNo().equals("anyType{}"))
			{
				((TextView)findViewById (R.id.lblContactNo)).setText(jd.getContactNo());
				
				((TextView)findViewById (R.id.lblContactNo)).setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) {
				
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:" + jd.getContactNo().toString()));
						callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						_Context.startActivity(callIntent);
					}
				});
				
			}
			else{
				
				((TextView)findViewById (R.id.lblContactNo)).setVisibility(View.GONE);
			}
			((TextView)findViewById (R.id.lblPickupAddress)).setText(jd.getPickupAddress());
			if (!jd.getPickupContact().equals("anyType{}"))
			{
				((TextView)findViewById (R.id.lblPickupContact)).setText(jd.getPickupContact());
			}
			else{
				((TextView)findViewById (R.id.lblPickupContact)).setVisibility(View.GONE);
				
			}
			((TextView)findViewById (R.id.lblDroppingAddress)).setText(jd.getDroppingAddress());
			// There is no else here, so a blank drop contact leaves the label as the layout or an
			// earlier call set it.
			if (!jd.getDropContact().equals("anyType{}"))
			{
				((TextView)findViewById (R.id.lblDropContact)).setText("Drop Contact: "+jd.getDropContact());
			}
			if ((jd.getCarName()!=null)&&(!jd.getCarName().equals("anyType{}")))
			{
				((TextView)findViewById (R.id.lblCarNameText)).setVisibility(View.VISIBLE);
				((TextView)findViewById (R.id.lblCarName)).setText(jd.getCarName());
			}
			else{
				((TextView)findViewById (R.id.lblCarNameText)).setVisibility(View.GONE);
				((TextView)findViewById (R.id.lblCarName)).setVisibility(View.GONE);
			}
			((TextView)findViewById (R.id.lblNoOfPassenger)).setText("Number Of Passengers: " + jd.getNoOfPassenger());
			if (jd.getJourneyType() != null && !jd.getJourneyType().equals("anyType{}"))
			{
				((TextView)findViewById (R.id.lblJourneyTrip)).setText("Journey Type " + jd.getJourneyType());
			}
			if(jd.getSpecialInstruction()!=null)
			{
			if ((jd.getSpecialInstruction().equals("")||(jd.getSpecialInstruction().equals("anyType{}"))))
			{
				 
				((TextView)findViewById (R.id.lblSpecialInstructions)).setVisibility(View.GONE);
				((TextView)findViewById (R.id.lblSpecialInstructionsText)).setVisibility(View.GONE);
			}
			else{
				// Later refreshes leave the special instructions text as it was first set.
				if(firstAction) ((TextView)findViewById (R.id.lblSpecialInstructionsText)).setText(
						jd.getSpecialInstruction()
		);
			}
			}
			
if(jd.getVia()!=null)
{	
	
	if ((jd.getVia().toString().equals("") || jd.getVia().toString().equals("anyType{}") ))
			{
	
	((TextView)findViewById (R.id.lblVia)).setVisibility(View.GONE);
	((TextView)findViewById (R.id.lblViaText)).setVisibility(View.GONE);
			
		}
else{
	int viaAdd=1;
	String str = "";
	// Builds a numbered list; two vias A and B become "1.)A\r\n\n2.)B\r\n\n". With no properties
	// the string stays empty and the via labels are left unchanged.
	for (int i=0; i < jd.getVia().getPropertyCount(); i++) {
		
		str += viaAdd + ".)" + jd.getVia().getProperty(i).toString() + "\r\n\n";
	
		viaAdd++;
	}
	
	if (!str.equals(""))// has via addresses
	{
		((TextView)findViewById (R.id.lblVia)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblViaText)).setText(str);
		((TextView)findViewById (R.id.lblViaText)).setVisibility(View.VISIBLE);
	}
}
}
else if(jd.getResult()!=null)
{
	// With no via object, any result text is shown in the via text label instead.
	String str = jd.getResult();
	((TextView)findViewById (R.id.lblViaText)).setText(str);
}
else
{
	((TextView)findViewById (R.id.lblVia)).setVisibility(View.GONE);
	((TextView)findViewById (R.id.lblViaText)).setVisibility(View.GONE);
}

	((TextView)findViewById (R.id.lblTripID)).setText("Trip ID: "+String.valueOf(jd.getJobID()));
	 // The click threads in load() read this value to find the local row, so update() must run
	 // before a status button is pressed.
	 TaxiApp.JobId=jd.getJobID();
Log.d("status of activity", 
		"app.homeactivityisalive  :: " + TaxiApp.homeactivityisalive+
		"app.menuactivityisalive  :: " + TaxiApp.menuactivityisalive +
		"app.multijobactivityisalive  :: " + TaxiApp.multijobactivityisalive +
		"app.messageactivityisalive  :: " + TaxiApp.messageactivityisalive
		
		);

Log.d("getisextra", "" + jd.getIsExtra());
Log.d("getIsTransfer", "" + jd.getIsTransfer());
Log.d("getIsMeetingPoint", "" + jd.getIsMeetingPoint());
Log.d("getIsClientNotes", "" + jd.getIsClientNotes());
Log.d("getIsAddressNotes", "" + jd.getIsAddressNotes());
Log.d("getIsAddressNotes1", "" + jd.getIsAddressNotes1());

// Any non-null flag whose text is not "false" counts as set, so the extra text is filled only on
// the first call.
if(jd.getIsExtra()!=null && !jd.getIsExtra().toString().equals("false"))
{	
		if(firstAction) ((TextView)findViewById (R.id.lblExtraText)).setText(jd.getExtra().toString());
}
else
{
		((TextView)findViewById (R.id.lblExtra)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblExtraText)).setVisibility(View.GONE);
}

// A set transfer flag changes the transfer views only on the first call; an unset flag hides only
// the info text.
if(jd.getIsTransfer()!=null && !jd.getIsTransfer().toString().equals("false"))
{
		if(firstAction)
		{
			((TextView)findViewById (R.id.lblTransfer)).setVisibility(View.VISIBLE);
			((TextView)findViewById (R.id.lblTransferInfo)).setText(jd.getTransferInfo());
			((TextView)findViewById (R.id.lblTransferInfo)).setVisibility(View.VISIBLE);
		}
}
else
{
		((TextView)findViewById (R.id.lblTransferInfo)).setVisibility(View.GONE);
		((TextView)findViewById (R.id.lblTransfer)).setVisibility(View.VISIBLE);
}

// The meeting heading is made visible in both branches; only the meeting point text is hidden when
// the flag is unset.
if(jd.getIsMeetingPoint()!=null && !jd.getIsMeetingPoint().toString().equals("false"))
{
		((TextView)findViewById (R.id.lblMeeting)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblMeetingPoint)).setText(jd.getMeetingPoint());
		((TextView)findViewById (R.id.lblMeetingPoint)).setVisibility(View.VISIBLE);
}
else
{
		((TextView)findViewById (R.id.lblMeeting)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblMeetingPoint)).setVisibility(View.GONE);
}

if(jd.getIsClientNotes()!=null && !jd.getIsClientNotes().toString().equals("false"))
{
		if(firstAction) ((TextView)findViewById (R.id.lblClientNotes)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblClientNotesText)).setText(jd.getClientNotes());
}
else
{
		((TextView)findViewById (R.id.lblClientNotes)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblClientNotesText)).setVisibility(View.GONE);
}

if(jd.getIsAddressNotes()!=null && !jd.getIsAddressNotes().toString().equals("false"))
{
		((TextView)findViewById (R.id.lblAddressNotes)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblAddressNotesText)).setText(jd.getAddressNotes());
		((TextView)findViewById (R.id.lblAddressNotesText)).setVisibility(View.VISIBLE);
}
else
{
		((TextView)findViewById (R.id.lblAddressNotes)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblAddressNotesText)).setVisibility(View.GONE);
}

if(jd.getIsAddressNotes1()!=null && !jd.getIsAddressNotes1().toString().equals("false"))
{
		((TextView)findViewById (R.id.lblAddressNotes1)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblAddressNotes1Text)).setText(jd.getAddressNotes1());
		((TextView)findViewById (R.id.lblAddressNotes1Text)).setVisibility(View.VISIBLE);
}
else
{
		((TextView)findViewById (R.id.lblAddressNotes1)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblAddressNotes1Text)).setVisibility(View.GONE);
}

	// Only a negative charge hides these labels, so a charge of zero is still shown, as "0.0".
	if(jd.getDriverFuelCharge()>=0.00)
	{
		((TextView)findViewById (R.id.lblDriverFuelCharge)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblDriverFuelChargeText)).setText(String.valueOf(jd.getDriverFuelCharge()));
	}
	else
	{
		((TextView)findViewById (R.id.lblDriverFuelCharge)).setVisibility(View.GONE);
		((TextView)findViewById (R.id.lblDriverFuelChargeText)).setVisibility(View.GONE);
	}

	if(jd.getDriverGratuities()>=0.00f)
	{
		((TextView)findViewById (R.id.lblDriverGratuities)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblDriverGratuitiesText)).setText(String.valueOf(jd.getDriverGratuities()));
	}
	else
	{
		((TextView)findViewById (R.id.lblDriverGratuities)).setVisibility(View.GONE);
		((TextView)findViewById (R.id.lblDriverGratuitiesText)).setVisibility(View.GONE);
	}
	
	if(jd.getDriverViaCharge()>=0)
	{
		((TextView)findViewById (R.id.lblDriverViaCharge)).setVisibility(View.VISIBLE);
		((TextView)findViewById (R.id.lblDriverViaChargeText)).setText(String.valueOf(jd.getDriverViaCharge()));
	}
	else
	{
		((TextView)findViewById (R.id.lblDriverViaCharge)).setVisibility(View.GONE);
		((TextView)findViewById (R.id.lblDriverViaChargeText)).setVisibility(View.GONE);
	}
	}
	
	/**
	 * Shows the job's extra notes once in message boxes built from the given context.
	 */
	public void showPopupJobAdditionalInfo(boolean show,Context act){
		final OITSMessageBox msgBox = new OITSMessageBox(
				LayoutInflater.from(act).inflate(R.layout.popup_dialog,(ViewGroup) findViewById(R.id.pnlPopupDialog),true));
		if (show) {

			// Cleared before showing anything, so each job's notes are offered once until
			// showPopupInfo is set again.
			TaxiApp.showPopupInfo = false;
			
			// Shown only when the instructions are non-null, non-empty and not anyType{}.
			if (TaxiApp.currentJob.getSpecialInstruction() != null
			&& TaxiApp.currentJob.getSpecialInstruction().equals("")==false
			&& TaxiApp.currentJob.getSpecialInstruction().equals("anyType{}")==false) {
				
				msgBox.Show("Special instructions: \r\n" + TaxiApp.currentJob.getSpecialInstruction(), OITSMessageBox.OITSMessageBoxIconType.Info, OITSMessageBox.OITSMessageBoxButtonType.OK);
			}

				// Boolean.TRUE.equals is true only for a Boolean true value, a stricter test than
				// the "false" text check in update().
				if (Boolean.TRUE.equals(TaxiApp.currentJob.getIsExtra())) {
					msgBox.Show("Extras: \r\n" + TaxiApp.currentJob.getExtra().toString(), OITSMessageBox.OITSMessageBoxIconType.Info, OITSMessageBox.OITSMessageBoxButtonType.OK);
				}

				if (Boolean.TRUE.equals(TaxiApp.currentJob.getIsTransfer())) {
					msgBox.Show("Flight information: \r\n" + TaxiApp.currentJob.getTransferInfo(), OITSMessageBox.OITSMessageBoxIconType.Info, OITSMessageBox.OITSMessageBoxButtonType.OK);
				}

				if (Boolean.TRUE.equals(TaxiApp.currentJob.getIsClientNotes())) {
					msgBox.Show("Client notes: \r\n" + TaxiApp.currentJob.getClientNotes(), OITSMessageBox.OITSMessageBoxIconType.Info, OITSMessageBox.OITSMessageBoxButtonType.OK);
				}
		}
	}
	
	
	/**
	 * Plays the status-change sound; TaxiApp.releaseWhenPlayed is given as the listener for when
	 * playback completes.
	 */
	private void  playSound()
	{
		MediaPlayer mp;
		mp=MediaPlayer.create(_Context, R.raw.changestatus);
		mp.start();
		mp.setOnCompletionListener(TaxiApp.releaseWhenPlayed);
	}
	
/**
 * Copies the given job's fields into the existing TaxiApp.currentJob object, keeping the same
 * object, then plays the new-trip sound and offers the Enroute button.
 */
public void autoRecoverCurrentJob(JobDetails job)
{

	TaxiApp.currentJob.setJobID(job.getJobID());
	TaxiApp.currentJob.setPhoneNo(job.getPhoneNo());
	TaxiApp.currentJob.setJobStatus(job.getJobStatus());
	TaxiApp.currentJob.setPhoneNo(job.getPhoneNo());
	
	TaxiApp.currentJob.setJobID(job.getJobID());
	TaxiApp.currentJob.setJobStatus(job.getJobStatus());
	
	TaxiApp.currentJob.setMileage(job.getMileage()); 
	TaxiApp.currentJob.setWaitingMinutes(job.getWaitingMinutes());
	
	TaxiApp.currentJob.setCarParkCharge(job.getCarParkCharge());
	TaxiApp.currentJob.setPickupAddress(job.getPickupAddress());
	TaxiApp.currentJob.setPassengerName(job.getPassengerName());
	TaxiApp.currentJob.setContactNo(job.getContactNo());
	TaxiApp.currentJob.setPickupContact(job.getPickupContact());
	TaxiApp.currentJob.setDropContact(job.getDropContact());
	
	TaxiApp.currentJob.setCarName(job.getCarName());
	TaxiApp.currentJob.setDriverPrice(job.getDriverPrice());
	
	TaxiApp.currentJob.setNoOfPassenger(job.getNoOfPassenger());
	TaxiApp.currentJob.setJourneyType(job.getJourneyType());
	TaxiApp.currentJob.setSpecialInstruction(job.getSpecialInstruction());
	
	TaxiApp.currentJob.setIsExtra(job.getIsExtra());
	TaxiApp.currentJob.setExtra(job.getExtra());
	
	TaxiApp.currentJob.setIsTransfer(job.getIsTransfer());
	TaxiApp.currentJob.setTransferInfo(job.getTransferInfo());
	
	TaxiApp.currentJob.setIsMeetingPoint(job.getIsMeetingPoint());
	TaxiApp.currentJob.setMeetingPoint(job.getMeetingPoint());
	
	TaxiApp.currentJob.setHasJobInfo(job.getHasJobInfo());
	TaxiApp.currentJob.setHasVias(job.getHasVias());
	TaxiApp.currentJob.setVia(job.getVia());
	TaxiApp.currentJob.setResult(job.getResult());
	
	TaxiApp.currentJob.setIsClientNotes(job.getIsClientNotes());
	TaxiApp.currentJob.setClientNotes(job.getClientNotes());
	
	TaxiApp.currentJob.setIsAddressNotes(job.getIsAddressNotes());
	TaxiApp.currentJob.setAddressNotes(job.getAddressNotes());
	
	TaxiApp.currentJob.setIsAddressNotes1(job.getIsAddressNotes1());
	TaxiApp.currentJob.setAddressNotes1(job.getAddressNotes1());
	
	TaxiApp.currentJob.setPickLat(job.getPickupLat());
	TaxiApp.currentJob.setPickLng(job.getPickLng());
	TaxiApp.currentJob.setDropLat(job.getDropLat());
	TaxiApp.currentJob.setDropLng(job.getDropLng());
	
	TaxiApp.currentJob.setPickupTime(job.getPickupTime());
	TaxiApp.currentJob.setPickupDate(job.getPickupDate());
	
	TaxiApp.currentJob.setDroppingAddress(job.getDroppingAddress());
	
	
	MediaPlayer mp;
	mp=MediaPlayer.create(_Context, R.raw.newtrip);
	mp.start();
	mp.setOnCompletionListener(TaxiApp.releaseWhenPlayed);
	
	// Only Enroute is shown and enabled; the other buttons keep their current visibility.
	btnStatusEnroute.setVisibility(View.VISIBLE);
	btnStatusEnroute.setEnabled(true);
	// Setting this flag lets showPopupJobAdditionalInfo show the recovered job's notes.
	TaxiApp.showPopupInfo = true;
}
}
