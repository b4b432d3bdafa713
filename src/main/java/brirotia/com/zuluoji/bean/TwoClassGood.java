package brirotia.com.zuluoji.bean;

import java.util.List;

/**
 * A second-level class of typeClassUrl with its goods.
 */
public class TwoClassGood {
    private String class_id;
    private String type_name;
    private List<ListBean> list;

    public String getClass_id() {
        return class_id;
    }

    public String getType_name() {
        return type_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * typeName is set only on the title rows the screen inserts.
     */
    public static class ListBean extends ClassGood {
        private String typeName;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
