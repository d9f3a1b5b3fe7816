package galvivia.CabRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

public class JobCancelledActivity extends Activity {

	TaxiApp app;
	Context mContext;
	OITSMessageBox msgBox;
	int jobId;

	/**
	 * The JobID extra must be present and numeric, or onCreate throws. Parsing drops leading
	 * zeros, so "007" is shown as "#7".
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_cancelled);

		mContext = this;

		// create MessageBox for Popup Dialog
		LayoutInflater inflater = LayoutInflater.from(this);
		View root = inflater.inflate(
				R.layout.popup_dialog,
				(ViewGroup) findViewById(R.id.pnlPopupDialog), true);
		msgBox = new OITSMessageBox(root);

		String jobIdText = getIntent().getExtras().getCharSequence("JobID")
				.toString();

		jobId = Integer.valueOf(jobIdText);
		TextView lblJobCancelledDetails = (TextView) findViewById(R.id.lblJobCancelledDetails);

		lblJobCancelledDetails.setText("Job cancelled: #" + jobId);

		MediaPlayer mp = MediaPlayer.create(this, R.raw.tripchange);
		mp.start();
		mp.setOnCompletionListener(TaxiApp.releaseWhenPlayed);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 is passed back to the caller and this screen closes; any other code is
		// ignored.
		switch (resultCode) {
		case 2:
			setResult(2);

			finish();
			super.finish();
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Deletes the saved job files and resets the current job if it is the cancelled one; for another
	// job they are deleted only when no job is current, as they then belong to no job in progress
	public void btnOK_Click(View v) {
		// Compared as an int with TaxiApp.JobId, so the parsing in onCreate decides the match.
		if (jobId == TaxiApp.JobId) {

			try {
				File jobFile = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "internal_Memory" + File.separator
						+ "JObDB");
				File autoRecoverDb = getDatabasePath("AutoRecoverDB");
				if (jobFile.exists()) {
					jobFile.delete();
				}
				if (autoRecoverDb.exists()) {
					autoRecoverDb.delete();
				}

				HomeActivity.multijobflag = 0;

				TaxiApp.currentJob = new JobDetails();
				// Id -1 marks that no job is current.
				TaxiApp.currentJob.setJobID(-1);

				Intent i = new Intent(mContext, HomeActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(i);

				TaxiApp.showPopupInfo = false;
			} catch (Exception e) {

				Log.d("ddd", "DDD" + e.getMessage());
			}

			// finish() only schedules the close; the code after the if/else still runs in both
			// branches.
			finish();
			super.finish();
			finish();

		} else {
			try {
				File jobFile = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "internal_Memory" + File.separator
						+ "JObDB");
				File autoRecoverDb = getDatabasePath("AutoRecoverDB");
				if (jobFile.exists() && TaxiApp.currentJob.getJobID() == -1) {
					jobFile.delete();

				}
				if (autoRecoverDb.exists() && TaxiApp.currentJob.getJobID() == -1) {
					autoRecoverDb.delete();

				}
			} catch (Exception e) {
				Log.d("ddd", "DDD" + e.getMessage());
			}

			finish();
			super.finish();
			finish();

		}
		// Runs for every cancelled job, current or not. HomeActivity is reopened here for another
		// job; for the current one the branch above has already reopened it.
		new store(getApplicationContext(), String.valueOf(jobId));
		Intent i = new Intent(this, HomeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (jobId != TaxiApp.JobId)
			startActivity(i);

	}

}
