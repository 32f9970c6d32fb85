/*
 * Describes one operation by its name, description, return type name, parameter entries and impact
 * code. The values come either straight from the caller or from a reflected Method. For a Method,
 * the return type and parameter types are read once, during construction. getSignature then hands
 * out a fresh copy of each parameter entry.
 */
import java.io.Serializable;
import java.lang.reflect.Method;

public class MBeanOperationInfo extends MBeanFeatureInfo implements
    Serializable {

    public static final int INFO = 0;
    public static final int ACTION = 1;
    public static final int ACTION_INFO = 2;
    public static final int UNKNOWN = 3;

    /**
     * Transient, so it is not serialized; only the two finder methods read it, during
     * construction.
     */
    private transient Method method = null;
    private String type = null;
    private MBeanParameterInfo[] signature = null;
    /**
     * The Method constructor never sets impact, so operations built from reflection report
     * UNKNOWN.
     */
    private int impact = UNKNOWN;

    MBeanOperationInfo(MBeanOperationInfo obj) {
        super(obj.name, obj.description);
        // The array is shared with obj, not copied, and method is not carried over.
        signature=obj.signature;
        type = obj.type;
        impact = obj.impact;
    }

    public MBeanOperationInfo(String name,
                              String description, 
                              MBeanParameterInfo[] signature,
                              String type, 
                              int impact){
        super(name, description);

        this.signature = signature;
        this.type = type;
        this.impact = impact;
    }

    public MBeanOperationInfo(String description, Method operation) {
        super(operation.getName(), description);
        this.method = operation;
        // method must be assigned first, because both finders read it.
        findMethodReturnType();
        findMethodParameterTypes();
    }

    private void findMethodParameterTypes() {
        Class<?> parameterTypes[] = method.getParameterTypes();
        String typeNames[] = MetaData.findSignatures(parameterTypes);
        // On null, signature stays null, and getSignature then returns an empty array.
        if (typeNames != null) {
            int size = typeNames.length;
            signature = new MBeanParameterInfo[size];
            for (int i =0; i<size; i++) {
                // Each entry uses the type name as both its name and its type, with an empty
                // description.
                signature[i] = new MBeanParameterInfo(
                    typeNames[i], typeNames[i], ""
                );
            }
        }
    }

    private void findMethodReturnType() {
        Class<?> cl = method.getReturnType();
        type = cl.getName();
    }

    public int getImpact() {
        return impact;
    }

    public String getReturnType() {
        return type;
    }

    public MBeanParameterInfo[] getSignature() {
        if(this.signature!=null){
            int len = this.signature.length;
            MBeanParameterInfo[] signatureNew = new MBeanParameterInfo[len];
            for(int i = 0; i < len; i++){
                signatureNew[i] = new MBeanParameterInfo(this.signature[i]);
            }

            return signatureNew;
        }else{
            return new MBeanParameterInfo[0];
        }
    }
}
