import java.io.Serializable;

public class MBeanParameterInfo extends MBeanFeatureInfo implements Serializable
{

    private String type=null;
    private String description=null;

    /**
     * Copy used by getSignature; name, type and description carry over, so a copy can be copied
     * again.
     */
    MBeanParameterInfo(MBeanParameterInfo obj) {
        super(obj.name, obj.description);
        type = obj.type;
        description = obj.description;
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
