/**
 * Describes one attribute by name, type name and read/write flags, built either from explicit
 * values or from getter and setter Methods. With Methods, the getter must take no arguments and
 * not return void, and the setter must take exactly one. When both exist, the getter's return type
 * must be the same Class as the setter's parameter; otherwise IntrospectionException is thrown.
 * The type name comes from that shared type: for example, getCount returning int with
 * setCount(int) gives "int", readable and writable. A getter name starting with "is" sets the is
 * flag. The copy constructor carries name, description, type and flags, but not the Methods or the
 * is flag.
 */
public class MBeanAttributeInfo extends MBeanFeatureInfo implements java.io.Serializable {
	private transient java.lang.reflect.Method readMethod=null;
	private transient java.lang.reflect.Method writeMethod=null;
	private String attributeType=null;
	private boolean isWrite=false;
	private boolean isRead=false;
	private boolean is=false;
	
	MBeanAttributeInfo(MBeanAttributeInfo old) {
		super(old.name,old.description);
		attributeType=old.attributeType;
		isRead=old.isRead;
		isWrite=old.isWrite;
	}
	
	public MBeanAttributeInfo(String name, String type, String description, boolean isRead, boolean isWrite) {
		super(name,description);
		this.attributeType=type;
		this.isRead=isRead;
		this.isWrite=isWrite;
	}
	
	public MBeanAttributeInfo(String name, String description, java.lang.reflect.Method readMethod, 
		java.lang.reflect.Method writeMethod) throws IntrospectionException{
		super(name,description);
		this.readMethod=readMethod;
		this.writeMethod=writeMethod;
		findAttributeType();
		findAttributeRights();		
	}

	private void findAttributeRights() {
		if (readMethod!=null) {
			isRead=true;
			if (readMethod.getName().startsWith("is")) {
				is=true;}
		}	
		if (writeMethod!=null) {
			isWrite=true;}
	}
	
	private void findAttributeType() throws IntrospectionException {
		Class readType=null;
		Class writeType=null;
		
		try{
			attributeType=null;
			if (readMethod!=null) {
				Class[] params = readMethod.getParameterTypes();
				if (params.length != 0) {
					throw new IntrospectionException("bad read method arg count");
				}
				readType = readMethod.getReturnType();
				if (readType == void.class) {
					throw new IntrospectionException("read method " +
						readMethod.getName() + " returns void");
				}
			}
			if (writeMethod!=null) {
				Class[] params = writeMethod.getParameterTypes();
				if (params.length != 1) {
					throw new IntrospectionException("bad write method arg count");
				}
				writeType = params[0];

				if (readType != null) {
					if (readType != writeType) {
						throw new IntrospectionException
						    ("type mismatch between read and write methods");
					}
				}
				readType=writeType;
			}
		} catch (IntrospectionException ex) {
			throw ex;
		}
		attributeType = readType.getName();
	}

	public String getType() {
		return attributeType;
	}

	boolean isIs() {
		return is;
	}

	public boolean isReadable() {
		return isRead;
	}
	
	public boolean isWritable() {
		return isWrite;
	}
}
