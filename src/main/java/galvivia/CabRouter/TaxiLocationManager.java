package galvivia.CabRouter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class TaxiLocationManager {

    private Location currentLocation;

    private Activity _Activity;
    private LocationManager locationManager;

    /**
     * Keeps the activity so the system location service can be looked up later.
     */
    public TaxiLocationManager(Activity activity) {
        _Activity = activity;
    }


    public Location getCurrentLocation() {


        locationManager = (LocationManager) _Activity.getSystemService(Context.LOCATION_SERVICE);

        // Zero minimum time and distance ask for the next GPS update as soon as it comes. Without
        // location permission this call throws SecurityException.
        locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0,
                new LocationListener() {

                    @Override
                    public void onStatusChanged(String provider, int status,
                                                Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }

                    @Override
                    public void onLocationChanged(Location location) {

                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();

                        currentLocation = location;
                        // One fix is enough: the listener is removed, so each call's listener
                        // lasts only until the next GPS update.
                        locationManager.removeUpdates(this);
                    }


                });

        // Replaces any value the listener already stored, so the caller gets the cached last known
        // fix, or null if GPS has never reported one.
        currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);


        return currentLocation;

    }
}
