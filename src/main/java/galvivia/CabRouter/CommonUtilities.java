package galvivia.CabRouter;

/**
 * Must match the sender ID the push server uses.
 */
public final class CommonUtilities {

	/**
	 * Sender ID used for push registration.
	 */
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

}
