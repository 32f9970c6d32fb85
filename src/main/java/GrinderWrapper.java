public class GrinderWrapper
{
    // GrinderWrapper returns MBeanInfo for standard MBeans and MBeanConstructorInfo[]
    // for dynamic MBeans against whose classes this call has executed successfully
    public static Object testCompliance ( Class c ) throws NotCompliantMBeanException
	{
		MBeanInfo mi = Introspector.testCompliance ( c );
		// A null result marks the class as dynamic; its constructor list is returned instead.
		if( mi == null )
			return Introspector.getConstructors();
		else return mi;
	}
}
