/*
 * Drives the job-offer screen under Robolectric against the dispatch server held in `server`. Each
 * test opens an offer with `offer()`, then presses accept, reject or close. It then checks the
 * server's job and driver records, `TaxiApp.currentJob`, the saved current-job copy and the local
 * contact database. State passes between steps through static `TaxiApp` fields and the server
 * object, so most tests call `loggedIn(DRIVER)` before opening an offer. The cases cover a normal
 * accept, a reject, a recall before or during reading, no network, a server that is down, a second
 * acceptance and server replies missing fields.
 */
package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The job offer (JobNotificationActivity). */
public class JobOfferTest extends DispatchTestBase {
	/**
	 * Shown in two places: as the offer's details when the job is already recalled, and as the
	 * dialog when accept is pressed after a recall.
	 */
	static final String RECALLED = "This job was not accepted in time and has been recalled for re-allocation.";

	@Test
	public void acceptedOfferBecomesTheSavedCurrentJob() throws Exception {
		loggedIn(DRIVER);
		JobNotificationActivity offer = offer("101");
		// The details label joins its fields with CRLF, puts a comma after each via and ends with
		// a period.
		assertEquals("You have been allocated a trip, collection postcode is TW6 2GA\r\nVehicle Type: Saloon\r\nDate: 2026-12-16\r\n"
				+ "Time: 10:30\r\nTrip Id: 101\r\nVias: 3 Bath Road, Slough, SL1 3UA,Eton College, Eton, SL4 6DW,.", text(offer, R.id.lblJobDetails));
		offer.findViewById(R.id.btnAccept).performClick();
		// Accepting sets the server job to "Accepted" and the driver's status to 1.
		assertEquals("Accepted", server.jobs.get(101).props.get("Status"));
		assertEquals(1, server.drivers.get(DRIVER).status);
		assertEquals(101, TaxiApp.currentJob.getJobID());
		// Locally the accepted job starts as "New Job", not the server's "Accepted".
		assertEquals("New Job", TaxiApp.currentJob.getJobStatus());
		// `loadCurrentJob1` reads the copy written on accept, which is what lets a restart recover
		// the job.
		JobDetails saved = Common.loadCurrentJob1(offer);
		assertEquals(101, saved.getJobID());
		assertEquals("Terminal 5, Heathrow Airport, TW6 2GA", saved.getPickupAddress());
		// the passenger's details stay in the app's own storage
		assertFalse(new File(Environment.getExternalStorageDirectory(), "internal_Memory/AutoRecoverDB").exists());
		// Contact rows are keyed by the job id as a string.
		assertEquals("TW6 2GA", new DatabaseHandler(offer).getContact("101").getPickupPostCode());
		assertTrue(offer.isFinishing());
	}

	@Test
	public void rejectedOfferGoesBackToDispatch() {
		loggedIn(DRIVER);
		JobNotificationActivity offer = offer("101");
		offer.findViewById(R.id.btnReject).performClick();
		assertEquals("Rejected", server.jobs.get(101).props.get("Status"));
		// Rejecting also marks the job "Unallocated". The current job keeps id -1, meaning no job.
		assertEquals("Unallocated", server.jobs.get(101).props.get("Allocated"));
		assertEquals(-1, TaxiApp.currentJob.getJobID());
		assertFalse(Common.existsCurrentJob1(offer));
		assertTrue(offer.isFinishing());
	}

	@Test
	public void recalledOfferCannotBeAccepted() throws Exception {
		loggedIn(DRIVER);
		JobNotificationActivity offer = offer("103");
		// Job 103 is already recalled when the screen opens, so both buttons are hidden and only
		// button123 is left to close it.
		assertEquals(RECALLED, text(offer, R.id.lblJobDetails));
		assertEquals(View.GONE, offer.findViewById(R.id.btnAccept).getVisibility());
		assertEquals(View.GONE, offer.findViewById(R.id.btnReject).getVisibility());
		offer.findViewById(R.id.button123).performClick();
		assertTrue(offer.isFinishing());
		// recalled while the driver was reading it
		offer = offer("101");
		// Setting ChangeTypes to "Timeout" after the screen is up models a recall while the driver
		// reads. Accept checks again, so the status stays "Offered".
		server.jobs.get(101).props.put("ChangeTypes", "Timeout");
		offer.findViewById(R.id.btnAccept).performClick();
		assertEquals(RECALLED, lastDialog());
		assertEquals("Offered", server.jobs.get(101).props.get("Status"));
		assertEquals(-1, TaxiApp.currentJob.getJobID());
		assertFalse(Common.existsCurrentJob1(offer));
	}

	@Test
	public void offerWithoutConnectionIsQueuedOrNotTaken() throws Exception {
		loggedIn(DRIVER);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be restored, because a null active network makes
		// the device look offline.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("No Internet Connectivity. Please move to an area with better coverage.", text(offer("101"), R.id.lblJobDetails));
		// An offer that arrives offline has its id queued for later.
		assertEquals("[101]", TaxiApp.offlineNotificationJobId.toString());
		shadowOf(cm).setActiveNetworkInfo(network);
		JobNotificationActivity offer = offer("101");
		// The network is up but the server is stopped, which gives a different message from having
		// no network.
		server.stop();
		offer.findViewById(R.id.btnAccept).performClick();
		assertEquals("No internet connectivity due to poor signal.", lastDialog());
		assertEquals(-1, TaxiApp.currentJob.getJobID());
		assertFalse(Common.existsCurrentJob1(offer));
	}

	@Test
	public void secondAcceptedOfferGoesToTheJobsListNotOverTheCurrentJob() {
		loggedIn(DRIVER);
		offer("101").findViewById(R.id.btnAccept).performClick();
		JobNotificationActivity second = offer("102");
		second.findViewById(R.id.btnAccept).performClick();
		// A second accept does not replace job 101. Job 102 goes to the jobs list and into the
		// contact database.
		assertEquals(101, TaxiApp.currentJob.getJobID());
		assertEquals(MultiJobsActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertEquals("8 Station Road, Staines, TW18 4LA", new DatabaseHandler(second).getContact("102").getPickUpAddress());
	}

	@Test
	public void offerThatFaultsShowsWhyAndCannotBeAccepted() {
		loggedIn(DRIVER);
		JobNotificationActivity offer = offer("101");
		// With the driver removed, the server answers "Phone number not registered." The reply is
		// shown in a dialog and the screen stays open.
		server.drivers.remove(DRIVER);
		offer.findViewById(R.id.btnReject).performClick();
		assertEquals("Phone number not registered.", lastDialog());
		assertFalse(offer.isFinishing());
		offer = offer("101");
		assertEquals("Phone number not registered.", text(offer, R.id.lblJobDetails));
		assertEquals(View.GONE, offer.findViewById(R.id.btnAccept).getVisibility());
		server.stop();
		offer = offer("101");
		assertEquals("No server connectivity.", text(offer, R.id.lblJobDetails));
		assertEquals(View.GONE, offer.findViewById(R.id.btnAccept).getVisibility());
	}

	@Test
	public void offerReplyWithoutChangeTypesOrJobId() {
		// Only `phoneNo` is set here, without logging in, which is enough for the offer screen.
		TaxiApp.phoneNo = DRIVER;
		// Without ChangeTypes the offer can still be accepted. Without JobId it is treated as
		// recalled.
		server.jobs.get(101).props.remove("ChangeTypes");
		assertEquals(View.VISIBLE, offer("101").findViewById(R.id.btnAccept).getVisibility());
		server.jobs.get(101).props.remove("JobId");
		assertEquals(RECALLED, text(offer("101"), R.id.lblJobDetails));
	}

	/** Opens the offer screen as GCMIntentService does for "New job #id". */
	static JobNotificationActivity offer(String jobId) {
		// The job id goes in the "JobID111" extra as a string.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobNotificationActivity.class).putExtra("JobID111", jobId);
		// `setup()` runs create, start and resume, so the offer text and buttons are already set
		// when this returns.
		return Robolectric.buildActivity(JobNotificationActivity.class, intent).setup().get();
	}
}
