// Stand-in for ksoap2 (the SOAP client library), written for this project: an element holding named
// properties (SoapObjects for elements with children or empty ones, SoapPrimitives for text).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	String namespace;
	String name;
	List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo p = new PropertyInfo();
		p.setName(name);
		p.setValue(value);
		properties.add(p);
		return this;
	}

	public Object getProperty(int index) {
		return properties.get(index).getValue();
	}

	public Object getProperty(String name) {
		for (PropertyInfo p : properties) {
			if (p.getName().equals(name))
				return p.getValue();
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public boolean hasProperty(String name) {
		for (PropertyInfo p : properties) {
			if (p.getName().equals(name))
				return true;
		}
		return false;
	}

	/** Like getProperty, but an absent property reads as an empty text. */
	public Object safeGetProperty(String name) {
		return hasProperty(name) ? getProperty(name) : "";
	}

	/** name{prop=value; prop=value; }; a parsed empty element reads "anyType{}". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (PropertyInfo p : properties)
			sb.append(p.getName()).append('=').append(p.getValue()).append("; ");
		return sb.append('}').toString();
	}
}
