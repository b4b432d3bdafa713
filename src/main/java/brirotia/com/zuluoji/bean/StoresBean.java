/*
 * Plain holder for one pickup store, with every field kept as text. Each field has a getter and a
 * setter except area, which has only a getter, so callers can read area but cannot change it
 * through this class.
 */
package brirotia.com.zuluoji.bean;

/**
 * A pickup store.
 */
public class StoresBean {
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Read-only from outside, because no matching setter exists.
     */
    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
