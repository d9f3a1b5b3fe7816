/*
 * Lock-screen variant of the notification popup. It holds a full wake lock while shown and sets
 * window flags so it appears fullscreen over the lock screen and switches the screen on. Extras,
 * titles and the view button's routing by the "value" number match the plain popup. The wake lock
 * is taken in onCreate and released by whichever of onPause, onStop or onDestroy runs first.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class customactivitypopupsleep extends Activity {

	String messageText,value,jobid;
	TextView message;
	Button view,cancel;
	int count=0;
	/**
	 * Acquired only in onCreate; the three lifecycle hooks below share it.
	 */
	private PowerManager.WakeLock mwakelock;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mwakelock= ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK,"My_taxi");
		mwakelock.acquire();
		// requestWindowFeature has to come before setContentView, so the title is dropped here,
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// The first argument is the flags to set and the second is the mask of flags to change.
		// Both name the same three flags, so all three are switched on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.design);
		Bundle b=getIntent().getExtras();
		// The extra keys are the same as in the plain popup: "JobID111" carries the shown text and
		// "JobID11" the job id.
		messageText=b.getCharSequence("JobID111").toString();
		jobid=b.getCharSequence("JobID11").toString();		
		value=b.getCharSequence("value").toString();
		view=(Button) findViewById(R.id.buttonview);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent dialogIntent;
				// value must parse as an int. 1 to 4 pick the target, and any other number does
				// nothing.
				int chooser=Integer.valueOf(value);
				switch(chooser)
				{
				case 1:					
						dialogIntent = new Intent(getBaseContext(),amendJobActivity.class);
						dialogIntent.putExtra("JobID111", jobid);
						dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getApplication().startActivity(dialogIntent);
						finish();
						break;
					
				case 2:
					dialogIntent = new Intent(getBaseContext(),JobNotificationActivity.class);
					dialogIntent.putExtra("JobID111", jobid);
					dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getApplication().startActivity(dialogIntent);
					finish();
					break;
					
				case 3:
					dialogIntent = new Intent(getBaseContext(),JobCancelledActivity.class);
					dialogIntent.putExtra("JobID", jobid);
					dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getApplication().startActivity(dialogIntent);
					
					finish();
					break;
					
				case 4:
					dialogIntent = new Intent(getBaseContext(),MessageNotificationActivity.class);
					dialogIntent.putExtra("Message", messageText);
					dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getApplication().startActivity(dialogIntent);
					finish();
					break;
					
				
				}
			}
		});
		message=(TextView) findViewById(R.id.textmessage);
		message.setText(messageText);
		int choosernew=Integer.valueOf(value);
		switch(choosernew)
		{
		case 1:
			setTitle("Job Amended");
		break;
		
		case 2:
			setTitle("New Job");
		break;
		case 3:
			setTitle("Job Cancelled");
		break;
		
		case 4:
			setTitle("New Message");
		break;
		}
		cancel=(Button) findViewById(R.id.buttonclose);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		// isHeld guards each release. onPause normally releases first, and releasing an unheld
		// reference-counted lock throws.
		if(mwakelock.isHeld())
			mwakelock.release();		
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		if(mwakelock.isHeld())
		mwakelock.release();		
		super.onStop();
	}
	@Override
	protected void onPause() {
		if(mwakelock.isHeld())
		mwakelock.release();		
		super.onPause();
	}
}
