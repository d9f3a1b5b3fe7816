package galvivia.CabRouter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TaxiLocation extends Activity {

    TaxiLocationManager locationManager;
    TaxiApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        locationManager = new TaxiLocationManager(this);
        // Shares the fix with other classes through TaxiApp. It is null when GPS has no last known
        // location, and then there is nothing to log.
        TaxiApp.location = locationManager.getCurrentLocation();
        if (TaxiApp.location == null)
            return;

        // Each getCurrentLocation call below queries the manager again and registers one more
        // update listener.
        String longitude = String.valueOf(locationManager.getCurrentLocation()
                .getLongitude());
        Log.d("LocationDebug", "LocationDebug1" + longitude);
        String latitude = String.valueOf(locationManager.getCurrentLocation()
                .getLatitude());
        Log.d("LocationDebug", "LocationDebug1" + latitude);
        String speed = String.valueOf(locationManager.getCurrentLocation()
                .getSpeed());
        Log.d("LocationDebug", "LocationDebug1" + speed);
    }

}
