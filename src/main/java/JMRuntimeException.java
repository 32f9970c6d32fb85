/**
 * Unchecked counterpart of JMException that passes an optional message to RuntimeException.
 */
public class JMRuntimeException
		extends RuntimeException {

	public JMRuntimeException () {
		super ();
	}

	public JMRuntimeException (String msg) {
		super (msg);
	}
}
