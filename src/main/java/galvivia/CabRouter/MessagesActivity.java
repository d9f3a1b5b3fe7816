/*
 * Shows the driver's server messages in a list and reports a long-pressed one back to the server.
 * onCreate fetches the messages through WMSService for TaxiApp.phoneNo, wraps each in a
 * MessageListItem inside an EfficientAdapter and then binds the adapter. A long press sends that
 * row's title together with TaxiApp.companyId. onResume and onPause keep
 * TaxiApp.messageactivityisalive in step with whether the screen is in front.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class MessagesActivity extends Activity {

	public static String longclickvalues = null;

	EfficientAdapter ead;
	TaxiApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set layout
		setContentView(R.layout.message);

		app = (TaxiApp) getApplicationContext();
		// This is a static, shared field, and each activity shown here points it at itself in
		// onCreate, so it refers to the most recently created one.
		TaxiApp.globalContext = this;

		// disable device sleep
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		final OITSMessageBox msgBox = new OITSMessageBox(LayoutInflater.from(this).inflate(R.layout.popup_dialog, (ViewGroup)findViewById(R.id.pnlPopupDialog), true));

		final ListView lstMessages = (ListView) findViewById(R.id.lstMessages);
		ead = new EfficientAdapter(MessagesActivity.this);

		try {
			// The call runs synchronously inside onCreate, so the list is filled before setAdapter
			// below; a null result leaves the list empty.
			SoapObject messages = WMSService.getMessages(TaxiApp.phoneNo);

			if (messages != null) {
				for (int i = 0; i < messages.getPropertyCount(); i++) {
					// Each property's string form becomes one row, in the server's order.
					ead.addItem(new MessageListItem(MessagesActivity.this, messages.getProperty(i).toString()));
				}
			}

		} catch (SoapFault e) {
			// A SOAP fault is only logged, and the screen opens with whatever rows were added
			// before it.
			Log.e("Taxi", e.faultstring);
		} catch (InternetException e) {
			msgBox.Show("No Connection to Server!", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
		}

		lstMessages.setLongClickable(true);

		lstMessages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The position indexes the adapter directly, so row order must match the order
					// in which items were added.
					WMSService.driverMessage(TaxiApp.phoneNo, ead.getItem(position).getTitle(), TaxiApp.companyId);
				} catch (InternetException e) {
					msgBox.Show("No Connection to Server!", OITSMessageBox.OITSMessageBoxIconType.Error, OITSMessageBox.OITSMessageBoxButtonType.OK);
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

		lstMessages.setAdapter(ead);
	}

	@Override
	protected void onPause() {
		TaxiApp.messageactivityisalive = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// true only while the screen is in front, as the push service reads it
		TaxiApp.messageactivityisalive = true;
		super.onResume();
	}

	public void btnBack_Click(View v) {
		onDestroy();
		finish();
		startActivity(new Intent(MessagesActivity.this, MenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}// End of btnBack_Click

	public static String getLongclickvalues() {
		return MessagesActivity.longclickvalues;
	}

	public static void setLongclickvalues(String longclickvalues) {
		MessagesActivity.longclickvalues = longclickvalues;
	}
	
}
