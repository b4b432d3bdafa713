/*
 * Read-only holder for the home screen reply: top and lower banners, hot goods, class sections
 * with their goods, class icons and one flash-sale block. Several nested types reuse NewGoodBean,
 * BannerBean or ClassListBean, so they share those classes' fields and getters. Each list field is
 * whatever the reply carried and may be null.
 */
package brirotia.com.zuluoji.bean;

import java.util.List;

/**
 * Reply of homeUrl.
 */
public class HomeBean {
    private List<BannerBean> banner;
    private List<BanBottomBean> ban_bottom;
    private List<HotBean> hot;
    private List<GoodBean> good;
    private List<TypeBeam> typeBeams;
    private FlashList flash_list;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<BanBottomBean> getBan_bottom() {
        return ban_bottom;
    }

    public List<HotBean> getHot() {
        return hot;
    }

    public List<GoodBean> getGood() {
        return good;
    }

    public List<TypeBeam> getTypeBeams() {
        return typeBeams;
    }

    public FlashList getFlash_list() {
        return flash_list;
    }

    /**
     * info says what url is: "2" a web page, "4" the mini program, otherwise a goods id.
     */
    public static class BannerBean {
        private String img;
        private String info;
        private String url;

        public String getImg() {
            return img;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Same fields as BannerBean, so a lower banner follows the same info and url rules.
     */
    public static class BanBottomBean extends BannerBean {
    }

    /**
     * Shares NewGoodBean's id, name, small_img and yueprice and adds nothing.
     */
    public static class HotBean extends NewGoodBean {
    }

    /**
     * One class section: its id, name, banner image and the goods listed under it.
     */
    public static class GoodBean {
        private String id;
        private String type_name;
        private String app_banner;
        private List<InfoBean> info;

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getApp_banner() {
            return app_banner;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            private String name;
            private String small_img;
            /**
             * Unlike the other price fields of these beans, this one is camelCase dayPrice, and it
             * is text.
             */
            private String dayPrice;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSmall_img() {
                return small_img;
            }

            public String getDayPrice() {
                return dayPrice;
            }
        }
    }

    /**
     * A first-level class plus its icon; id and type_name come from ClassListBean.
     */
    public static class TypeBeam extends ClassListBean {
        private String type_icon;

        public String getType_icon() {
            return type_icon;
        }
    }

    /**
     * Time-limited offers; time.end_time is in seconds.
     */
    public static class FlashList {
        /**
         * Holds the offers' shared deadline, separate from the goods list.
         */
        private TimeBean time;
        private List<DataBean> data;

        public TimeBean getTime() {
            return time;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class TimeBean {
            /**
             * Seconds; multiply by 1000 before comparing with System.currentTimeMillis(), so 90
             * becomes 90000.
             */
            private long end_time;

            public long getEnd_time() {
                return end_time;
            }
        }

        /**
         * A flash-sale goods: NewGoodBean's fields plus limit_price, kept as text.
         */
        public static class DataBean extends NewGoodBean {
            private String limit_price;

            public String getLimit_price() {
                return limit_price;
            }
        }
    }
}
