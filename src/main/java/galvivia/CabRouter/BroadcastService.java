package galvivia.CabRouter;

import java.util.Date;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * While started, broadcasts a running count and the time every 5 seconds, the first right after
 * the start; HomeActivity refreshes its GPS and connection icons on each one.
 */
public class BroadcastService extends Service {
	private final Handler handler = new Handler();
	private int counter = 0;

	private final Runnable sendUpdate = new Runnable() {
		public void run() {
			Intent intent = new Intent("com.websmithing.broadcasttest.displayevent");
			intent.putExtra("counter", String.valueOf(++counter));
			intent.putExtra("time", new Date().toLocaleString());
			sendBroadcast(intent);
			handler.postDelayed(this, 5000);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Posted, not run here, so HomeActivity.onResume has registered its receiver first.
		handler.removeCallbacks(sendUpdate);
		handler.post(sendUpdate);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(sendUpdate);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
