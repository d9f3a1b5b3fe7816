/*
 * Keeps a job's waiting times, car park charge, via point and status in the local tables while the
 * network is off, then turns the network back on and waits for HomeActivity's sync to send them.
 * What was sent shows in job 102's and the driver's fields on the server, in the job offer started
 * for the pending id, and in the emptied tables.
 */
package galvivia.CabRouter;

import static galvivia.CabRouter.HomeTrackingTest.icons;
import static galvivia.CabRouter.HomeTrackingTest.network;
import static galvivia.CabRouter.HomeTrackingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import dispatch.DispatchServer;

import org.junit.Test;

/** What was kept while offline is sent by HomeActivity's 20 s thread when the connection comes back. */
public class OfflineSyncTest extends DispatchTestBase {

	@Test
	public void whatWasKeptOfflineIsSentWhenTheConnectionComesBack() throws Exception {
		HomeActivity home = loggedIn(DRIVER);
		network(home, false);
		store(home, "102");
		new offline_syncro_DatabaseHandler(home).addContact(new offline_synchonise("102", DRIVER, "Arrived"));
		offline_synchonise kept = new offline_syncro_DatabaseHandler(home).getContact(102);
		assertEquals(DRIVER + " Arrived", kept.getPhoneNumber() + " " + kept.getjobstatus());
		// The going-home flag and the pending offer id 101 are further offline items the sync must
		// act on: a GoingHome call and a JobNotificationActivity for 101.
		TaxiApp.gohome = 1;
		TaxiApp.offlineNotificationJobId.add("101");
		waitFor(() -> TaxiApp.connectionLost == 1, 30);
		assertEquals("off off off off", icons(home));
		// Still "0": nothing reaches dispatch while the connection is down.
		assertEquals("0", server.jobs.get(102).waiting);
		network(home, true);
		waitFor(() -> TaxiApp.offlineNotificationJobId.isEmpty(), 30);
		DispatchServer.Job job = server.jobs.get(102);
		// The values traced from store are waiting 7, airport waiting 3, car park 4.5, the via
		// point as the list [51.5,-0.5], and the kept status Arrived.
		assertEquals("7 3 4.5 [51.5,-0.5] Arrived", job.waiting + " " + job.airportWaiting + " " + job.carPark + " " + job.viaPoints + " " + job.props.get("Status"));
		assertEquals(true, server.drivers.get(DRIVER).goingHome);
		Intent offer = shadowOf(home).getNextStartedActivity();
		assertEquals(JobNotificationActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals("101", offer.getExtras().getCharSequence("JobID111"));
		// Each of the four tables is emptied once its rows have been sent.
		assertEquals("0 0 0 0", stored(home));
		assertEquals("on", icons(home).substring(0, 2));
	}

	/** A waiting time, a car park charge and a via point for the job, as the menu keeps them offline. */
	private static void store(HomeActivity home, String job) {
		new waitingmindatabasehandler(home).addContact(new waitingtimecon(job, "7", "3", DRIVER));
		new updatecarparkhandler(home).addContact(new updatecarparkcon(DRIVER, job, "4.5"));
		new vaidatabasehandler(home).addContact(new addviapointscon(job, "51.5", "-0.5", DRIVER));
	}

	/** Rows still stored: waiting times, car park charges, via points, job statuses. */
	private static String stored(HomeActivity home) {
		return new waitingmindatabasehandler(home).getAllContacts().size() + " " + new updatecarparkhandler(home).getAllContacts().size() + " "
				+ new vaidatabasehandler(home).getAllContacts().size() + " " + new offline_syncro_DatabaseHandler(home).getAllContacts().size();
	}
}
