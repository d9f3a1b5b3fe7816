/*
 * Shows a text message taken from the launching intent's "Message" extra and plays the new-message
 * sound. OK closes the screen, and a child result of 2 is passed up before it closes.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MessageNotificationActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_notification);
		Bundle b=getIntent().getExtras();
		
		TextView lblMessageText = (TextView)findViewById(R.id.lblMessageText);
		// The "Message" extra must be present. A missing bundle or value makes this line throw
		// during onCreate.
		lblMessageText.setText(b.getCharSequence("Message").toString());
		MediaPlayer mp = MediaPlayer.create(this, R.raw.newmessage);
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
			super.onDestroy();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void btnOK_Click(View v)
	{
		finish();
		super.finish();
		super.onDestroy();
	}
}
