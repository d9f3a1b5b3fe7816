/*
 * Tests `MessagesActivity`, which lists the driver's canned messages from the server, and checks
 * that a long press sends the one pressed. `messages()` builds the screen and returns its list,
 * and `titles` reads every row through the adapter. `longPress` calls the item long-click listener
 * directly. Sends are checked in the driver's `sent` list on the server.
 */
package galvivia.CabRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The driver's messages; a long press sends one to dispatch. */
public class MessagesTest extends DispatchTestBase {

	@Test
	public void listsTheMessagesAndALongPressSendsOne() {
		loggedIn(DRIVER);
		ListView list = messages();
		// The driver starts with these four messages, in this order.
		assertEquals(Arrays.asList("On my way", "Running 5 minutes late", "Stuck in traffic", "Passenger no show"), titles(list));
		longPress(list, 1);
		assertEquals(Arrays.asList("Running 5 minutes late"), server.drivers.get(DRIVER).sent);
	}

	@Test
	public void withoutTheServerItSaysSoAndSendsNothing() throws Exception {
		loggedIn(DRIVER);
		ListView list = messages();
		server.stop();
		longPress(list, 0);
		assertEquals("No Connection to Server!", lastDialog());
		// With the server stopped, nothing is recorded as sent.
		assertTrue(server.drivers.get(DRIVER).sent.isEmpty());
		// the list itself needs the server
		assertTrue(titles(messages()).isEmpty());
		assertEquals("No Connection to Server!", lastDialog());
	}

	@Test
	public void scrolledRowsShowAndSendTheirOwnMessage() {
		// Adds messages 4 to 39 before login, giving 40 rows, more than fit on screen.
		for (int i = 4; i < 40; i++)
			server.drivers.get(DRIVER).messages.add("Message " + i);
		loggedIn(DRIVER);
		ListView list = messages();
		// Scrolling by one list height moves the first rows off screen so their views get reused.
		list.scrollListBy(list.getHeight()); // rows that left the screen are reused
		int first = list.getFirstVisiblePosition();
		// Reused rows must show their new position's message, not the one they held before.
		assertTrue(first >= 4);
		for (int i = 0; i < list.getChildCount(); i++)
			assertEquals("Message " + (first + i), ((TextView) list.getChildAt(i).findViewById(R.id.lblTitle)).getText().toString());
		longPress(list, first);
		assertEquals(Arrays.asList("Message " + first), server.drivers.get(DRIVER).sent);
	}

	private static ListView messages() {
		return Robolectric.buildActivity(MessagesActivity.class).setup().get().findViewById(R.id.lstMessages);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(text(list, i));
		return titles;
	}

	/** The text the row at position shows. */
	private static String text(ListView list, int position) {
		// With a null convertView the adapter builds a fresh row for each position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.lblTitle)).getText().toString();
	}

	private static void longPress(ListView list, int position) {
		// The row view is passed as null, and the position also serves as the id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}
}
