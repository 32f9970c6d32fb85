/**
 * Checked exception, under OperationsException, carrying an optional detail message.
 */
public class IntrospectionException
	extends OperationsException {

	public IntrospectionException () {

		super ();
	}

	public IntrospectionException (String string) {

		super (string);
	}
}
