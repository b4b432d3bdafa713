package brirotia.com.zuluoji.bean;

/**
 * Reply of companyAddressUrl: where a returned device is sent.
 */
public class GhBean {
    private String name;
    private String phone;
    private String address;
    private String code;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }
}
