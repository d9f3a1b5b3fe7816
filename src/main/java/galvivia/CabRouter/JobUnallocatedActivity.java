/*
 * Tells the driver that a job has been unallocated and plays the trip-change sound. OK removes the
 * stored cancelled job through Common.deleteCancelJob and closes the screen. A child result of 2
 * is passed up before closing.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class JobUnallocatedActivity extends Activity {
	OITSMessageBox msgBox;
	Context mContext;
	int jobId;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_cancelled);
		mContext = this;
		msgBox = new OITSMessageBox(LayoutInflater.from(this).inflate(R.layout.popup_dialog,
				(ViewGroup)findViewById(R.id.pnlPopupDialog), true));
		Intent i = getIntent();
		// jobId falls back to -1 when the launching intent has no "JobID" int extra.
		jobId = i.getIntExtra("JobID", -1);
		TextView lblJobCancelledDetails = (TextView)findViewById(R.id.lblJobCancelledDetails);
		lblJobCancelledDetails.setText("Your Job is UnAllocate by ITS");
		MediaPlayer mp = MediaPlayer.create(this, R.raw.tripchange);
		mp.start();
		mp.setOnCompletionListener(TaxiApp.releaseWhenPlayed);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A child result of 2 becomes this screen's result and the screen closes. Every code,
		// including 2, still reaches the superclass.
		switch (resultCode)
		{
		case 2:
			setResult(2);
			finish();
			super.finish();
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void btnOK_Click(View v)
	{    
		Log.d("Cancel","Cancel");
		Log.d("Deleted","Deleted");
		
		  	try {
				// A failed delete is only logged; the screen still closes.
				Common.deleteCancelJob(mContext);
			} catch (Exception e) {
				Log.d("ddd","DDD"+e.getMessage());
			}
			
		finish();
		super.finish();
		finish();
	}
}
