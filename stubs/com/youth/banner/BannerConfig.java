// Stand-in for youth Banner 1.x BannerConfig (com.youth.banner), not served: indicator styles.
package com.youth.banner;

public class BannerConfig {
    /** 数字指示器 "1/5" */
    public static final int NUM_INDICATOR = 2;
}
