// Stand-in for ksoap2 (the SOAP client library), written for this project: writes the SOAP 1.1
// request envelope and reads the answer into SoapObjects and SoapPrimitives, or a SoapFault.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	public static final int VER11 = 110;

	public boolean dotNet;
	/** The first element of the answer's Body: a SoapObject, or a SoapFault; null until answered. */
	public Object bodyIn;
	private SoapObject bodyOut;

	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of the answer's body; throws the server's fault. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public byte[] createRequestData() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append('<').append(bodyOut.name).append(" xmlns=\"").append(escape(bodyOut.namespace)).append("\">");
		writeProperties(sb, bodyOut);
		sb.append("</").append(bodyOut.name).append("></soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void writeProperties(StringBuilder sb, SoapObject o) {
		for (PropertyInfo p : o.properties) {
			sb.append('<').append(p.getName()).append('>');
			if (p.getValue() instanceof SoapObject)
				writeProperties(sb, (SoapObject) p.getValue());
			else if (p.getValue() != null)
				sb.append(escape(p.getValue().toString()));
			sb.append("</").append(p.getName()).append('>');
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a SOAP answer into bodyIn; an unreadable answer throws IOException. */
	public void parseResponse(InputStream in) throws IOException {
		Element first;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element body = null;
			for (Element e : children(factory.newDocumentBuilder().parse(in).getDocumentElement())) {
				if (e.getLocalName().equals("Body"))
					body = e;
			}
			first = children(body).get(0);
		} catch (Exception e) {
			throw new IOException("unreadable SOAP answer: " + e, e);
		}
		if (first.getLocalName().equals("Fault")) {
			String text = "";
			for (Element e : children(first)) {
				if (e.getLocalName().equals("faultstring"))
					text = e.getTextContent();
			}
			bodyIn = new SoapFault(text);
		} else {
			bodyIn = toSoapObject(first, first.getLocalName());
		}
	}

	/** Child elements with element children, or with no text at all, become SoapObjects named "anyType". */
	private static SoapObject toSoapObject(Element element, String name) {
		SoapObject o = new SoapObject(element.getNamespaceURI(), name);
		for (Element c : children(element)) {
			String text = c.getTextContent();
			if (!children(c).isEmpty() || text.isEmpty())
				o.addProperty(c.getLocalName(), toSoapObject(c, "anyType"));
			else
				o.addProperty(c.getLocalName(), new SoapPrimitive(c.getNamespaceURI(), c.getLocalName(), text));
		}
		return o;
	}

	private static List<Element> children(Element element) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				list.add((Element) n);
		}
		return list;
	}
}
