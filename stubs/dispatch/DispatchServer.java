// Stand-in for the dispatch server: the SOAP 1.1 web service at /ws/mws.asmx that WMSService calls.
// A plain JDK HTTP server for any Host (also proxied requests with an absolute URI). Its state is
// loaded from stubs/dispatch/dispatch-data.xml and changed by the calls.
package dispatch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DispatchServer {

	public static class Driver {
		public String phone, name, companyId, warnings, deviceId, mileage = "0";
		public boolean loggedIn, onBreak, goingHome;
		public int status;
		/** messages: dispatch's texts for the driver; sent: texts the driver sent; positions: "lat,lon,speed,heading". */
		public final List<String> messages = new ArrayList<String>(), sent = new ArrayList<String>(), positions = new ArrayList<String>();
	}

	public static class Job {
		/** The phone number of the driver the job is assigned to ("" for none). */
		public String driver;
		/** The job's properties in answer order (JobId first), e.g. props.get("Status"). */
		public final Map<String, String> props = new LinkedHashMap<String, String>(), info = new LinkedHashMap<String, String>();
		/** vias: the booked via addresses; viaPoints: "lat,lon" added by the driver. */
		public final List<String> vias = new ArrayList<String>(), viaPoints = new ArrayList<String>();
		public String waiting = "0", airportWaiting = "0", carPark = "0";
	}

	static class Fault extends Exception {
		Fault(String text) {
			super(text);
		}
	}

	public final Map<String, Driver> drivers = new HashMap<String, Driver>();
	public final Map<Integer, Job> jobs = new LinkedHashMap<Integer, Job>();
	public final Map<String, Integer> vouchers = new HashMap<String, Integer>();
	public String version, updateUrl;
	private HttpServer server;

	public static DispatchServer start(int port) throws Exception {
		DispatchServer s = new DispatchServer();
		s.load(new File("stubs/dispatch/dispatch-data.xml"));
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.server.createContext("/ws/mws.asmx", s::handle);
		s.server.start();
		return s;
	}

	public static void main(String[] args) throws Exception {
		DispatchServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Dispatch stand-in on 127.0.0.1:" + s.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void load(File file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		version = root.getAttribute("version");
		updateUrl = root.getAttribute("updateUrl");
		for (Element e : children(root)) {
			if (e.getTagName().equals("driver")) {
				Driver d = new Driver();
				d.phone = e.getAttribute("phone");
				d.name = e.getAttribute("DriverName");
				d.companyId = e.getAttribute("CompanyID");
				d.warnings = e.getAttribute("Warnings");
				for (Element m : children(e))
					d.messages.add(m.getTextContent());
				drivers.put(d.phone, d);
			} else if (e.getTagName().equals("job")) {
				Job j = new Job();
				j.driver = e.getAttribute("driver");
				for (Element c : children(e)) {
					if (c.getTagName().equals("Vias")) {
						for (Element v : children(c))
							j.vias.add(v.getTextContent());
					} else if (c.getTagName().equals("JobInfo")) {
						for (Element i : children(c))
							j.info.put(i.getTagName(), i.getTextContent());
					} else {
						j.props.put(c.getTagName(), c.getTextContent());
					}
				}
				jobs.put(Integer.valueOf(j.props.get("JobId")), j);
			} else {
				vouchers.put(e.getAttribute("code"), Integer.valueOf(e.getAttribute("job")));
			}
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Element op;
		Map<String, String> p = new HashMap<String, String>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element envelope = f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
			op = children((Element) envelope.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0)).get(0);
		} catch (Exception e) {
			throw new IOException(e);
		}
		for (Element c : children(op))
			p.put(c.getLocalName(), c.getTextContent());
		String name = op.getLocalName(), answer;
		int code = 200;
		try {
			answer = "<" + name + "Response xmlns=\"http://tempuri.org/\">" + call(name, p) + "</" + name + "Response>";
		} catch (Fault e) {
			code = 500;
			answer = "<soap:Fault><faultcode>soap:Server</faultcode>" + el("faultstring", e.getMessage()) + "</soap:Fault>";
		}
		byte[] b = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** Returns the content of the operation's answer element: the <OpResult> element, or "" for none. */
	private String call(String op, Map<String, String> p) throws Fault {
		String r = op + "Result";
		if (op.equals("getPDAVersion"))
			return wrap(r, el("Version", version) + el("UpdateURL", updateUrl));
		Driver d = drivers.get(p.get("phoneNo"));
		if (d == null)
			throw new Fault("Phone number not registered.");
		Job j = jobs.get(p.containsKey("jobId") ? Integer.valueOf(p.get("jobId")) : null);
		boolean own = j != null && d.phone.equals(j.driver);
		switch (op) {
		case "PDALogin":
			d.loggedIn = true;
			d.deviceId = p.get("deviceId");
			return wrap(r, el("DriverName", d.name) + el("CompanyID", d.companyId) + el("Warnings", d.warnings));
		case "Logout":
			d.loggedIn = false;
			return "";
		case "InsertMileAge":
			d.mileage = p.get("mileage");
			return "";
		case "GetMessages":
		case "GetPushMessages":
			return wrap(r, strings(d.messages));
		case "DriverMessage":
			d.sent.add(p.get("message"));
			return "";
		case "GoingHome":
			d.goingHome = true;
			return "";
		case "OnBreak":
		case "BackFromBreak":
			d.onBreak = op.equals("OnBreak");
			return "";
		case "DriverTracking":
			d.positions.add(p.get("lat") + "," + p.get("lon") + "," + p.get("speed") + "," + p.get("heading"));
			return el(r, "1");
		case "getCurrentLocationStatus":
			return el(r, d.positions.isEmpty() ? "" : d.positions.get(d.positions.size() - 1));
		case "DriverStatus":
			d.status = Integer.parseInt(p.get("status"));
			return el(r, "1");
		case "GetPendingJobs":
			StringBuilder b = new StringBuilder();
			for (Job k : jobs.values()) {
				String s = k.props.get("Status");
				if (d.phone.equals(k.driver) && k.props.get("Allocated").equals("Allocated") && !k.props.get("ChangeTypes").equals("Timeout")
						&& !s.equals("Offered") && !s.equals("DONE") && !s.equals("Rejected"))
					b.append(wrap("Job", details(k)));
			}
			return wrap(r, b.toString());
		case "GetJobDetails":
			return wrap(r, own ? details(j) : el("JobId", "0") + el("ChangeTypes", "Timeout"));
		case "checkVoucher":
			j = jobs.get(vouchers.get(p.get("voucher")));
			if (j == null || j.props.get("Status").equals("DONE") || !(j.driver.isEmpty() || j.driver.equals(d.phone)))
				return wrap(r, el("JobId", "0") + el("ChangeTypes", "Timeout"));
			j.driver = d.phone;
			j.props.put("Allocated", "Allocated");
			return wrap(r, details(j));
		case "ModifyJob":
			// jobStatus 2 accepts an offer, 3 rejects it, -1 moves the job on by progressStatus.
			String jobStatus = p.get("jobStatus");
			boolean ok = own && j.props.get("Allocated").equals("Allocated") && !j.props.get("ChangeTypes").equals("Timeout");
			if (ok && jobStatus.equals("2") && j.props.get("Status").equals("Offered"))
				j.props.put("Status", "Accepted");
			else if (ok && jobStatus.equals("3")) {
				j.props.put("Status", "Rejected");
				j.props.put("Allocated", "Unallocated");
			} else if (ok && jobStatus.equals("-1"))
				j.props.put("Status", new String[] {"Arrived", "POB", "STC"}[Integer.parseInt(p.get("progressStatus")) - 2]);
			return el(r, ok ? "1" : "0");
		}
		if (!own)
			throw new Fault("Job not found.");
		switch (op) {
		case "GetJobInfo":
			StringBuilder b = new StringBuilder();
			for (Map.Entry<String, String> e : j.info.entrySet())
				b.append(el(e.getKey(), e.getValue()));
			return wrap(r, b.toString());
		case "UpdateEnroute":
			j.props.put("Status", "Enroute");
			return "";
		case "AddViaPoint":
			j.viaPoints.add(p.get("Latitude") + "," + p.get("Longitude"));
			return el(r, String.valueOf(j.viaPoints.size()));
		case "UpdateWaitingTimes":
			j.waiting = p.get("waitingMinutes");
			j.airportWaiting = p.get("airportwaitingMinutes");
			return wrap(r, charges(j, d));
		case "UpdateCarPark":
			j.carPark = p.get("carParkCharge");
			return wrap(r, charges(j, d));
		case "FinishJob":
			j.waiting = p.get("waitingMinutes");
			j.airportWaiting = p.get("AirportMinutes");
			j.carPark = p.get("carParkCharge");
			j.props.put("Status", "DONE");
			return el(r, "1");
		case "FinishVoucherJob":
			j.props.put("Status", "DONE");
			return "";
		}
		throw new Fault("Unknown operation " + op + ".");
	}

	private static String charges(Job j, Driver d) {
		return el("ID", j.props.get("JobId")) + el("Waiting", j.waiting) + el("CarPark", j.carPark) + el("Mileage", d.mileage);
	}

	private static String details(Job j) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : j.props.entrySet())
			b.append(el(e.getKey(), e.getValue()));
		return b.append(wrap("Vias", strings(j.vias))).toString();
	}

	private static String strings(List<String> list) {
		StringBuilder b = new StringBuilder();
		for (String s : list)
			b.append(el("string", s));
		return b.toString();
	}

	private static String el(String name, String text) {
		return wrap(name, text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
	}

	private static String wrap(String name, String xml) {
		return "<" + name + ">" + xml + "</" + name + ">";
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				list.add((Element) n);
		return list;
	}
}
