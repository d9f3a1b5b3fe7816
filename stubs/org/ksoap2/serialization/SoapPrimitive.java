// Stand-in for ksoap2 (the SOAP client library), written for this project: an element holding text.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
