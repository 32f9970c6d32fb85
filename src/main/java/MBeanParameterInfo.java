import java.io.Serializable;

public class MBeanParameterInfo extends MBeanFeatureInfo implements Serializable
{

    private String type=null;
    private String description=null;

    /**
     * Copy used by getSignature; name and type carry over, and the description goes to the
     * superclass only.
     */
    MBeanParameterInfo(MBeanParameterInfo obj) {
        super(obj.name, obj.description);
        type = obj.type;
    }

    public MBeanParameterInfo(String name,
                              String type, 
                              String description){
        super(name, description);

        this.type = type;
        this.description = description;
    }
    
    public String getType() {
        return type;
    }
    
}
