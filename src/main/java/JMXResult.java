/**
 * Names an introspected class, either by a Class or by a plain name string, and carries the
 * introspection payload. toString gives the Class's name when one is set, else className. equals
 * compares the Class objects when both sides have one; otherwise it compares the toString texts.
 * So two results built from the same class name string are equal, and a Class-based result equals
 * a name-based one with matching text.
 */
public class JMXResult {
	private Object result;
	private Class classType;
	private String className;
	public JMXResult(Class classType) {
		setClassType(classType);
	}
	
	public JMXResult(Class classType, Object result) {
		setClassType(classType);
		setResult(result);
	}

	public JMXResult(String className) {
		setClassName(className);
	}

	public boolean equals(Object result) {
		if ((classType != null) && (((JMXResult) result).getClassType() != null)) {
			return classType.equals(((JMXResult) result).getClassType());
		} else {
			return toString().equals(result.toString());	
		}
	}
	
	public String getClassName() {
		return className;
	}

	public Class getClassType() {
		return classType;
	}

	public Object getResult() {
		return result;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	
	public void setClassType(Class classType) {
		this.classType = classType;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public String toString() {
		if (classType != null) {
			return classType.getName();
		} else {
			return className;
		}
	}
}
