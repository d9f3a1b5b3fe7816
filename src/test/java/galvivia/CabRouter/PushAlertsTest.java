/*
 * Feeds pushes to GCMIntentService as RECEIVE intents whose collapse_key carries the text. It
 * checks which activity the service starts, which notification it posts and which alarm it sets.
 * Which of these happens depends on the text's prefix, on which app screen is flagged as alive,
 * and on whether the screen is interactive. Registration is checked through the REGISTRATION
 * intent that is started for GCMIntentService.
 */
package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Pushed alerts. */
public class PushAlertsTest extends DispatchTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void registrationIdGoesWithTheLoginAndAPushedJobOpensTheOffer() {
		Common.saveSettings(DRIVER);
		Robolectric.buildActivity(HomeActivity.class).setup();
		Intent started;
		while (!(started = shadowOf(app).getNextStartedService()).getComponent().getClassName().endsWith(".GCMIntentService"));
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
		idle(4);
		// PDALogin stores the deviceId it is sent, so this shows the registration id reaches
		// dispatch with the login.
		assertEquals(started.getStringExtra("registration_id"), server.drivers.get(DRIVER).deviceId);
		assertEquals("Device has been registered successfully.", notifications().get(0).tickerText);
		assertEquals("JobNotificationActivity:103", describe(push("New job #103"), "JobID111"));
	}

	@Test
	public void aPushedJobOpensOverTheMessagesScreenUntilItIsLeft() {
		ActivityController<MessagesActivity> messages = Robolectric.buildActivity(MessagesActivity.class).setup();
		assertEquals("JobNotificationActivity:103", describe(push("New job #103"), "JobID111"));
		// Once the messages screen is paused, the same push opens the popup instead, with the job
		// id under JobID11.
		messages.pause();
		assertEquals("customactivitypopup:103", describe(push("New job #103"), "JobID11"));
	}

	@Test
	public void eachKindReachesItsScreenNotificationOrPopupByPrefix() {
		String[][] kinds = { // text, screen and its extra, popup id, popup kind
				{ "Job amended #512", "amendJobActivity:512", "JobID111", "512", "1" },
				{ "New job #12", "JobNotificationActivity:12", "JobID111", "12", "2" },
				{ "Job cancelled #64", "JobCancelledActivity:64", "JobID", "64", "3" },
				// "Jobs" is not "Job ", and under 11 characters no prefix counts
				{ "Jobs waiting at the rank", "MessageNotificationActivity:Jobs waiting at the rank", "Message", "01", "4" },
				{ "New job #7", "MessageNotificationActivity:New job #7", "Message", "01", "4" } };
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
		for (int n = 0; n < kinds.length; n++) {
			String[] k = kinds[n];
			// For the first row this is ":Job amended #512:512:1". It is read back below from the
			// extras JobID111, JobID11 and value, so the popup receives the text, the id and the
			// kind.
			String popup = ":" + k[0] + ":" + k[3] + ":" + k[4];
			// any app screen in front: the screen itself, no notification
			front(n % 4);
			assertEquals(k[0], k[1], describe(push(k[0]), k[2]));
			assertEquals(k[0], 0, notifications().size());
			// nothing in front, screen on: a notification and the popup
			front(-1);
			shadowOf(power).setIsInteractive(true);
			assertEquals(k[0], "customactivitypopup" + popup, describe(push(k[0]), "JobID111", "JobID11", "value"));
			assertNotice(k);
			assertNull(alarms.getNextScheduledAlarm());
			// screen off: a notification and a wake-up alarm for the sleep popup
			shadowOf(power).setIsInteractive(false);
			// With the screen off, the push starts no activity at once; the popup comes later from
			// the alarm.
			assertNull(push(k[0]));
			assertNotice(k);
			ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(k[0], "customactivitypopupsleep" + popup,
					describe(shadowOf(alarm.operation).getSavedIntent(), "JobID111", "JobID11", "value"));
		}
	}

	/** Delivers a push to the app's GCMIntentService and returns the activity it started. */
	private Intent push(String text) {
		// Cleared first so that notifications() holds only what this push posted.
		notes.cancelAll();
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("collapse_key", text);
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
		return shadowOf(app).getNextStartedActivity();
	}

	private List<Notification> notifications() {
		return shadowOf(notes).getAllNotifications();
	}

	/** One notification with the text, opening the same screen as when the app is in front. */
	private void assertNotice(String[] k) {
		assertEquals(k[0], 1, notifications().size());
		Notification notice = notifications().get(0);
		assertEquals(k[0], notice.tickerText);
		assertEquals(k[0], k[1], describe(shadowOf(notice.contentIntent).getSavedIntent(), k[2]));
	}

	private static void front(int screen) {
		// Exactly one flag is set for 0 to 3, and -1 clears all four, meaning no app screen is in
		// front.
		TaxiApp.homeactivityisalive = screen == 0;
		TaxiApp.menuactivityisalive = screen == 1;
		TaxiApp.multijobactivityisalive = screen == 2;
		TaxiApp.messageactivityisalive = screen == 3;
	}

	private static String describe(Intent intent, String... extras) {
		String name = intent.getComponent().getClassName();
		// The simple class name followed by ":" and each named string extra, with "null" for a
		// missing one, for example "JobCancelledActivity:64".
		StringBuilder s = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
		for (String extra : extras)
			s.append(':').append(intent.getStringExtra(extra));
		return s.toString();
	}
}
