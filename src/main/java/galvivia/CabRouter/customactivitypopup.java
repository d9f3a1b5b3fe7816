/*
 * Popup that shows a notification text and, from its view button, opens the screen matching its
 * kind. The "value" extra chooses 1 for amended job, 2 for new job, 3 for cancelled job or 4 for
 * message, and the same number sets the window title. The close button just dismisses it.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class customactivitypopup extends Activity {

	/**
	 * messageText comes from the "JobID111" extra and jobid from "JobID11". value must parse as an
	 * int, and any number outside 1 to 4 leaves the title unchanged and makes the view button do
	 * nothing.
	 */
	String messageText,value;
	String jobid;
	TextView message;
	Button view,cancel;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customactivitypop);
		Bundle b=getIntent().getExtras();
		messageText=b.getCharSequence("JobID111").toString();
		jobid=b.getCharSequence("JobID11").toString();
		value=b.getCharSequence("value").toString();
		view=(Button) findViewById(R.id.buttonview);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent dialogIntent;
				int chooser=Integer.valueOf(value);
				switch(chooser)
				{
				case 1:					
						// Targets are started from the application context, which needs
						// FLAG_ACTIVITY_NEW_TASK. The job id is forwarded under "JobID111", the
						// key amendJobActivity reads.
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
					// The cancelled screen receives the job id under "JobID" rather than
					// "JobID111".
					dialogIntent.putExtra("JobID", jobid);
					dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getApplication().startActivity(dialogIntent);
					
					finish();
					break;
					
				case 4:
					dialogIntent = new Intent(getBaseContext(),MessageNotificationActivity.class);
					// The message case forwards the shown text, not the job id.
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
				// Clears the turn-screen-on window flag before closing.
				customactivitypopup.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
				finish();
				
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
