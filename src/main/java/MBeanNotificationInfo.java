/**
 * Describes a notification by name, description and type strings. getNotifTypes returns a new
 * array of new String copies, or an empty array when types is null; the copy constructor shares
 * the types array.
 */
public class MBeanNotificationInfo extends MBeanFeatureInfo implements java.io.Serializable {
        private String[] types=null;

        MBeanNotificationInfo(MBeanNotificationInfo old) {
		super(old.name,old.description);
		types=old.types;
        }


	public MBeanNotificationInfo(String[] types, String name, String description) {
                super(name,description);
		this.types=types;
        }
	
	public String[] getNotifTypes() {
		if (types!=null) {
			int length=types.length;
			String[] result=new String[length];
			for (int i=0; i<length;i++) {
				result[i]=new String(types[i]);
			}
			return result;
		}
		return new String[0];
	}
}
