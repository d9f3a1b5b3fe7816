/*
 * Shows a driver's pending jobs as a list and lets a tap make one of them the app's current job
 * before returning to HomeActivity. When the connectivity manager reports an available, connected
 * network, jobs come from WMSService, are parsed into MultiJobInfo objects, sorted by pickup time
 * and shown through an EfficientAdapter, with jobIds holding each row's id by position. Otherwise
 * rows are built from contacts read through DatabaseHandler, with dataOnListId holding each row's
 * id. A tap opens a details dialog whose GO button depends on how the current job's status, read
 * once into currentjobStatus, pairs with the tapped job's status. GO loads the chosen job into
 * TaxiApp.currentJob, finishes this screen and brings HomeActivity to the top.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

import galvivia.CabRouter.OITSMessageBox.OITSMessageBoxButtonType;
import galvivia.CabRouter.OITSMessageBox.OITSMessageBoxIconType;

/**
 * Holds the state shared between onCreate and the listeners it installs. The listeners read these
 * fields when a row or button is tapped, not when they are created, so the values they see are
 * whatever the latest tap or load left there.
 */
public class MultiJobsActivity extends Activity {
	TaxiApp app;
	/**
	 * Adapter for the online list. Items are added in sorted order, so row position i matches
	 * jobIds[i].
	 */
	EfficientAdapter ead;
	/**
	 * Job id for each online row, filled in the same loop that adds the rows, so a tapped position
	 * indexes it directly. It is assigned only after getPendingJobs returns.
	 */
	int[] jobIds;
	/**
	 * Id of the most recently tapped job, as text. The row listener sets it and the GO button
	 * reads it later, so GO acts on the job whose dialog is open.
	 */
	String jobId = null;
	/**
	 * Status of the most recently tapped job. It is compared with currentjobStatus to choose the
	 * dialog branch.
	 */
	String status = null;
	/**
	 * Status of TaxiApp.currentJob, captured once in onCreate. Every tap compares against this
	 * snapshot, so a later change to the current job is not seen by this screen.
	 */
	String currentjobStatus = null;
	/**
	 * Filled only by parsePendingJob, in step with offlineMessageDetail: entry i of each list
	 * belongs to the same job.
	 */
	ArrayList<String> offlineJobId = new ArrayList<String>();
	ArrayList<SoapObject> offlineMessageDetail = new ArrayList<SoapObject>();

	/**
	 * Row text for the database-backed list. The ArrayAdapter is given this list itself.
	 */
	ArrayList<String> dataOnList = new ArrayList<String>();
	/**
	 * Job id for the row at the same index in dataOnList. Both lists are appended together, so a
	 * tapped position maps to its job.
	 */
	ArrayList<String> dataOnListId = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_jobs);
		// Marks the screen alive before any loading, as onResume does; onPause and onStop clear
		// it.
		TaxiApp.multijobactivityisalive = true;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when there is no default network, so it is checked
		// before its methods are called.
		if (cm.getActiveNetworkInfo() != null) {

			if (cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()) {

				// The cast requires the application object to be a TaxiApp. globalContext is
				// pointed at this activity only on this online path.
				app = (TaxiApp) getApplicationContext();
				TaxiApp.globalContext = this;
				// Keeps the display on while the list is showing; all three branches set the same
				// flag.
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// The popup layout is inflated into pnlPopupDialog with attachToRoot true. This
				// box reports connectivity errors for the initial load and for every GO press in
				// this branch.
				OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
						MultiJobsActivity.this).inflate(R.layout.popup_dialog,
						(ViewGroup) this.findViewById(R.id.pnlPopupDialog),
						true));
				ListView lstJobs = (ListView) findViewById(R.id.lstJobs);

				ead = new EfficientAdapter(this);
				try {
					// On a SoapFault the list stays empty and the fault is only logged. On an
					// InternetException the error box is shown instead.
					SoapObject jobs = WMSService.getPendingJobs(TaxiApp.phoneNo);

					// populateJobs never returns null. If parsing fails, it returns the jobs
					// parsed up to that point.
					List<MultiJobInfo> lstMultiJobs = populateJobs(jobs);
					DateCompare dc = new DateCompare();
					// Sorts by pickup date, earliest first, so the row order and the jobIds order
					// both follow pickup time rather than the server's order.
					Collections.sort(lstMultiJobs, dc);
					// Sized to the list so that every row has a slot; an empty result gives a
					// zero-length array.
					jobIds = new int[lstMultiJobs.size()];
					if (lstMultiJobs.size() > 0) {
						// Set to 1 whenever at least one job is listed; nothing in this class sets
						// it back.
						HomeActivity.multijobflag = 1;
					}
					for (int i = 0; i < lstMultiJobs.size(); i++) {
						// The row text is MultiJobInfo.toString: the formatted pickup date
						// followed by the post code.
						MessageListItem mli = new MessageListItem(this,
								lstMultiJobs.get(i).toString());

						ead.addItem(mli);
						// Stored at the same index as the row just added, which keeps the
						// position-to-id lookup valid.
						jobIds[i] = lstMultiJobs.get(i).getJodId();
					}

				} catch (SoapFault e) {
					// Only the fault string is logged and no message is shown, so the screen keeps
					// whatever rows were added before the fault.
					Log.e("Taxi", e.faultstring);
				} catch (InternetException e) {
					msgBox.Show("No server connectivity.",
							OITSMessageBoxIconType.Error,
							OITSMessageBoxButtonType.OK);
				}

				// Read once after the load; each tap compares the tapped job against this value.
				currentjobStatus = TaxiApp.currentJob.getJobStatus();
				// Each tap fetches the job afresh from the server by its id instead of using the
				// row's data.
				lstJobs.setOnItemClickListener(new OnItemClickListener() {

					// arg2 is the tapped row position and indexes jobIds. The branches below
					// differ only in which status pairs get a GO button. Each one builds the same
					// seven-line message.
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								MultiJobsActivity.this);
						// Collects the dialog text. Each field is appended with its label, and
						// lines are separated by CR LF.
						StringBuffer buff = new StringBuffer("");
						try {
							// A network call made on the tap. A SoapFault is logged and no dialog
							// appears; an InternetException shows the error box.
							SoapObject detail = WMSService.getJobDetails(
									TaxiApp.phoneNo, jobIds[arg2]);
							// Kept in a field so the GO handler, which runs after the dialog
							// opens, can look the job up again.
							jobId = detail.getProperty("JobId")
									.toString();
							status = detail.getProperty("Status").toString();
							Log.d("Status", "Statussssss" + status);
							Log.d("CurentStatus", "CurrentStatussssss"
									+ currentjobStatus);
							
							// A current job in the New Job state allows GO for any tapped job,
							// whatever its status. This check is case-sensitive, unlike the checks
							// below.
							if (currentjobStatus.equals("New Job")) {
								
								// The message order is ID, Date, Time, Passenger, Coll, Dest,
								// Journey, the same as in every other branch.
								buff.append("ID: "
										+ detail.getProperty("JobId"));
								buff.append("\r\n");
								buff.append("Date: "
										+ detail.getProperty("PickupDate"));
								buff.append("\r\n");
								buff.append("Time: "
										+ detail.getProperty("PickupTime"));
								buff.append("\r\n");
								buff.append("Passenger: "
										+ detail.getProperty("PassengerName"));
								buff.append("\r\n");
								buff.append("Coll: "
										+ detail.getProperty("PickUpAddress"));
								buff.append("\r\n");
								buff.append("Dest: "
										+ detail.getProperty("DroppingAddress"));
								buff.append("\r\n");
								buff.append("Journey: "
										+ detail.getProperty("JourneyType"));
								// Not cancelable, so only a button closes the dialog.
								builder.setMessage(buff.toString())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													// Empty handler. An AlertDialog button dismisses the
													// dialog by itself, so OK only closes it.
													public void onClick(
															DialogInterface dialog,
															int id) {

													}
												})
										.setNegativeButton(
												"GO",
												new DialogInterface.OnClickListener() {
													// GO fetches the job again by the stored jobId,
													// loads it into TaxiApp.currentJob, then leaves for
													// HomeActivity.
													public void onClick(
															DialogInterface dialog,
															int id) {
														try {
															// The detail is requested again rather than reusing
															// the one that built the dialog, so currentJob gets
															// the server's state at the moment GO is pressed.
															SoapObject detail = WMSService
																	.getJobDetails(
																			TaxiApp.phoneNo,
																			Integer.valueOf(jobId));
															// fillJobDetails runs before fillJobInfo. The first
															// takes the detail fetched just above; the second
															// takes the phone number.
															TaxiApp.currentJob
																	.fillJobDetails(detail);
															TaxiApp.currentJob
																	.fillJobInfo(TaxiApp.phoneNo);
															// finish runs before HomeActivity is launched, so
															// this list leaves the back stack.
															// FLAG_ACTIVITY_CLEAR_TOP brings an existing
															// HomeActivity instance to the top and closes the
															// activities above it.
															finish();
															onDestroy();
															Intent itent = new Intent(
																	MultiJobsActivity.this,
																	HomeActivity.class);
															itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(itent);

														} catch (SoapFault e) {

															msgBox.Show(
																	e.faultstring,
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														} catch (InternetException e) {

															msgBox.Show(
																	"No server connectivity.",
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														}
														// Reached only when the fetch succeeded. On a failure
														// the catch shows its error box and returns, so the
														// list stays open.
														startActivity(new Intent(
																MultiJobsActivity.this,
																HomeActivity.class)
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
													}

												});
							}

							else if (currentjobStatus
									.equalsIgnoreCase("Enroute")
									&& status.equalsIgnoreCase("Enroute")) {
								// Reached when both the current job and the tapped job are
								// Enroute, compared ignoring case; the dialog offers GO.
								buff.append("ID: "
										+ detail.getProperty("JobId"));
								buff.append("\r\n");
								buff.append("Date: "
										+ detail.getProperty("PickupDate"));
								buff.append("\r\n");
								buff.append("Time: "
										+ detail.getProperty("PickupTime"));
								buff.append("\r\n");
								buff.append("Passenger: "
										+ detail.getProperty("PassengerName"));
								buff.append("\r\n");
								buff.append("Coll: "
										+ detail.getProperty("PickUpAddress"));
								buff.append("\r\n");
								buff.append("Dest: "
										+ detail.getProperty("DroppingAddress"));
								buff.append("\r\n");
								buff.append("Journey: "
										+ detail.getProperty("JourneyType"));
								builder.setMessage(buff.toString())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															final DialogInterface dialog,
															int id) {

													}
												})
										.setNegativeButton(
												"GO",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														try {
															// An empty jobId maps to id 0 and does not go
															// through Integer.valueOf, which throws
															// NumberFormatException on an empty string.
															int i = 0;
															if ("".equals(jobId)) {
																i = 0;
															} else {
																i = Integer
																		.valueOf(jobId);
															}
															// Same refetch as in the New Job branch, keyed by
															// the id worked out just above.
															SoapObject detail = WMSService
																	.getJobDetails(
																			TaxiApp.phoneNo,
																			i);
															TaxiApp.currentJob
																	.fillJobDetails(detail);
															TaxiApp.currentJob
																	.fillJobInfo(TaxiApp.phoneNo);
															// Same exit order as the New Job branch: finish
															// first, then HomeActivity with CLEAR_TOP.
															finish();
															onDestroy();
															Intent itent = new Intent(
																	MultiJobsActivity.this,
																	HomeActivity.class);
															itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(itent);

														} catch (SoapFault e) {

															msgBox.Show(
																	e.faultstring,
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														} catch (InternetException e) {

															msgBox.Show(
																	"No server connectivity.",
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														}

														startActivity(new Intent(
																MultiJobsActivity.this,
																HomeActivity.class)
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

													}

												});
							}

							else if (currentjobStatus
									.equalsIgnoreCase("Enroute")
									&& status.equalsIgnoreCase("Accepted")) {
								// The current job is Enroute and the tapped job is Accepted. This
								// is the second pairing that offers GO while en route.
								buff.append("ID: "
										+ detail.getProperty("JobId"));
								buff.append("\r\n");
								buff.append("Date: "
										+ detail.getProperty("PickupDate"));
								buff.append("\r\n");
								buff.append("Time: "
										+ detail.getProperty("PickupTime"));
								buff.append("\r\n");
								buff.append("Passenger: "
										+ detail.getProperty("PassengerName"));
								buff.append("\r\n");
								buff.append("Coll: "
										+ detail.getProperty("PickUpAddress"));
								buff.append("\r\n");
								buff.append("Dest: "
										+ detail.getProperty("DroppingAddress"));
								buff.append("\r\n");
								buff.append("Journey: "
										+ detail.getProperty("JourneyType"));
								builder.setMessage(buff.toString())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															final DialogInterface dialog,
															int id) {

													}
												})
										.setNegativeButton(
												"GO",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														try {
															// Same empty-id guard as the Enroute branch: an
															// empty jobId becomes 0.
															int i = 0;
															if ("".equals(jobId)) {
																i = 0;
															} else {
																i = Integer
																		.valueOf(jobId);
															}
															SoapObject detail = WMSService
																	.getJobDetails(
																			TaxiApp.phoneNo,
																			i);
															TaxiApp.currentJob
																	.fillJobDetails(detail);
															TaxiApp.currentJob
																	.fillJobInfo(TaxiApp.phoneNo);
															finish();
															onDestroy();
															Intent itent = new Intent(
																	MultiJobsActivity.this,
																	HomeActivity.class);
															itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(itent);

														} catch (SoapFault e) {

															msgBox.Show(
																	e.faultstring,
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														} catch (InternetException e) {

															msgBox.Show(
																	"No server connectivity.",
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														}

														startActivity(new Intent(
																MultiJobsActivity.this,
																HomeActivity.class)
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

													}

												});
							}

							else if (currentjobStatus
									.equalsIgnoreCase("Arrived")
									&& status.equalsIgnoreCase("Arrived")) {

								// Both the current job and the tapped job are Arrived, ignoring
								// case; GO is offered.
								buff.append("ID: "
										+ detail.getProperty("JobId"));
								buff.append("\r\n");
								buff.append("Date: "
										+ detail.getProperty("PickupDate"));
								buff.append("\r\n");
								buff.append("Time: "
										+ detail.getProperty("PickupTime"));
								buff.append("\r\n");
								buff.append("Passenger: "
										+ detail.getProperty("PassengerName"));
								buff.append("\r\n");
								buff.append("Coll: "
										+ detail.getProperty("PickUpAddress"));
								buff.append("\r\n");
								buff.append("Dest: "
										+ detail.getProperty("DroppingAddress"));
								buff.append("\r\n");
								buff.append("Journey: "
										+ detail.getProperty("JourneyType"));
								builder.setMessage(buff.toString())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															final DialogInterface dialog,
															int id) {

													}
												})
										.setNegativeButton(
												"GO",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														try {
															// An empty jobId becomes 0 before the refetch; any
															// other text is parsed as an integer.
															int i = 0;
															if ("".equals(jobId)) {
																i = 0;
															} else {
																i = Integer
																		.valueOf(jobId);
															}
															SoapObject detail = WMSService
																	.getJobDetails(
																			TaxiApp.phoneNo,
																			i);
															TaxiApp.currentJob
																	.fillJobDetails(detail);
															TaxiApp.currentJob
																	.fillJobInfo(TaxiApp.phoneNo);
															finish();
															onDestroy();
															Intent itent = new Intent(
																	MultiJobsActivity.this,
																	HomeActivity.class);
															itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(itent);

														} catch (SoapFault e) {

															msgBox.Show(
																	e.faultstring,
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														} catch (InternetException e) {

															msgBox.Show(
																	"No server connectivity.",
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														}

														startActivity(new Intent(
																MultiJobsActivity.this,
																HomeActivity.class)
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

													}

												});
							}

							else if (currentjobStatus.equalsIgnoreCase("POB")
									&& status.equalsIgnoreCase("POB")) {
								// Both the current job and the tapped job are POB; GO is offered.
								buff.append("ID: "
										+ detail.getProperty("JobId"));
								buff.append("\r\n");
								buff.append("Date: "
										+ detail.getProperty("PickupDate"));
								buff.append("\r\n");
								buff.append("Time: "
										+ detail.getProperty("PickupTime"));
								buff.append("\r\n");
								buff.append("Passenger: "
										+ detail.getProperty("PassengerName"));
								buff.append("\r\n");
								buff.append("Coll: "
										+ detail.getProperty("PickUpAddress"));
								buff.append("\r\n");
								buff.append("Dest: "
										+ detail.getProperty("DroppingAddress"));
								buff.append("\r\n");
								buff.append("Journey: "
										+ detail.getProperty("JourneyType"));
								builder.setMessage(buff.toString())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															final DialogInterface dialog,
															int id) {

													}
												})
										.setNegativeButton(
												"GO",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														try {
															// Same id conversion as the other branches, so GO
															// here behaves exactly like GO for Arrived or
															// Enroute.
															int i = 0;
															if ("".equals(jobId)) {
																i = 0;
															} else {
																i = Integer
																		.valueOf(jobId);
															}
															SoapObject detail = WMSService
																	.getJobDetails(
																			TaxiApp.phoneNo,
																			i);
															TaxiApp.currentJob
																	.fillJobDetails(detail);
															TaxiApp.currentJob
																	.fillJobInfo(TaxiApp.phoneNo);
															finish();
															onDestroy();
															Intent itent = new Intent(
																	MultiJobsActivity.this,
																	HomeActivity.class);
															itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(itent);

														} catch (SoapFault e) {

															msgBox.Show(
																	e.faultstring,
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														} catch (InternetException e) {

															msgBox.Show(
																	"No server connectivity.",
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														}

														startActivity(new Intent(
																MultiJobsActivity.this,
																HomeActivity.class)
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

													}

												});
							}

							else if (currentjobStatus.equalsIgnoreCase("STC")
									&& status.equalsIgnoreCase("STC")) {
								// Both the current job and the tapped job are STC; GO is offered.
								buff.append("ID: "
										+ detail.getProperty("JobId"));
								buff.append("\r\n");
								buff.append("Date: "
										+ detail.getProperty("PickupDate"));
								buff.append("\r\n");
								buff.append("Time: "
										+ detail.getProperty("PickupTime"));
								buff.append("\r\n");
								buff.append("Passenger: "
										+ detail.getProperty("PassengerName"));
								buff.append("\r\n");
								buff.append("Coll: "
										+ detail.getProperty("PickUpAddress"));
								buff.append("\r\n");
								buff.append("Dest: "
										+ detail.getProperty("DroppingAddress"));
								buff.append("\r\n");
								buff.append("Journey: "
										+ detail.getProperty("JourneyType"));
								builder.setMessage(buff.toString())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															final DialogInterface dialog,
															int id) {

													}
												})
										.setNegativeButton(
												"GO",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														try {
															// An empty jobId gives 0; otherwise the stored text
															// is parsed.
															int i = 0;
															if ("".equals(jobId)) {
																i = 0;
															} else {
																i = Integer
																		.valueOf(jobId);
															}
															SoapObject detail = WMSService
																	.getJobDetails(
																			TaxiApp.phoneNo,
																			i);
															TaxiApp.currentJob
																	.fillJobDetails(detail);
															TaxiApp.currentJob
																	.fillJobInfo(TaxiApp.phoneNo);
															finish();
															onDestroy();
															Intent itent = new Intent(
																	MultiJobsActivity.this,
																	HomeActivity.class);
															itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(itent);

														} catch (SoapFault e) {

															msgBox.Show(
																	e.faultstring,
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														} catch (InternetException e) {

															msgBox.Show(
																	"No server connectivity.",
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														}

														startActivity(new Intent(
																MultiJobsActivity.this,
																HomeActivity.class)
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

													}

												});
							}

							else if (currentjobStatus.equalsIgnoreCase("DONE")
									&& status.equalsIgnoreCase("DONE")) {
								// Both the current job and the tapped job are DONE; GO is offered.
								buff.append("ID: "
										+ detail.getProperty("JobId"));
								buff.append("\r\n");
								buff.append("Date: "
										+ detail.getProperty("PickupDate"));
								buff.append("\r\n");
								buff.append("Time: "
										+ detail.getProperty("PickupTime"));
								buff.append("\r\n");
								buff.append("Passenger: "
										+ detail.getProperty("PassengerName"));
								buff.append("\r\n");
								buff.append("Coll: "
										+ detail.getProperty("PickUpAddress"));
								buff.append("\r\n");
								buff.append("Dest: "
										+ detail.getProperty("DroppingAddress"));
								buff.append("\r\n");
								buff.append("Journey: "
										+ detail.getProperty("JourneyType"));
								builder.setMessage(buff.toString())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															final DialogInterface dialog,
															int id) {

													}
												})
										.setNegativeButton(
												"GO",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {

														try {
															// Same conversion and refetch as the other GO
															// handlers in this list.
															int i = 0;
															if ("".equals(jobId)) {
																i = 0;
															} else {
																i = Integer
																		.valueOf(jobId);
															}
															SoapObject detail = WMSService
																	.getJobDetails(
																			TaxiApp.phoneNo,
																			i);
															TaxiApp.currentJob
																	.fillJobDetails(detail);
															TaxiApp.currentJob
																	.fillJobInfo(TaxiApp.phoneNo);
															finish();
															onDestroy();
															Intent itent = new Intent(
																	MultiJobsActivity.this,
																	HomeActivity.class);
															itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
															startActivity(itent);

														} catch (SoapFault e) {

															msgBox.Show(
																	e.faultstring,
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														} catch (InternetException e) {

															msgBox.Show(
																	"No server connectivity.",
																	OITSMessageBoxIconType.Error,
																	OITSMessageBoxButtonType.OK);
															return;

														}

														startActivity(new Intent(
																MultiJobsActivity.this,
																HomeActivity.class)
																.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

													}

												});
							}

							else {
								// Any other pairing ends here. For example, a current job that is
								// Enroute with a tapped job in POB offers only OK, so the tapped
								// job cannot replace the current one from this screen.
								buff.append("ID: "
										+ detail.getProperty("JobId"));
								buff.append("\r\n");
								buff.append("Date: "
										+ detail.getProperty("PickupDate"));
								buff.append("\r\n");
								buff.append("Time: "
										+ detail.getProperty("PickupTime"));
								buff.append("\r\n");
								buff.append("Passenger: "
										+ detail.getProperty("PassengerName"));
								buff.append("\r\n");
								buff.append("Coll: "
										+ detail.getProperty("PickUpAddress"));
								buff.append("\r\n");
								buff.append("Dest: "
										+ detail.getProperty("DroppingAddress"));
								buff.append("\r\n");
								buff.append("Journey: "
										+ detail.getProperty("JourneyType"));
								builder.setMessage(buff.toString())
										.setCancelable(false)
										.setPositiveButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															final DialogInterface dialog,
															int id) {

													}
												});
							}

							// Reached only after a branch has set the message and buttons. If the
							// detail fetch threw, the dialog is never built.
							AlertDialog alert = builder.create();

							alert.show();

						} catch (SoapFault e) {
							// A fault while loading details is only logged, so the tap appears to
							// do nothing.
							Log.e("Taxi", e.faultstring);
						} catch (InternetException e) {

							msgBox.Show("No server connectivity.",
									OITSMessageBoxIconType.Error,
									OITSMessageBoxButtonType.OK);
						}

					}

				});
				// Attached after all rows are added, so the list shows the whole sorted set at
				// once.
				lstJobs.setAdapter(ead);

			} else {

				// A network exists but is not available or not connected. The list is built from
				// the local database, the same way as in the outer else.
				Log.d("ELse PArt", "ELse PArt");
				// Cleared before refilling so the two parallel lists start empty and stay aligned.
				dataOnList.clear();
				dataOnListId.clear();

				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
						MultiJobsActivity.this).inflate(R.layout.popup_dialog,
						(ViewGroup) this.findViewById(R.id.pnlPopupDialog),
						true));
				ListView lstJobs = (ListView) findViewById(R.id.lstJobs);

				// Reading all contacts
				Log.d("Reading: ", "Reading all contacts..");
				// All stored jobs are read in one call and the handle is closed. The later taps
				// call getContact on the same handler.
				List<Contact> contacts = db.getAllContacts();
				db.close();

				if (contacts.size() > 0) {

					for (Contact cn : contacts) {

						try {

							// setting date in proper format


							StringBuilder sb = new StringBuilder(
									cn.getPickupDate());
							// Splits the pickup date at its first T, so text of the form
							// yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss. With no T, indexOf
							// gives -1 and substring(0, -1) throws an exception that this loop's
							// catch does not cover.
							int indextT = sb.indexOf("T");
							int len = sb.length();
							String date = (sb.substring(0, indextT));
							String time = (sb.substring(indextT + 1, len));
							String fixDatetime = date + " " + time;

							// The row text is the reformatted date and time, a space, then the
							// post code, which is read straight from the field.
							dataOnList.add(fixDatetime.toString() + " "
									+ cn.PickupPostCode);
							// Added right after the row text so that index i in dataOnList and in
							// dataOnListId refers to the same contact.
							dataOnListId.add(cn.getjobid());

						} catch (NullPointerException e) {

							// A null pickup date makes the StringBuilder constructor throw before
							// either add. That contact is left out, both lists stay aligned, and
							// the exception text appears as a toast.
							Toast.makeText(this, e.toString() + "", Toast.LENGTH_LONG).show();

						}

					}

				}

				// Plain one-line rows from the platform layout, backed by dataOnList.
				ArrayAdapter<String> OfflinelistArrayadapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_list_item_1, dataOnList);
				lstJobs.setAdapter(OfflinelistArrayadapter);
				// The same flag as the online path, set when any stored job produced a row.
				if (dataOnList.size() > 0) {
					HomeActivity.multijobflag = 1;
				}
				// Snapshot of the current job's status, compared on each tap as in the online
				// list.
				currentjobStatus = TaxiApp.currentJob.getJobStatus();
				lstJobs.setOnItemClickListener(new OnItemClickListener() {

					// Looks up the tapped job by the id at the same position in dataOnListId, with
					// no network call. It then picks the dialog by the same status rules as the
					// online list.
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								MultiJobsActivity.this);
						StringBuffer buff = new StringBuffer("");

						// The stored job is read again on every tap, not cached from the list
						// build.
						Contact contact1 = db.getContact(dataOnListId
								.get(arg2).toString());

						// Stored for consistency with the online path. Offline GO hands contact1
						// over directly and does not parse this id.
						jobId = contact1.getjobid();
						status = contact1.getStatus();
						Log.d("Status", "Statussssss" + status);
						Log.d("CurentStatus", "CurrentStatussssss"
								+ currentjobStatus);
						// New Job as the current status allows GO for any stored job; the match is
						// case-sensitive.
						if (currentjobStatus.equals("New Job")) {

							buff.append("ID: " + contact1.getjobid());
							buff.append("\r\n");
							// The dialog shows the pickup date as stored, without the T split used
							// for the row text.
							buff.append("Date: " + contact1.getPickupDate());
							buff.append("\r\n");
							buff.append("Time: " + contact1.getPickupTime());
							buff.append("\r\n");
							buff.append("Passenger: "
									+ contact1.getPassengerName());
							buff.append("\r\n");
							buff.append("Coll: "
									+ contact1.getPickUpAddress());
							buff.append("\r\n");
							buff.append("Dest: "
									+ contact1.getDroppingAddress());
							buff.append("\r\n");
							buff.append("Journey: "
									+ contact1.getJourneyType());
							// Not cancelable; OK only dismisses the dialog.
							builder.setMessage(buff.toString())
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

												}
											})
									.setNegativeButton(
											"GO",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													// Loads the stored contact into the current job
													// without contacting the server, so this GO has no
													// network failure path and no try block.
													TaxiApp.currentJob
															.fillJobDetailsoffline(contact1);

													// Leaves this screen first, then brings HomeActivity
													// forward with CLEAR_TOP.
													finish();
													onDestroy();
													Intent itent = new Intent(
															MultiJobsActivity.this,
															HomeActivity.class);
													itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(itent);


													startActivity(new Intent(
															MultiJobsActivity.this,
															HomeActivity.class)
															.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
												}

											});
						}

						else if (currentjobStatus.equalsIgnoreCase("Enroute")
								&& status.equalsIgnoreCase("Enroute")) {
							// Both the current job and the stored job are Enroute, ignoring case;
							// GO is offered.
							buff.append("ID: " + contact1.getjobid());
							buff.append("\r\n");
							buff.append("Date: " + contact1.getPickupDate());
							buff.append("\r\n");
							buff.append("Time: " + contact1.getPickupTime());
							buff.append("\r\n");
							buff.append("Passenger: "
									+ contact1.getPassengerName());
							buff.append("\r\n");
							buff.append("Coll: "
									+ contact1.getPickUpAddress());
							buff.append("\r\n");
							buff.append("Dest: "
									+ contact1.getDroppingAddress());
							buff.append("\r\n");
							buff.append("Journey: "
									+ contact1.getJourneyType());
							builder.setMessage(buff.toString())
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														int id) {

												}
											})
									.setNegativeButton(
											"GO",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													// Same offline hand-over as the New Job branch: the
													// contact read on this tap becomes the current job.
													TaxiApp.currentJob
															.fillJobDetailsoffline(contact1);

													finish();
													onDestroy();
													Intent itent = new Intent(
															MultiJobsActivity.this,
															HomeActivity.class);
													itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(itent);

													startActivity(new Intent(
															MultiJobsActivity.this,
															HomeActivity.class)
															.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

												}

											});
						}

						else if (currentjobStatus.equalsIgnoreCase("Enroute")
								&& status.equalsIgnoreCase("Accepted")) {
							// The current job is Enroute and the stored job is Accepted; GO is
							// offered.
							buff.append("ID: " + contact1.getjobid());
							buff.append("\r\n");
							buff.append("Date: " + contact1.getPickupDate());
							buff.append("\r\n");
							buff.append("Time: " + contact1.getPickupTime());
							buff.append("\r\n");
							buff.append("Passenger: "
									+ contact1.getPassengerName());
							buff.append("\r\n");
							buff.append("Coll: "
									+ contact1.getPickUpAddress());
							buff.append("\r\n");
							buff.append("Dest: "
									+ contact1.getDroppingAddress());
							buff.append("\r\n");
							buff.append("Journey: "
									+ contact1.getJourneyType());
							builder.setMessage(buff.toString())
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														int id) {

												}
											})
									.setNegativeButton(
											"GO",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													// The contact captured by this tap is passed as is;
													// nothing is fetched again.
													TaxiApp.currentJob
															.fillJobDetailsoffline(contact1);

													finish();
													onDestroy();
													Intent itent = new Intent(
															MultiJobsActivity.this,
															HomeActivity.class);
													itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(itent);

													startActivity(new Intent(
															MultiJobsActivity.this,
															HomeActivity.class)
															.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

												}

											});
						}

						else if (currentjobStatus.equalsIgnoreCase("Arrived")
								&& status.equalsIgnoreCase("Arrived")) {

							// Both are Arrived; GO is offered.
							buff.append("ID: " + contact1.getjobid());
							buff.append("\r\n");
							buff.append("Date: " + contact1.getPickupDate());
							buff.append("\r\n");
							buff.append("Time: " + contact1.getPickupTime());
							buff.append("\r\n");
							buff.append("Passenger: "
									+ contact1.getPassengerName());
							buff.append("\r\n");
							buff.append("Coll: "
									+ contact1.getPickUpAddress());
							buff.append("\r\n");
							buff.append("Dest: "
									+ contact1.getDroppingAddress());
							buff.append("\r\n");
							buff.append("Journey: "
									+ contact1.getJourneyType());
							builder.setMessage(buff.toString())
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														int id) {

												}
											})
									.setNegativeButton(
											"GO",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													// Loads the stored contact into the current job,
													// then leaves for HomeActivity.
													TaxiApp.currentJob
															.fillJobDetailsoffline(contact1);

													finish();
													onDestroy();
													Intent itent = new Intent(
															MultiJobsActivity.this,
															HomeActivity.class);
													itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(itent);


													startActivity(new Intent(
															MultiJobsActivity.this,
															HomeActivity.class)
															.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

												}

											});
						}

						else if (currentjobStatus.equalsIgnoreCase("POB")
								&& status.equalsIgnoreCase("POB")) {
							// Both are POB; GO is offered.
							buff.append("ID: " + contact1.getjobid());
							buff.append("\r\n");
							buff.append("Date: " + contact1.getPickupDate());
							buff.append("\r\n");
							buff.append("Time: " + contact1.getPickupTime());
							buff.append("\r\n");
							buff.append("Passenger: "
									+ contact1.getPassengerName());
							buff.append("\r\n");
							buff.append("Coll: "
									+ contact1.getPickUpAddress());
							buff.append("\r\n");
							buff.append("Dest: "
									+ contact1.getDroppingAddress());
							buff.append("\r\n");
							buff.append("Journey: "
									+ contact1.getJourneyType());
							builder.setMessage(buff.toString())
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														int id) {

												}
											})
									.setNegativeButton(
											"GO",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													TaxiApp.currentJob
															.fillJobDetailsoffline(contact1);

													finish();
													onDestroy();
													Intent itent = new Intent(
															MultiJobsActivity.this,
															HomeActivity.class);
													itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(itent);

													startActivity(new Intent(
															MultiJobsActivity.this,
															HomeActivity.class)
															.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

												}

											});
						}

						else if (currentjobStatus.equalsIgnoreCase("STC")
								&& status.equalsIgnoreCase("STC")) {
							// Both are STC; GO is offered.
							buff.append("ID: " + contact1.getjobid());
							buff.append("\r\n");
							buff.append("Date: " + contact1.getPickupDate());
							buff.append("\r\n");
							buff.append("Time: " + contact1.getPickupTime());
							buff.append("\r\n");
							buff.append("Passenger: "
									+ contact1.getPassengerName());
							buff.append("\r\n");
							buff.append("Coll: "
									+ contact1.getPickUpAddress());
							buff.append("\r\n");
							buff.append("Dest: "
									+ contact1.getDroppingAddress());
							buff.append("\r\n");
							buff.append("Journey: "
									+ contact1.getJourneyType());
							builder.setMessage(buff.toString())
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														int id) {

												}
											})
									.setNegativeButton(
											"GO",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													TaxiApp.currentJob
															.fillJobDetailsoffline(contact1);

													finish();
													onDestroy();
													Intent itent = new Intent(
															MultiJobsActivity.this,
															HomeActivity.class);
													itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(itent);

													startActivity(new Intent(
															MultiJobsActivity.this,
															HomeActivity.class)
															.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

												}

											});
						}

						else if (currentjobStatus.equalsIgnoreCase("DONE")
								&& status.equalsIgnoreCase("DONE")) {
							// Both are DONE; GO is offered.
							buff.append("ID: " + contact1.getjobid());
							buff.append("\r\n");
							buff.append("Date: " + contact1.getPickupDate());
							buff.append("\r\n");
							buff.append("Time: " + contact1.getPickupTime());
							buff.append("\r\n");
							buff.append("Passenger: "
									+ contact1.getPassengerName());
							buff.append("\r\n");
							buff.append("Coll: "
									+ contact1.getPickUpAddress());
							buff.append("\r\n");
							buff.append("Dest: "
									+ contact1.getDroppingAddress());
							buff.append("\r\n");
							buff.append("Journey: "
									+ contact1.getJourneyType());
							builder.setMessage(buff.toString())
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														int id) {

												}
											})
									.setNegativeButton(
											"GO",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {

													TaxiApp.currentJob
															.fillJobDetailsoffline(contact1);

													finish();
													onDestroy();
													Intent itent = new Intent(
															MultiJobsActivity.this,
															HomeActivity.class);
													itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													startActivity(itent);

													startActivity(new Intent(
															MultiJobsActivity.this,
															HomeActivity.class)
															.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

												}

											});
						}

						else {
							// No GO button here. A current status of New Job never reaches this
							// branch, and the other statuses pass only on the exact pairs above.
							buff.append("ID: " + contact1.getjobid());
							buff.append("\r\n");
							buff.append("Date: " + contact1.getPickupDate());
							buff.append("\r\n");
							buff.append("Time: " + contact1.getPickupTime());
							buff.append("\r\n");
							buff.append("Passenger: "
									+ contact1.getPassengerName());
							buff.append("\r\n");
							buff.append("Coll: "
									+ contact1.getPickUpAddress());
							buff.append("\r\n");
							buff.append("Dest: "
									+ contact1.getDroppingAddress());
							buff.append("\r\n");
							buff.append("Journey: "
									+ contact1.getJourneyType());
							builder.setMessage(buff.toString())
									.setCancelable(false)
									.setPositiveButton(
											"OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														final DialogInterface dialog,
														int id) {

												}
											});
						}

						// Built once per tap. Because it is not cancelable, the back key does not
						// close it.
						AlertDialog alert = builder.create();

						alert.show();

					}

				});

			}

		} else {

			// No active network at all. This builds the same database-backed list as the branch
			// for a network that exists but is unusable.
			Log.d("ELse PArt", "ELse PArt");
			dataOnList.clear();
			// Both parallel lists are emptied together so their indexes line up after the refill.
			dataOnListId.clear();

			DatabaseHandler db = new DatabaseHandler(getApplicationContext());
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(
					MultiJobsActivity.this).inflate(R.layout.popup_dialog,
					(ViewGroup) this.findViewById(R.id.pnlPopupDialog), true));
			ListView lstJobs = (ListView) findViewById(R.id.lstJobs);

			// Reading all contacts
			Log.d("Reading: ", "Reading all contacts..");
			// Reads every stored job, then closes the handle; taps later call getContact on the
			// same handler.
			List<Contact> contacts = db.getAllContacts();
			db.close();

			if (contacts.size() > 0) {

				for (Contact cn : contacts) {

					try {

						StringBuilder sb = new StringBuilder(cn.getPickupDate());
						// Splits at the first T: yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
						// A value without a T makes substring throw.
						int indextT = sb.indexOf("T");
						int len = sb.length();
						String date = (sb.substring(0, indextT));
						String time = (sb.substring(indextT + 1, len));
						String fixDatetime = date + " " + time;

						// The row text is the reformatted date, a space, then the post code.
						dataOnList.add(fixDatetime.toString()
								+ " "
								+ cn.PickupPostCode);
						// Appended in the same iteration as the row text, so a tapped position
						// maps to this contact's id.
						dataOnListId.add(cn.getjobid());

					} catch (NullPointerException e) {

						// A null pickup date throws before either add; the contact is skipped and
						// its exception is shown as a toast.
						Toast.makeText(this, e.toString() + "", Toast.LENGTH_LONG).show();

					}

				}

			}

			ArrayAdapter<String> OfflinelistArrayadapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_1, dataOnList);
			// The adapter shows dataOnList in the order the contacts were returned; this list is
			// not sorted, unlike the online one.
			lstJobs.setAdapter(OfflinelistArrayadapter);
			// Set to 1 when at least one stored job produced a row.
			if (dataOnList.size() > 0) {
				HomeActivity.multijobflag = 1;
			}
			// Read once here; every tap compares against this value.
			currentjobStatus = TaxiApp.currentJob.getJobStatus();
			lstJobs.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							MultiJobsActivity.this);
					StringBuffer buff = new StringBuffer("");

					// Fetches the stored job whose id sits at the tapped position of dataOnListId.
					Contact contact1 = db.getContact(dataOnListId.get(arg2)
							.toString());

					jobId = contact1.getjobid();
					status = contact1.getStatus();
					Log.d("Status", "Statussssss" + status);
					Log.d("CurentStatus", "CurrentStatussssss"
							+ currentjobStatus);
					// A current status of New Job allows GO for any stored job, with a
					// case-sensitive match.
					if (currentjobStatus.equals("New Job")) {

						buff.append("ID: " + contact1.getjobid());
						buff.append("\r\n");
						// The stored pickup date is shown as is, including its T separator.
						buff.append("Date: " + contact1.getPickupDate());
						buff.append("\r\n");
						buff.append("Time: " + contact1.getPickupTime());
						buff.append("\r\n");
						buff.append("Passenger: "
								+ contact1.getPassengerName());
						buff.append("\r\n");
						buff.append("Coll: " + contact1.getPickUpAddress());
						buff.append("\r\n");
						buff.append("Dest: " + contact1.getDroppingAddress());
						buff.append("\r\n");
						buff.append("Journey: " + contact1.getJourneyType());
						builder.setMessage(buff.toString())
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

											}
										})
								.setNegativeButton(
										"GO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// The offline GO passes the contact straight to the
												// current job; there is no server call and no error
												// box.
												TaxiApp.currentJob
														.fillJobDetailsoffline(contact1);

												// finish comes before HomeActivity is started with
												// CLEAR_TOP, so this screen is not returned to.
												finish();
												onDestroy();
												Intent itent = new Intent(
														MultiJobsActivity.this,
														HomeActivity.class);
												itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(itent);


												startActivity(new Intent(
														MultiJobsActivity.this,
														HomeActivity.class)
														.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
											}

										});
					}

					else if (currentjobStatus.equalsIgnoreCase("Enroute")
							&& status.equalsIgnoreCase("Enroute")) {
						// Both are Enroute, ignoring case; GO is offered.
						buff.append("ID: " + contact1.getjobid());
						buff.append("\r\n");
						buff.append("Date: " + contact1.getPickupDate());
						buff.append("\r\n");
						buff.append("Time: " + contact1.getPickupTime());
						buff.append("\r\n");
						buff.append("Passenger: "
								+ contact1.getPassengerName());
						buff.append("\r\n");
						buff.append("Coll: " + contact1.getPickUpAddress());
						buff.append("\r\n");
						buff.append("Dest: " + contact1.getDroppingAddress());
						buff.append("\r\n");
						buff.append("Journey: " + contact1.getJourneyType());
						builder.setMessage(buff.toString())
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {

											}
										})
								.setNegativeButton(
										"GO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												TaxiApp.currentJob
														.fillJobDetailsoffline(contact1);

												finish();
												onDestroy();
												Intent itent = new Intent(
														MultiJobsActivity.this,
														HomeActivity.class);
												itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(itent);

												startActivity(new Intent(
														MultiJobsActivity.this,
														HomeActivity.class)
														.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

											}

										});
					}

					else if (currentjobStatus.equalsIgnoreCase("Enroute")
							&& status.equalsIgnoreCase("Accepted")) {
						// The current job is Enroute and the stored job is Accepted; GO is
						// offered.
						buff.append("ID: " + contact1.getjobid());
						buff.append("\r\n");
						buff.append("Date: " + contact1.getPickupDate());
						buff.append("\r\n");
						buff.append("Time: " + contact1.getPickupTime());
						buff.append("\r\n");
						buff.append("Passenger: "
								+ contact1.getPassengerName());
						buff.append("\r\n");
						buff.append("Coll: " + contact1.getPickUpAddress());
						buff.append("\r\n");
						buff.append("Dest: " + contact1.getDroppingAddress());
						buff.append("\r\n");
						buff.append("Journey: " + contact1.getJourneyType());
						builder.setMessage(buff.toString())
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {

											}
										})
								.setNegativeButton(
										"GO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												TaxiApp.currentJob
														.fillJobDetailsoffline(contact1);

												finish();
												onDestroy();
												Intent itent = new Intent(
														MultiJobsActivity.this,
														HomeActivity.class);
												itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(itent);

												startActivity(new Intent(
														MultiJobsActivity.this,
														HomeActivity.class)
														.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

											}

										});
					}

					else if (currentjobStatus.equalsIgnoreCase("Arrived")
							&& status.equalsIgnoreCase("Arrived")) {

						// Both are Arrived; GO is offered.
						buff.append("ID: " + contact1.getjobid());
						buff.append("\r\n");
						buff.append("Date: " + contact1.getPickupDate());
						buff.append("\r\n");
						buff.append("Time: " + contact1.getPickupTime());
						buff.append("\r\n");
						buff.append("Passenger: "
								+ contact1.getPassengerName());
						buff.append("\r\n");
						buff.append("Coll: " + contact1.getPickUpAddress());
						buff.append("\r\n");
						buff.append("Dest: " + contact1.getDroppingAddress());
						buff.append("\r\n");
						buff.append("Journey: " + contact1.getJourneyType());
						builder.setMessage(buff.toString())
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {

											}
										})
								.setNegativeButton(
										"GO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												TaxiApp.currentJob
														.fillJobDetailsoffline(contact1);

												finish();
												onDestroy();
												Intent itent = new Intent(
														MultiJobsActivity.this,
														HomeActivity.class);
												itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(itent);


												startActivity(new Intent(
														MultiJobsActivity.this,
														HomeActivity.class)
														.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

											}

										});
					}

					else if (currentjobStatus.equalsIgnoreCase("POB")
							&& status.equalsIgnoreCase("POB")) {
						// Both are POB; GO is offered.
						buff.append("ID: " + contact1.getjobid());
						buff.append("\r\n");
						buff.append("Date: " + contact1.getPickupDate());
						buff.append("\r\n");
						buff.append("Time: " + contact1.getPickupTime());
						buff.append("\r\n");
						buff.append("Passenger: "
								+ contact1.getPassengerName());
						buff.append("\r\n");
						buff.append("Coll: " + contact1.getPickUpAddress());
						buff.append("\r\n");
						buff.append("Dest: " + contact1.getDroppingAddress());
						buff.append("\r\n");
						buff.append("Journey: " + contact1.getJourneyType());
						builder.setMessage(buff.toString())
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {

											}
										})
								.setNegativeButton(
										"GO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												TaxiApp.currentJob
														.fillJobDetailsoffline(contact1);

												finish();
												onDestroy();
												Intent itent = new Intent(
														MultiJobsActivity.this,
														HomeActivity.class);
												itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(itent);

												startActivity(new Intent(
														MultiJobsActivity.this,
														HomeActivity.class)
														.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

											}

										});
					}

					else if (currentjobStatus.equalsIgnoreCase("STC")
							&& status.equalsIgnoreCase("STC")) {
						// Both are STC; GO is offered.
						buff.append("ID: " + contact1.getjobid());
						buff.append("\r\n");
						buff.append("Date: " + contact1.getPickupDate());
						buff.append("\r\n");
						buff.append("Time: " + contact1.getPickupTime());
						buff.append("\r\n");
						buff.append("Passenger: "
								+ contact1.getPassengerName());
						buff.append("\r\n");
						buff.append("Coll: " + contact1.getPickUpAddress());
						buff.append("\r\n");
						buff.append("Dest: " + contact1.getDroppingAddress());
						buff.append("\r\n");
						buff.append("Journey: " + contact1.getJourneyType());
						builder.setMessage(buff.toString())
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {

											}
										})
								.setNegativeButton(
										"GO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												TaxiApp.currentJob
														.fillJobDetailsoffline(contact1);

												finish();
												onDestroy();
												Intent itent = new Intent(
														MultiJobsActivity.this,
														HomeActivity.class);
												itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(itent);

												startActivity(new Intent(
														MultiJobsActivity.this,
														HomeActivity.class)
														.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

											}

										});
					}

					else if (currentjobStatus.equalsIgnoreCase("DONE")
							&& status.equalsIgnoreCase("DONE")) {
						// Both are DONE; GO is offered.
						buff.append("ID: " + contact1.getjobid());
						buff.append("\r\n");
						buff.append("Date: " + contact1.getPickupDate());
						buff.append("\r\n");
						buff.append("Time: " + contact1.getPickupTime());
						buff.append("\r\n");
						buff.append("Passenger: "
								+ contact1.getPassengerName());
						buff.append("\r\n");
						buff.append("Coll: " + contact1.getPickUpAddress());
						buff.append("\r\n");
						buff.append("Dest: " + contact1.getDroppingAddress());
						buff.append("\r\n");
						buff.append("Journey: " + contact1.getJourneyType());
						builder.setMessage(buff.toString())
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {

											}
										})
								.setNegativeButton(
										"GO",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												TaxiApp.currentJob
														.fillJobDetailsoffline(contact1);

												finish();
												onDestroy();
												Intent itent = new Intent(
														MultiJobsActivity.this,
														HomeActivity.class);
												itent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												startActivity(itent);

												startActivity(new Intent(
														MultiJobsActivity.this,
														HomeActivity.class)
														.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

											}

										});
					}

					else {
						// Every other pairing shows details with OK only, so the stored job cannot
						// become current from here.
						buff.append("ID: " + contact1.getjobid());
						buff.append("\r\n");
						buff.append("Date: " + contact1.getPickupDate());
						buff.append("\r\n");
						buff.append("Time: " + contact1.getPickupTime());
						buff.append("\r\n");
						buff.append("Passenger: "
								+ contact1.getPassengerName());
						buff.append("\r\n");
						buff.append("Coll: " + contact1.getPickUpAddress());
						buff.append("\r\n");
						buff.append("Dest: " + contact1.getDroppingAddress());
						buff.append("\r\n");
						buff.append("Journey: " + contact1.getJourneyType());
						builder.setMessage(buff.toString())
								.setCancelable(false)
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													final DialogInterface dialog,
													int id) {

											}
										});
					}

					// Created after exactly one branch has set the message and buttons.
					AlertDialog alert = builder.create();

					alert.show();

				}

			});

		}

	}

	/**
	 * Cleared on pause, so the flag is true only between onResume and onPause.
	 */
	@Override
	protected void onPause() {
		TaxiApp.multijobactivityisalive = false;
		super.onPause();
	}

	@Override
	protected void onResume() {

		// Set back on resume, because onPause cleared it.
		TaxiApp.multijobactivityisalive = true;

		super.onResume();
	}

	@Override
	protected void onStop() {
		// Cleared again on stop; onPause has normally cleared it by this point.
		TaxiApp.multijobactivityisalive = false;
		super.onStop();

	}

	/**
	 * Takes the same route as the back key: finishes this screen and starts MenuActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void btnBack_Click(View v) {
		onDestroy();
		finish();
		startActivity(new Intent(this, MenuActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		
	}

	/**
	 * super.onBackPressed is not called. Instead of returning to the previous screen, the user is
	 * sent to MenuActivity, and an existing instance of it is brought to the top.
	 */
	@Override
	public void onBackPressed() {
		onDestroy();
		finish();
		
		
		startActivity(new Intent(this, MenuActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Turns the pending-jobs reply into one MultiJobInfo per property of jobs, in reply order. A
	 * null reply gives an empty list. Any exception, such as a date that does not parse or a
	 * property that is not a SoapObject, is logged and ends the loop, so the result holds only the
	 * jobs parsed before it.
	 */
	private List<MultiJobInfo> populateJobs(SoapObject jobs) {
		List<MultiJobInfo> lstMultiJobs = new ArrayList<MultiJobInfo>();
		try {
			if (jobs != null) {

				// Parses the "yyyy-MM-dd HH:mm:ss" text built below from PickupDate.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				SoapObject ob;
				for (int i = 0; i < jobs.getPropertyCount(); i++) {
					// Each property of jobs must itself be a SoapObject; otherwise the cast throws
					// and parsing stops.
					ob = (SoapObject) jobs.getProperty(i);

					// With no T in PickupDate, indexOf returns -1 and substring throws. The catch
					// below turns that into an early end of the list.
					int indextT = ob.getProperty("PickupDate").toString()
							.indexOf("T");
					String date = ob.getProperty("PickupDate").toString()
							.substring(0, indextT);

					String time = ob.getProperty("PickupDate").toString()
							.substring(indextT + 1);

					// Rebuilds the text as date, a space, then time, so a value of the form
					// yyyy-MM-ddTHH:mm:ss matches the format above.
					date = date + " " + time;

					// The job id is taken from the first property by position, not by name, and
					// parsed with parseInt. DateFormat.parse reads from the start of the text and
					// ignores anything after the seconds.
					MultiJobInfo mji = new MultiJobInfo(Integer
							.parseInt(ob.getProperty(0).toString()),
							df.parse(date), ob.getProperty("PickupPostCode")
									.toString());

					lstMultiJobs.add(mji);

				}

			}

		} catch (Exception e) {
			// Only the exception message is logged; the partly filled list is still returned.
			Log.e("Taxi", e.getMessage());
		}

		return lstMultiJobs;

	}

	/**
	 * Rebuilds offlineJobId and offlineMessageDetail from a pending-jobs reply, clearing both
	 * first so they hold only this reply. jobs must not be null, because it is logged through
	 * toString before the loop.
	 */
	public void parsePendingJob(SoapObject jobs) {
		SoapObject ob;
		offlineJobId.clear();
		offlineMessageDetail.clear();

		Log.d("parsepending job", jobs.toString());

		for (int i = 0; i < jobs.getPropertyCount(); i++) {
			// Each property must be a SoapObject with a JobId property, otherwise the cast or the
			// lookup throws.
			ob = (SoapObject) jobs.getProperty(i);

			Log.d("forpending", ob.toString());

			// The detail and its id are appended in the same iteration, so index i of each list
			// describes the same job.
			offlineMessageDetail.add(ob);

			// Unlike populateJobs, the id is read by the JobId name and kept as text.
			String jobid = ob.getProperty("JobId").toString();
			Log.d("forpending", jobid);

			offlineJobId.add(jobid);

		}

		Log.d("ofllinejobId", offlineJobId.toString());
		Log.d("ofllinemessageDetail", offlineMessageDetail.toString());

	}

	/**
	 * Orders by pickup date, earliest first. Each MultiJobInfo from populateJobs has a non-null
	 * date, because a failed parse throws instead of returning null. One built by the no-argument
	 * constructor has a null date and cannot be compared.
	 */
	class DateCompare implements Comparator<MultiJobInfo> {

		public int compare(MultiJobInfo first, MultiJobInfo second) {
			return first.getPickupDate().compareTo(second.getPickupDate());
		}

	}

	/**
	 * Holder for one online row: the id used to fetch details, the parsed pickup time used for
	 * sorting, and the post code shown in the row.
	 */
	class MultiJobInfo {

		private int mJobId;
		private Date mPickupDate;
		private String mPickupPostCode;

		/**
		 * Placeholder values: id -1, no date and an empty post code.
		 */
		public MultiJobInfo() {
			this.mJobId = -1;
			this.mPickupDate = null;
			this.mPickupPostCode = "";
		}

		public MultiJobInfo(int jobId, Date pickupDate, String postCode) {
			this.mJobId = jobId;
			this.mPickupDate = pickupDate;
			this.mPickupPostCode = postCode;

		}

		/**
		 * Read while filling jobIds, in the same order as the rows.
		 */
		public int getJodId() {
			return this.mJobId;
		}

		public void setJobId(int id) {
			this.mJobId = id;
		}

		public Date getPickupDate() {
			return this.mPickupDate;
		}

		public void setPickDate(Date date) {
			this.mPickupDate = date;
		}

		public String getPickupPostCode() {
			return this.mPickupPostCode;
		}

		public void setPickupPostCode(String postCode) {
			this.mPickupPostCode = postCode;
		}

		/**
		 * Formats the pickup date as day, full month name, year and 24-hour time in the default
		 * locale, then a space and the post code. This is the text of each online row, and it
		 * requires a non-null date.
		 */
		@Override
		public String toString() {
			DateFormat df = new SimpleDateFormat("dd MMMM yyyy HH:mm");
			

			return df.format(this.mPickupDate) + " "
					+ this.mPickupPostCode;
		}

	}

}
