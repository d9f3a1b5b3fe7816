package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import dispatch.DispatchServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The job in progress (ProgressJobLayout in HomeActivity). */
public class JobProgressTest extends DispatchTestBase {
	private static final int[] BUTTONS = { R.id.btnStatusEnroute, R.id.btnStatusArrived, R.id.btnStatusPOB, R.id.btnStatusSTC, R.id.btnStatusDone };

	@Test
	public void jobGoesEnrouteArrivedPobStcDoneThenTheNextPendingJob() throws Exception {
		HomeActivity home = onJob();
		assertEquals("Enroute", shown(home));
		assertEquals(View.GONE, home.findViewById(R.id.lblAddressNotesText).getVisibility()); // 101 has none
		String[] sent = { "Enroute", "Arrived", "POB", "STC", "DONE" }, next = { "Arrived", "POB", "STC", "Done", "Enroute" };
		for (int i = 0; i < 5; i++) {
			press(home, BUTTONS[i]);
			assertEquals(sent[i], server.jobs.get(101).props.get("Status"));
			assertEquals(next[i], shown(home));
			if (i < 4)
				assertEquals(sent[i].toUpperCase(), new DatabaseHandler(home).getContact("101").getStatus());
		}
		assertEquals(4, server.drivers.get(DRIVER).status);
		// job 102, accepted earlier, is next
		assertEquals(102, TaxiApp.currentJob.getJobID());
		assertEquals(102, Common.loadCurrentJob1(home).getJobID());
		assertEquals(null, new DatabaseHandler(home).getContact("101"));
		// the panel shows 102's own notes and none of 101's vias or meeting point
		for (long end = System.currentTimeMillis() + 5000; !text(home, R.id.lblTripID).equals("Trip ID: 102") && System.currentTimeMillis() < end; idle(0))
			Thread.sleep(50);
		assertEquals(View.GONE, home.findViewById(R.id.lblViaText).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lblMeetingPoint).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.lblAddressNotesText).getVisibility());
		assertEquals("Ring bell twice", text(home, R.id.lblAddressNotesText));
	}

	@Test
	public void withoutServerEachStatusIsKeptAndSavedForLater() throws Exception {
		HomeActivity home = onJob();
		server.stop();
		String[] kept = { "Enroute", "Arrived", "POB", "STC" }, next = { "Arrived", "POB", "STC", "Done" };
		for (int i = 0; i < 4; i++) {
			press(home, BUTTONS[i]);
			assertEquals(kept[i], TaxiApp.currentJob.getJobStatus());
			assertEquals(next[i], shown(home));
		}
		press(home, R.id.btnStatusDone);
		List<String> saved = new ArrayList<String>();
		for (LocalSaveJobStatus s : Common.getSaveedJobStatus(home)) {
			assertEquals(101, s.getJobID());
			saved.add(s.getProgressStatus());
		}
		assertEquals("[Enroute, Arrived, POB, STC, Done]", saved.toString());
		assertEquals("Accepted", server.jobs.get(101).props.get("Status"));
		// no pending jobs could be loaded: the job is closed and the home panel comes back
		assertEquals(-1, TaxiApp.currentJob.getJobID());
		assertFalse(Common.existsCurrentJob1(home));
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void doneRefusedByTheServerIsSavedForLater() throws Exception {
		HomeActivity home = onJob();
		for (int i = 0; i < 4; i++)
			press(home, BUTTONS[i]);
		TaxiApp.currentJob.setWaitingMinutes(7);
		TaxiApp.currentJob.setCarParkCharge(3.5f);
		server.jobs.get(101).driver = "07700900002";
		press(home, R.id.btnStatusDone);
		assertEquals("STC", server.jobs.get(101).props.get("Status"));
		assertEquals("Done", Common.getSaveedJobStatus(home).get(0).getProgressStatus());
		// replayed as the sync thread does once the connection is back, with the charges entered
		server.jobs.get(101).driver = DRIVER;
		home.ctlProgressJob.updateStatusAfterConnectionComesBack();
		DispatchServer.Job job = server.jobs.get(101);
		assertEquals("DONE 7 3.5 0", job.props.get("Status") + " " + job.waiting + " " + job.carPark + " " + job.airportWaiting);
	}

	@Test
	public void restartRecoversTheSavedJobWithItsInfo() throws Exception {
		// a previous run, logged in as the driver, accepted job 101
		TaxiApp.phoneNo = DRIVER;
		JobOfferTest.offer("101").findViewById(R.id.btnAccept).performClick();
		TaxiApp.currentJob = new JobDetails();
		HomeActivity home = onPanel(loggedIn(DRIVER));
		assertEquals(101, TaxiApp.currentJob.getJobID());
		assertEquals("Enroute", shown(home));
		assertEquals("Trip ID: 101", text(home, R.id.lblTripID));
		assertEquals("Drop Contact: Reception 01753 000000", text(home, R.id.lblDropContact));
		idle(2);
		assertEquals("[Special instructions: \r\nFlight BA117, meet with name board, Extras: \r\nChild seat, Client notes: \r\nCall on arrival]",
				messages().toString());
		// a job whose extras flag was not loaded still shows its other popups
		TaxiApp.currentJob.setIsExtra(null);
		home.ctlProgressJob.showPopupJobAdditionalInfo(true, home);
		assertEquals("Client notes: \r\nCall on arrival", messages().get(4));
	}

	@Test
	public void savedCopiesKeepTheDropContactAndASaveThatCannotBeWrittenFails() throws Exception {
		JobDetails job = new JobDetails();
		job.fillJobDetails(WMSService.getJobDetails(DRIVER, 101));
		Common.saveCurrentJob(job);
		assertEquals("Reception 01753 000000", Common.loadCurrentJob().getDropContact());
		// a folder stands where each database file goes, so none can be opened
		Context app = RuntimeEnvironment.getApplication();
		File sd = Environment.getExternalStorageDirectory();
		for (File f : new File[] { app.getDatabasePath("AutoRecoverDB"), new File(sd, "internal_Memory/JObDB"), new File(sd, "internal_sd/NETNOTENABLEDB") })
			assertTrue(f.mkdirs());
		assertThrows(SQLiteException.class, () -> Common.saveCurrentJob1(job, app));
		assertThrows(SQLiteException.class, () -> Common.saveCurrent(app, 101));
		assertThrows(SQLiteException.class, () -> Common.saveCurrentJobNew(job, app));
	}

	/** Logs in, accepts job 101 on its offer screen and waits for the job panel. */
	private HomeActivity onJob() throws Exception {
		HomeActivity home = loggedIn(DRIVER);
		JobOfferTest.offer("101").findViewById(R.id.btnAccept).performClick();
		return onPanel(home);
	}

	/** Waits (at most 20 s) for the job observer, a thread that looks every 2 s, to swap the home panel for the job panel. */
	private static HomeActivity onPanel(HomeActivity home) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; home.ctlHomeLayout.getVisibility() != View.GONE
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			idle(0);
		}
		assertEquals(View.GONE, home.ctlHomeLayout.getVisibility());
		assertEquals(View.VISIBLE, home.ctlProgressJob.getVisibility());
		return home;
	}

	/** Clicks a status button, waits (at most 20 s) for the worker thread it starts and runs what that posted. */
	private static void press(HomeActivity home, int id) throws InterruptedException {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		home.ctlProgressJob.findViewById(id).performClick();
		// a second tap finds the button disabled until its step is done
		assertFalse(home.ctlProgressJob.findViewById(id).isEnabled());
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && t.getName().startsWith("Thread-"))
				t.join(20000);
		idle(0);
	}

	/** The texts of the status buttons shown. */
	private static String shown(HomeActivity home) {
		String shown = "";
		for (int id : BUTTONS) {
			TextView b = home.ctlProgressJob.findViewById(id);
			if (b.getVisibility() == View.VISIBLE)
				shown += (shown.isEmpty() ? "" : " ") + b.getText();
		}
		return shown;
	}

	/** The texts of the message boxes shown. */
	private static List<String> messages() {
		idle(0);
		List<String> texts = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(android.R.id.message) != null && !(d instanceof android.app.ProgressDialog))
				texts.add(((TextView) d.findViewById(android.R.id.message)).getText().toString());
		return texts;
	}
}
