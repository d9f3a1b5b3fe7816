// Stand-in for ksoap2 (the SOAP client library), written for this project: posts a SOAP 1.1
// request and reads the answer (also an HTTP 500 fault answer) into the envelope's bodyIn.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	protected String url;
	protected int timeout;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * No answer throws IOException and leaves bodyIn null. A fault answer does not throw here:
	 * bodyIn is then the SoapFault, which envelope.getResponse() throws.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] request = envelope.createRequestData();
		ServiceConnection connection = getServiceConnection();
		try {
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream os = connection.openOutputStream();
			os.write(request);
			os.close();
			InputStream is;
			try {
				is = connection.openInputStream();
			} catch (IOException e) {
				is = connection.getErrorStream();
				if (is == null)
					throw e;
			}
			envelope.parseResponse(is);
		} finally {
			connection.disconnect();
		}
	}

	public ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnectionSE(url, timeout);
	}
}
