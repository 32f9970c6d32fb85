/**
 * Exception extending OperationsException that adds nothing beyond an optional message.
 */
public class NotCompliantMBeanException extends OperationsException {

	public NotCompliantMBeanException()
	{
		super();
	}
	
	public NotCompliantMBeanException(String string)
	{
		super(string);
	}
}
