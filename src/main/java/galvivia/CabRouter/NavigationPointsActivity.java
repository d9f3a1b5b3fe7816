/*
 * Lists the current job's stops, via points first and then the drop-off, and opens turn-by-turn
 * navigation for a tapped stop. The list is built once in onCreate from TaxiApp.currentJob, and
 * both back paths close this screen and return to MenuActivity.
 */
package galvivia.CabRouter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

public class NavigationPointsActivity extends Activity {

	EfficientAdapter ead;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set layout
		setContentView(R.layout.nagivation_points);

		final TaxiApp applicationContext = (TaxiApp) getApplicationContext();
		TaxiApp.globalContext = this;

		// disable device sleep
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		final ListView lstNavPoints = (ListView) findViewById(R.id.lstNavPoints);
		ead = new EfficientAdapter(NavigationPointsActivity.this);

		// There is one slot per via point plus one for the drop-off, so locs.length - 1 is the via
		// count: two via points give a length of 3, with rows 0 and 1 from the via list and row 2
		// holding the drop-off address.
		String[] locs = new String[TaxiApp.currentJob.getVia().getPropertyCount() + 1];

		locs[locs.length - 1] = TaxiApp.currentJob.getDropLat() + ", " + TaxiApp.currentJob.getDropLng();
		// Needs TaxiApp.currentJob to be set. Each via address is listed in order, then the drop-off.
		for (int i = 0; i < locs.length - 1; i++)
			ead.addItem(new MessageListItem(NavigationPointsActivity.this, TaxiApp.currentJob.getVia().getProperty(i).toString()));
		ead.addItem(new MessageListItem(NavigationPointsActivity.this, TaxiApp.currentJob.getDroppingAddress()));

		lstNavPoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				// The tapped row's title becomes the query of a google.navigation URI, handled by
				// whichever app resolves ACTION_VIEW for it.
				startActivity(
						new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + ead.getItem(i).getTitle())));
			}
		});

		lstNavPoints.setAdapter(ead);
	}

	public void btnBack_Click(View v) {
		onDestroy();
		finish();
		startActivity(new Intent(NavigationPointsActivity.this, MenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}// End of btnBack_Click

	@Override
	public void onBackPressed() {
		onDestroy();
		finish();
		// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MenuActivity in the
		// task.
		startActivity(new Intent(NavigationPointsActivity.this, MenuActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
}
