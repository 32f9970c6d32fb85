/**
 * Describes a constructor by name, description and parameter signature. The reflective constructor
 * takes its name from the Constructor and builds one MBeanParameterInfo per type string from
 * MetaData.findSignatures, using that string for both the first two arguments and an empty
 * description. If findSignatures returns null, signature stays null. getSignature builds a new
 * array from each entry, or returns an empty array, so callers can loop without null checks. The
 * copy constructor shares the signature array.
 */
public class MBeanConstructorInfo extends MBeanFeatureInfo implements java.io.Serializable {
	private transient java.lang.reflect.Constructor constructor = null;
	private MBeanParameterInfo[] signature = null;

	MBeanConstructorInfo(MBeanConstructorInfo old) {
		super(old.name,old.description);
		signature=old.signature;
	}

	public MBeanConstructorInfo(String name, String description,
				    MBeanParameterInfo[]signature) {
		super(name,description);
		this.signature=signature;
	}
	
        public MBeanConstructorInfo(String description, 
				    java.lang.reflect.Constructor constructor) {
		super(constructor.getName(),description);
		this.constructor=constructor;
		findMethodParameterTypes();
	}

	private void findMethodParameterTypes() {
		String[] parameterTypes;
		
        	parameterTypes = MetaData.findSignatures(constructor.getParameterTypes());
        	if (parameterTypes!=null) { 
			int length=parameterTypes.length;
			signature=new MBeanParameterInfo[length];
			for (int i=0;i<length;i++) {
				signature[i]=new MBeanParameterInfo(parameterTypes[i],parameterTypes[i],"");
		}}
    	}

	public MBeanParameterInfo[] getSignature() {
		if (signature!=null) {
			int length=signature.length;
			MBeanParameterInfo[] result = new MBeanParameterInfo[length];
			for (int i=0;i<length;i++) {
				result[i] = new MBeanParameterInfo(signature[i]);
			}
			return result;}
		return new MBeanParameterInfo[0];
	}
}
