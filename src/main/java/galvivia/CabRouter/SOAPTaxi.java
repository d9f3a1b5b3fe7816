/*
 * Sends one SOAP 1.1 call to a fixed URL and namespace and exposes the reply. Callers add
 * parameters with addPropery, send with CreateRequest, and then read the result with GetResponse;
 * the envelope field carries the reply between the last two calls.
 */
package galvivia.CabRouter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SOAPTaxi {

	public String getURL() {
		return _URL;
	}

	private String _URL;
	private String _Namespace;
	/**
	 * Parameters are only ever appended, so every one added so far goes into each later request on
	 * the same instance.
	 */
	private List<PropertyInfo> _Properties;
	private SoapSerializationEnvelope _SoapEnvelope;

	public String getNamespace() {
		return _Namespace;
	}

	public SoapSerializationEnvelope getSoapEnvelope() {
		return _SoapEnvelope;
	}

	public SOAPTaxi(String url, String namespace) {
		_URL = url;
		_Namespace = namespace;
		_Properties = new ArrayList<PropertyInfo>();
		_SoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
	}

	public void CreateRequest(String methodName, String soapAction) throws InternetException {

		Log.d("CreateRequest", "Test Alex" + methodName);
		SoapObject request = new SoapObject(_Namespace, methodName);

		for (PropertyInfo p : _Properties) {
			request.addProperty(p.getName(), p.getValue());

		}

		// SOAP 1.1 envelope
		_SoapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		// dotNet switches ksoap2 to .NET-style encoding for the request.
		_SoapEnvelope.dotNet = true;

		_SoapEnvelope.setOutputSoapObject(request);

		TaxiHttpTransportSE aht = new TaxiHttpTransportSE(_URL, 20000);
		try {
			aht.call(soapAction, _SoapEnvelope);
		} catch (Exception e) {
			Log.d("Soap Exception", "123");
			// A null bodyIn means no reply arrived, which is reported as InternetException. If a
			// body did come back, the envelope is dropped so that GetResponse returns null.
			if (_SoapEnvelope.bodyIn == null) {
				Log.d("Soap Exception", "345");
				throw new InternetException("No internet connection.");
			} else {
				_SoapEnvelope = null;
				Log.e("Taxi", e.getMessage());
			}
		}

	}

	public SoapObject GetResponse() throws SoapFault {
		SoapObject object = null;
		try {
			object = _SoapEnvelope != null ? (SoapObject) _SoapEnvelope.getResponse() : null;
		} catch (java.lang.ClassCastException e) {
			object = _SoapEnvelope != null ? (SoapObject) _SoapEnvelope.bodyIn : null;
		}
		return object;

	}

	public void addPropery(PropertyInfo prop) {
		_Properties.add(prop);
	}

}
