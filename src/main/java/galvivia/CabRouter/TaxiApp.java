/*
 * Holds process-wide app state in public static fields that any class can read and write: flags
 * for which screens are alive, job data, GPS readings kept in separate lists, SOAP results and
 * handles to worker threads. At startup the Application instance turns on ACRA crash reporting and
 * sends its reports to LocalReportSender.
 */
package galvivia.CabRouter;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.ksoap2.serialization.SoapObject;

@ReportsCrashes(formKey = "")

public class TaxiApp extends Application {

    /**
     * Every static here starts again from the value shown whenever Android creates a new process
     * for the app, so nothing in this class survives the process being killed.
     */
    public static String phoneNo = "0";
    public static float Version = 1.0f;
    public static boolean onBreak = false;
    public static Boolean isRunApp = false;
    public static Boolean internetAvailable = false;
    public static boolean homeactivityisalive = false;
    public static boolean menuactivityisalive = false;
    public static boolean multijobactivityisalive = false;
    public static boolean messageactivityisalive = false;
    public static boolean progressjobactivityisalive = false;
    public static Context globalContext;
    public static Thread progressjobbutton;
    /** Releases each screen's alert sound once it has played. */
    public static final MediaPlayer.OnCompletionListener releaseWhenPlayed = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer player) {
            player.release();
        }
    };
    public static List<JobDetails> jobs = new ArrayList<JobDetails>();
    /**
     * Starts as an empty JobDetails rather than null, so code can read it before any job has been
     * assigned.
     */
    public static JobDetails currentJob = new JobDetails();
    public static String GcmRegistrationId;
    public static ArrayList<Integer> addVaiJobID = new ArrayList<Integer>();
    public static ArrayList<String> jobIDD = new ArrayList<String>();
    public static ArrayList<String> phoneNum = new ArrayList<String>();
    public static ArrayList<String> airportwaitingMinutes = new ArrayList<String>();
    public static ArrayList<String> waitingMinutes = new ArrayList<String>();
    public static ArrayList<Float> parkingCost = new ArrayList<Float>();
    public static ArrayList<Integer> parkingjobID = new ArrayList<Integer>();
    public static ArrayList<Double> addVaiLatitude = new ArrayList<Double>();
    public static ArrayList<Double> addVaiLongitude = new ArrayList<Double>();
    public static int JobId;
    public static int oldJobID = -1;
    public static int connectionLost = 0;
    public static int bufferedPositions = 0;
    public static int gohome = 0;
    public static boolean showPopupInfo = false;
    /**
     * Stays null until another class stores a fix; TaxiLocation sets it from the last known GPS
     * location, which can itself be null.
     */
    public static Location location;
    public static SoapObject newPendingJob;
    public static SoapObject newdetails;
    public static boolean GpsStatus = false;
    public static ArrayList<Double> gpslatitude = new ArrayList<Double>();
    public static ArrayList<Double> gpslongitude = new ArrayList<Double>();
    public static ArrayList<Double> gpsspeed = new ArrayList<Double>();
    public static ArrayList<Double> gpsbearing = new ArrayList<Double>();
    public static ArrayList<String> offlineNotificationJobId = new ArrayList<String>();
    public static double speed = 0;
    public static double heading = 0;
    public static int count = 0;
    public static int companyId;
    public static Thread thrAvailableConnections;
    public static Thread thrMessages;
    public static Thread thrObserveJob;
    public static Thread thrGPS;

    public void onCreate() {
        super.onCreate();
        // The following line triggers the initialization of ACRA
        ACRA.init(this);

        // Created after ACRA.init has run, because that call sets up the error reporter this
        // sender is attached to; the sender replaces the one ACRA would otherwise use.
        LocalReportSender yourSender = new LocalReportSender(this);
        ACRA.getErrorReporter().setReportSender(yourSender);

        super.onCreate();
    }
}
