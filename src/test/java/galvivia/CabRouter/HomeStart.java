package galvivia.CabRouter;

import org.junit.Test;

/**
 * The start (README): the dispatch stand-in, then the real launcher HomeActivity under Robolectric,
 * logging in the driver whose number -Dphone gives and printing what the home panel shows.
 */
public class HomeStart extends DispatchTestBase {

	@Test
	public void start() {
		HomeActivity home = loggedIn(System.getProperty("phone", DRIVER));
		System.out.println("Driver:   " + text(home, R.id.lblDriverName));
		System.out.println("Warnings: " + text(home, R.id.lblWarnings));
		String message = lastDialog();
		if (message != null)
			System.out.println("Message:  " + message);
	}
}
