/*
 * Loads the resources.JMX bundle for the default locale once, when the class loads, and exits the
 * process if it is missing; getString returns the localized text, or an empty string plus a
 * console message for unknown keys.
 */
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class JMXResources {
	private static ResourceBundle resources;

	static {
		try {
			resources = ResourceBundle.getBundle("resources.JMX", 
				java.util.Locale.getDefault());
		} catch (MissingResourceException x) {
			System.err.println("resources/JMX.properties not found");
			System.exit(1);
		}
	}
	
	public static String getString(String id) {
		try {
			return resources.getString(id);
		} catch (MissingResourceException x) {
			System.out.println("Error: No resources defined for " + id);
		}
		return "";
	}
}
