package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Start and log in. */
public class HomeLoginTest extends DispatchTestBase {

	@Test
	public void savedIdentityLogsInByItselfAndShowsTheDriver() {
		HomeActivity home = loggedIn(DRIVER);
		assertEquals("John Smith", text(home, R.id.lblDriverName));
		assertEquals("Insurance renewal due 2027-01-15", text(home, R.id.lblWarnings));
		assertTrue(server.drivers.get(DRIVER).loggedIn);
	}

	@Test
	public void firstRunAsksTheNumberThenSavesItAndLogsIn() {
		HomeActivity home = firstRun();
		enterNumber("07700900002");
		assertEquals("07700900002", Common.loadSettings()[0]);
		assertEquals("Mary Jones", text(home, R.id.lblDriverName));
		// an empty Warnings element arrives as anyType{} and shows nothing
		assertEquals("", text(home, R.id.lblWarnings));
	}

	@Test
	public void loginErrorsShowTheirMessage() throws Exception {
		firstRun();
		enterNumber("abc");
		assertEquals("Invalid phone number. Try again or contact dispatch.", lastDialog());
		enterNumber("0123");
		assertEquals("Phone number not registered.", lastDialog());
		server.stop();
		enterNumber(DRIVER);
		assertEquals("No server connectivity.", lastDialog());
		// None of the three failed logins saved a number, so the settings are still absent.
		assertEquals(null, Common.loadSettings());
	}

	@Test
	public void numberPopupsOpenAgainAfterTheirOk() {
		HomeActivity home = loggedIn(DRIVER);
		PopupDialog popup = new PopupDialog(home);
		PopDialogforAirport airport = new PopDialogforAirport(home);
		popup.create(false);
		airport.create(false);
		// The second round shows each popup again after the first OK closed it, so it checks that
		// reopening works.
		for (int i = 0; i < 2; i++) {
			popup.show();
			// ok() returns the closed dialog; its input field must be the very EditText the popup
			// hands out.
			assertEquals(popup.getEditText(), ok().findViewById(R.id.txtDigitalInput));
			airport.show();
			assertEquals(airport.getEditText(), ok().findViewById(R.id.txtCarWaiting));
		}
	}

	/** Presses the OK of the newest dialog, which closes it. */
	private static Dialog ok() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	private HomeActivity firstRun() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle(4);
		return home;
	}

	/** Types into the newest phone number popup and presses its OK. */
	private static void enterNumber(String number) {
		AlertDialog popup = null;
		// The last showing dialog with the number field wins, since popups from earlier failed
		// tries stay in the shown list.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.txtDigitalInput) != null)
				popup = (AlertDialog) d;
		((EditText) popup.findViewById(R.id.txtDigitalInput)).setText(number);
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1);
	}
}
