/*
 * Shows an amended-job notice. onCreate takes the job id from the launching intent. When a network
 * is connected and a phone number is set, it fetches the job's details from WMSService, writes a
 * summary into the message view and plays a sound. When the job is the current one, it also
 * refreshes TaxiApp.currentJob. It then passes the response to store in update mode, and the OK
 * button returns to HomeActivity.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.ksoap2.serialization.SoapObject;

public class amendJobActivity extends Activity {
	TaxiApp app;
	Context mContext;
	/**
	 * Filled in onCreate and handed to store afterwards. It stays null if the fetch never ran or
	 * threw first, and store then writes nothing.
	 */
	SoapObject response;
	int jobId;
	OITSMessageBox msgBox;
	String jobIdText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_notification);
		msgBox = new OITSMessageBox(LayoutInflater.from(this).inflate(
				R.layout.popup_dialog,
				(ViewGroup) findViewById(R.id.pnlPopupDialog), true));
		// The job id arrives under the "JobID111" extra and must be a decimal integer string,
		// because Integer.valueOf parses it on the next line.
		jobIdText = getIntent().getExtras().getCharSequence("JobID111").toString();
		jobId = Integer.valueOf(jobIdText);
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three checks must hold. A null active network skips the fetch and shows the
		// poor-signal text instead.
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			try {
				// checks that the user has a phone number
				if (TaxiApp.phoneNo != null && !TaxiApp.phoneNo.equals("") && !TaxiApp.phoneNo.equals("0")) {
					// calling web service of getjobDetails
					response = WMSService.getJobDetails(TaxiApp.phoneNo, jobId);
					// Any exception from the fetch, parse or sound lands in the catch below, which
					// shows its message; the dialog keeps its layout text.
					Log.d("try", "" + response.toString());
					TextView lblJobDetails = (TextView) findViewById(R.id.lblMessageText);
					// fills job details in message box
					lblJobDetails.setText(jobDetailsForMessage(response));
					MediaPlayer mp = MediaPlayer.create(this, R.raw.newtrip);
					mp.start();
					// The listener is set after start and hands the finished player to the shared
					// TaxiApp.releaseWhenPlayed.
					mp.setOnCompletionListener(TaxiApp.releaseWhenPlayed);
					// checks if the amended job is the current job
					if (TaxiApp.currentJob.getJobID() == jobId) {
						// fills job details in job object through response
						TaxiApp.currentJob.fillJobDetails(response);
						// fills job information of user
						TaxiApp.currentJob.fillJobInfo(TaxiApp.phoneNo);
					}
				} else {
					msgBox.Show("No server connectivity.",
							OITSMessageBox.OITSMessageBoxIconType.Error,
							OITSMessageBox.OITSMessageBoxButtonType.OK);
				}
			} catch (Exception e) {
				msgBox.Show(e.getMessage(), OITSMessageBox.OITSMessageBoxIconType.Error,
						OITSMessageBox.OITSMessageBoxButtonType.OK);
			}
			// Runs after both the success path and the catch. The int argument selects store's
			// update constructor, which writes the parsed job through
			// DatabaseHandler.updateContact.
			new store(getApplicationContext(),response,1);
		}
		else
		{
		TextView lblJobDetails = (TextView) findViewById(R.id.lblMessageText);
		lblJobDetails.setText("No internet connectivity due to poor signal.");
		}
	}

	/**
	 * Builds the dialog text from the response. PickupDate keeps only the part before the first T,
	 * so a value like <day>T<clock> gives <day>. PickupTime keeps its first five characters, so
	 * hh:mm:ss becomes hh:mm, and a shorter value throws.
	 */
	public String jobDetailsForMessage(SoapObject response) {
		StringBuffer details = new StringBuffer("");
		details.append("Your job has been amended!");
		details.append("Vehicle Type: "
				+ response.getProperty("CarName").toString());
		details.append("\r\n");
		String[] pickDate = response.getProperty("PickupDate").toString()
				.split("T");
		String pickupDate = pickDate[0];
		details.append("Date: " + pickupDate);
		details.append("\r\n");
		details.append("Time: "
				+ response.getProperty("PickupTime").toString().substring(0, 5));
		details.append("\r\n");
		details.append("Amended Trip Id: "
				+ response.getProperty("JobId").toString());
		return details.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child's result code 2 is passed up as this activity's own result 2 before it closes.
		// Any other code falls through to the superclass.
		switch (resultCode) {
		case 2:
			setResult(2);
			finish();
			finish();
			onDestroy();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void btnOK_Click(View v) { // user closes Message Box
		Intent i = new Intent(this, HomeActivity.class);
		// CLEAR_TOP removes any activities stacked above an existing HomeActivity, so the user
		// lands back on it.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		this.finish();
		finish();
		onDestroy();
	}

}
