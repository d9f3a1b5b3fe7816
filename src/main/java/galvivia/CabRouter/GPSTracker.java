package galvivia.CabRouter;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The driver's position from the GPS provider, or from the network one when GPS is off. Each fix
 * also sets TaxiApp.speed and TaxiApp.heading, which HomeActivity sends with the position.
 */
public class GPSTracker implements LocationListener {
	private Location location;

	public GPSTracker(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		if (lm.isProviderEnabled(provider)) {
			lm.requestLocationUpdates(provider, 0, 0, this);
			Location last = lm.getLastKnownLocation(provider);
			if (last != null)
				onLocationChanged(last);
		}
	}

	/** True once there is a fix, so getLocation() is not null. */
	public boolean canGetLocation() {
		return location != null;
	}

	public Location getLocation() {
		return location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public double getspeed() {
		return location.getSpeed();
	}

	public double getheading() {
		return location.getBearing();
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
		TaxiApp.speed = location.getSpeed();
		TaxiApp.heading = location.getBearing();
	}

	// Abstract in the LocationListener of the app's Android versions.
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
