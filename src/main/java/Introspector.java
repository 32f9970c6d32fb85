import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Applies the JMX rules for standard and dynamic MBeans to a class through reflection, and builds
 * its MBeanInfo.
 */
public class Introspector {
	/**
	 * The public constructors of the class last tested.
	 */
	private static MBeanConstructorInfo[] constructors=new MBeanConstructorInfo[0];

	/**
	 * Returns the MBeanInfo of a standard MBean, or null for a dynamic MBean, whose constructors
	 * getConstructors then gives. Any other class throws NotCompliantMBeanException.
	 */
	public static MBeanInfo testCompliance(Class c) throws NotCompliantMBeanException {
		Constructor[] publicConstructors=c.getConstructors();
		constructors=new MBeanConstructorInfo[publicConstructors.length];
		for (int i=0; i<publicConstructors.length; i++) {
			constructors[i]=new MBeanConstructorInfo("Public constructor of " + c.getName(), publicConstructors[i]);
		}

		if (c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
			throw new NotCompliantMBeanException(c.getName() + " is an interface or an abstract class");
		}
		if (constructors.length==0) {
			throw new NotCompliantMBeanException(c.getName() + " has no public constructor");
		}
		if (javax.management.DynamicMBean.class.isAssignableFrom(c)) {
			return null;
		}

		Class mbeanInterface=findMBeanInterface(c);
		if (mbeanInterface==null) {
			throw new NotCompliantMBeanException(c.getName() + " implements neither DynamicMBean nor an interface named "
				+ c.getName() + "MBean");
		}

		// Each attribute name maps to its read method (index 0) and write method (index 1).
		Map<String, Method[]> accessors=new LinkedHashMap<String, Method[]>();
		Vector<MBeanOperationInfo> operations=new Vector<MBeanOperationInfo>();
		Method[] methods=mbeanInterface.getMethods();
		for (int i=0; i<methods.length; i++) {
			String name=methods[i].getName();
			int parameters=methods[i].getParameterTypes().length;
			Class returnType=methods[i].getReturnType();
			if (name.startsWith("get") && name.length()>3 && parameters==0 && returnType!=void.class) {
				addAccessor(accessors, name.substring(3), 0, methods[i], c);
			} else if (name.startsWith("is") && name.length()>2 && parameters==0 && returnType==boolean.class) {
				addAccessor(accessors, name.substring(2), 0, methods[i], c);
			} else if (name.startsWith("set") && name.length()>3 && parameters==1 && returnType==void.class) {
				addAccessor(accessors, name.substring(3), 1, methods[i], c);
			} else {
				operations.addElement(new MBeanOperationInfo("Operation of " + mbeanInterface.getName(), methods[i]));
			}
		}

		MBeanAttributeInfo[] attributes=new MBeanAttributeInfo[accessors.size()];
		Iterator<Map.Entry<String, Method[]>> entries=accessors.entrySet().iterator();
		for (int i=0; i<attributes.length; i++) {
			Map.Entry<String, Method[]> entry=entries.next();
			try {
				attributes[i]=new MBeanAttributeInfo(entry.getKey(), "Attribute of " + mbeanInterface.getName(),
					entry.getValue()[0], entry.getValue()[1]);
			} catch (IntrospectionException e) {
				throw new NotCompliantMBeanException(c.getName() + ": attribute " + entry.getKey() + ": " + e.getMessage());
			}
		}

		return new MBeanInfo(c.getName(), "Standard MBean implementing " + mbeanInterface.getName(), attributes,
			constructors, operations.toArray(new MBeanOperationInfo[operations.size()]), null);
	}

	/**
	 * The public constructors of the class last given to testCompliance.
	 */
	public static MBeanConstructorInfo[] getConstructors() {
		return constructors;
	}

	/**
	 * Records the read (index 0) or write (index 1) method of an attribute; a second one for the
	 * same attribute is not compliant.
	 */
	private static void addAccessor(Map<String, Method[]> accessors, String attribute, int index, Method method,
		Class c) throws NotCompliantMBeanException {
		Method[] pair=accessors.get(attribute);
		if (pair==null) {
			accessors.put(attribute, pair=new Method[2]);
		}
		if (pair[index]!=null) {
			throw new NotCompliantMBeanException(c.getName() + " has more than one " + (index==0 ? "read" : "write")
				+ " method for attribute " + attribute);
		}
		pair[index]=method;
	}

	/**
	 * The interface named as the class plus "MBean", from the class or else its nearest superclass
	 * that has one; null if none does.
	 */
	private static Class findMBeanInterface(Class c) {
		for (Class current=c; current!=null; current=current.getSuperclass()) {
			Class[] interfaces=current.getInterfaces();
			for (int i=0; i<interfaces.length; i++) {
				if (interfaces[i].getName().equals(current.getName() + "MBean")) {
					return interfaces[i];
				}
			}
		}
		return null;
	}
}
