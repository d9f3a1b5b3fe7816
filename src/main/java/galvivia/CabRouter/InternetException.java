/*
 * A checked exception that carries only a caller-supplied message.
 */
package galvivia.CabRouter;

public class InternetException extends Exception {

	public InternetException(String error) {
		super(error);
	}
}
