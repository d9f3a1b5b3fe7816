/*
 * Exercises the screens reached from pushes, the menu and the job list, against the DispatchServer
 * held by the base class. Each test builds the activity from the intent the app would start, reads
 * its labels and clicks its buttons. It then checks the current job in TaxiApp, its auto-recover
 * copy and the local job table. current() puts a job into those three places the way accepting it
 * would, and push() returns the intent GCMIntentService starts for a text.
 */
package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The job details, amended, cancelled, unallocated, message, navigation and location screens. */
public class ScreensTest extends DispatchTestBase {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void jobDetailsShowTheJobFromDispatch() throws Exception {
		loggedIn(DRIVER);
		JobDetailsActivity details = Robolectric.buildActivity(JobDetailsActivity.class, new Intent(app, JobDetailsActivity.class).putExtra("JobID", 102)).setup().get();
		// The details arrive asynchronously, so the test polls the label before comparing it.
		HomeTrackingTest.waitFor(() -> text(details, R.id.lblDetails).startsWith("ID:"), 5);
		// Unlike the list's dialog, this text has no Date line.
		assertEquals("ID: 102\r\nTime: 14:00:00\r\nPassenger: Bob Green\r\nColl: 8 Station Road, Staines, TW18 4LA\r\n"
				+ "Dest: Terminal 2, Heathrow Airport, TW6 1EW\r\nJourney: Airport Drop", text(details, R.id.lblDetails));
		details.findViewById(R.id.btnBack).performClick();
		assertEquals(MultiJobsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailsThatCannotBeFetchedSayWhy() throws Exception {
		Intent intent = new Intent(app, JobDetailsActivity.class).putExtra("JobID", 102);
		Robolectric.buildActivity(JobDetailsActivity.class, intent).setup(); // no driver logged in
		HomeTrackingTest.waitFor(() -> lastDialog() != null, 5);
		assertEquals("Phone number not registered.", lastDialog());
		TaxiApp.phoneNo = DRIVER;
		open(new Intent(app, amendJobActivity.class).putExtra("JobID111", "999"));
		// Job 999 is not this driver's, so GetJobDetails answers only JobId 0 and ChangeTypes
		// Timeout, and reading the absent CarName fails with the text shown.
		assertEquals("illegal property: CarName", lastDialog());
		server.stop();
		Robolectric.buildActivity(JobDetailsActivity.class, intent).setup();
		HomeTrackingTest.waitFor(() -> "No server connectivity.".equals(lastDialog()), 5);
		assertEquals("No server connectivity.", lastDialog());
		open(new Intent(app, amendJobActivity.class).putExtra("JobID111", "102"));
		// The same lost server reads as no internet connection on the amend screen.
		assertEquals("No internet connection.", lastDialog());
	}

	@Test
	public void amendedJobShowsItsNewDetailsAndRefreshesTheCurrentJob() throws Exception {
		loggedIn(DRIVER);
		current(102);
		server.jobs.get(102).props.put("PickupTime", "15:30:00");
		server.jobs.get(102).props.put("CarName", "MPV");
		Activity amended = open(push("Job amended #102"));
		// A fixed heading is followed by the vehicle type, the date, the new time cut to hours and
		// minutes (15:30:00 shows as 15:30) and the trip id.
		assertEquals("Your job has been amended!Vehicle Type: MPV\r\nDate: 2026-12-16\r\nTime: 15:30\r\nAmended Trip Id: 102", text(amended, R.id.lblMessageText));
		assertEquals("15:30:00", TaxiApp.currentJob.getPickupTime());
		assertEquals("15:30:00", new DatabaseHandler(app).getContact("102").getPickupTime());
	}

	@Test
	public void amendmentLackingADetailKeepsTheStoredJob() throws Exception {
		loggedIn(DRIVER);
		current(102);
		// The next amended answer lacks this property, since details() sends only what props
		// holds.
		server.jobs.get(102).props.remove("SpecialIstructions");
		open(push("Job amended #102"));
		// The row still holds what current() stored, so an answer missing a detail does not
		// overwrite it.
		assertEquals("TW18 4LA", new DatabaseHandler(app).getContact("102").getPickupPostCode());
	}

	@Test
	public void cancelledCurrentJobIsCleared() throws Exception {
		loggedIn(DRIVER);
		current(102);
		Activity cancelled = open(push("Job cancelled #102"));
		assertEquals("Job cancelled: #102", text(cancelled, R.id.lblJobCancelledDetails));
		cancelled.findViewById(R.id.btnOK).performClick();
		assertEquals(-1, TaxiApp.currentJob.getJobID());
		assertFalse(Common.existsCurrentJob1(app));
		assertNull(new DatabaseHandler(app).getContact("102"));
		assertEquals(HomeActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
		// A second read gives null, so OK started HomeActivity only once.
		assertNull(shadowOf(cancelled).getNextStartedActivity()); // once
	}

	@Test
	public void aChangeToAnotherJobLeavesTheCurrentJob() throws Exception {
		loggedIn(DRIVER);
		new store(app, WMSService.getJobDetails(DRIVER, 102));
		current(101);
		server.jobs.get(102).props.put("PickupTime", "15:30:00");
		open(push("Job amended #102"));
		// Amending a job that is not current leaves the current job and its 10:30:00 time
		// unchanged.
		assertEquals(101, TaxiApp.currentJob.getJobID());
		assertEquals("10:30:00", TaxiApp.currentJob.getPickupTime());
		open(push("Job cancelled #102")).findViewById(R.id.btnOK).performClick();
		// For a job that is not current, OK starts an activity whose flags are exactly
		// FLAG_ACTIVITY_CLEAR_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getFlags());
		assertTrue(Common.existsCurrentJob1(app));
		assertEquals(101, TaxiApp.currentJob.getJobID());
		// Only the cancelled job's row is deleted; the current job's row and auto-recover copy
		// stay.
		assertNull(new DatabaseHandler(app).getContact("102"));
		assertNotNull(new DatabaseHandler(app).getContact("101"));
	}

	@Test
	public void unallocatedJobIsDroppedFromTheDevice() throws Exception {
		Common.saveCurrent(app, 102); // as the job offer screen keeps its job
		Activity unallocated = Robolectric.buildActivity(JobUnallocatedActivity.class).setup().get();
		assertEquals("Your Job is UnAllocate by ITS", text(unallocated, R.id.lblJobCancelledDetails));
		// The kept job lives in a file under external storage, which OK deletes.
		File saved = new File(Environment.getExternalStorageDirectory(), "internal_Memory/JObDB");
		assertTrue(saved.exists());
		unallocated.findViewById(R.id.btnOK).performClick();
		assertFalse(saved.exists());
		assertTrue(unallocated.isFinishing());
	}

	@Test
	public void messageAlertShowsThePushedText() {
		loggedIn(DRIVER);
		// A text with no job prefix opens the message alert with the whole text.
		Activity alert = open(push("Please call the office"));
		assertEquals("Please call the office", text(alert, R.id.lblMessageText));
		alert.findViewById(R.id.btnOK).performClick();
		assertTrue(alert.isFinishing());
	}

	@Test
	public void theAlertsReleaseTheirSoundOnceItHasPlayed() {
		List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
		// Every MediaPlayer created from here on is collected, one for each alert screen opened
		// below.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		TaxiApp.phoneNo = DRIVER;
		open(new Intent(app, amendJobActivity.class).putExtra("JobID111", "102"));
		open(new Intent(app, JobUnallocatedActivity.class));
		open(new Intent(app, MessageNotificationActivity.class).putExtra("Message", "Please call the office"));
		idle(2);
		assertEquals(3, sounds.size());
		for (ShadowMediaPlayer sound : sounds)
			assertEquals(ShadowMediaPlayer.State.END, sound.getState());
	}

	@Test
	public void navigationPointsListTheViasThenTheDropOffAndNavigateThere() throws Exception {
		current(101);
		TaxiApp.currentJob.setJobStatus("POB");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		tile(menu.findViewById(R.id.ctlMenu), "Navigate").performClick();
		Activity points = open(shadowOf(menu).getNextStartedActivity());
		ListView list = points.findViewById(R.id.lstNavPoints);
		// The vias come first in booking order, and the destination comes last.
		String[] rows = { "3 Bath Road, Slough, SL1 3UA", "Eton College, Eton, SL4 6DW", "12 High Street, Windsor, SL4 1LD" };
		assertEquals(rows.length, list.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i], ((TextView) row.findViewById(R.id.lblTitle)).getText().toString());
			list.performItemClick(row, i, i);
			// Tapping a row hands its address to a google.navigation query intent.
			assertEquals("google.navigation:q=" + rows[i], shadowOf(points).getNextStartedActivity().getData().toString());
		}
	}

	@Test
	public void locationScreenSharesTheLastGpsFix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.4723);
		fix.setLongitude(-0.4889);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Robolectric.buildActivity(TaxiLocation.class).setup(); // no fix yet
		assertNull(TaxiApp.location);
		shadowOf(lm).simulateLocation(fix);
		Robolectric.buildActivity(TaxiLocation.class).setup();
		assertEquals(51.4723, TaxiApp.location.getLatitude(), 1e-9);
		assertEquals(-0.4889, TaxiApp.location.getLongitude(), 1e-9);
		shadowOf(lm).simulateLocation(fix);
		idle(0);
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty()); // gone with the next fix
	}

	/** Makes the job current as accepting it does: current job, its local row, its auto-recover copy. */
	private void current(int jobId) throws Exception {
		SoapObject details = WMSService.getJobDetails(DRIVER, jobId);
		TaxiApp.currentJob.fillJobDetails(details);
		// The store constructor writes the local row from the SOAP details, so the object itself
		// is not kept.
		new store(app, details);
		Common.saveCurrentJob1(TaxiApp.currentJob, app);
		TaxiApp.JobId = jobId; // as the job panel sets it when it shows the job
	}

	/** Delivers a push and returns the screen the app starts for it. */
	private Intent push(String text) {
		Robolectric.buildIntentService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("collapse_key", text)).create().handleIntent();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) {
		try {
			// The intent goes to the controller so the activity sees its extras; the cast is
			// unchecked because the class is found by name.
			return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			// An intent naming a class that does not exist fails the test.
			throw new AssertionError(e);
		}
	}

	/** The button of the menu tile with that title. */
	private static View tile(View view, String title) {
		// Depth-first search over the view tree: the button is a sibling of the matching title,
		// reached through their shared parent, and null comes back when no title matches.
		if (view instanceof TextView && title.equals(((TextView) view).getText().toString()))
			return ((View) view.getParent()).findViewById(R.id.imgButton);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = tile(((ViewGroup) view).getChildAt(i), title);
				if (found != null)
					return found;
			}
		return null;
	}
}
