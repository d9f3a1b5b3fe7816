package galvivia.CabRouter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

/**
 * Shows a text summary of one job, fetched from the server each time the activity is created.
 */
public class JobDetailsActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_details);

		// Hooking the application context of Taxi app for global values
		final TaxiApp app = (TaxiApp) getApplicationContext();
		// Loading job details
		final int jobId = getIntent().getIntExtra("JobID", -1);
		final TextView lblDetails = (TextView) findViewById(R.id.lblDetails);
		final Handler handler = new Handler();

		// jobId is -1 when the starting intent has no JobID, and the request is still sent with
		// it. The request runs on a worker thread, and the text is set back on the UI thread. On a
		// SOAP fault or InternetException the error is logged and shown, and the label keeps its
		// layout text.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				SoapObject details = null;
				try {
					details = WMSService.getJobDetails(app.phoneNo, jobId);
					final StringBuffer buff = new StringBuffer("");
					buff.append("ID: " + details.getProperty("JobId"));
					buff.append("\r\n");
					buff.append("Time: " + details.getProperty("PickupTime"));
					buff.append("\r\n");
					buff.append("Passenger: "
							+ details.getProperty("PassengerName"));
					buff.append("\r\n");
					buff.append("Coll: "
							+ details.getProperty("PickUpAddress"));
					buff.append("\r\n");
					buff.append("Dest: "
							+ details.getProperty("DroppingAddress"));
					buff.append("\r\n");
					buff.append("Journey: "
							+ details.getProperty("JourneyType"));
					handler.post(new Runnable() {
						public void run() {
							lblDetails.setText(buff);
						}
					});
				} catch (SoapFault e) {
					Log.e("Taxi", e.faultstring);
					new OITSMessageBox(lblDetails).Show(e.faultstring,
							OITSMessageBox.OITSMessageBoxIconType.Error,
							OITSMessageBox.OITSMessageBoxButtonType.OK);
				} catch (InternetException e) {
					Log.e("Taxi", e.getMessage());
					new OITSMessageBox(lblDetails).Show("No server connectivity.",
							OITSMessageBox.OITSMessageBoxIconType.Error,
							OITSMessageBox.OITSMessageBoxButtonType.OK);
				}
			}
		});
		t.start();
	}

	/**
	 * The back button and the system back key both return to MultiJobsActivity. CLEAR_TOP removes
	 * the activities above an existing instance of it in the task.
	 */
	public void btnBack_Click(View v) {
		finish();
		finish();
		startActivity(new Intent(JobDetailsActivity.this,
				MultiJobsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	@Override
	public void onBackPressed() {
		finish();
		finish();
		startActivity(new Intent(JobDetailsActivity.this,
				MultiJobsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
