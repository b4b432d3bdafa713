/*
 * Bundles an id, a StoresBean and an int messCode into one message. messCode is a public field
 * that starts at 0, so it can be changed without going through setMessCode.
 */
package brirotia.com.zuluoji.bean;

public class EventMessage {

    private String id;
    private StoresBean storesBean;

    public StoresBean getStoresBean() {
        return storesBean;
    }

    public void setStoresBean(StoresBean storesBean) {
        this.storesBean = storesBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMessCode() {
        return messCode;
    }

    public void setMessCode(int messCode) {
        this.messCode = messCode;
    }

    public int messCode;

}
