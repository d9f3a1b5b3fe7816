/*
 * Tests HomeActivity's tracking: the internet and GPS icons on both panels, refreshed on each
 * BroadcastService broadcast, and positions sent on UPDATELOC, buffered while offline and flushed
 * in order. It also covers the job observer swapping the home panel for the job panel, and the
 * ending of a home's worker threads when a new home is made. Helpers drive Robolectric's shadow
 * LocationManager and ConnectivityManager, post to myViewUpdateHandler, then idle the main looper
 * so what was posted runs. waitFor polls on real time because the app's threads sleep on real
 * time.
 */
package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageButton;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home panel's icons, the position sent every 30 s and the job observer. */
public class HomeTrackingTest extends DispatchTestBase {

	@Test
	public void iconsPositionAndJobPanelFollowTheDriver() throws Exception {
		HomeActivity home = loggedIn(DRIVER);
		gps(home, true);
		fix(home, 51.4723, -0.4889, 12.5f, 90);
		// Robolectric only records the start HomeActivity asks for, so the next line builds and
		// starts the service by hand, and idle(1) runs its first posted broadcast.
		assertTrue(shadowOf(home).getAllStartedServices().stream().anyMatch(i -> i.getComponent().getClassName().equals(BroadcastService.class.getName())));
		Robolectric.buildService(BroadcastService.class).create().startCommand(0, 1);
		idle(1);
		// The network is never turned off here and GPS is on, so both icons on both panels show
		// on.
		assertEquals("on on on on", icons(home));
		TaxiApp.currentJob = Common.loadPaddingJobs(DRIVER).get(0);
		// Setting a current job lets the observer thread hide the home panel; it gets up to 5 s.
		waitFor(() -> home.ctlHomeLayout.getVisibility() == View.GONE, 5);
		assertEquals(View.GONE, home.ctlHomeLayout.getVisibility());
		assertEquals(View.VISIBLE, home.ctlProgressJob.getVisibility());
		assertEquals("Bob Green", text(home, R.id.lblPassengerName));
		// Clearing the job brings the home panel back before the position check.
		TaxiApp.currentJob = new JobDetails();
		List<String> sent = server.drivers.get(DRIVER).positions;
		// Positions go out on the 30 s cycle, so up to 40 s are allowed for the first one.
		waitFor(() -> !sent.isEmpty(), 40);
		assertEquals(Arrays.asList("51.4723,-0.4889,12.5,90.0"), sent);
		assertEquals(View.VISIBLE, home.ctlHomeLayout.getVisibility());
		assertEquals(View.GONE, home.ctlProgressJob.getVisibility());
	}

	@Test
	public void positionsKeptOfflineAreSentInOrderThenTheBufferIsCleared() throws Exception {
		HomeActivity home = loggedIn(DRIVER);
		List<String> sent = server.drivers.get(DRIVER).positions;
		gps(home, false);
		updateLoc(home);
		// GPS and network are both off, so there is no fix and nothing is buffered.
		assertEquals(0, TaxiApp.bufferedPositions);
		gps(home, true);
		fix(home, 51.1, -0.1, 10, 45);
		updateLoc(home);
		Common.GpsSaveCurrentLocation(TaxiApp.currentJob, home, home, null); // the stored copy of a fix
		LocalSaveJobStatus stored = Common.getGpsLocationStatus(home).get(0);
		assertEquals("51.1 -0.1", stored.getPickupLat() + " " + stored.getPickupLog());
		fix(home, 51.2, -0.2, 20, 90);
		updateLoc(home);
		// internetAvailable is still false from resetApp, so both fixes are buffered and none is
		// sent.
		assertEquals(2, TaxiApp.bufferedPositions);
		assertEquals(0, sent.size());
		TaxiApp.internetAvailable = true;
		server.stop(); // online again, but dispatch is not reached yet: the buffer stays
		updateLoc(home);
		assertEquals(2, TaxiApp.bufferedPositions);
		startDispatch();
		sent = server.drivers.get(DRIVER).positions;
		fix(home, 51.3, -0.3, 30, 180);
		updateLoc(home);
		// The two buffered positions go first, in the order taken, then the current one.
		assertEquals(Arrays.asList("51.1,-0.1,10.0,45.0", "51.2,-0.2,20.0,90.0", "51.3,-0.3,30.0,180.0"), sent);
		assertEquals(0, TaxiApp.bufferedPositions + TaxiApp.gpslatitude.size() + TaxiApp.gpsspeed.size());
	}

	@Test
	public void eachIconFollowsItsOwnStateOnBothPanels() {
		HomeActivity home = loggedIn(DRIVER);
		gps(home, true);
		network(home, false);
		broadcast(home);
		// GPS on with no network: the internet icons are off and the GPS icons on.
		assertEquals("off on off on", icons(home));
		gps(home, false);
		network(home, true);
		broadcast(home);
		assertEquals("on off on off", icons(home));
	}

	@Test
	public void aHomeMadeAgainEndsTheWorkersOfTheOneBefore() throws Exception {
		loggedIn(DRIVER);
		Thread messages = TaxiApp.thrMessages, gps = TaxiApp.thrGPS, observer = TaxiApp.thrObserveJob;
		loggedIn(DRIVER); // made again, as on rotation or back from the menu
		// Without the interrupt, the join would wait out the rest of its 30 s sleep.
		gps.interrupt(); // wakes it from its 30 s sleep
		gps.join(1000);
		// The observer is given 3 s to end by itself.
		observer.join(3000);
		assertFalse(gps.isAlive() || observer.isAlive());
		assertTrue(TaxiApp.thrGPS.isAlive() && TaxiApp.thrObserveJob.isAlive());
		// a later login starts no sync worker, so the first one goes on (and is ended after the test)
		assertTrue(messages.isAlive() && !TaxiApp.thrMessages.isAlive());
		// Put back so resetApp stops the first sync worker.
		TaxiApp.thrMessages = messages;
	}

	/** Waits for a background thread of the app, running what it hands to the main thread. */
	static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
		// Each round checks the condition, sleeps 200 ms, then runs what the main thread was
		// handed; at the deadline it stops either way, so a timeout shows as the caller's failed
		// assertion.
		for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean() && System.currentTimeMillis() < end; idle(0))
			Thread.sleep(200);
		idle(0);
	}

	private void broadcast(HomeActivity home) {
		// what BroadcastService sends every 5 s
		home.sendBroadcast(new Intent("com.websmithing.broadcasttest.displayevent").putExtra("counter", "1").putExtra("time", "now"));
		idle(0);
	}

	private static void updateLoc(HomeActivity home) {
		home.myViewUpdateHandler.sendEmptyMessage(HomeActivity.UPDATELOC);
		idle(0);
	}

	/** GPS on or off; the network provider stays off, so GPSTracker has no other fix. */
	private static void gps(Context c, boolean on) {
		LocationManager lm = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		// The network provider stays off, so GPSTracker cannot fall back to another fix.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	private static void fix(Context c, double lat, double lon, float speed, float bearing) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setSpeed(speed);
		l.setBearing(bearing);
		// The fix goes to the listeners registered on the shadow manager, such as GPSTracker,
		// which also sets TaxiApp.speed and TaxiApp.heading.
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	static void network(Context c, boolean on) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means offline; otherwise a connected Wi-Fi network.
		if (!on)
			shadowOf(cm).setActiveNetworkInfo(null);
		else
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
	}

	/** internet and GPS icons of the home panel, then of the job panel: "on" or "off". */
	static String icons(HomeActivity home) {
		StringBuilder b = new StringBuilder();
		for (View panel : new View[] { home.ctlHomeLayout, home.ctlProgressJob })
			for (int id : new int[] { R.id.imgInternetConnection, R.id.imgGPSConnection }) {
				int res = shadowOf(((ImageButton) panel.findViewById(id)).getDrawable()).getCreatedFromResId();
				// Any other drawable shows as "?" and its resource id, so a failure names what was
				// shown.
				b.append(b.length() == 0 ? "" : " ").append(res == R.drawable.interneton ? "on" : res == R.drawable.internetoff ? "off" : "?" + res);
			}
		return b.toString();
	}
}
