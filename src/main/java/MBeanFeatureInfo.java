/**
 * The name and description that every MBean feature (attribute, constructor, operation, parameter
 * and notification) shares.
 */
public class MBeanFeatureInfo implements java.io.Serializable {
	protected String name=null;
	protected String description=null;

	public MBeanFeatureInfo(String name, String description) {
		this.name=name;
		this.description=description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
