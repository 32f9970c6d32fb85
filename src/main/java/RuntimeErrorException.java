/**
 * Runtime exception that wraps an Error, returned by getTargetError; the one-argument constructor
 * passes no message.
 */
public class RuntimeErrorException extends JMRuntimeException{

	private Error error=null;

	public RuntimeErrorException(Error error)
	{
		this.error=error;
	}

	public RuntimeErrorException(Error error, String string)
	{
		super(string);
		this.error=error;
	}

	public Error getTargetError()
	{
		return error;
	}
	
}
