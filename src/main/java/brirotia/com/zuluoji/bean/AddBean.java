/*
 * Read-only holder: the private fields have getters but no setters or constructor.
 */
package brirotia.com.zuluoji.bean;

/**
 * The user's delivery address for order confirmation.
 */
public class AddBean {
    private String uname;
    private String phone;
    /**
     * The address is split into province, city, area and street-level address, each kept as its
     * own string.
     */
    private String province;
    private String city;
    private String area;
    private String address;

    public String getUname() {
        return uname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}
