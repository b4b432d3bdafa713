/*
 * Builds every server endpoint as a static string when the class initializes. baseUrl is read from
 * the system property and normalized by withSlash, and each later field joins it to a fixed
 * Controller/action path. Fields initialize in textual order, so baseUrl must stay above every
 * field that uses it. Otherwise those fields would be built while it is still null and would start
 * with "null". The two storage keys are compile-time constants. The endpoint fields are not, so
 * callers read them from this class at run time.
 */
package unnamed;

/**
 * 接口地址与本地存储的键。所有地址都拼在 baseUrl 后面，baseUrl 取系统属性 zuluoji.baseUrl
 * （默认 http://127.0.0.1:8080/），只在类加载时读一次。
 * Api/... 返回 JSON {event, msg, data}（88 成功），Wap/... 是网页。
 */
public class UrlConfig {

    /**
     * getProperty with a default never returns null, so withSlash always gets a string. A base
     * ending in ":9000" becomes ":9000/", so loginUrl reads base + "/Api/Login/login" instead of
     * running "Api" into the port.
     */
    public static final String baseUrl = withSlash(System.getProperty("zuluoji.baseUrl", "http://127.0.0.1:8080/"));

    // sp 的键：登录令牌（也是请求体里的字段名）、订单有变化
    public static final String tokenKey = "token";
    /**
     * Same string as tokenKey. Both are constant expressions, so the compiler copies "token" into
     * every class that uses either name, and changing it means recompiling those classes.
     */
    public static final String TOKEN = tokenKey;
    public static final String orderChangeKey = "order_change";
    /**
     * Alias of orderChangeKey, compiled the same way. Either name reads and writes the same sp
     * entry.
     */
    public static final String ORDER_CHANGE = orderChangeKey;

    // 登录 / 账户 / 应用
    public static final String sendCodeUrl = baseUrl + "Api/Login/sendCode";
    /**
     * Used after sendCodeUrl. The tests' sign-in takes the code returned in sendCodeUrl's data and
     * posts it here as both code and verify_code with the phone. It then stores the returned data
     * under tokenKey.
     */
    public static final String loginUrl = baseUrl + "Api/Login/login";
    public static final String alipayUserUrl = baseUrl + "Api/Login/alipayUser";
    public static final String alipayCheckTokenUrl = baseUrl + "Api/Login/alipayCheckToken";
    public static final String checkPhoneUrl = baseUrl + "Api/Login/checkPhone";
    public static final String mergeUrl = baseUrl + "Api/Login/merge";
    public static final String firstLoginUrl = baseUrl + "Api/Login/firstLogin";
    public static final String userInfoUrl = baseUrl + "Api/User/userInfo";
    public static final String aliasesUrl = baseUrl + "Api/User/aliases";
    public static final String clientDataUrl = baseUrl + "Api/User/clientData";
    public static final String schoolNameUrl = baseUrl + "Api/User/schoolName";
    public static final String volumeUrl = baseUrl + "Api/Index/volume";
    public static final String updateUrl = baseUrl + "Api/Index/update";
    public static final String configUrl = baseUrl + "Api/Index/config";

    // 首页 / 商品 / 消息
    public static final String homeUrl = baseUrl + "Api/Index/index";
    public static final String messageNumUrl = baseUrl + "Api/Message/messageNum";
    public static final String messageUrl = baseUrl + "Api/Message/message";
    public static final String newBrandUrl = baseUrl + "Api/Goods/newBrand";
    public static final String goodDetailUrl = baseUrl + "Api/Goods/goodDetail";
    public static final String xanuDetailUrl = baseUrl + "Api/Goods/xanuDetail";
    public static final String goodsCollectUrl = baseUrl + "Api/Collect/goodsCollect";
    public static final String collectListUrl = baseUrl + "Api/Collect/collectList";
    public static final String storeUrl = baseUrl + "Api/Store/store";
    public static final String evaluateListUrl = baseUrl + "Api/Evaluate/evaluateList";
    public static final String evaluateUrl = baseUrl + "Api/Evaluate/evaluate";
    public static final String releaseUrl = baseUrl + "Api/Evaluate/release";

    // 分类 / 搜索
    public static final String typeUrl = baseUrl + "Api/Type/type";
    public static final String typeClassUrl = baseUrl + "Api/Type/typeClass";
    public static final String classGoodsUrl = baseUrl + "Api/Type/classGoods";
    public static final String typeListUrl = baseUrl + "Api/Type/typeList";
    public static final String popularUrl = baseUrl + "Api/Search/popular";
    public static final String searchUrl = baseUrl + "Api/Search/search";
    public static final String addApplicationUrl = baseUrl + "Api/Search/addApplication";

    // 下单 / 订单 / 授权支付
    public static final String goodsInfoVersionUrl = baseUrl + "Api/Order/goodsInfoVersion";
    /**
     * goodsInfoUrl and goodsInfoVersionUrl are separate server actions; the Version part belongs
     * to the path, not a parameter.
     */
    public static final String goodsInfoUrl = baseUrl + "Api/Order/goodsInfo";
    public static final String carInsuranceUrl = baseUrl + "Api/Order/carInsurance";
    public static final String carInsuranceDetailUrl = baseUrl + "Api/Order/carInsuranceDetail";
    public static final String orderVersionListUrl = baseUrl + "Api/Order/orderVersionList";
    /**
     * receiptUrl is declared only here. The order-detail and order-list screens described in the
     * last group both use this field, so no second receipt entry exists.
     */
    public static final String receiptUrl = baseUrl + "Api/Order/receipt";
    public static final String companyAddressUrl = baseUrl + "Api/Order/companyAddress";
    public static final String sendBackUrl = baseUrl + "Api/Order/sendBack";
    public static final String checkReletUrl = baseUrl + "Api/Order/checkRelet";
    /**
     * sesameCarUrl shares the Zhima controller with zhimaUrl in the last group.
     */
    public static final String sesameCarUrl = baseUrl + "Api/Zhima/sesameCar";
    /**
     * The car pre-authorization actions are split across groups: the deposit and rent-notice
     * actions are here, and carAuthorizeUrl is in the last group, all under Alipaypre.
     */
    public static final String carAuthorizeDepositUrl = baseUrl + "Api/Alipaypre/carAuthorizeDeposit";
    public static final String carAuthorizeRentNoticeUrl = baseUrl + "Api/Alipaypre/carAuthorizeRentNotice";

    // 售后
    public static final String listSaleUrl = baseUrl + "Api/Sale/listSale";
    public static final String listAddUrl = baseUrl + "Api/Sale/listAdd";
    public static final String saleUrl = baseUrl + "Api/Sale/sale";
    public static final String checkSaleUrl = baseUrl + "Api/Sale/checkSale";

    // 我的：签到、砍价、余额提现、银行卡、邀请
    public static final String signInfoUrl = baseUrl + "Api/Sign/signInfo";
    public static final String signUrl = baseUrl + "Api/Sign/sign";
    public static final String signDetailUrl = baseUrl + "Api/Sign/signDetail";
    public static final String addSignUrl = baseUrl + "Api/Sign/addSign";
    public static final String userTicketSignUrl = baseUrl + "Api/Sign/userTicketSign";
    public static final String bargainIndexUrl = baseUrl + "Api/Bargain/index";
    public static final String rentIndexUrl = baseUrl + "Api/Money/rentIndex";
    public static final String moneyAddUrl = baseUrl + "Api/Money/moneyAdd";
    public static final String selBankAltUrl = baseUrl + "Api/Bank/selBankAlt";
    /**
     * The bank-card form in the last group posts to this field; it is not declared again there.
     */
    public static final String banksAddUrl = baseUrl + "Api/Bank/banksAdd";
    public static final String extensionUrl = baseUrl + "Api/Extension/extension";
    /**
     * Api/Charter/message is a different action from charterMessageNumUrl, which returns only a
     * count.
     */
    public static final String charterMessageUrl = baseUrl + "Api/Charter/message";

    // 网页
    public static final String registerAgreementUrl = baseUrl + "Wap/Index/registerAgreement";
    public static final String privacyAgreementUrl = baseUrl + "Wap/Index/privacyAgreement";
    public static final String agreementUrl = baseUrl + "Wap/Index/agreement";
    public static final String helpCommonUrl = baseUrl + "Wap/Help/common";
    public static final String problemAUrl = baseUrl + "Wap/Help/problemA";
    public static final String problemBUrl = baseUrl + "Wap/Help/problemB";
    public static final String problemBdUrl = baseUrl + "Wap/Help/problemBd";
    public static final String ruleHtmlUrl = baseUrl + "Wap/Help/rule";
    public static final String zwbkUrl = baseUrl + "Wap/Help/zwbk";
    public static final String customerServiceUrl = baseUrl + "Wap/Help/customerService";
    public static final String bagiosUrl = baseUrl + "Wap/Person/bagios";
    /**
     * The Charter controller appears under both Wap (these pages) and Api (charterMessageUrl and
     * the charter fields at the end).
     */
    public static final String calculatorUrl = baseUrl + "Wap/Charter/calculator";
    public static final String rentProcessUrl = baseUrl + "Wap/Charter/rentProcess";
    public static final String charterProblemUrl = baseUrl + "Wap/Charter/problem";

    /*
     * 缺失的 presenter 与页面用到的接口（参数 -> data）：
     * good_order.OrderPre: getAddress: addressUrl () -> AddBean，无地址 event 0；getOrderData: orderDataUrl {did} -> AliPayBean；
     *   getFwtk: fwtkUrl {did} -> 协议 HTML；getUhj: ticketUrl {class_id} -> 可用的最大 CouponsBean，无则 event 0；
     *   zhiMaInit: zhimaUrl {name, card} -> 芝麻认证 URL；startKj: startBargainUrl {did} -> bargain_id；
     *   submitZfb: authorizeUrl {did, tid, store_id, mode "0"快递/"1"自取, company_name} -> 支付宝预授权串；
     *   submitCarZfb: carAuthorizeUrl {did} -> did（车险单直接待付款）；putZfbData: authorizeNoticeUrl {did, result} -> 88 / event 0 授权失败
     * mine.OrderDetailsPre: getDetailsData: orderDetailsUrl {did} -> OrderDetailsBean；qrsh: receiptUrl {did}；
     *   cancleDd: cancelBargainUrl {bargain_id}；zhiMaInit / submitZfb(did, tid) / putZfbData 同上
     * mine.OrderListPre: getData: orderListUrl {type "3"全部/"8"待授权/"0"待审核/"2"待处理/"5"租赁中/"4"已结束} -> List<OrderListBean>，
     *   空时 event 0 "暂无数据"；qrsh: receiptUrl
     * mine.CancelPre: putCancelData: cancelOrderUrl {did, de_title, de_content} -> 提示文字
     * mine.PayPre: getDetailsData: payDetailsUrl {did} -> PayDetailsBean；submitZfb / submitCarZfb: payRentUrl {did, tid} -> 支付宝支付串；
     *   putZfbData / putCarZfbData: payRentNoticeUrl {did, result} -> 88 / event 0 + msg；
     *   payRentByUnionPay: unionPayUrl {did} -> 银联支付页 URL；queryChinaPay: queryChinaPayUrl {did} -> "1"已付 / "11"已取消 / "0"未付
     * good_order.SmPre: setSm: realNameUrl {card, name, img1, img2[, address]} -> SmBean
     * bzg HomePresenter: loadHome: charterHomeUrl () -> bzg.HomeBean；loadGoods: charterGoodsUrl {term "0"/"1", price "0"/"1"}
     *   -> List<BzgHomeGoodeBean>；loadMessageCount: charterMessageNumUrl () -> int
     * bzg BzgDetailsPresenter: loadDetails: charterDetailUrl {id} -> BzgDetailsBean
     * 表单：addressAddUrl {uname, phone, province, city, area, address}；linkmanAddUrl {name, phone, relation}；
     *   companyAddUrl {company_name}；payPasswordUrl {pass, code（短信验证码，先 sendCodeUrl）}；banksAddUrl
     *   {bank_num, bank_name, ch_bank_name, bank_card_type "1"储蓄卡/"2"信用卡}；ticketListUrl () -> List<CouponsBean>
     */
    public static final String addressUrl = baseUrl + "Api/Address/address";
    public static final String addressAddUrl = baseUrl + "Api/Address/addressAdd";
    public static final String linkmanAddUrl = baseUrl + "Api/User/linkmanAdd";
    public static final String companyAddUrl = baseUrl + "Api/User/companyAdd";
    public static final String payPasswordUrl = baseUrl + "Api/User/payPassword";
    public static final String realNameUrl = baseUrl + "Api/User/realName";
    public static final String ticketUrl = baseUrl + "Api/Ticket/ticket";
    public static final String ticketListUrl = baseUrl + "Api/Ticket/ticketList";
    public static final String orderDataUrl = baseUrl + "Api/Order/orderData";
    public static final String fwtkUrl = baseUrl + "Api/Order/fwtk";
    public static final String orderDetailsUrl = baseUrl + "Api/Order/orderDetails";
    /**
     * orderListUrl and orderVersionListUrl are distinct actions.
     */
    public static final String orderListUrl = baseUrl + "Api/Order/orderList";
    public static final String cancelOrderUrl = baseUrl + "Api/Order/cancelOrder";
    public static final String payDetailsUrl = baseUrl + "Api/Order/payDetails";
    /**
     * Several paths do not match their field names. zhimaUrl ends in Zhima/init, unionPayUrl in
     * Unionpay/pay and queryChinaPayUrl in Unionpay/query, so match server routes by path, not by
     * name.
     */
    public static final String zhimaUrl = baseUrl + "Api/Zhima/init";
    public static final String startBargainUrl = baseUrl + "Api/Bargain/startBargain";
    public static final String cancelBargainUrl = baseUrl + "Api/Bargain/cancelBargain";
    public static final String authorizeUrl = baseUrl + "Api/Alipaypre/authorize";
    public static final String carAuthorizeUrl = baseUrl + "Api/Alipaypre/carAuthorize";
    public static final String authorizeNoticeUrl = baseUrl + "Api/Alipaypre/authorizeNotice";
    public static final String payRentUrl = baseUrl + "Api/Alipaypre/payRent";
    public static final String payRentNoticeUrl = baseUrl + "Api/Alipaypre/payRentNotice";
    public static final String unionPayUrl = baseUrl + "Api/Unionpay/pay";
    public static final String queryChinaPayUrl = baseUrl + "Api/Unionpay/query";
    public static final String charterHomeUrl = baseUrl + "Api/Charter/index";
    public static final String charterGoodsUrl = baseUrl + "Api/Charter/goods";
    public static final String charterMessageNumUrl = baseUrl + "Api/Charter/messageNum";
    public static final String charterDetailUrl = baseUrl + "Api/Charter/detail";

    /**
     * Checks only the last character. A missing slash is added once, a trailing slash is left as
     * it is, and doubled slashes are not collapsed. For example, a base ending in "/api" becomes
     * "/api/", so every endpoint lands under that sub-path.
     */
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
