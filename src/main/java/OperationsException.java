/**
 * Exception extending JMException that only passes an optional message to its superclass.
 */
public class OperationsException extends JMException {

	public OperationsException()
	{
		super();
	}
	public OperationsException(String string)
	{
		super(string);
	}
}
