/**
 * Checked exception type whose optional message is passed straight to Exception.
 */
public class JMException
		extends Exception {

	public JMException () {
		super ();
	}

	public JMException (String msg) {
		super (msg);
	}
}
