/*
 * Gives ksoap2 calls a transport that builds each HTTP connection from the URL and timeout given
 * at construction.
 */
package galvivia.CabRouter;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

public class TaxiHttpTransportSE extends HttpTransportSE {

    public TaxiHttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    public ServiceConnection getServiceConnection() throws IOException {
        // Builds a new connection on each call, using the stored timeout.
        return new ServiceConnectionSE(url, timeout);
    }

}
