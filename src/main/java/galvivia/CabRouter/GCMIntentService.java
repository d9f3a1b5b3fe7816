/*
 * Turns push messages from the GCM library into driver-facing screens and status-bar
 * notifications. onMessage reads the text from the intent's collapse_key extra and sorts it by
 * prefix into an amended job, a new job, a cancelled job or a plain message. For job messages it
 * takes the id as the text after '#'. The next step depends on flags shared through TaxiApp: if
 * any of four is set, a detail activity opens at once. Otherwise a notification is posted and a
 * popup starts, directly if the screen is on or through an immediate wake-up alarm if it is off.
 * The static notification builders open the same detail activities when tapped.
 */
package galvivia.CabRouter;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "===GCMIntentService===";

	/**
	 * The base class is handed the sender ID, which the GCM library uses when registering this
	 * device and receiving its messages.
	 */
	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	static int i;
	static int count;

	@Override
	protected void onRegistered(Context arg0, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);

		// Kept only in a static field on TaxiApp, where other code can read it; nothing here
		// persists it, so it lasts as long as the process.
		TaxiApp.GcmRegistrationId = registrationId;

		// The application context is used rather than the context argument; the notice is posted
		// under id 0.
		generateNotificationForRegistration(getApplicationContext(),
				"Device has been registered successfully.");
	}

	@Override
	protected void onUnregistered(Context arg0, String registrationId) {
		Log.i(TAG, "unregistered = " + registrationId);
	}

	TaxiApp app;
	/**
	 * Per-instance id, overwritten by every amend or new-job message; the notification builders
	 * parse their own copy from the text.
	 */
	String newJobId = "";
	/**
	 * Static because the static generateNotificationForCancell reads it instead of parsing the
	 * message, so it must be assigned before that builder is called.
	 */
	private static String cancelJobId = "";

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "new message= ");
		Log.i(TAG, "Received message" + intent.toString());
		// The payload comes from the collapse_key extra; with no such extra, message is null and
		// the length check below throws a NullPointerException.
		String message = intent.getStringExtra("collapse_key");

		Log.d("MessageReceived", message);

		// Only texts of 11 or more characters can be amendments, new jobs or cancellations, and
		// this bound keeps both substring calls in range; shorter texts go straight to the
		// plain-message path at the end.
		if (message.length() >= 11) {
			String matcher1 = message.substring(0, 11);
			Log.d("matcher1", matcher1);

			// Tested before the "Job " prefix further down, because "Job amended" also starts with
			// "Job "; reversing the two tests would send amendments down the cancellation path.
			if (matcher1.equals("Job amended")) {

				int length = message.length();

				int hashIndex = message.indexOf("#");

				Log.d("Inside", "Amend");

				// The id is everything after the first '#', e.g. "Job amended #1234" gives "1234";
				// with no '#', indexOf returns -1 and the whole text becomes the id.
				newJobId = message.substring(hashIndex + 1, length);

				Log.d("Amended job Id New", newJobId);

				Log.d("Amend", "first");
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

				// If any of these four TaxiApp flags is set, the amend screen opens directly and
				// no notification is posted; the notification and popup paths run only when all
				// four are false.
				if (TaxiApp.homeactivityisalive
						|| TaxiApp.menuactivityisalive
						|| TaxiApp.multijobactivityisalive
						|| TaxiApp.messageactivityisalive) {
					Log.d("front", "Front");
					Intent dialogIntent = new Intent(getBaseContext(),
							amendJobActivity.class);
					dialogIntent.putExtra("JobID111", newJobId);
					// NEW_TASK is required because the activity is started from a service rather
					// than from an activity.
					dialogIntent
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getApplication().startActivity(dialogIntent);

				} else {
					// Screen off: the notification is posted first, then the sleep popup is
					// started through AlarmManager instead of directly.
					if (!powerManager.isScreenOn()) {
						generateNotificationForAmend(context, message);

						Intent i = new Intent(getApplicationContext(),
								customactivitypopupsleep.class);
						// Both popups receive the full text as JobID111 and the id as JobID11,
						// whereas the direct screens receive the id as JobID111; "value" is 1 for
						// amend, 2 for new job, 3 for cancellation and 4 for a plain message.
						i.putExtra("JobID111", message);
						i.putExtra("JobID11", newJobId);
						i.putExtra("value", "1");
						// All four sleep-popup branches use the same request code, 2.
						PendingIntent pi = PendingIntent.getActivity(
								getApplicationContext(), 2, i,
								Intent.FLAG_ACTIVITY_NEW_TASK);
						AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
						// With RTC_WAKEUP an alarm due now wakes the device and starts
						// the sleep popup while the screen is off.
						alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);
					} else {
						generateNotificationForAmend(context, message);
						Log.d("Background", "Background");
						Log.d("upfront", "upfront");
						// Screen on: after the notification, the awake popup is started directly.
						Intent dialogIntent = new Intent(getBaseContext(),
								customactivitypopup.class);
						dialogIntent.putExtra("JobID111", message);
						dialogIntent.putExtra("JobID11", newJobId);
						dialogIntent.putExtra("value", "1");
						dialogIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplication().startActivity(dialogIntent);

					}
				}

			} else

			{

				// Length is at least 11 here, so taking the first four characters stays in range.
				String prefix = message.substring(0, 4);
				Log.d("substring", prefix);

				if (prefix.equals("New ")) {

					int length = message.length();

					int hashIndex = message.indexOf("#");

					Log.d("Inside", "New");

					// Same parsing as for amendments: the text after the first '#', or the whole
					// text if there is none.
					newJobId = message.substring(hashIndex + 1, length);

					Log.d("new job Id New", newJobId);

					Log.d("First", "first");
					PowerManager powerManager = (PowerManager) context
							.getSystemService(Context.POWER_SERVICE);

					if (TaxiApp.homeactivityisalive
							|| TaxiApp.menuactivityisalive
							|| TaxiApp.multijobactivityisalive
							|| TaxiApp.messageactivityisalive) {
						Log.d("front", "Front");
						// JobNotificationActivity receives the parsed id as JobID111.
						Intent dialogIntent = new Intent(getBaseContext(),
								JobNotificationActivity.class);
						dialogIntent.putExtra("JobID111", newJobId);
						dialogIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getApplication().startActivity(dialogIntent);

					} else {

						if (!powerManager.isScreenOn()) {
							// generateNotification parses the id from the message again rather
							// than using newJobId.
							generateNotification(context, message);

							Intent i = new Intent(getApplicationContext(),
									customactivitypopupsleep.class);
							i.putExtra("JobID111", message);
							i.putExtra("JobID11", newJobId);
							i.putExtra("value", "2");

							PendingIntent pi = PendingIntent.getActivity(
									getApplicationContext(), 2, i,
									Intent.FLAG_ACTIVITY_NEW_TASK);
							AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
							alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);

						} else {
							generateNotification(context, message);
							Log.d("Background", "Background");

							Log.d("upfront", "upfront");
							Intent dialogIntent = new Intent(getBaseContext(),
									customactivitypopup.class);
							dialogIntent.putExtra("JobID111", message);
							dialogIntent.putExtra("JobID11", newJobId);
							dialogIntent.putExtra("value", "2");
							dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK);

							getApplication().startActivity(dialogIntent);

						}
					}

				} else {

					// Any text starting "Job " that is not "Job amended" counts as a cancellation,
					// since amendments were caught above.
					if (prefix.equals("Job ")) {

						int length = message.length();

						int hashIndex = message.indexOf("#");

						Log.d("Inside", "Job");

						// Stored in the static field that generateNotificationForCancell reads.
						cancelJobId = message.substring(hashIndex + 1, length);

						Log.d("new job Id", cancelJobId);

						PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
						Log.d("Second", "Second");
						if (TaxiApp.homeactivityisalive
								|| TaxiApp.menuactivityisalive
								|| TaxiApp.multijobactivityisalive
								|| TaxiApp.messageactivityisalive) {
							Log.d("front", "Front");
							Intent dialogIntent = new Intent(getBaseContext(),
									JobCancelledActivity.class);
							// The cancellation screen reads its id under the key "JobID", not
							// JobID111.
							dialogIntent.putExtra("JobID", cancelJobId);
							dialogIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							getApplication().startActivity(dialogIntent);

						} else {
							if (!powerManager.isScreenOn()) {
								// Must come after cancelJobId is assigned above, because this
								// builder reads that field rather than the message.
								generateNotificationForCancell(context,
										message);

								Intent i = new Intent(getApplicationContext(),
										customactivitypopupsleep.class);
								i.putExtra("JobID111", message);
								i.putExtra("JobID11", cancelJobId);
								i.putExtra("value", "3");

								PendingIntent pi = PendingIntent.getActivity(
										getApplicationContext(), 2, i,
										Intent.FLAG_ACTIVITY_NEW_TASK);
								AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);

							} else {
								generateNotificationForCancell(context, message);
								Log.d("Background", "Background");

								Log.d("upfront", "upfront");
								Intent dialogIntent = new Intent(
										getBaseContext(), customactivitypopup.class);
								dialogIntent.putExtra("JobID111", message);
								dialogIntent.putExtra("JobID11", cancelJobId);
								dialogIntent.putExtra("value", "3");
								dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK);

								getApplication().startActivity(dialogIntent);

							}
						}

					} else {

						// Any other text of 11 or more characters is a plain message; no id is
						// parsed.
						Log.d("Third", "third");
						PowerManager powerManager = (PowerManager) context
								.getSystemService(Context.POWER_SERVICE);

						if (TaxiApp.homeactivityisalive
								|| TaxiApp.menuactivityisalive
								|| TaxiApp.multijobactivityisalive
								|| TaxiApp.messageactivityisalive) {
							Log.d("front", "Front");
							// The whole text is passed under "Message".
							Intent dialogIntent = new Intent(getBaseContext(),
									MessageNotificationActivity.class);
							dialogIntent.putExtra("Message", message);
							dialogIntent
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							getApplication().startActivity(dialogIntent);

						} else {

							if (!powerManager.isScreenOn()) {
								generateNotificationForMessage(context, message);
								Log.d("Background", "Background");

								Intent i = new Intent(getApplicationContext(),
										customactivitypopupsleep.class);
								i.putExtra("JobID111", message);
								// No id exists for a plain message, so JobID11 carries the
								// constant "01".
								i.putExtra("JobID11", "01");
								i.putExtra("value", "4");
								PendingIntent pi = PendingIntent.getActivity(
										getApplicationContext(), 2, i,
										Intent.FLAG_ACTIVITY_NEW_TASK);
								AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
								alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);

							} else {
								generateNotificationForMessage(context, message);
								Log.d("Background", "Background");

								Log.d("upfront", "upfront");
								Intent dialogIntent = new Intent(getBaseContext(),
										customactivitypopup.class);
								dialogIntent.putExtra("JobID111", message);
								dialogIntent.putExtra("JobID11", "01");
								dialogIntent.putExtra("value", "4");
								dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK);

								getApplication().startActivity(dialogIntent);

							}
						}

					}

				}
			}
		} else {
			// Texts shorter than 11 characters, e.g. "Hi", get the same handling as the
			// plain-message branch above.
			Log.d("Fourth", "Fourth");
			Log.d("Third", "third");
			PowerManager powerManager = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);

			if (TaxiApp.homeactivityisalive || TaxiApp.menuactivityisalive
					|| TaxiApp.multijobactivityisalive
					|| TaxiApp.messageactivityisalive) {
				Log.d("front", "Front");
				Intent dialogIntent = new Intent(getBaseContext(),
						MessageNotificationActivity.class);
				dialogIntent.putExtra("Message", message);
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getApplication().startActivity(dialogIntent);

			} else {

				if (!powerManager.isScreenOn()) {
					generateNotificationForMessage(context, message);
					Log.d("Background", "Background");

					Intent i = new Intent(getApplicationContext(),
							customactivitypopupsleep.class);
					i.putExtra("JobID111", message);
					i.putExtra("JobID11", "01");
					i.putExtra("value", "4");
					PendingIntent pi = PendingIntent.getActivity(
							getApplicationContext(), 2, i,
							Intent.FLAG_ACTIVITY_NEW_TASK);
					AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pi);

				} else {
					generateNotificationForMessage(context, message);
					Log.d("Background", "Background");

					Log.d("upfront", "upfront");
					Intent dialogIntent = new Intent(getBaseContext(),
							customactivitypopup.class);
					dialogIntent.putExtra("JobID111", message);
					dialogIntent.putExtra("JobID11", "01");
					dialogIntent.putExtra("value", "4");
					dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);

					getApplication().startActivity(dialogIntent);

				}

			}

		}

	}

	@Override
	protected void onError(Context arg0, String errorId) {
		// Errors are only logged; nothing here retries or tells the user.
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Defers to the base class, whose return value decides whether the library retries.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that the device has been registered.
	 */
	private static void generateNotificationForRegistration(Context context,
			String message) {
		int icon = R.drawable.taxi;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, HomeActivity.class);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 and notification id 0 are fixed, so a later registration notice replaces
		// an earlier one instead of stacking.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Default vibration
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify(0, notification);

	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message) {
		int icon = R.drawable.taxi;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context,
				JobNotificationActivity.class);
		Log.d("InsideGEneratenotification",
				"**************************************");

		int length = message.length();

		int hashIndex = message.indexOf("#");

		Log.d("Inside", "New");

		// Same rule as in onMessage: text after the first '#', or the whole message if there is
		// none.
		String newJobId = message.substring(hashIndex + 1, length);
		Log.d("new job Id New", newJobId);

		notificationIntent.putExtra("JobID111", newJobId);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A time-based request code keeps each notification's PendingIntent separate, so each
		// keeps its own JobID111 extra instead of sharing one with an earlier notification.
		PendingIntent intent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Default vibration
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// The id is the low 32 bits of the current time, so each notification is added rather than
		// replacing the last; two posted in the same millisecond would share an id.
		notificationManager.notify((int) System.currentTimeMillis(),
				notification);

	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotificationForAmend(Context context,
			String message) {
		int icon = R.drawable.taxi;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);
		// Tapping opens the amend screen, with the id parsed below as JobID111.
		Intent notificationIntent = new Intent(context,
				amendJobActivity.class);
		Log.d("InsideGEneratenotification",
				"**************************************");

		int length = message.length();

		int hashIndex = message.indexOf("#");

		Log.d("Inside", "New");

		String newJobId = message.substring(hashIndex + 1, length);
		Log.d("new job Id New", newJobId);

		notificationIntent.putExtra("JobID111", newJobId);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A distinct request code per call, for the same reason as in generateNotification.
		PendingIntent intent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Default vibration
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// Time-based id, as in generateNotification, so amend notices accumulate.
		notificationManager.notify((int) System.currentTimeMillis(),
				notification);

	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotificationForMessage(Context context,
			String message) {
		int icon = R.drawable.taxi;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);
		// Tapping opens MessageNotificationActivity with the unparsed text.
		Intent notificationIntent = new Intent(context,
				MessageNotificationActivity.class);

		notificationIntent.putExtra("Message", message);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A distinct request code per call, so each notification keeps its own Message extra.
		PendingIntent intent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Default vibration
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify((int) System.currentTimeMillis(),
				notification);

	}

	/**
	 * Issues a notification to inform the user that a job has been cancelled.
	 */
	private static void generateNotificationForCancell(Context context,
			String message) {
		int icon = R.drawable.taxi;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);
		// Tapping opens the cancellation screen under the "JobID" key.
		Intent notificationIntent = new Intent(context,
				JobCancelledActivity.class);

		// Uses the static cancelJobId, not the message, so the value is whatever onMessage stored
		// last.
		notificationIntent.putExtra("JobID", cancelJobId);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Play default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Default vibration
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// Time-based id, so cancellation notices accumulate.
		notificationManager.notify((int) System.currentTimeMillis(),
				notification);

	}
}
