/*
 * Holds a class id and display name; HomeBean.TypeBeam extends it with an icon.
 */
package brirotia.com.zuluoji.bean;

/**
 * A first-level goods class.
 */
public class ClassListBean {
    private String id;
    private String type_name;

    public String getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }
}
