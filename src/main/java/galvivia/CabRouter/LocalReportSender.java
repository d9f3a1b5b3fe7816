/*
 * ACRA report sender that appends each crash report, as text between star lines, to a log file at
 * the root of external storage. The constructor only opens and closes a private app file. send
 * creates the log file on first use and appends to it after that. remap turns a report keyed by
 * ReportField into one keyed by strings, applying any renames held in mMapping.
 */
package galvivia.CabRouter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class LocalReportSender implements ReportSender {

	 
	   /**
	    * Field renames read by remap. Nothing adds to the map here, so every field keeps its
	    * ReportField name.
	    */
	   private final Map<ReportField, String> mMapping = new HashMap<ReportField, String>();
	    private FileOutputStream crashReport=null;
	   public LocalReportSender(Context ctx) 
	   {
		   
		   try {
			// Opening the private "crashReport" file only logs on failure, leaving the stream
			// null. Nothing writes to the stream, so it is closed again at once.
			crashReport = ctx.openFileOutput("crashReport", Context.MODE_PRIVATE);
			crashReport.close();
		} catch (IOException e) {
			Log.e("TAG", "IO ERROR",e);
		}
	   }

	@Override
	public void send(CrashReportData report) throws ReportSenderException {
		
		try {
		
				// The path is fixed under the external storage root. Any IOException while writing
				// is logged and rethrown as ReportSenderException for ACRA.
				File file = new File(Environment.getExternalStorageDirectory()+ File.separator + "GalviviaTaxiLog.txt");
				// Both branches write the same kind of block. FileWriter with true appends to the
				// existing file, while a new file is created and written from its start.
				if(file.exists())
				{
				BufferedWriter output = new BufferedWriter(new FileWriter(file, true));
				output.append("*************log************");
				output.append(report+"****************************************");
				output.append("\n");
				output.close();
				}
				else
					
				{
					file.createNewFile();
					BufferedWriter output = new BufferedWriter(new FileWriter(file));
					output.append("*************log************");
					output.append(report+"******************************************");
					output.append("\n");
					output.close();
				}
			
		} catch (IOException e) {
			Log.e("TAG", "IO ERROR",e);
			throw new ReportSenderException("IO ERROR", e);
		}

	}
	/**
	 * Takes ACRA's configured customReportContent, or DEFAULT_REPORT_FIELDS when that list is
	 * empty. It copies each field's value under its mapped name, or under the field's own name
	 * when there is no mapping. A field absent from report maps to null.
	 */
	private Map<String, String> remap(Map<ReportField, String> report) {

        ReportField[] fields = ACRA.getConfig().customReportContent();
        if (fields.length == 0) {
            fields = ACRA.DEFAULT_REPORT_FIELDS;
        }

        final Map<String, String> finalReport = new HashMap<String, String>(report.size());
        for (ReportField field : fields) {
            if (mMapping == null || mMapping.get(field) == null) {
                finalReport.put(field.toString(), report.get(field));
            } else {
                finalReport.put(mMapping.get(field), report.get(field));
            }
        }
        return finalReport;
    }

}
