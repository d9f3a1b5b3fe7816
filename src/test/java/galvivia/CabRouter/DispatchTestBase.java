package galvivia.CabRouter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import dispatch.DispatchServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs each test against a fresh dispatch stand-in, reached through the JVM's proxy setting as the
 * app's named URLs are, and puts back the static state that the app keeps between launches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DispatchTestBase {
	protected static final String DRIVER = "07700900001";
	protected DispatchServer server;

	@Before
	public void startDispatch() throws Exception {
		server = DispatchServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// the screens' sounds play as media of no length
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	@SuppressWarnings("deprecation")
	public void resetApp() throws Exception {
		server.stop();
		// The home's threads loop for ever; end them quietly, without a crash report.
		for (Thread t : new Thread[] { TaxiApp.thrMessages, TaxiApp.thrGPS, TaxiApp.thrObserveJob })
			if (t != null) {
				t.setUncaughtExceptionHandler((thread, death) -> {});
				t.stop();
			}
		// ACRA keeps the first TaxiApp in a static field and refuses a second init.
		Field application = ACRA.class.getDeclaredField("mApplication");
		application.setAccessible(true);
		application.set(null, null);
		TaxiApp.currentJob = new JobDetails();
		TaxiApp.phoneNo = "0";
		TaxiApp.isRunApp = false;
		TaxiApp.internetAvailable = false;
		TaxiApp.connectionLost = 0;
		TaxiApp.JobId = 0;
		HomeActivity.multijobflag = 0;
		TaxiApp.bufferedPositions = 0;
		TaxiApp.gpslatitude.clear();
		TaxiApp.gpslongitude.clear();
		TaxiApp.gpsspeed.clear();
		TaxiApp.gpsbearing.clear();
		TaxiApp.gohome = 0;
		TaxiApp.onBreak = false;
		TaxiApp.jobs.clear();
		TaxiApp.offlineNotificationJobId.clear();
		TaxiApp.homeactivityisalive = TaxiApp.menuactivityisalive = TaxiApp.multijobactivityisalive = TaxiApp.messageactivityisalive = false;
	}

	/** Starts the launcher with a saved identity and lets its delayed login run. */
	protected HomeActivity loggedIn(String phoneNo) {
		Common.saveSettings(phoneNo);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle(4);
		return home;
	}

	protected static void idle(int seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	protected static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the last message box shown, after the main thread has run what was posted to it. */
	protected static String lastDialog() {
		ShadowLooper.idleMainLooper();
		String message = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView view = dialog.findViewById(android.R.id.message);
			if (view != null && !(dialog instanceof ProgressDialog))
				message = view.getText().toString();
		}
		return message;
	}
}
