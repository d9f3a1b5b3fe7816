/*
 * Runs the driver's menu screen: onCreate registers twelve labelled entries on an OITSMenu, each
 * bound to one of the click-listener fields declared above it. The listeners read and change the
 * shared TaxiApp application object, chiefly phoneNo and currentJob, where a job id of -1 or a
 * status of "New Job" means no trip is active. Server actions go through WMSService, and their
 * results or errors appear in an OITSMessageBox inflated from popup_dialog. Without a network, the
 * waiting-time, parking and going-home entries record the value locally instead, and so does the
 * via-point entry, which tests TaxiApp.internetAvailable. The lifecycle callbacks set
 * TaxiApp.menuactivityisalive to true on create and resume and to false on pause and stop.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

import galvivia.CabRouter.OITSMessageBox.OITSMessageBoxButtonType;
import galvivia.CabRouter.OITSMessageBox.OITSMessageBoxIconType;

public class MenuActivity extends Activity {
	/**
	 * Holds the settings file name; the identity-change and logout handlers build the same
	 * "app.config" path as a literal under the external storage root rather than reading this
	 * constant.
	 */
	private static final String APP_FILENAME = "app.config";
	/**
	 * Set in onCreate from getApplicationContext(); the listener fields are built before that, but
	 * their bodies run only on a click, after onCreate has filled this in.
	 */
	TaxiApp app;
	/**
	 * Replaced by a new GPSTracker on each via-point attempt, so a position is read fresh for
	 * every add.
	 */
	GPSTracker gps;
	/*
	 * Menu Button Listeners
	 */

	View.OnClickListener messagesListener = new View.OnClickListener() {
		// Shows an indeterminate progress dialog, then waits three seconds before opening
		// MessagesActivity with CLEAR_TOP and closing the dialog.
		public void onClick(View v) {
			final ProgressDialog dialog = ProgressDialog.show(MenuActivity.this, "" ,"Please..Wait..", true);
			dialog.show();
			final Handler handler = new Handler();
			// The Handler is created on the UI thread during the click, so the delayed runnable
			// also runs on the UI thread, 3000 ms later; onClick itself returns at once.
			handler.postDelayed(new Runnable() { 
				public void run() {
					Intent i = new Intent(MenuActivity.this, MessagesActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					dialog.dismiss();

				}
			}, 3000); 
		}
	};
	/**
	 * Identity change needs a network and no active trip. It asks for a phone number, deletes
	 * three files under external storage, then logs in with the new number and out with the old
	 * one only when the saved identity differs.
	 */
	View.OnClickListener changeIdentityListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (checkInternetConnection() == true) {
				final OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater
						.from(MenuActivity.this).inflate(R.layout.popup_dialog,
								(ViewGroup) findViewById(R.id.pnlPopupDialog),
								true));
				
				// No-active-trip test: job id -1, or a job whose status is still "New Job".
				// Voucher, going home, on break and logout use the same test, while mileage,
				// waiting, parking and via points instead need an id above -1 and a status other
				// than "New Job".
				if(app.currentJob.getJobID() == -1 || app.currentJob.getJobStatus().equals("New Job")){
					
					final PopupDialog popup = new PopupDialog(MenuActivity.this);
					popup.getEditText().setHint("enter phone number");
					
					final OnClickListener listener = new OnClickListener() {
	
						public void onClick(DialogInterface dialog, int which) {
							String newIdentity = popup.getEditText().getText()
									.toString();
							// The value 4 is boxed once and passed as the second argument of
							// PdaLogin on both login paths below.
							Integer intObj = new Integer(4);
							
							
							// Rejection depends on isNumeric: empty text fails to parse and is
							// refused, while any text Double.parseDouble accepts passes, so
							// "07700" and "12.5" are both taken as phone numbers.
							if(newIdentity.equals(null) || isNumeric(newIdentity) == false){
								msgBox.Show("Invalid phone number. Try again or contact dispatch.",
										OITSMessageBoxIconType.Error,
										OITSMessageBoxButtonType.OK);
							}else{
								// Read before the three deletions below, so configs holds whatever
								// loadSettings returned at this point; a null result selects the
								// first-login branch further down.
								String[] configs = Common.loadSettings();
					            // The three files are deleted before any server call, on both the
					            // changed and the unchanged identity paths; after a failure the
					            // catch blocks call saveSettings with the old identity rather than
					            // recreating these files.
					            File appConfigFile = new File(Environment.getExternalStorageDirectory() + "/app.config");
					            if (appConfigFile.exists())
					                appConfigFile.delete();
					            
					            File appConfigFile1 = new File(Environment.getExternalStorageDirectory() + "/internal_Memory");
					            if (appConfigFile1.exists())
					                appConfigFile1.delete();
					            
					            File appConfigFile2 = new File(Environment.getExternalStorageDirectory() + "/internal_sd");
					            if (appConfigFile2.exists())
					                appConfigFile2.delete();
					            
								// With saved settings present, configs[0] is treated as the
								// current identity, used both for the comparison and as the number
								// to log out.
								if(configs != null) {
									// Same number as before: no server call is made and the old
									// identity is saved again through saveSettings, after the
									// deletions above.
									if (!newIdentity.equals(configs[0])) {
										try {
			
											// app.phoneNo is assigned before PdaLogin. If the
											// login or the logout throws, the in-memory number and
											// the saved settings are put back to the old identity,
											// and the job id keeps its old value.
											app.phoneNo = newIdentity;
											// Login with the new number comes first; the logout of
											// configs[0] is sent only if PdaLogin returns without
											// throwing.
											WMSService.PdaLogin(newIdentity, intObj, app.GcmRegistrationId);
											WMSService.logout(configs[0]);
											
											Common.saveSettings(newIdentity);
											// Clearing the job id to -1 leaves the new identity
											// with no active job, so the no-active-trip checks in
											// this menu pass for it.
											app.currentJob.setJobID(-1);
			
										} catch (SoapFault e) {
											app.phoneNo = configs[0];
											Common.saveSettings(configs[0]);
											msgBox.Show(e.faultstring,
													OITSMessageBoxIconType.Error,
													OITSMessageBoxButtonType.OK);
										} catch (InternetException e) {
											
											app.phoneNo = configs[0];
											Common.saveSettings(configs[0]);
											msgBox.Show("No server connectivity.",
													OITSMessageBoxIconType.Error,
													OITSMessageBoxButtonType.OK);
										}
									}
									else {
										Common.saveSettings(configs[0]);
										Log.i("Taxi", "Nothing");
									}
								} else {
			
									// First login, with no saved settings: there is no old
									// identity to log out. If PdaLogin throws, app.phoneNo keeps
									// the new number, since this catch does not restore it, and
									// nothing is saved.
									try {
										app.phoneNo = newIdentity;
										WMSService.PdaLogin(newIdentity, intObj, app.GcmRegistrationId);
										Common.saveSettings(newIdentity);
										app.currentJob.setJobID(-1);
									} catch (SoapFault e) {
										msgBox.Show(e.faultstring,
												OITSMessageBoxIconType.Error,
												OITSMessageBoxButtonType.OK);
									} catch (InternetException e) {
										
										msgBox.Show("No server connectivity.",
												OITSMessageBoxIconType.Error,
												OITSMessageBoxButtonType.OK);
									}
								}
					}
					}
					};
	
					// The dialog gets the listener before create(true) and show(), so the OK
					// handler above runs when the user confirms the entered number.
					popup.setPopupListener(listener);
	
					popup.create(true);
					popup.show();
					
				} else {
					// Reached when a trip is active: a warning is shown and the identity, files
					// and settings stay unchanged.
					msgBox.Show(
							"User identity cannot be changed while trip is active; please complete trip.",
							OITSMessageBoxIconType.Warning,
							OITSMessageBoxButtonType.OK);
				}
			} else {
				
				// No network: nothing is deleted or sent, and only the signal message is shown.
				final OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater
						.from(MenuActivity.this).inflate(R.layout.popup_dialog,
								(ViewGroup) findViewById(R.id.pnlPopupDialog),
								true));
				msgBox.Show(
					"No internet connectivity due to poor signal.",
					OITSMessageBoxIconType.Error,
					OITSMessageBoxButtonType.OK);
			}
		}
	};
	
	/**
	 * Returns true exactly when Double.parseDouble succeeds: "42", "4.5", " 7 " (surrounding
	 * whitespace is trimmed) and "NaN" give true; "" and "abc" give false. A null argument raises
	 * NullPointerException, which this catch does not handle.
	 */
	@SuppressWarnings("unused")
	public static boolean isNumeric(String value)
	{
	    boolean isNumber = false;
	    try
	    {
	        // Only the success or failure of the parse matters; the parsed value v is discarded.
	        double v = Double.parseDouble(value);
	        isNumber = true;
	    }
	    catch (NumberFormatException ex)
	    {
	    }

	    return isNumber;
	}
	
	

	/**
	 * Voucher entry, allowed only with no active trip. The voucher is checked with the server; a
	 * valid one becomes the current job with status "New Job", the job change is reported, and the
	 * screen closes to HomeActivity.
	 */
	View.OnClickListener voucherListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (app.currentJob.getJobID() == -1 || app.currentJob.getJobStatus().equals("New Job")) {

				final PopupDialog popup = new PopupDialog(MenuActivity.this);
				popup.getEditText().setHint("Enter voucher number");
				// A LengthFilter caps the voucher field at 8 characters as it is typed; longer
				// input is cut at entry and never reaches checkVoucher.
				InputFilter[] FilterArray = new InputFilter[1];
			    FilterArray[0] = new InputFilter.LengthFilter(8);
			    popup.getEditText().setFilters(FilterArray);
			    Log.i("Taxi", "Menu (Voucher):" + app.phoneNo);
				
				final OnClickListener listener = new OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						SoapObject response;
						String voucherId = popup.getEditText().getText()
								.toString();
						OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater
								.from(MenuActivity.this).inflate(R.layout.popup_dialog,
										(ViewGroup) findViewById(R.id.pnlPopupDialog),
										true));
						// Rejects an empty voucher, or a phone number that is "0" or null;
						// "0".equals comes first so a null phoneNo does not throw there.
						if (voucherId.equals("") || voucherId.equals(null) || "0".equals(app.phoneNo) || app.phoneNo == null || voucherId.length() == 0) {
							
							msgBox.Show(
									"Invalid voucher.  Try again or contact dispatch.",
									OITSMessageBoxIconType.Error,
									OITSMessageBoxButtonType.OK);
						}else {
							try {
								response = WMSService
										.checkVoucher(app.phoneNo, voucherId);
								// A voucher counts as invalid when the response's ChangeTypes
								// property reads "Timeout" (any case) or its JobId reads "0"; both
								// are compared as strings.
								if (response.getProperty("ChangeTypes")
										.toString().equalsIgnoreCase("Timeout")
										|| response.getProperty("JobId")
												.toString()
												.equalsIgnoreCase("0")) {
									Log.d("invalid", "invalid");
									msgBox.Show(
											"Invalid voucher.  Try again or contact dispatch.",
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);

								} else {
									// The job is filled from the response before its status is
									// forced to "New Job", so the job id sent to modifyJob below
									// is the one just read from the voucher response.
									app.currentJob.fillJobDetails(response);
									app.currentJob.fillJobInfo(app.phoneNo);
									app.currentJob.setJobStatus("New Job");
									// Uses the job id that fillJobDetails just set; the three
									// numeric arguments are passed as given.
									WMSService.modifyJob(app.phoneNo, app.currentJob.getJobID(), 1, 2, 0);
									// finish() only schedules the teardown, so the lines after it
									// still run: the response goes to store, and HomeActivity
									// starts with CLEAR_TOP.
									finish();
									
									onDestroy();
									// Built with the application context, not this activity, and
									// handed the same SoapObject that filled the job.
									new store(getApplicationContext(), response);
									Intent i = new Intent(MenuActivity.this,
											HomeActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(i);
								}
							} catch (SoapFault e) {
								msgBox.Show(e.faultstring,
										OITSMessageBoxIconType.Error,
										OITSMessageBoxButtonType.OK);
							} catch (InternetException e) {
								msgBox.Show("No server connectivity.",
										OITSMessageBoxIconType.Error,
										OITSMessageBoxButtonType.OK);
							}
						}
					}
				};

				popup.setPopupListener(listener);
				popup.create(true);
				popup.show();
			} else {
				OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
						MenuActivity.this).inflate(R.layout.popup_dialog,
						(ViewGroup) findViewById(R.id.pnlPopupDialog), true));
				msgBox.Show(
						"Voucher cannot be changed while trip is active; please complete trip.",
						OITSMessageBoxIconType.Warning,
						OITSMessageBoxButtonType.OK);
			}

		}
	};

	View.OnClickListener multiJobsListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Opens MultiJobsActivity with no trip or connectivity check.
			Intent i = new Intent(MenuActivity.this, MultiJobsActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	};

	View.OnClickListener mileageListener = new View.OnClickListener() {
		public void onClick(View view) {
			// Mileage needs an active trip. The field uses the phone keypad and a limit of 8
			// characters, and the typed text is sent to the service as given.
			if (app.currentJob.getJobID() > -1
					&& !app.currentJob.getJobStatus().equals("New Job")) {
				final PopupDialog popup = new PopupDialog(MenuActivity.this);
				popup.getEditText().setHint("Enter mileage");
				// TYPE_CLASS_PHONE only picks the keyboard; the text is never parsed as a number
				// before insertMileage.
				popup.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
				InputFilter[] FilterArray = new InputFilter[1];
			    FilterArray[0] = new InputFilter.LengthFilter(8);
			    popup.getEditText().setFilters(FilterArray);
				final OITSMessageBox msgBox = new OITSMessageBox(
						LayoutInflater.from(MenuActivity.this).inflate(
								R.layout.popup_dialog,
								(ViewGroup) findViewById(R.id.pnlPopupDialog),
								true));

				final OnClickListener listener = new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String mileage = popup.getEditText().getText()
								.toString();
						// A phone number of "0" gets the connectivity message instead of a
						// request; on a successful insertMileage no message is shown.
						if (!app.phoneNo.equals("0")) {
							try {
								// Any non-empty text is sent, so "12a" passes this check, unlike
								// the numeric checks in the waiting and parking entries.
								if (!mileage.equals("") && mileage.length() !=0) {
									WMSService.insertMileage(app.phoneNo,
											mileage);
								} else {
									msgBox.Show(
											"Invalid mileage, please re-enter mileage.",
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								}
							} catch (InternetException e) {
								msgBox.Show("No server connectivity.",
										OITSMessageBoxIconType.Error,
										OITSMessageBoxButtonType.OK);
							}
						} else {
							msgBox.Show("No server connectivity.",
									OITSMessageBoxIconType.Error,
									OITSMessageBoxButtonType.OK);
						}
					}
				};

				popup.setPopupListener(listener);
				popup.create(true);
				popup.show();
			} else {
				final OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater
						.from(MenuActivity.this).inflate(R.layout.popup_dialog,
								(ViewGroup) findViewById(R.id.pnlPopupDialog),
								true));
				msgBox.Show(
						"Mileage cannot be entered until trip is activated. Please activate desired trip.",
						OITSMessageBoxIconType.Warning,
						OITSMessageBoxButtonType.OK);
			}

		}
	};

	/**
	 * Waiting-time entry with a two-field dialog, the first field for waiting minutes and the
	 * second for airport waiting minutes. With a network the values go to updateCarParkWaiting;
	 * without one they go to a local database.
	 */
	View.OnClickListener waitingListener = new View.OnClickListener() {
		public void onClick(View view) {
			// This method's network test picks between the two complete branches; each has its own
			// dialog and listener.
			if (checkInternetConnection() == true) {
				Log.d("current job status**********************************",app.currentJob.getJobStatus());
				if (app.currentJob.getJobID() > -1
						&& !app.currentJob.getJobStatus().equals("New Job")) {
					Log.i("Taxi", "Waiting");
					final PopDialogforAirport popup = new PopDialogforAirport(
							MenuActivity.this);
					// One LengthFilter instance is shared by both fields, so each accepts at most
					// 4 characters, such as "12.5".
					InputFilter[] FilterArray = new InputFilter[1];
				    FilterArray[0] = new InputFilter.LengthFilter(4);
				    popup.getEditText().setFilters(FilterArray);
				    popup.getEditText1().setFilters(FilterArray);
				    Log.d("pppppppppppoooooo", app.currentJob.getJobStatus());
					final OnClickListener listener = new OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							OITSMessageBox msgBox = new OITSMessageBox(
									LayoutInflater.from(MenuActivity.this)
											.inflate(
													R.layout.popup_dialog_airport,
													(ViewGroup) findViewById(R.id.pnlPopupDialog),
													true));
							// Online, which fields are filled picks the request. Both filled sends
							// both values. Only the first filled sends airport minutes as 0. Only
							// the second filled sends waiting minutes as 0. Both empty, or a filled
							// field that is not a number, shows the prompt.
							if (!(popup.getEditText().getText().toString()
									.equals(""))
									&& !(popup.getEditText1().getText()
											.toString().equals(""))
									&& !(popup.getEditText().getText()
											.toString().equals(null))
									&& !(popup.getEditText1().getText()
											.toString().equals(null))
									&& isNumeric(popup.getEditText().getText().toString())
									&& isNumeric(popup.getEditText1().getText().toString())
									&& !"0".equals(app.phoneNo)
									&& app.phoneNo != null
									&& app.currentJob.getJobID() != -1) {
								// Each field is parsed as a float and rounded to whole minutes, so
								// "12.4" gives 12 and "2.5" gives 3.
								int waitingMinutes = Math.round(Float
										.parseFloat(popup.getEditText()
												.getText().toString()));
								int airportwaitingMinutes = Math.round(Float
										.parseFloat(popup.getEditText1()
												.getText().toString()));
								try {
									Log.d("**********Waiting********", "********Waiting*********"+airportwaitingMinutes);
									SoapObject response = WMSService
											.updateCarParkWaiting(app.phoneNo,
													app.currentJob.getJobID(),
													waitingMinutes,
													airportwaitingMinutes);
									// phoneNumber, jobID,
									// waittingTimeMin,
									// airportWaitingTimeMin

									Log.d("waiting response 1",response.toString());
									// On success both minute counts are stored on the current job,
									// and the car-park charge and mileage are replaced with the
									// response's CarPark and Mileage values, parsed as floats.
									app.currentJob.setWaitingMinutes(waitingMinutes);
									app.currentJob.setAirportWaitingMinutes(airportwaitingMinutes);
									app.currentJob
											.setCarParkCharge(Float
													.parseFloat(response.getProperty(
															"CarPark")
															.toString()));
									
									app.currentJob.setMileage(Float.parseFloat(response.getProperty("Mileage").toString()));

									Log.i("Taxi",
											String.valueOf(app.currentJob
													.getWaitingMinutes())
													+ " "
													+ app.currentJob
															.getCarParkCharge()
													+ " "
													+ app.currentJob
															.getMileage());
								} catch (SoapFault e) {
									msgBox.Show(e.faultstring,
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								} catch (InternetException e) {
									msgBox.Show("No server connectivity.",
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								}

							} else if (!(popup.getEditText().getText()
									.toString().equals("")) 
										&& (popup.getEditText1().getText()
											    .toString().equals("")) 
									&& !(popup.getEditText().getText()
											.toString().equals(null))
									&& isNumeric(popup.getEditText().getText().toString())
									&& !"0".equals(app.phoneNo)
									&& app.phoneNo != null
									&& app.currentJob.getJobID() != -1) {
								
								int waitingMinutes = Math.round(Float
										.parseFloat(popup.getEditText()
												.getText().toString()));
								try {
									
									// Waiting minutes are set before the request, so the typed
									// value stays on the job even if updateCarParkWaiting throws;
									// on success it is set again to the same value.
									app.currentJob.setWaitingMinutes(waitingMinutes);
									SoapObject response = WMSService
											.updateCarParkWaiting(app.phoneNo,
													app.currentJob.getJobID(),
													waitingMinutes,
													0);
									// phoneNumber, jobID,
									// waittingTimeMin,
									// airportWaitingTimeMin
									
									Log.d("waiting response 2",response.toString());
									app.currentJob.setWaitingMinutes(waitingMinutes);
									app.currentJob
											.setCarParkCharge(Float
													.parseFloat(response.getProperty(
															"CarPark")
															.toString()));
									app.currentJob.setMileage(Float.parseFloat(response.getProperty("Mileage").toString()));
									Log.i("Taxi",
											String.valueOf(app.currentJob
													.getWaitingMinutes())
													+ " "
													+ app.currentJob
															.getCarParkCharge()
													+ " "
													+ app.currentJob
															.getMileage());
								} catch (SoapFault e) {
									msgBox.Show(e.faultstring,
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								} catch (InternetException e) {
									msgBox.Show("No server connectivity.",
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								}
								
							}
							else if (( popup.getEditText().getText()
									.toString().equals("")) && !(popup.getEditText1().getText()
									.toString().equals("")) && !app.phoneNo.equals("0")
									&& !app.phoneNo.equals(null)
									&& !(popup.getEditText1().getText()
											.toString().equals(null))
									&& isNumeric(popup.getEditText1().getText().toString())) {
								// Airport-only case: 0 waiting minutes are sent, and on success
								// only the airport minutes are stored, so the job's waiting
								// minutes keep their earlier value. This branch has no job id
								// check.
								int airportwaitingMinutes = Math.round(Float
										.parseFloat(popup.getEditText1()
												.getText().toString()));
								
								
								try {
									Log.d("**********Waiting********", "********Waiting*********"+airportwaitingMinutes);
									SoapObject response = WMSService
											.updateCarParkWaiting(app.phoneNo,
													app.currentJob.getJobID(),
													0,
													airportwaitingMinutes);
									// phoneNumber, jobID,
									// waittingTimeMin,
									// airportWaitingTimeMin
																		
									Log.d("waiting response 3",response.toString());

									// CarPark and Mileage from the response overwrite the job's
									// values here, as in the other two request branches.
									app.currentJob.setAirportWaitingMinutes(airportwaitingMinutes);
									app.currentJob
											.setCarParkCharge(Float
													.parseFloat(response.getProperty(
															"CarPark")
															.toString()));
									
									app.currentJob.setMileage(Float.parseFloat(response.getProperty("Mileage").toString()));
								
									
									Log.i("Taxi",
											String.valueOf(app.currentJob
													.getWaitingMinutes())
													+ " "
													+ app.currentJob
															.getCarParkCharge()
													+ " "
													+ app.currentJob
															.getMileage());
								} catch (SoapFault e) {
									msgBox.Show(e.faultstring,
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								} catch (InternetException e) {
									msgBox.Show("No server connectivity.",
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								}

							}
							else if (( popup.getEditText().getText()
									.toString().equals("")) && ( popup.getEditText1().getText()
											.toString().equals("")) 
									|| !isNumeric(popup.getEditText().getText().toString()) && !(popup.getEditText().getText().toString().equals(""))
									|| !isNumeric(popup.getEditText1().getText().toString()) && !(popup.getEditText1().getText().toString().equals(""))
								) {
								Log.d("hiiiiiiiiiiiiiiiiiiiiiiiiiii", app.currentJob.getJobStatus());
								msgBox.Show(
										"Please enter a numeric value for waiting minutes.",
										OITSMessageBoxIconType.Error,
										OITSMessageBoxButtonType.OK);

							}

						}
					};

					popup.setPopupListener(listener);
					popup.create(true);
					popup.show();

				} else {
					OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater
							.from(MenuActivity.this).inflate(
									R.layout.popup_dialog,
									(ViewGroup) findViewById(R.id.pnlPopupDialog),
									true));
					msgBox.Show(
							"Waiting minutes cannot be entered until trip is activated. Please activate desired trip.",
							OITSMessageBoxIconType.Warning,
							OITSMessageBoxButtonType.OK);
				}
			}
			else
			{
				
				// Offline, nothing is sent. Both fields must hold numbers, and the rounded values are
				// written to the local waiting-minutes database instead. The current job's minutes
				// are not updated on this path.
				if (app.currentJob.getJobID() > -1
						&& !app.currentJob.getJobStatus().equals("New Job")) {
					Log.i("Taxi", "Waiting");
					final PopDialogforAirport popup = new PopDialogforAirport(
							MenuActivity.this);
					InputFilter[] FilterArray = new InputFilter[1];
				    FilterArray[0] = new InputFilter.LengthFilter(4);
				    popup.getEditText().setFilters(FilterArray);
				    popup.getEditText1().setFilters(FilterArray);
				    
					final OnClickListener listener = new OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							OITSMessageBox msgBox = new OITSMessageBox(
									LayoutInflater.from(MenuActivity.this)
											.inflate(
													R.layout.popup_dialog_airport,
													(ViewGroup) findViewById(R.id.pnlPopupDialog),
													true));
							// The first field must hold a number; empty text fails isNumeric as
							// well as the explicit empty test.
							if ((popup.getEditText().getText()
									.toString().equals("")) 
										|| (popup.getEditText().getText()
											    .toString().equals(null))
										|| !isNumeric(popup.getEditText().getText().toString()))
							{
								msgBox.Show(
										"Please enter a numeric value for waiting minutes.",
										OITSMessageBoxIconType.Error,
										OITSMessageBoxButtonType.OK);
							}
							else if ((popup.getEditText1().getText()
									    .toString().equals("")) 
									&& !(popup.getEditText1().getText()
											    .toString().equals(null))
									|| !isNumeric(popup.getEditText1().getText().toString()))
							{
								msgBox.Show(
										"Please enter a numeric value for waiting minutes.",
										OITSMessageBoxIconType.Error,
										OITSMessageBoxButtonType.OK);
							}
							else{
							
								// Rounded the same way as on the online path, so "2.5" is stored
								// as 3.
								int waitingMinutes = Math.round(Float
										.parseFloat(popup.getEditText()
												.getText().toString()));
								int airportwaitingMinutes = Math.round(Float
										.parseFloat(popup.getEditText1()
												.getText().toString()));
							
								Log.d("**********Waiting********", "********Waiting*********"+airportwaitingMinutes);
								
								
								waitingmindatabasehandler db = new waitingmindatabasehandler(getApplicationContext());
					           
					            // The stored row takes its job id from the static TaxiApp.JobId,
					            // not from app.currentJob; phoneNo is read as a static field, the
					            // same one that app.phoneNo names.
					            db.addContact(new waitingtimecon(String.valueOf(TaxiApp.JobId),String.valueOf(waitingMinutes),String.valueOf(airportwaitingMinutes),String.valueOf(TaxiApp.phoneNo)));
					            
					            
					            Log.d("waiting time inserted","Inserted");
							
								
								
							}
								
						}
					};

					popup.setPopupListener(listener);
					popup.create(true);
					popup.show();

				} else {
					OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater
							.from(MenuActivity.this).inflate(
									R.layout.popup_dialog,
									(ViewGroup) findViewById(R.id.pnlPopupDialog),
									true));
					msgBox.Show(
							"Waiting minutes cannot be entered until trip is activated. Please activate desired trip.",
							OITSMessageBoxIconType.Warning,
							OITSMessageBoxButtonType.OK);
				}
				
				
			}
			
			
			
		}
	};

	/**
	 * Parking-charge entry, allowed only during an active trip and limited to 5 characters.
	 * Online, the charge is sent with updateCarParking and the job's figures are refreshed from
	 * the response; offline, it is queued in static lists and a local database.
	 */
	View.OnClickListener parkingListener = new View.OnClickListener() {
		public void onClick(View view) {
			if(checkInternetConnection() == true)
			{
			
			
			if (app.currentJob.getJobID() > -1
					&& !app.currentJob.getJobStatus().equals("New Job")) {
				Log.i("Taxi", "Park");
				
				try{
					final PopupDialog popup = new PopupDialog(MenuActivity.this);
					popup.getEditText().setHint("Parking (currency amount)");
					InputFilter[] FilterArray = new InputFilter[1];
				    // Five characters allow amounts up to "99.99" or "99999".
				    FilterArray[0] = new InputFilter.LengthFilter(5);
				    popup.getEditText().setFilters(FilterArray);
				   
					final OnClickListener listener = new OnClickListener() {
	
						public void onClick(DialogInterface dialog, int which) {
							OITSMessageBox msgBox = new OITSMessageBox(
									LayoutInflater.from(MenuActivity.this)
											.inflate(
													R.layout.popup_dialog,
													(ViewGroup) findViewById(R.id.pnlPopupDialog),
													true));
	
							// Needs numeric text, a phone number other than "0" and a job id other
							// than -1; any other input, a failing phone test included, gets the
							// numeric-value prompt.
							if (!(popup.getEditText().getText().toString().equals(""))&& !(popup.getEditText().getText().toString().equals(null)) && isNumeric(popup.getEditText().getText().toString()) && !"0".equals(app.phoneNo) && app.currentJob.getJobID() != -1) {
								// The value is parsed as it passed isNumeric, so "1e2" becomes a
								// charge of 100.0.
								float parkCar = Float.parseFloat(popup
										.getEditText().getText().toString());
								try {
									Log.d("parkCar******************************", "parkCar**************"+parkCar);
									// Set before the request, so the typed charge stays on the job
									// if the call throws; on success it is replaced by the
									// server's CarPark value.
									app.currentJob.setCarParkCharge(parkCar);
									SoapObject response = WMSService
											.updateCarParking(app.phoneNo,
													app.currentJob.getJobID(),
													parkCar);
									Log.d("parking response 4", response.toString());
									// Waiting is read as an int and CarPark and Mileage as floats,
									// so the job's waiting minutes, charge and mileage all follow
									// the server's reply.
									app.currentJob.setWaitingMinutes(Integer
											.parseInt(response.getProperty(
													"Waiting").toString()));
									app.currentJob
											.setCarParkCharge(Float
													.parseFloat(response.getProperty(
															"CarPark")
															.toString()));
									app.currentJob.setMileage(Float.parseFloat(response.getProperty("Mileage").toString()));
									Log.i("Taxi",
											String.valueOf(app.currentJob
													.getWaitingMinutes())
													+ " "
													+ app.currentJob
															.getCarParkCharge()
													+ " "
													+ app.currentJob
															.getMileage());
								} catch (SoapFault e) {
									// A SOAP fault here shows the connectivity message, not the
									// fault text as the other entries do.
									msgBox.Show(
											"No server connectivity.",
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								} catch (InternetException e) {
									msgBox.Show(
											"No server connectivity.",
											OITSMessageBoxIconType.Error,
											OITSMessageBoxButtonType.OK);
								}
							} else {
								msgBox.Show(
										"Please enter a numeric value for parking charge.",
										OITSMessageBoxIconType.Error,
										OITSMessageBoxButtonType.OK);
							}
						}
					};
	
					popup.setPopupListener(listener);
					popup.create(true);
					popup.show();
				} catch (Exception ex){
					Log.e("Taxi", ex.getMessage());
				}
			} else {
				OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
						MenuActivity.this).inflate(R.layout.popup_dialog,
						(ViewGroup) findViewById(R.id.pnlPopupDialog), true));
				msgBox.Show(
						"Parking charge cannot be entered until trip is activated. Please activate desired trip.",
						OITSMessageBoxIconType.Warning,
						OITSMessageBoxButtonType.OK);
			}
			}
			else
			{
				if (app.currentJob.getJobID() > -1
						&& !app.currentJob.getJobStatus().equals("New Job")) {
					Log.i("Taxi", "Park");
					
					try{
						final PopupDialog popup = new PopupDialog(MenuActivity.this);
						popup.getEditText().setHint("Parking (currency amount)");
						InputFilter[] FilterArray = new InputFilter[1];
					    FilterArray[0] = new InputFilter.LengthFilter(5);
					    popup.getEditText().setFilters(FilterArray);
					   
						final OnClickListener listener = new OnClickListener() {
		
							public void onClick(DialogInterface dialog, int which) {
								OITSMessageBox msgBox = new OITSMessageBox(
										LayoutInflater.from(MenuActivity.this)
												.inflate(
														R.layout.popup_dialog,
														(ViewGroup) findViewById(R.id.pnlPopupDialog),
														true));
		
								// The offline check omits the phone test used online; numeric text
								// and a job id other than -1 are enough.
								if (!(popup.getEditText().getText().toString().equals(""))&& !(popup.getEditText().getText().toString().equals(null))  && isNumeric(popup.getEditText().getText().toString()) && app.currentJob.getJobID() != -1) {
									float parkCar = Float.parseFloat(popup
											.getEditText().getText().toString());
									
									Log.d("parkCar******************************", "parkCar**************"+parkCar);
									
									
									// Store the parking charge locally while offline
									TaxiApp.parkingCost.add(parkCar);
									// Job ids are appended alongside parkingCost above, so the two
									// static lists stay index-aligned, one entry per saved charge.
									TaxiApp.parkingjobID.add(app.currentJob.getJobID());
							        // The same charge is also written as a database row of phone
							        // number, job id and amount, all as strings.
							        updatecarparkhandler db = new updatecarparkhandler(getApplicationContext());
							        db.addContact(new updatecarparkcon(String.valueOf(TaxiApp.phoneNo),String.valueOf(app.currentJob.getJobID()),String.valueOf(parkCar))); 
							        Log.d("waiting time inserted","Inserted");
							        
								}else{
									 msgBox.Show(
												"Please enter a numeric value for parking charge.",
												OITSMessageBoxIconType.Error,
												OITSMessageBoxButtonType.OK);
								}
								
							}
						};
		
						popup.setPopupListener(listener);
						popup.create(true);
						popup.show();
					} catch (Exception ex){
						Log.e("Taxi", ex.getMessage());
					}
				} else {
					OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
							MenuActivity.this).inflate(R.layout.popup_dialog,
							(ViewGroup) findViewById(R.id.pnlPopupDialog), true));
					msgBox.Show(
							"Parking charge cannot be entered until trip is activated. Please activate desired trip.",
							OITSMessageBoxIconType.Warning,
							OITSMessageBoxButtonType.OK);
				}
			}
		}
	};

	/**
	 * Going home needs no active trip. Online it calls goingHome for a usable phone number;
	 * offline it only sets the static TaxiApp.gohome flag to 1. Both paths then show the same
	 * confirmation.
	 */
	View.OnClickListener goHomeListener = new View.OnClickListener() {
		public void onClick(View view) {
			if (checkInternetConnection() == true) {
				OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
						MenuActivity.this).inflate(R.layout.popup_dialog,
						(ViewGroup) findViewById(R.id.pnlPopupDialog), true));
				if (app.currentJob.getJobID() == -1 || app.currentJob.getJobStatus().equals("New Job")) {
					
					try {
						// A phone number of "0", the text "null" or the empty string is refused
						// with the connectivity message, and no request is sent.
						if ( !"0".equals(app.phoneNo) && !"null".equals(app.phoneNo) &&  !"".equals(app.phoneNo)) {
							WMSService.goingHome(app.phoneNo, 0);
							Log.d("going Home", "Done");
							msgBox.Show("Going Home mode selected.", OITSMessageBoxIconType.Info,
									OITSMessageBoxButtonType.OK);
						} else {
							msgBox.Show("No server connectivity.", OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
						}
					} catch (InternetException e) {
						msgBox.Show("No server connectivity.", OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
					}

				} else {
					msgBox.Show("Cannot go home while a trip is active; please complete trip.", OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
				}
			} else {
				// No network: no request is made; the flag set below is the only record of the
				// choice.
				OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
						MenuActivity.this).inflate(R.layout.popup_dialog,
						(ViewGroup) findViewById(R.id.pnlPopupDialog), true));
				if (app.currentJob.getJobID() == -1 || app.currentJob.getJobStatus().equals("New Job")) {
					Log.d("going Home", "Done");
					// Set to 1 with no server call; nothing in this file sends it later.
					TaxiApp.gohome = 1;
					Log.d("app.goingHome", String.valueOf(TaxiApp.gohome));
					msgBox.Show("Going Home mode selected.", OITSMessageBoxIconType.Info,	OITSMessageBoxButtonType.OK);
				} else {
					msgBox.Show("Cannot go home while a trip is active; please complete trip.", OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
				}
			}
		}

	};

	/**
	 * Navigation needs a network and a job id above -1. "Enroute" routes to the pickup; "POB" or
	 * "Arrived" route to the drop-off or to the via-point screen. Any other status does nothing.
	 */
	View.OnClickListener navigateListener = new View.OnClickListener() 
	{
		public void onClick(View view) 
		{
			if (checkInternetConnection() == true) 
			{
				// A job id of -1 or less shows the activation warning; the job status is not read
				// on this path.
				if (app.currentJob.getJobID() > -1) 
				{

					if (app.currentJob.getJobStatus().equals("Enroute")) {
						Log.i("Taxi", app.currentJob.getPickupAddress());
						
						// Builds a google.navigation query from the pickup coordinates, for
						// example "google.navigation:q=51.5, -0.12", and passes it to whichever
						// app handles ACTION_VIEW.
						Intent i = new Intent(android.content.Intent.ACTION_VIEW,
								Uri.parse("google.navigation:q="+ app.currentJob.getPickupLat() +", "+ app.currentJob.getPickLng()));

						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						
					} else if (app.currentJob.getJobStatus().equals("POB")|| app.currentJob.getJobStatus().equals("Arrived")) {
						// A null via object shows the connectivity message; a via with zero
						// properties routes straight to the drop coordinates.
						if (app.currentJob.getVia() != null) {
							if (app.currentJob.getVia().getPropertyCount() == 0) 
							{
								Intent i = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("google.navigation:q="+ app.currentJob.getDropLat() +"," + app.currentJob.getDropLng()));
		
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
							} else {
								// With via points present, this screen finishes and
								// NavigationPointsActivity opens instead of an external navigator.
								onDestroy();
								finish();
								startActivity(new Intent(MenuActivity.this,NavigationPointsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
							}
						} else {
							// globalContext is a static TaxiApp field set to this activity in
							// onCreate, so the box is inflated through that context.
							OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(app.globalContext).inflate(R.layout.popup_dialog,(ViewGroup) findViewById(R.id.pnlPopupDialog),true));
							msgBox.Show("No server connectivity.",OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
						}
					}
				} else 
				{
					OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(MenuActivity.this).inflate(R.layout.popup_dialog,(ViewGroup) findViewById(R.id.pnlPopupDialog),true));
					msgBox.Show("You must activated job!",OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
				}
			}
			else 
			{
				// No network: only the signal message is shown, whatever the job state.
				OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(app.globalContext).inflate(R.layout.popup_dialog,(ViewGroup) findViewById(R.id.pnlPopupDialog),true));
				msgBox.Show("No internet connectivity due to poor signal.",OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
			}
		}

	};

	/**
	 * Adds the current GPS position as a via point after a three-second progress dialog; the
	 * dialog is dismissed at the end of the runnable, after whichever branch ran.
	 */
	View.OnClickListener addViaPointListener = new View.OnClickListener() {
		public void onClick(View view) {
			
			final ProgressDialog dialog = ProgressDialog.show(MenuActivity.this, "" ,"Please..Wait..", true);
			dialog.show();
			
			final Handler handler = new Handler();
			  handler.postDelayed(new Runnable() {
			   public void run() {
				   // After the three-second wait, TaxiApp.internetAvailable decides the path. True sends the
				   // current position to the service; false stores it in the local via-point
				   // database.
				   if (TaxiApp.internetAvailable == true)
				   {
					   OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(MenuActivity.this).inflate(R.layout.popup_dialog,(ViewGroup) findViewById(R.id.pnlPopupDialog), true));

						// Both the online and offline branches need an active trip before the GPS
						// is read.
						if (app.currentJob.getJobID() > -1 && !app.currentJob.getJobStatus().equals("New Job")) {

							Log.i("Taxi", "AddViaPoint");
							Log.i("Taxi", "Menu (Resume):" + app.phoneNo
									+ " JobID: " + app.currentJob.getJobID());
							
							gps = new GPSTracker(MenuActivity.this);
							if (gps.canGetLocation()) {
								try {
									// A phone number of "0" or a job id of -1 gives the
									// connectivity message instead of a request.
									if (app.phoneNo.equals("0") || app.phoneNo.equals(null) || app.currentJob.getJobID() == -1) {
										msgBox.Show("No server connectivity.",
												OITSMessageBoxIconType.Error,
												OITSMessageBoxButtonType.OK);
									} else {
										Log.d("LAt", String.valueOf(gps.getLatitude() + gps.getLongitude()));
										// Sends the phone number, job id and the current latitude
										// and longitude read from the new GPSTracker.
										WMSService.addViaPoint(app.phoneNo, app.currentJob.getJobID(),
												gps.getLatitude(), gps.getLongitude());

										msgBox.Show("Via point has been added.", OITSMessageBoxIconType.Info, OITSMessageBoxButtonType.OK);
									}
								} catch (InternetException e) {
									msgBox.Show("No server connectivity.",OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
								} catch (SoapFault e) {
									// A SoapFault prints the stack trace and shows the fault text.
									e.printStackTrace();
									msgBox.Show(e.faultstring, OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
								}
							} else {
								
								msgBox.Show("The via cannot be mapped at this time.  Please notify operator of this via point.", OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
							}
							
						} else {
							msgBox.Show("Cannot add via until trip is activated.  Please activate desired trip.", OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
						}
				   }
				   else
				   {
					   OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(MenuActivity.this).inflate(R.layout.popup_dialog,(ViewGroup) findViewById(R.id.pnlPopupDialog), true));

						if (app.currentJob.getJobID() > -1 && !app.currentJob.getJobStatus().equals("New Job")) {

							Log.i("Taxi", "AddViaPoint");
							Log.i("Taxi", "Menu (Resume):" + app.phoneNo
									+ " JobID: " + app.currentJob.getJobID());
							
							gps = new GPSTracker(MenuActivity.this);
							// Offline, the position is also refused when latitude or longitude is
							// exactly 0.0, a check the online path leaves out.
							if (gps.canGetLocation() && gps.getLatitude() != 0.0 && gps.getLongitude() != 0.0) 
							{
								
								
								Log.d("LAt", String.valueOf(gps.getLatitude() + gps.getLongitude()));
								
								
								// Opened with the application context; each add creates a new
								// handler and inserts one row.
								vaidatabasehandler db = new vaidatabasehandler(getApplicationContext());
								
								Log.d("Insert: ", gps.getLatitude()+" long :"+gps.getLongitude()+"jobid"+app.currentJob.getJobID()+"phone number"+app.phoneNo);
					           
					            // The row stores job id, latitude, longitude and phone number, all
					            // as strings.
					            db.addContact(new addviapointscon(String.valueOf(app.currentJob.getJobID()),String.valueOf(gps.getLatitude()),String.valueOf(gps.getLongitude()),String.valueOf(app.phoneNo)));
					            
					            
					            msgBox.Show("Via point has been addded.", OITSMessageBoxIconType.Info, OITSMessageBoxButtonType.OK);
								
							} else {
								
								msgBox.Show("The via cannot be mapped at this time.  Please notify operator of this via point.", OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
							}
							
						} else {
							msgBox.Show("Cannot add via until trip is activated.  Please activate desired trip.", OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
						}
				   }
			    
				// Dismissal is the last step of the runnable, so the progress dialog stays up
				// until the chosen branch has shown its message.
				dialog.dismiss();
			   }
			  }, 3000);
			
		}
	};

	/**
	 * Toggles break state after a three-second progress dialog. The static TaxiApp.onBreak flag
	 * picks between onBreak and onResumeWork, and on success the clicked button's background
	 * switches between the returnfrombreak and onbreak images.
	 */
	View.OnClickListener onBreakListener = new View.OnClickListener() {
		public void onClick(final View v) {
			
			final ProgressDialog dialog = ProgressDialog.show(MenuActivity.this, "" ,"Please..Wait..", true);
			dialog.show();
			final Handler handler = new Handler();
			  // The view v is final so this delayed runnable can change the clicked button's
			  // background after the server call.
			  handler.postDelayed(new Runnable() {
			   public void run() {
				   if (checkInternetConnection() == true) {
						OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
								MenuActivity.this).inflate(R.layout.popup_dialog,
								(ViewGroup) findViewById(R.id.pnlPopupDialog), true));
						// This local shadows the field; both come from getApplicationContext(), so
						// they refer to the same application object.
						TaxiApp app = (TaxiApp) getApplicationContext();
						// pressed on break
						if (TaxiApp.onBreak == false) {
							// Going on break needs no active trip; the phone number must not be
							// "0" or the text "null".
							if (app.currentJob.getJobID() == -1 || app.currentJob.getJobStatus().equals("New Job")) {
								try {
									if (!"0".equals(app.phoneNo) && !"null".equals(app.phoneNo)) {
										WMSService.onBreak(app.phoneNo, 0);
										// The background and the flag change only after onBreak
										// returns, so a thrown InternetException leaves both as
										// they were.
										v.setBackgroundResource(R.drawable.returnfrombreak);
										TaxiApp.onBreak = true;
									} else {
										msgBox.Show("No server connectivity.",	OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
									}
								} catch (InternetException e) {
									msgBox.Show("No server connectivity.",OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
								}
							} else {
								msgBox.Show("Cannot go on break while trip is active; please complete trip.", OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
							}
						} else {
							// Resuming uses the same trip and phone checks; on success the flag
							// returns to false and the button shows the onbreak image again.
							if (app.currentJob.getJobID() == -1 || app.currentJob.getJobStatus().equals("New Job")) {
								try {
									if (!"0".equals(app.phoneNo) && !"null".equals(app.phoneNo)) {
										WMSService.onResumeWork(app.phoneNo, 0);
										v.setBackgroundResource(R.drawable.onbreak);
										TaxiApp.onBreak = false;
									} else {
										msgBox.Show("No server connectivity.",OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
									}
								} catch (InternetException e) {
									msgBox.Show("No server connectivity.",OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
								}
							} else {
								// Shown when the break flag is set and a trip is active; neither
								// the flag nor the button changes.
								msgBox.Show("Already 'On Break', please click 'Resume' to continue.", OITSMessageBoxIconType.Warning, OITSMessageBoxButtonType.OK);
							}
						}
					} else {
						OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(MenuActivity.this).inflate(R.layout.popup_dialog,(ViewGroup) findViewById(R.id.pnlPopupDialog), true));
						msgBox.Show("No internet connectivity due to poor signal.",OITSMessageBoxIconType.Error, OITSMessageBoxButtonType.OK);
					}
				   
			    
				dialog.dismiss();
			   }
			  }, 3000);

		}
	};

	/**
	 * Logout asks for Yes/No confirmation when no trip is active. Yes sends the logout, deletes
	 * the three files under external storage, clears the job id and opens HomeActivity.
	 */
	View.OnClickListener logoutListener = new View.OnClickListener() {
		public void onClick(View v) {
			OnClickListener okListener = new OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					 try {
						 
					// If logout throws, the catch is entered before the deletions, so the files
					// and the job id are kept.
					String[] configs = Common.loadSettings();
					// The identity passed to logout is the first saved setting, not app.phoneNo;
					// with nothing saved no logout is sent.
					if (configs != null)
						WMSService.logout(configs[0]);
					
					// Delete the file
		            File appConfigFile = new File(Environment.getExternalStorageDirectory() + "/app.config");
		            // These are the same three paths the identity-change handler deletes; each is
		            // removed only if it exists.
		            if (appConfigFile.exists())
		                appConfigFile.delete();
		            
		            File appConfigFile1 = new File(Environment.getExternalStorageDirectory() + "/internal_Memory");
		            if (appConfigFile1.exists())
		                appConfigFile1.delete();
		            
		            File appConfigFile2 = new File(Environment.getExternalStorageDirectory() + "/internal_sd");
		            if (appConfigFile2.exists())
		                appConfigFile2.delete();

					// Clearing the job id to -1 leaves no active trip in memory before
					// HomeActivity starts, which here has no intent flags.
					app.currentJob.setJobID(-1);
					Intent i = new Intent(MenuActivity.this, HomeActivity.class);
					startActivity(i);
				} catch (InternetException e) {
					// The only failure handled is InternetException from logout; the user sees the
					// connectivity message and stays on this screen.
					OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater
							.from(MenuActivity.this).inflate(
									R.layout.popup_dialog,
									(ViewGroup) findViewById(R.id.pnlPopupDialog),
									true));
					msgBox.Show("No server connectivity.",
							OITSMessageBoxIconType.Error,
							OITSMessageBoxButtonType.OK);
				}

				}
			};

			// "No" only dismisses the confirmation; nothing is sent or deleted.
			OnClickListener cancelListener = new OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			};

			OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
					MenuActivity.this).inflate(R.layout.popup_dialog,
					(ViewGroup) findViewById(R.id.pnlPopupDialog), true));

			Log.d("check data", "app.currentJob.getJobID()"+app.currentJob.getJobID()+"::app.currentJob.getJobStatus()::"+app.currentJob.getJobStatus() );
			
			// Unlike the other entries, this status test ignores case, so "new job" also counts as
			// no active trip.
			if (app.currentJob.getJobID() == -1 || app.currentJob.getJobStatus().equalsIgnoreCase("New Job")) {
				msgBox.Show("Are you sure you want to log out?",
						OITSMessageBoxIconType.Info, "Yes", "No", okListener,
						cancelListener);
			} else {
				msgBox.Show(
						"Cannot log out while trip is active; please complete trip.",
						OITSMessageBoxIconType.Warning,
						OITSMessageBoxButtonType.OK);
			}
		}
	};

	/**
	 * Sets up the screen: marks the menu as alive, keeps the display on, caches the application
	 * object, publishes this activity as TaxiApp.globalContext, then fills and loads the menu.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity);
		
		// Raised on create and resume and cleared on pause and stop, so other code can tell
		// whether this screen is in front.
		TaxiApp.menuactivityisalive = true;
		
		// FLAG_KEEP_SCREEN_ON holds the display on only while this window is visible.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must run before any menu click, since every listener reads app.
		app = (TaxiApp) getApplicationContext();

		// This static reference makes the activity the context used by the navigate listener's
		// message boxes.
		TaxiApp.globalContext = this;

		// Setup menu control
		OITSMenu menu = (OITSMenu) findViewById(R.id.ctlMenu);
		int[] dimension = new int[2];
		// The menu fills the two-element array with its column dimensions.
		menu.getColumnDimension(dimension);

		// Add menu items
		menu.add("Messages", R.drawable.messages, messagesListener);
		// Entries are added in display order, each with a label, an image and its listener;
		// menu.load() runs after all twelve adds.
		menu.add("Change Identity", R.drawable.changeidentity,
				changeIdentityListener);
		menu.add("Voucher", R.drawable.voucher, voucherListener);
		menu.add("Jobs", R.drawable.multijobs, multiJobsListener);
		menu.add("Add Via Point", R.drawable.addvia, addViaPointListener);
		menu.add("Navigate", R.drawable.satnav, navigateListener);
		menu.add("Waiting Time", R.drawable.waitingtime, waitingListener);
		menu.add("Parking", R.drawable.parking, parkingListener);
		menu.add("Mileage", R.drawable.mileage, mileageListener);
		menu.add("On Break", R.drawable.onbreak, onBreakListener);
		menu.add("Going Home", R.drawable.gohome, goHomeListener);
		menu.add("Logout", R.drawable.logoff, logoutListener);

		// Load menu items
		menu.load();
	}
	/**
	 * Clears the alive flag before the superclass pause.
	 */
	@Override
    protected void onPause() 
	{
		TaxiApp.menuactivityisalive = false;
        super.onPause(); 
    }
	
	/**
	 * Sets the flag again when the screen returns to the front, after a pause or stop.
	 */
	@Override
    protected void onResume() 
	{
		TaxiApp.menuactivityisalive = true;
        super.onResume(); 
    }
	/**
	 * Also clears the flag, covering a stop that follows a pause.
	 */
	@Override
	protected void onStop()
	{
		TaxiApp.menuactivityisalive = false;
		super.onStop();
	}

	/**
	 * Has the public void (View) signature Android needs for a layout onClick handler; it finishes
	 * this screen and returns to HomeActivity.
	 */
	public void btnBack_Click(View v) 
	{
		onDestroy();
		finish();
		// CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already at the top instead of creating a
		// new one; onBackPressed below passes only CLEAR_TOP.
		startActivity(new Intent(MenuActivity.this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP));
		
	}

	public void btnLogout_Click(View v) {

	}

	/**
	 * Back goes to HomeActivity rather than the previous screen in the task.
	 */
	public void onBackPressed() {
		onDestroy();
		finish();
		startActivity(new Intent(MenuActivity.this,HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

	}
	
	/**
	 * Returns true only when there is an active network that reports both available and connected.
	 * This shows that a link exists, not that the server answers, so WMSService calls can still
	 * throw InternetException after it returns true.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is fetched once per test; the null check comes first so the later
		// calls do not act on a null.
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			Log.v("Internetchk", "Internet Connection Present");
			return true;
		}

		else {
			Log.v("Internetchk", "Internet Connection Not Present");
			return false;
		}

	}
	/**
	 * LocationListener that logs each new latitude and longitude and shows them in a toast; the
	 * other three callbacks do nothing.
	 */
	private class mylocationlistener implements LocationListener {

		public void onLocationChanged(Location location) {
			if (location != null) {
				Log.d("LOCATION CHANGED", location.getLatitude() + "");
				Log.d("LOCATION CHANGED", location.getLongitude() + "");
				// The two values are joined with no separator, so latitude 51.5 and longitude
				// -0.12 show as "51.5-0.12".
				Toast.makeText(
						MenuActivity.this,
						""
								+ location.getLatitude()
								+ location.getLongitude(), Toast.LENGTH_LONG)
						.show();
			}
		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}
}
