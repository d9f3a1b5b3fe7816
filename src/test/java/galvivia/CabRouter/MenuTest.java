/*
 * Taps each tile of `MenuActivity` over a logged-in `HomeActivity`, then checks the rules the
 * tiles share. Trip tiles refuse until a trip has started, idle tiles refuse during a trip, and
 * when offline the tiles store entries in local databases instead of sending them. `onJob` must
 * run before a trip tile: it sets the server status, loads the job into `TaxiApp.currentJob` and
 * updates the home's job panel. `fix()` must run before Add Via Point so that a GPS location
 * exists. `tap` finds a tile by its label, `ok` fills the newest popup and confirms it, and
 * `started` reads the menu's next launched screen.
 */
package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import dispatch.DispatchServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The menu, one test per tile, then the rules the tiles share. */
public class MenuTest extends DispatchTestBase {
	/**
	 * Kept so `onJob` can refresh its job panel after changing the current job.
	 */
	private HomeActivity home;
	private MenuActivity menu;

	@Before
	public void openMenu() {
		home = loggedIn(DRIVER);
		// Built after login so the menu opens for a driver who is already logged in.
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	@Test
	public void messagesOpensTheMessagesScreen() {
		tap("Messages");
		idle(3);
		started(MessagesActivity.class);
	}

	@Test
	public void changeIdentityLogsTheNewNumberInAndTheOldOneOut() {
		// The job folders are created first so the test can show that changing identity deletes
		// them.
		File[] folders = jobFolders();
		tap("Change Identity");
		ok("07700900002");
		assertTrue(server.drivers.get("07700900002").loggedIn);
		assertFalse(server.drivers.get(DRIVER).loggedIn);
		// The new number becomes the first saved setting.
		assertEquals("07700900002", Common.loadSettings()[0]);
		assertFalse(folders[0].exists() || folders[1].exists());
	}

	@Test
	public void voucherAssignsItsJobAsTheCurrentOne() {
		tap("Voucher");
		// This voucher belongs to server job 106. Using it assigns the job to the driver, accepts
		// it and makes it current.
		ok("V1234567");
		assertEquals(DRIVER, server.jobs.get(106).driver);
		assertEquals("Accepted", server.jobs.get(106).props.get("Status"));
		assertEquals(106, TaxiApp.currentJob.getJobID());
		started(HomeActivity.class);
	}

	@Test
	public void jobsOpensTheJobsList() {
		tap("Jobs");
		started(MultiJobsActivity.class);
	}

	@Test
	public void addViaPointSendsTheGpsFix() throws Exception {
		onJob(102, "Enroute");
		fix();
		TaxiApp.internetAvailable = true; // the home's connection check sets it while the network is up
		tap("Add Via Point");
		idle(3);
		// The via point is the fix from `fix()`, latitude then longitude.
		assertEquals("[51.5,-0.12]", server.jobs.get(102).viaPoints.toString());
		assertEquals("Via point has been added.", lastDialog());
	}

	@Test
	public void navigateDrivesToThePickupWhenEnroute() throws Exception {
		onJob(102, "Enroute");
		tap("Navigate");
		// While Enroute, Navigate goes to the pickup; this address has ", " between its
		// coordinates, while the drop-off checked later has none.
		assertEquals("google.navigation:q=51.4336, -0.5104", shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void waitingTimeSendsBothMinutes() throws Exception {
		onJob(102, "Enroute");
		tap("Waiting Time");
		ok("12", "30");
		// The first field fills `waiting`, the second fills `airportWaiting`. Only the first
		// becomes the job's waiting minutes.
		assertEquals("12 30", server.jobs.get(102).waiting + " " + server.jobs.get(102).airportWaiting);
		assertEquals(12, TaxiApp.currentJob.getWaitingMinutes());
	}

	@Test
	public void parkingSendsTheChargeAndTakesBackTheMileage() throws Exception {
		onJob(102, "Enroute");
		// The parking reply brings the server's mileage back into the current job, so it reads 40.
		server.drivers.get(DRIVER).mileage = "40";
		tap("Parking");
		ok("7.5");
		assertEquals("7.5", server.jobs.get(102).carPark);
		assertEquals(7.5f, TaxiApp.currentJob.getCarParkCharge(), 0);
		assertEquals(40f, TaxiApp.currentJob.getMileage(), 0);
	}

	@Test
	public void mileageSendsTheReading() throws Exception {
		onJob(102, "Enroute");
		tap("Mileage");
		ok("12345");
		assertEquals("12345", server.drivers.get(DRIVER).mileage);
	}

	@Test
	public void onBreakThenResume() {
		tap("On Break");
		idle(3);
		// On Break toggles: the first tap sets both the server flag and `TaxiApp.onBreak`, the
		// second clears both.
		assertTrue(server.drivers.get(DRIVER).onBreak && TaxiApp.onBreak);
		tap("On Break");
		idle(3);
		assertFalse(server.drivers.get(DRIVER).onBreak || TaxiApp.onBreak);
	}

	@Test
	public void goingHomeTellsDispatch() {
		tap("Going Home");
		assertTrue(server.drivers.get(DRIVER).goingHome);
		assertEquals("Going Home mode selected.", lastDialog());
	}

	@Test
	public void logoutAfterYesLogsOutAndForgetsTheIdentity() {
		File[] folders = jobFolders();
		tap("Logout");
		// `ok()` with no values only presses the positive button, here the Yes of the
		// confirmation.
		ok();
		assertFalse(server.drivers.get(DRIVER).loggedIn);
		assertNull(Common.loadSettings());
		assertFalse(folders[0].exists() || folders[1].exists());
		started(HomeActivity.class);
		// Logging out again when no settings are saved still reaches `HomeActivity`.
		tap("Logout"); // again, with no identity saved
		ok();
		started(HomeActivity.class);
	}

	@Test
	public void tripTilesRefuseWithoutAStartedTrip() throws Exception {
		tap("Navigate");
		assertEquals("You must activated job!", lastDialog());
		// A server status of "Accepted" loads as "New Job". Saving and reloading it checks that a
		// recovered job is refused the same way.
		onJob(102, "Accepted"); // accepted but not started: "New Job"
		Common.saveCurrentJob1(TaxiApp.currentJob, menu); // and recovered after a restart
		TaxiApp.currentJob = Common.loadCurrentJob1(menu);
		tap("Mileage");
		assertEquals("Mileage cannot be entered until trip is activated. Please activate desired trip.", lastDialog());
		tap("Waiting Time");
		assertEquals("Waiting minutes cannot be entered until trip is activated. Please activate desired trip.", lastDialog());
		tap("Parking");
		assertEquals("Parking charge cannot be entered until trip is activated. Please activate desired trip.", lastDialog());
		// Set so that Add Via Point refuses for the trip state instead of storing the entry
		// offline.
		TaxiApp.internetAvailable = true;
		tap("Add Via Point");
		idle(3);
		assertEquals("Cannot add via until trip is activated.  Please activate desired trip.", lastDialog());
	}

	@Test
	public void idleTilesRefuseDuringATrip() throws Exception {
		onJob(102, "Enroute");
		tap("Change Identity");
		assertEquals("User identity cannot be changed while trip is active; please complete trip.", lastDialog());
		tap("Voucher");
		assertEquals("Voucher cannot be changed while trip is active; please complete trip.", lastDialog());
		tap("On Break");
		idle(3);
		assertEquals("Cannot go on break while trip is active; please complete trip.", lastDialog());
		tap("Going Home");
		assertEquals("Cannot go home while a trip is active; please complete trip.", lastDialog());
		tap("Logout");
		assertEquals("Cannot log out while trip is active; please complete trip.", lastDialog());
		DispatchServer.Driver d = server.drivers.get(DRIVER);
		// None of the refused tiles changed the driver's state on the server.
		assertTrue(d.loggedIn && !d.onBreak && !d.goingHome);
	}

	@Test
	public void offlineTilesStoreOnTheDeviceInsteadOfSending() throws Exception {
		// With no active network, every tile below stores on the device instead of sending.
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap("Going Home");
		assertEquals("Going Home mode selected.", lastDialog());
		// Going Home offline only sets the local flag `gohome` to 1.
		assertEquals(1, TaxiApp.gohome);
		onJob(102, "Enroute");
		tap("Waiting Time");
		ok("12", "30");
		tap("Parking");
		ok("7.5");
		fix();
		tap("Add Via Point"); // internetAvailable false: the home's check found no network
		idle(3);
		// Each offline handler holds one row, and the first row carries the job, values and phone.
		waitingtimecon w = new waitingmindatabasehandler(menu).getAllContacts().get(0);
		assertEquals("102 12 30 " + DRIVER, w.getwaiJobId() + " " + w.getwaimin() + " " + w.getwiaairportmin() + " " + w.getwaiphonenumber());
		updatecarparkcon p = new updatecarparkhandler(menu).getAllContacts().get(0);
		assertEquals(DRIVER + " 102 7.5", p.getparkphone() + " " + p.getparkJobId() + " " + p.getparkcharge());
		addviapointscon v = new vaidatabasehandler(menu).getAllContacts().get(0);
		assertEquals("102 51.5 -0.12 " + DRIVER, v.getvaiJobId() + " " + v.getvailat() + " " + v.getvailong() + " " + v.getvaiphone());
		DispatchServer.Job j = server.jobs.get(102);
		// Nothing reached the server: waiting and car park stay "0" and no via was added.
		assertTrue(!server.drivers.get(DRIVER).goingHome && j.waiting.equals("0") && j.carPark.equals("0") && j.viaPoints.isEmpty());
	}

	@Test
	public void popupsCheckWhatIsEntered() throws Exception {
		tap("Voucher");
		ok("V0000000");
		assertEquals("Invalid voucher.  Try again or contact dispatch.", lastDialog());
		onJob(102, "Enroute");
		tap("Mileage");
		// Empty mileage is refused.
		ok("");
		assertEquals("Invalid mileage, please re-enter mileage.", lastDialog());
		tap("Parking");
		ok("");
		assertEquals("Please enter a numeric value for parking charge.", lastDialog());
		tap("Parking");
		// A comma as decimal mark is refused like an empty value.
		ok("7,5");
		assertEquals("Please enter a numeric value for parking charge.", lastDialog());
		tap("Waiting Time");
		ok("", "");
		assertEquals("Please enter a numeric value for waiting minutes.", lastDialog());
		tap("Waiting Time");
		ok("12", "half");
		assertEquals("Please enter a numeric value for waiting minutes.", lastDialog());
		// Airport minutes alone are accepted, and the empty waiting field is sent as 0.
		tap("Waiting Time"); // airport minutes alone: waiting goes as 0
		ok("", "25");
		assertEquals("0 25", server.jobs.get(102).waiting + " " + server.jobs.get(102).airportWaiting);
	}

	@Test
	public void changeIdentityRefusesBadNumbersAndKeepsTheOldOneLoggedIn() {
		tap("Change Identity");
		// Non-numeric input fails the format check, while a number the server does not know gives
		// "Phone number not registered.".
		ok("abc");
		assertEquals("Invalid phone number. Try again or contact dispatch.", lastDialog());
		tap("Change Identity");
		ok("0123");
		assertEquals("Phone number not registered.", lastDialog());
		assertTrue(server.drivers.get(DRIVER).loggedIn);
		assertEquals(DRIVER, Common.loadSettings()[0]);
		assertEquals(DRIVER, TaxiApp.phoneNo);
		tap("Change Identity"); // the same number again
		// Entering the current number again keeps it as the saved setting.
		ok(DRIVER);
		assertEquals(DRIVER, Common.loadSettings()[0]);
	}

	@Test
	public void navigateFollowsTheTripStage() throws Exception {
		// Arrived with no vias navigates straight to the drop-off coordinates.
		onJob(102, "Arrived"); // no vias: straight to the drop-off
		tap("Navigate");
		assertEquals("google.navigation:q=51.47,-0.4543", shadowOf(menu).getNextStartedActivity().getDataString());
		// At POB with booked vias, the via list opens instead of navigation.
		onJob(101, "POB"); // booked vias: the via list
		tap("Navigate");
		started(NavigationPointsActivity.class);
	}

	@Test
	public void menuItemHoldsItsButtonAndLabel() {
		// Both constructors give a tile holding the image button and the text label.
		assertNotNull(new OITSMenuItem(menu).findViewById(R.id.imgButton));
		assertNotNull(new OITSMenuItem(menu, Robolectric.buildAttributeSet().build()).findViewById(R.id.lblText));
	}

	/** Gives the driver the job at that server status, loaded as the app loads it and shown on the home's job panel. */
	private void onJob(int id, String status) throws Exception {
		// The status is set before loading so the loaded job carries it.
		server.jobs.get(id).props.put("Status", status);
		TaxiApp.currentJob.fillJobDetails(WMSService.getJobDetails(DRIVER, id));
		((ProgressJobLayout) home.findViewById(R.id.ctlProgressJob)).update(true);
	}

	/** Clicks the button of the menu tile with that title. */
	private void tap(String title) {
		ArrayList<View> found = new ArrayList<View>();
		// The match is the tile's label, and its parent also holds the button; `get(0)` fails if
		// no tile has that title.
		menu.findViewById(R.id.ctlMenu).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).findViewById(R.id.imgButton).performClick();
	}

	/** Fills the newest popup (one field, or waiting and airport minutes) and presses its positive button. */
	private static void ok(String... values) {
		// Runs the main looper so the popup opened by the click is shown before it is filled.
		ShadowLooper.idleMainLooper();
		AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
		// One value goes in the single input. Two values go in waiting then airport minutes. With
		// none, nothing is filled.
		int[] ids = values.length == 1 ? new int[] { R.id.txtDigitalInput } : new int[] { R.id.txtCarWaiting, R.id.txtAirportInput };
		for (int i = 0; i < values.length; i++)
			((EditText) popup.findViewById(ids[i])).setText(values[i]);
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the step the positive button starts finish before the next check.
		idle(1);
	}

	/** The folders beside app.config that the job databases are kept in, made empty. */
	private static File[] jobFolders() {
		// `mkdir` has to succeed, so neither folder may exist beforehand.
		File[] folders = { new File(Environment.getExternalStorageDirectory(), "internal_Memory"), new File(Environment.getExternalStorageDirectory(), "internal_sd") };
		for (File f : folders)
			assertTrue(f.mkdir());
		return folders;
	}

	private void fix() {
		// The fix at 51.5, -0.12 is given to the menu's LocationManager for Add Via Point.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(51.5);
		l.setLongitude(-0.12);
		shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	private void started(Class<?> screen) {
		// Checks only the next screen the menu started.
		assertEquals(screen.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
