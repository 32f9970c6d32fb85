/**
 * Gathers a class name, a description and arrays of attribute, operation, constructor and
 * notification descriptors. The public constructor stores the caller's arrays as given. Each array
 * getter builds a new array by passing every element to its type's one-argument constructor, and
 * returns an empty array when the field is null, so displayStandardMBean can loop over it
 * directly. The package-private copy constructor copies the four arrays element by element the
 * same way, along with className and description. Nested arrays are still shared, since
 * constructor copies reuse their signature arrays.
 */
public class MBeanInfo implements java.io.Serializable {
	private String description=null;
	private boolean isOpen=false;
	private String className=null;
	private MBeanAttributeInfo[] attributes=null;
	private MBeanOperationInfo[] operations=null;
	private MBeanConstructorInfo[] constructors=null;
	private MBeanNotificationInfo[] notifications=null;

       	MBeanInfo(MBeanInfo old) {
		className=old.className;
		description=old.description;
		
		if (old.attributes!=null) {
			int length=old.attributes.length;
			attributes=new MBeanAttributeInfo[length];
			for (int i=0; i<length; i++) {
				MBeanAttributeInfo oldAttribute=old.attributes[i];
				attributes[i]=new MBeanAttributeInfo(oldAttribute);
			}
		}
		
		if (old.operations!=null) {
			int length=old.operations.length;
			operations=new MBeanOperationInfo[length];
			for (int i=0; i<length; i++) {
			operations[i]=new MBeanOperationInfo(old.operations[i]);
		}}
		
		if (old.constructors!=null) {
			int length=old.constructors.length;
			constructors=new MBeanConstructorInfo[length];
			for (int i=0; i<length; i++) {
			constructors[i]=new MBeanConstructorInfo(old.constructors[i]);
		}}
		
		if (old.notifications!=null) {
			int length=old.notifications.length;
			notifications=new MBeanNotificationInfo[length];
			for (int i=0; i<length; i++) {
			notifications[i]=new MBeanNotificationInfo(old.notifications[i]);
		}}
    	}
	
        public MBeanInfo(String className, String description, MBeanAttributeInfo[] attributes,
		  	MBeanConstructorInfo[] constructors, MBeanOperationInfo[] operations, 
             	     	MBeanNotificationInfo[] notifications) {
		this.className=className;
		this.description=description;
		this.attributes=attributes;
		this.operations=operations;
		this.constructors=constructors;
		this.notifications=notifications;
	}
	
	public MBeanAttributeInfo[] getAttributes() {
		if (attributes!=null) {
			int length=attributes.length;
			MBeanAttributeInfo[] result=new MBeanAttributeInfo[length];
			for (int i=0; i<length; i++) {
				result[i] = new MBeanAttributeInfo(attributes[i]);
			}
			return result;
		}
		return new MBeanAttributeInfo[0];
	}

        public String getClassName() {
		return className;
	}
	
	public MBeanConstructorInfo[] getConstructors() {
		if (constructors!=null) {
			int length=constructors.length;
			MBeanConstructorInfo[] result=new MBeanConstructorInfo[length];
			for (int i=0; i<length; i++) {
				result[i]=new MBeanConstructorInfo(constructors[i]);
			}
			return result;
		}
		return new MBeanConstructorInfo[0];
	}

        public String getDescription() {
		return description;
	}
	
	public MBeanNotificationInfo[] getNotifications() {
		if (notifications!=null) {
			int length=notifications.length;
			MBeanNotificationInfo[] result=new MBeanNotificationInfo[length];
			for (int i=0; i<length; i++) {
				result[i] = new MBeanNotificationInfo(notifications[i]);
			}
			return result;
		}
		return new MBeanNotificationInfo[0];
	}
	
	public MBeanOperationInfo[] getOperations() {
		if (operations!=null) {
			int length=operations.length;
			MBeanOperationInfo[] result=new MBeanOperationInfo[length];
			for (int i=0; i<length; i++) {
				result[i]=new MBeanOperationInfo(operations[i]);
			}
			return result;
		}
		return new MBeanOperationInfo[0];
	}
}
