package brirotia.com.zuluoji.bean.bzg;

import java.util.List;

/**
 * The bzg home: rental counts, banners and the bottom image.
 */
public class HomeBean {
    private String rental;
    private String rentala;
    private String rentalb;
    private List<BannerBean> banner;
    private BannerBean ban_bottom;

    public String getRental() {
        return rental;
    }

    public String getRentala() {
        return rentala;
    }

    public String getRentalb() {
        return rentalb;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public BannerBean getBan_bottom() {
        return ban_bottom;
    }

    /**
     * info "1": url is a web page, "2": url is a goods id.
     */
    public static class BannerBean extends brirotia.com.zuluoji.bean.HomeBean.BannerBean {
    }
}
