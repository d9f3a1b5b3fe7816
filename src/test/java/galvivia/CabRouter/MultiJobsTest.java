/*
 * Drives the pending jobs list against the DispatchServer held by the base class. Each test shapes
 * the server's jobs, builds the list activity, reads the rows back through their adapter views and
 * taps a row to open its details dialog. GO is the dialog's negative button: it either leaves an
 * error on the list or makes the tapped job current. The last test stops the server and then the
 * network to show when the list falls back to the jobs kept on the device.
 */
package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The pending jobs list, its details dialog and GO. */
public class MultiJobsTest extends DispatchTestBase {
	/**
	 * Expected dialog text for job 102: one field per line, joined by CRLF, with a Date line that
	 * the details screen in ScreensTest leaves out.
	 */
	private static final String JOB_102 = "ID: 102\r\nDate: 2026-12-16T14:00:00\r\nTime: 14:00:00\r\nPassenger: Bob Green\r\n"
			+ "Coll: 8 Station Road, Staines, TW18 4LA\r\nDest: Terminal 2, Heathrow Airport, TW6 1EW\r\nJourney: Airport Drop";

	@Test
	public void pendingJobsByDateThenGoMakesTheTappedJobCurrent() {
		loggedIn(DRIVER);
		// GetPendingJobs lists only this driver's jobs that are Allocated, whose ChangeTypes is
		// not Timeout and whose status is not Offered, DONE or Rejected, so these two edits let
		// 101 and 104 through.
		server.jobs.get(101).props.put("Status", "Accepted");
		server.jobs.get(104).props.put("Allocated", "Allocated");
		server.jobs.put(102, server.jobs.remove(102)); // dispatch answers 101, 104, 102
		MultiJobsActivity jobs = Robolectric.buildActivity(MultiJobsActivity.class).setup().get();
		// The rows come out by pickup date and time, not in dispatch's order: 102 at 14:00 on the
		// 16th lands between 101 at 10:30 and 104 on the 17th. Each row shows the written-out date
		// and the collection postcode.
		assertEquals(Arrays.asList("16 December 2026 10:30 TW6 2GA", "16 December 2026 14:00 TW18 4LA", "17 December 2026 08:00 TW3 1AA"), rows(jobs));
		AlertDialog dialog = tap(jobs, 1);
		assertEquals(JOB_102, lastDialog());
		// GO refused by dispatch: its error stays on the list
		TaxiApp.phoneNo = "07700900999";
		go(dialog);
		assertEquals("Phone number not registered.", lastDialog());
		assertNull(shadowOf(jobs).getNextStartedActivity());
		TaxiApp.phoneNo = DRIVER;
		go(tap(jobs, 1));
		assertEquals(102, TaxiApp.currentJob.getJobID());
		assertEquals("Connecting flight LH2471", TaxiApp.currentJob.getTransferInfo());
		assertEquals(HomeActivity.class.getName(), shadowOf(jobs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goIsOfferedOnlyWhereTheCurrentJobsStatusAllowsASwitch() throws Exception {
		loggedIn(DRIVER);
		TaxiApp.currentJob.fillJobDetails(WMSService.getJobDetails(DRIVER, 101));
		for (String status : new String[] { "Enroute", "POB" }) {
			TaxiApp.currentJob.setJobStatus(status);
			AlertDialog dialog = tap(Robolectric.buildActivity(MultiJobsActivity.class).setup().get(), 0);
			assertEquals(JOB_102, lastDialog());
			// GO is visible only while the current job is Enroute and hidden once it is POB; the
			// status string is the failure message.
			assertEquals(status, status.equals("Enroute"), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void withoutAConnectionTheListComesFromTheLocalJobTable() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		new store(app, WMSService.getJobDetails(DRIVER, 101));
		new store(app, WMSService.getJobDetails(DRIVER, 102));
		// a network but no server: the error, not the local list
		server.stop();
		MultiJobsActivity jobs = Robolectric.buildActivity(MultiJobsActivity.class).setup().get();
		// With a network but no server, the list reports the error and stays empty instead of
		// reading the local table.
		assertEquals("No server connectivity.", lastDialog());
		assertEquals(0, jobs.<ListView>findViewById(R.id.lstJobs).getAdapter().getCount());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
		for (NetworkInfo network : new NetworkInfo[] { down, null }) {
			shadowOf(cm).setActiveNetworkInfo(network);
			jobs = Robolectric.buildActivity(MultiJobsActivity.class).setup().get();
			// Rows from the local table show the stored date as it is (yyyy-MM-dd HH:mm:ss) rather
			// than the written-out date the online list uses.
			assertEquals(Arrays.asList("2026-12-16 10:30:00 TW6 2GA", "2026-12-16 14:00:00 TW18 4LA"), rows(jobs));
			tap(jobs, 1);
			assertEquals(JOB_102, lastDialog());
		}
		// GO on the dialog left by the last pass, with no network, makes 102 current from its
		// local row and finishes the list.
		go(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(102, TaxiApp.currentJob.getJobID());
		assertEquals("Bob Green", TaxiApp.currentJob.getPassengerName());
		assertTrue(jobs.isFinishing());
	}

	private static void go(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
	}

	/** The texts the list shows. */
	private static List<String> rows(MultiJobsActivity jobs) {
		ListView list = jobs.findViewById(R.id.lstJobs);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A row with a lblTitle child is read from that child, and any other row is read as a
			// TextView itself, so either row layout the list uses is covered.
			rows.add(((android.widget.TextView) (row.findViewById(R.id.lblTitle) != null ? row.findViewById(R.id.lblTitle) : row)).getText().toString());
		}
		return rows;
	}

	private static AlertDialog tap(MultiJobsActivity jobs, int position) {
		ListView list = jobs.findViewById(R.id.lstJobs);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
