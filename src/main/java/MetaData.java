/**
 * Reflection helpers for the MBean feature classes.
 */
public class MetaData {

	/**
	 * Returns the name of each parameter type, in order: int, java.lang.String or [I for int[].
	 */
	public static String[] findSignatures(Class[] parameterTypes) {
		String[] names=new String[parameterTypes.length];
		for (int i=0; i<parameterTypes.length; i++) {
			names[i]=parameterTypes[i].getName();
		}
		return names;
	}
}
