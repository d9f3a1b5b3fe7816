package galvivia.CabRouter;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.util.ByteArrayBuffer;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every file here sits at the root of external storage, so other apps with storage access can read
 * or replace it.
 */
public class Common {
	private static final String APP_FILENAME = "app.config";
	private static final String AUTO_RECOVER_FILE = "current_job.xml";
	
	/**
	 * The result of delete is ignored, so a file that cannot be removed stays and existsCurrentJob
	 * still reports true.
	 */
	public static void  deleteCurrentJob()
	{
		File file= new File (Environment.getExternalStorageDirectory() + "/" + AUTO_RECOVER_FILE);
		if (file.exists()) {
			file.delete();
		}		
	}
	public static boolean existsCurrentJob()
	{
		File file= new File (Environment.getExternalStorageDirectory() + "/" + AUTO_RECOVER_FILE);
		if (file.exists()) {
			return true;
		}else{
			return false; 
		}
	}
	/**
	 * The phone number is written into the XML as is, so markup characters in it make loadSettings
	 * fail to parse.
	 */
	public static void saveSettings(String phoneNo){
		File file= new File (Environment.getExternalStorageDirectory() + "/" + APP_FILENAME); 
		String xmlContent = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" +
				"<configurations>\r\n" +
				"\t<phoneNo>" + phoneNo + "</phoneNo>"+
				"</configurations>\r\n";
		FileWriter fw;
		try {
			fw = new FileWriter(file);
			fw.write(xmlContent);
			fw.flush();
			fw.close();
		} catch (IOException e) {
			Log.e("Taxi", e.getMessage());
		}		
	}
	/**
	 * Returns null when the file is missing, unparseable or has no phoneNo element. An empty
	 * phoneNo element gives a one-element array holding null.
	 */
	public static String[]   loadSettings(){
		File file= new File (Environment.getExternalStorageDirectory() + "/" + APP_FILENAME);
		String[] ret = null;
		StringBuffer inLine = new StringBuffer();
		if (!file.exists()) {
			return ret;
		}
		try {
			Log.d("sandeep_Load Setting", "common.loadsetting");
				
		      FileInputStream in = new FileInputStream(file);
		      InputStreamReader isr = new InputStreamReader(in);
		      BufferedReader inRd = new BufferedReader(isr);
		      String text = "";
		      while ((text=inRd.readLine()) != null) {
		    	 Log.d("textInside While", text);
		         inLine.append(text); 
		         inLine.append("\n"); 
		      }
		      in.close();
		} catch (IOException e) {
			Log.e("Taxi", e.getMessage());
		}
		
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// The config file lives on shared storage, so refuse DTDs where the parser supports it
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException unsupported) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is= new ByteArrayInputStream(inLine.toString().getBytes("UTF-8"));
			Document dom= builder.parse(is);		
		
			Element root = dom.getDocumentElement();	
		    NodeList items = root.getElementsByTagName("phoneNo");
		    Element firstItem = (Element)items.item(0);
	
		    Node firstNumberNode= firstItem.getFirstChild();
		    ret = new String[1];
	
		    ret[0] = firstNumberNode.getNodeValue();
		}catch (Exception e){
			
		}
		return ret;
	}
	
	/**
	 * Only the fields copied here reach the recovery file. A new JobDetails field must be copied
	 * here too, or it is lost on restore.
	 */
	public static void saveCurrentJob(JobDetails job) throws Exception {
		JobDetails current_job = new JobDetails();
	
		current_job.setPhoneNo(job.getPhoneNo());
		current_job.setJobID(job.getJobID());
		current_job.setJobStatus(job.getJobStatus());
		current_job.setMileage(job.getMileage());
		current_job.setWaitingMinutes(job.getWaitingMinutes());
		current_job.setCarParkCharge(job.getCarParkCharge());
		current_job.setPickupAddress(job.getPickupAddress());
		current_job.setPassengerName(job.getPassengerName());
		current_job.setContactNo(job.getContactNo());
		current_job.setPickupContact(job.getPickupContact());
		current_job.setDropContact(job.getDropContact());
		current_job.setCarName(job.getCarName());
		current_job.setDriverPrice(job.getDriverPrice());
		current_job.setNoOfPassenger(job.getNoOfPassenger());
		current_job.setJourneyType(job.getJourneyType());
		current_job.setSpecialInstruction(job.getSpecialInstruction());
		current_job.setIsExtra(job.getIsExtra());
		current_job.setExtra(job.getExtra());
		current_job.setIsTransfer(job.getIsTransfer());
		current_job.setTransferInfo(job.getTransferInfo());
		current_job.setIsMeetingPoint(job.getIsMeetingPoint());
		current_job.setMeetingPoint(job.getMeetingPoint());
		current_job.setHasJobInfo(job.getHasJobInfo());
		current_job.setHasVias(job.getHasVias());
		current_job.setVia(job.getVia());
		current_job.setIsClientNotes(job.getIsClientNotes());
		current_job.setClientNotes(job.getClientNotes());
		current_job.setIsAddressNotes(job.getIsAddressNotes());
		current_job.setAddressNotes(job.getAddressNotes());
		current_job.setIsAddressNotes1(job.getIsAddressNotes1());
		current_job.setAddressNotes1(job.getAddressNotes1());
		current_job.setPickLat(job.getPickupLat());
		current_job.setPickLng(job.getPickLng());
		current_job.setDropLat(job.getDropLat());
		current_job.setDropLng(job.getDropLng());
		current_job.setPickupTime(job.getPickupTime());
		current_job.setPickupDate(job.getPickupDate());
		current_job.setDroppingAddress(job.getDroppingAddress());		
		
		Serializer ser = new Persister();
		ser.write(current_job,
					new File (Environment.getExternalStorageDirectory() + "/" + AUTO_RECOVER_FILE));
	}
		
	public static JobDetails loadCurrentJob() throws Exception {
		File file = new File (Environment.getExternalStorageDirectory() + "/" + AUTO_RECOVER_FILE);
		JobDetails current_job = new JobDetails();
		Serializer ser = new Persister();
		ser.read(current_job, file);
		
		return current_job;
	}

	/**
	 * Any failure, including a non-2xx status, returns an empty string. params is sent as the form
	 * body without further encoding.
	 */
	public static String sendRequest(String link, String params) {
		String response = "";
		HttpURLConnection connection = null;
		try {
			URL url = new URL(link);
			connection = (HttpURLConnection) url.openConnection();

			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
			dataOutputStream.writeBytes(params); 
			dataOutputStream.flush(); 
			dataOutputStream.close();
			InputStream is = connection.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while((current = bis.read()) != -1){
			    baf.append((byte)current);
			}				
            response =  new String(baf.toByteArray());
		} catch (Exception e) {

		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return response;
	}
		
	/**
	 * An empty extCommand keeps every line unchanged. Matching lines lose their first eight
	 * characters whatever the prefix length. A line shorter than that ends the scan, and the lines
	 * collected so far are returned.
	 */
	public static List<String> extractData(String input, String extCommand)
	{
		List<String> response = new ArrayList<String>();
		try{
			InputStream is= new ByteArrayInputStream(input.getBytes("UTF-8"));	  
	        InputStreamReader isr = new InputStreamReader(is);
	        BufferedReader inRd = new BufferedReader(isr);
	        String line = "";
	        while ((line=inRd.readLine()) != null) {
	            if(extCommand.equals(""))
	            	response.add(line);
	            else if(line.startsWith(extCommand))
	            	response.add(line.substring(8));
	        }
		}catch (Exception e){
			Log.e("Taxi", e.getMessage());
		}
		return response; 
	}
	
	// Fetches pending push messages and acknowledges them back to the server
	public static List<String> getPushMessages(String link, String phoneNo)
	{
		// phoneNo is posted as the whole request body.
		List<String> responseList = extractData(sendRequest(link, phoneNo), "");
		// Skips the commit when the reply is empty or is exactly one NoOp line.
		if(responseList.size() != 0 && (responseList.size() != 1 || !responseList.get(0).equals("NoOp"))){
			StringBuffer commands = new StringBuffer("");
			for (String line : responseList) {
				if(!line.equals("NoOp") && !(line.equals("Ack")))
				{
					commands.append(line);
					commands.append("\n");
				}
			}
			if(commands.length() > 0){
				// The received lines, minus NoOp and Ack, are echoed back to confirm receipt. Only
				// a single Ack reply counts as success.
				List<String> ack = extractData(sendRequest(link, phoneNo + "&CommitMessages=" + commands.toString()), "");
				// Returns the full reply, NoOp and Ack lines included. Every other outcome returns
				// null.
				if(ack.size() == 1 && ack.get(0).equals("Ack"))
					return responseList;
			}
		}
		
		return null;		
	}
	/**
	 * Haversine distance in meters. One degree of latitude along a meridian gives 6371000 × π/180
	 * ≈ 111195 m.
	 */
	public static double distanceCalculate(double lat1, double lng1, double lat2, double lng2) {
	    double earthRadius = 6371000; //meters
	    double dLat = toRadians(lat2-lat1);
	    double dLng = toRadians(lng2-lng1);
	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	               Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
	               Math.sin(dLng/2) * Math.sin(dLng/2);
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
	    return (earthRadius * c);
	    }
	 
	private static double toRadians(double ang) {		
	    return Math.PI*ang/180;
	    } 
	/**
	 * The order follows the compareTo of whatever getPickupDate returns. A null date throws.
	 */
	static class DateCompare implements Comparator<JobDetails> {

		@Override
		public int compare(JobDetails first, JobDetails second) {
			return first.getPickupDate().compareTo(second.getPickupDate());
		}
		
	}
	/**
	 * Jobs added before a SOAP fault or InternetException are still returned. A failed call yields
	 * an empty list.
	 */
	public static List<JobDetails> loadPaddingJobs(String phoneNo) {
		List<JobDetails> lstJobs = new ArrayList<JobDetails>(0);
		try { 
			SoapObject result = WMSService.getPendingJobs(phoneNo); 
			for (int i = 0; i < result.getPropertyCount(); i++) {
				SoapObject response = (SoapObject) result.getProperty(i);
				JobDetails jobDetails = new JobDetails();
				jobDetails.fillJobDetails(response);
				jobDetails.fillJobInfo(phoneNo);
				lstJobs.add(jobDetails);
			}
		} catch (SoapFault e) {
			Log.e("Taxi", e.faultstring);
		}catch(InternetException e){
			Log.e("Taxi", e.getMessage());
		}
		// A failing comparison is only logged, and the jobs are returned anyway.
		try {
			DateCompare dc = new DateCompare();
			Collections.sort(lstJobs, dc);

		} catch (Exception exc) {
			if(exc != null)
				Log.e("Taxi",exc.getMessage());
			else
				Log.e("Taxi", "Null referance!");
		}
		return lstJobs;
	}	

	/**
	 * Only an HTTP 200 counts as connected. The connect timeout is 5000 ms, and no read timeout is
	 * set.
	 */
	public static boolean isInternetConnectionAvailable()
	{
		boolean result = false;
		try{
			URL url = new URL("http://m.google.com");
		    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
		    urlc.setRequestProperty("User-Agent", "My Android Demo");
		    urlc.setRequestProperty("Connection", "close");
		    urlc.setConnectTimeout(5000);
		    urlc.connect();
		    if(urlc.getResponseCode() == 200)
		    	result = true;
		    urlc.disconnect();
	    } catch (MalformedURLException e1) {
	    } catch (IOException e) {
		}
		return result;
	}
	
}
