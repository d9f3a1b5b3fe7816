package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.acra.ACRA;
import org.junit.Test;

/** Crash reports. */
public class CrashReportTest extends DispatchTestBase {

	@Test
	public void eachReportIsAppendedToTheLogOnExternalStorage() throws Exception {
		// through the sender TaxiApp gave ACRA at start-up
		report(new IllegalStateException("first crash"));
		report(new IllegalArgumentException("second crash"));
		String log = new String(Files.readAllBytes(
				new File(Environment.getExternalStorageDirectory(), "GalviviaTaxiLog.txt").toPath()));
		// ACRA also sends what stray threads of earlier tests threw, so other reports may sit between
		List<String> reports = Arrays.asList(log.split("\\*{13}log\\*{12}", -1));
		assertEquals("", reports.get(0));
		int first = find(reports, "IllegalStateException: first crash");
		int second = find(reports, "IllegalArgumentException: second crash");
		assertTrue(0 < first && first < second);
		assertTrue(reports.get(first).matches("(?s)\\{.*\\}\\*{40,}\n"));
		assertTrue(reports.get(second).matches("(?s)\\{.*\\}\\*{40,}\n"));
	}

	/** Has ACRA report the exception and waits for its sending thread to finish. */
	private static void report(Throwable crash) throws InterruptedException {
		ACRA.getErrorReporter().handleSilentException(crash);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals("SendWorker"))
				t.join(10000);
	}

	private static int find(List<String> reports, String text) {
		for (int n = 0; n < reports.size(); n++)
			if (reports.get(n).contains(text))
				return n;
		return -1;
	}
}
