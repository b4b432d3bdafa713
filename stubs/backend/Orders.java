// Stand-in for the app's own backend: orders and their states (create, deposit authorisation, rent
// payment by Alipay or UnionPay, receipt, renewal, return, cancel, buy-out, after-sale, bargain).
// Alipay answers cannot be had here: a pay or authorise result passes only when it names a trade
// this server issued for the order and carries code 10000.
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.*;

final class Orders {

    private static final Pattern TRADE_NO = Pattern.compile("\"out_(?:trade|order)_no\"\\s*:\\s*\"([^\"]+)\"");
    /** Order list tabs (OrderListActivity): type -> statuses. */
    private static final Map<String, List<Integer>> TABS = Map.of("8", List.of(0), "0", List.of(8, 9),
            "2", List.of(1, 2, 10, 11, 14), "5", List.of(3, 5, 6, 7), "4", List.of(4, 12));

    static void register(Backend b) {
        for (Rec u : b.seed.<Rec>list("users")) {
            for (Rec s : u.<Rec>list("orders")) {
                Rec g = b.goods.get(s.s("gid"));
                Rec o = create(b, u, g, s.i("zuqi"), Double.parseDouble(Goods.rentFor(g, s.s("zuqi"))), "");
                long added = now() - s.i("days_ago") * DAY;
                o.with("did", s.s("did"), "status", s.i("status"), "add_time", added, "zuqi_count", s.i("paid"), "mode", "0",
                        "authorized", s.i("status") != 0, "pay_type", "1");
                if (s.i("paid") > 0) o.put("lastjf_time", added + DAY);
                if (s.i("status") == 2) o.put("express", "EXP" + b.id());
                if (s.i("status") == 3 || s.i("status") == 12) receive(o, added + 3 * DAY);
                if (s.i("status") == 12) o.put("status", 12);
                shipTo(o, u.rec("address"));
            }
            u.remove("orders");
        }

        b.on("Api/Order/goodsInfoVersion", r -> newOrder(b, r));
        b.on("Api/Order/goodsInfo", r -> newOrder(b, r));
        b.on("Api/Order/carInsurance", r -> {
            Rec u = r.user();
            Rec g = Goods.goods(b, r.p("gid").isEmpty() ? "226" : r.p("gid"));
            int months = Integer.parseInt(g.s("lease").split(",")[0]);
            Rec quote = Goods.quote(b, any(r, "ordernum"));
            if (quote.is("ordered")) throw no("该保单已下单");
            double fee = quote.d("Sumfee");
            if (fee <= 0) throw no("保费有误");
            // 月供与商品页同算：(保费 − 保费 × 首付成数) / 月数，舍到分
            double down = g.s("down_payment").isEmpty() ? 0 : Double.parseDouble(g.s("down_payment").split(",")[0]) / 10;
            Rec o = create(b, u, g, months, Math.floor((fee - fee * down) / months * 100 + 1e-6) / 100, "");
            String chosen = any(r, "accidents");
            for (Rec a : g.<Rec>list("accidents"))
                if (chosen.contains(a.s("name"))) o.<Rec>list("services").add(m("name", a.s("name"), "price", a.s("price")));
            o.put("name", quote.s("LicenseNo") + " 车险投保");
            o.with("price", fee, "deposit", fee, "insurance_no", quote.s("OrderNum"), "mode", "1");
            quote.put("ordered", true);
            return ok("下单成功", o.s("did"));
        });

        b.on("Api/Order/orderVersionList", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec o : mine(b, r.user())) {
                int st = o.i("status");
                l.add(m("did", o.s("did"), "name", o.s("name"), "small_img", o.s("small_img"), "status", String.valueOf(st),
                        "status_info", label(b, st, 0), "content", "租期" + o.i("zuqi") + "个月  月租" + money(o.d("yueprice")) + "元",
                        "info", label(b, st, 1), "zuqi_count", o.s("zuqi_count"), "cash_pledge", money(o.d("deposit")),
                        "ex_time", o.s("ex_time"), "also_time", String.valueOf(o.i("ex_time") > 0 ? o.i("ex_time") + 3 * DAY : 0),
                        "address", returnAddress(b), "accident", money(o.d("accident")),
                        "log", m("total_rent", money(total(o)), "zuqi", o.s("zuqi"), "lastjf_time", o.s("lastjf_time"))));
            }
            return ok(l.isEmpty() ? "暂无订单" : "成功", l);
        });
        b.on("Api/Order/orderList", r -> {
            List<Integer> tab = TABS.get(r.p("type"));
            List<Rec> l = new ArrayList<>();
            for (Rec o : mine(b, r.user())) {
                if (tab != null && !tab.contains(o.i("status"))) continue;
                l.add(m("did", o.s("did"), "gid", o.s("gid"), "name", o.s("name"), "small_img", o.s("small_img"), "cost", money(o.d("deposit")),
                        "zuqi", o.s("zuqi"), "status", o.i("status"), "class_id", o.s("class_id"), "buyprice", money(buyprice(b, o))));
            }
            if (l.isEmpty()) throw no("暂无数据");
            return l;
        });
        b.on("Api/Order/orderDetails", r -> {
            Rec o = r.order("did");
            Rec k = o.rec("bargain");
            double cut = k == null ? 0 : k.d("cut");
            long start = o.i("receipt_time") > 0 ? o.i("receipt_time") : o.i("add_time");
            return m("did", o.s("did"), "name", o.s("name"), "small_img", o.s("small_img"), "add_time", o.s("add_time"),
                    "status", o.s("status"), "status_info", label(b, o.i("status"), 0), "bargain_status", k == null ? "0" : Mine.bargainStatus(k),
                    "bargain_id", k == null ? "" : k.s("id"), "bargainMoney", money(cut), "remnantMoney", money(o.d("yueprice") - cut),
                    "yueprice", money(o.d("yueprice")), "accident", money(o.d("accident")), "zuqi", o.i("zuqi"),
                    "startDate", date(start), "endDate", date(start + o.i("zuqi") * 30 * DAY), "express", o.s("express"),
                    "pay_type", o.s("pay_type"), "zong", money(o.d("deposit")), "credit_amount", o.is("authorized") ? money(o.d("deposit")) : "0",
                    "fund_amount", "0", "total_rent", money(total(o)), "mode", o.s("mode"), "store_address", o.get("store"),
                    "u_name", o.s("u_name"), "u_phone", o.s("u_phone"), "u_address", o.s("u_address"), "ticket", o.get("ticket"));
        });
        b.on("Api/Order/orderData", r -> {
            Rec o = r.order("did");
            Rec u = r.user();
            int lease = 0, unpaid = 0;
            for (Rec x : mine(b, u)) {
                lease += x.i("status") == 3 ? 1 : 0;
                unpaid += x.i("status") == 11 && x != o ? 1 : 0;
            }
            Rec linkman = u.rec("linkman");
            return m("did", o.s("did"), "name", o.s("name"), "small_img", o.s("small_img"), "class_id", o.s("class_id"),
                    "yueprice", money(o.d("yueprice")), "zong", money(o.d("deposit")), "zuqi", o.i("zuqi"), "cost", money(o.d("price")),
                    "total_rent", money(total(o)), "accident", money(o.d("accident")), "other_accidents", o.list("services"),
                    "store", store(b, o, ""), "linkman", m("name", linkman == null ? "" : linkman.s("name")),
                    "company_name", u.s("company_name"), "is_lease_order", lease > 0 ? 1 : 0, "is_pay_order", unpaid > 0 ? 1 : 0);
        });
        b.on("Api/Order/carInsuranceDetail", r -> {
            Rec o = r.order("wu_did");
            Rec linkman = r.user().rec("linkman");
            return m("did", o.s("did"), "name", o.s("name"), "small_img", o.s("small_img"), "class_id", o.s("class_id"),
                    "yueprice", money(o.d("yueprice")), "zuqi", o.s("zuqi"), "cost", money(o.d("price")), "total_rent", money(total(o)),
                    "store", store(b, o, ""), "linkman", m("name", linkman == null ? "" : linkman.s("name")), "company_name", r.user().s("company_name"));
        });
        b.on("Api/Order/payDetails", r -> {
            Rec o = r.order("did");
            Rec t = o.rec("ticket");
            return m("did", o.s("did"), "name", o.s("name"), "small_img", o.s("small_img"), "class_id", o.s("class_id"), "add_time", o.s("add_time"),
                    "mode", o.s("mode"), "u_name", o.s("u_name"), "u_phone", o.s("u_phone"), "u_address", o.s("u_address"),
                    "store_address", o.get("store"), "discount", b.seed.s("unionpay_discount"), "total_rent", money(total(o)),
                    "yueprice", money(o.d("yueprice")), "price", money(o.d("price")), "fund_amount", "0",
                    "credit_amount", o.is("authorized") ? money(o.d("deposit")) : "0", "zuqi", o.i("zuqi"), "accident", money(o.d("accident")),
                    "traffic_accident", o.list("services"), "ticket", t == null ? null : m("jine", t.d("jine")));
        });
        b.on("Api/Order/fwtk", r -> {
            Rec o = r.order("did");
            return "<h3>租赁服务协议</h3><p>订单号：" + o.s("did") + "</p><p>商品：" + o.s("name") + "（" + o.s("style") + "）</p><p>租期："
                    + o.i("zuqi") + " 个月，月租 " + money(o.d("yueprice")) + " 元，总租金 " + money(total(o)) + " 元，押金 "
                    + money(o.d("deposit")) + " 元（信用授权冻结）。</p><p>租期届满可归还、续租或买断。</p>";
        });

        b.on("Api/Order/receipt", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不能确认收货", 2, 14);
            receive(o, now());
            return ok("确认收货成功", null);
        });
        b.on("Api/Order/cancelOrder", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不可取消", 0, 8, 11);
            cancel(r.user(), o);
            o.with("cancel_reason", r.p("de_title"), "cancel_content", r.p("de_content"));
            return ok("取消订单成功", "取消订单成功");
        });
        b.on("Api/Order/companyAddress", r -> b.seed.rec("return_address"));
        b.on("Api/Order/sendBack", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不能归还", 3, 10);
            o.with("status", 5, "back_sid", r.need("sid", "请填写快递单号"));
            Goods.tell(b, r.user(), "归还快递单号已提交：" + o.s("back_sid"), o.s("did"));
            return ok("提交成功", null);
        });
        b.on("Api/Order/checkRelet", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不能续租", 3, 10);
            int num = r.p("num").matches("\\d{1,2}") ? Integer.parseInt(r.p("num")) : 0;
            if (num < 1 || num > 36) throw no("续租月数为1-36");
            o.with("zuqi", o.i("zuqi") + num, "ex_time", o.i("ex_time") + num * 30 * DAY, "status", 3);
            return ok("续租成功", null);
        });

        b.on("Api/Sale/listSale", r -> {
            Rec o = r.order("did");
            return m("did", o.s("did"), "name", o.s("name"), "small_img", o.s("small_img"), "alipayprice", (long) o.d("deposit"),
                    "zuqi", o.s("zuqi"), "lett", o.i("zuqi_count"), "yajin", money(o.d("deposit")), "price", money(total(o)),
                    "yueprice", money(o.d("yueprice")), "have_rent", money(o.i("zuqi_count") * o.d("yueprice")));
        });
        b.on("Api/Sale/listAdd", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不能申请售后", 3, 10);
            String status = r.p("title").equals("2") ? "7" : r.p("title").equals("1") ? "6" : "";
            if (status.isEmpty()) throw no("请选择售后类型");
            Rec sale = m("sale_id", "S" + b.id(), "status", status, "shstatus", "0", "info", r.need("info", "请选择申请原因"),
                    "beizhu", r.p("content"), "img_list", b.pictures(r), "add_time", now());
            o.with("sale", sale, "status", Integer.parseInt(status));
            return ok("提交成功", null);
        });
        b.on("Api/Sale/sale", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec o : mine(b, r.user())) {
                Rec s = o.rec("sale");
                if (s != null && s.s("status").equals(r.p("status"))) l.add(sale(b, o, s));
            }
            return l;
        });
        b.on("Api/Sale/checkSale", r -> {
            for (Rec o : mine(b, r.user())) {
                Rec s = o.rec("sale");
                if (s != null && s.s("sale_id").equals(r.p("sale_id")))
                    return sale(b, o, s).with("have_rent", money(o.i("zuqi_count") * o.d("yueprice")), "info", s.s("info"),
                            "beizhu", s.s("beizhu"), "img_list", b.imgs(s.list("img_list")));
            }
            throw no("售后单不存在");
        });

        // 芝麻认证：返回认证页地址（在支付宝里打开）
        b.on("Api/Zhima/init", r -> zhima(b, r));
        b.on("Api/Zhima/sesameCar", r -> zhima(b, r));
        // 押金授权
        b.on("Api/Alipaypre/authorize", r -> {
            Rec o = r.order("did");
            Rec u = r.user();
            need(o, "当前订单不能授权", 0);
            String mode = r.p("mode").equals("1") ? "1" : "0";
            Rec a = u.rec("address");
            if (mode.equals("0") && a == null) throw no("请填写收货地址");
            shipTo(o, a);
            o.with("mode", mode, "store", store(b, o, r.p("store_id")), "company_name", r.p("company_name"));
            useTicket(u, o, r.p("tid"));
            return alipay(b, o, "auth", o.d("deposit"));
        });
        b.on("Api/Alipaypre/authorizeNotice", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不能授权", 0);
            trade(o, "auth", r.p("result"), "授权失败");
            o.with("authorized", true, "status", 11);
            Goods.tell(b, r.user(), "押金授权成功，请支付首期租金", o.s("did"));
            return ok("授权成功", null);
        });
        b.on("Api/Alipaypre/carAuthorize", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不能授权", 0);
            if (!o.s("class_id").equals("90")) throw no("不是车险订单");
            o.with("status", 11, "mode", "1", "store", store(b, o, ""));
            return o.s("did");
        });
        b.on("Api/Alipaypre/carAuthorizeDeposit", r -> {
            Rec o = r.order("wu_did");
            need(o, "当前订单不能授权", 0, 11);
            return alipay(b, o, "car", first(o));
        });
        b.on("Api/Alipaypre/carAuthorizeRentNotice", r -> {
            Rec o = r.order("did");
            trade(o, "car", r.p("test"), "授权失败");
            o.with("authorized", true, "status", 11);
            paid(b, r.user(), o, "1");
            return ok("授权成功", null);
        });
        // 首期租金：支付宝
        b.on("Api/Alipaypre/payRent", r -> {
            Rec o = r.order("did");
            need(o, "当前订单无需支付", 11);
            useTicket(r.user(), o, r.p("tid"));
            return alipay(b, o, "rent", first(o));
        });
        b.on("Api/Alipaypre/payRentNotice", r -> {
            Rec o = r.order("did");
            need(o, "当前订单无需支付", 11);
            trade(o, "rent", r.p("result"), "支付失败");
            paid(b, r.user(), o, "1");
            return ok("支付成功", null);
        });
        // 首期租金：银联（支付页在 Pages）
        b.on("Api/Unionpay/pay", r -> {
            Rec o = r.order("did");
            need(o, "当前订单无需支付", 11);
            String sn = "U" + b.id();
            o.put("unionpay", m("sn", sn, "state", "0"));
            return b.baseUrl + "Wap/Unionpay/pay?did=" + o.s("did") + "&sn=" + sn;
        });
        b.on("Api/Unionpay/query", r -> {
            Rec o = r.order("did"), p = o.rec("unionpay");
            if (p == null) throw no("未发起银联支付");
            return o.i("zuqi_count") > 0 ? "1" : p.s("state");   // 银联页付不了款；已用别的方式付过则算已付
        });
        // 买断（手机）
        b.on("Api/Alipaypre/buyout", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不能买断", 3);
            if (!o.s("class_id").equals("84") && !o.s("class_id").equals("841")) throw no("该商品不支持买断");
            return alipay(b, o, "buyout", buyprice(b, o));
        });
        b.on("Api/Alipaypre/synchronous_callback", r -> {
            Rec o = r.order("did");
            need(o, "当前订单不能买断", 3);
            Rec t = trade(o, "buyout", r.p("pay_response"), "支付失败");
            o.put("status", 12);
            record(r.user(), t.d("amount"), "买断 " + o.s("name"));
            Goods.tell(b, r.user(), "买断成功：" + o.s("name"), o.s("did"));
            return ok("买断成功", o.s("did"));
        });
    }

    static Env newOrder(Backend b, Req r) {
        Rec u = r.user();
        Rec g = Goods.goods(b, r.p("gid"));
        String rent = Goods.rentFor(g, r.p("zuqi"));
        if (rent == null) throw no("请选择租期");
        List<String> styles = Arrays.asList(g.s("style").split("\\|"));
        String style = r.p("style").isEmpty() ? styles.get(0) : r.p("style");
        if (!styles.contains(style)) throw no("请选择颜色");
        Rec o = create(b, u, g, Integer.parseInt(r.p("zuqi")), Double.parseDouble(rent), style);
        o.with("storage", r.p("storage"), "network", r.p("network"), "down_payment", r.p("down_payment"));
        Goods.tell(b, u, "订单已提交，请尽快授权押金：" + g.s("name"), o.s("did"));
        return ok("下单成功", o.s("did"));
    }

    static Rec create(Backend b, Rec u, Rec g, int months, double rent, String style) {
        Rec o = m("did", Instant.now().atZone(ZoneId.systemDefault()).toLocalDate().toString().replace("-", "") + b.id(),
                "uid", u.s("id"), "gid", g.s("id"), "name", g.s("name"), "small_img", Goods.smallImg(b, g), "class_id", g.s("class_id"),
                "style", style, "zuqi", months, "yueprice", rent, "price", g.d("price"), "deposit", g.d("price"),
                "accident", g.d("accident"), "status", 0, "add_time", now(), "zuqi_count", 0, "lastjf_time", 0, "ex_time", 0, "mode", "0");
        b.orders.add(o);
        return o;
    }

    /** The user's orders, newest first, with time-driven states brought up to date. */
    static List<Rec> mine(Backend b, Rec u) {
        List<Rec> l = new ArrayList<>();
        for (Rec o : b.orders) if (o.s("uid").equals(u.s("id"))) l.add(refresh(o));
        l.sort(Comparator.comparingDouble(o -> -o.d("add_time")));
        return l;
    }

    /** A lease whose term is over waits for renewal or return. */
    static Rec refresh(Rec o) {
        if (o.i("status") == 3 && o.i("ex_time") > 0 && now() >= o.i("ex_time")) o.put("status", 10);
        return o;
    }

    static void need(Rec o, String msg, Integer... statuses) {
        if (!Arrays.asList(statuses).contains(o.i("status"))) throw no(msg);
    }

    static void shipTo(Rec o, Rec a) {
        if (a != null) o.with("u_name", a.s("uname"), "u_phone", a.s("phone"),
                "u_address", a.s("province") + a.s("city") + a.s("area") + a.s("address"));
    }

    static void receive(Rec o, long time) {
        o.with("status", 3, "receipt_time", time, "ex_time", time + o.i("zuqi") * 30 * DAY);
        refresh(o);
    }

    static void cancel(Rec u, Rec o) {
        o.put("status", 4);
        Rec t = o.rec("ticket");
        for (Rec c : u.<Rec>list("coupons")) if (t != null && c.s("id").equals(t.s("id"))) c.put("used", false);
        o.remove("ticket");
        if (o.rec("bargain") != null) o.rec("bargain").put("closed", true);
    }

    static String label(Backend b, int status, int which) {
        List<String> l = b.seed.rec("status").list(String.valueOf(status));
        return l.isEmpty() ? "" : l.get(which);
    }

    static String returnAddress(Backend b) {
        Rec a = b.seed.rec("return_address");
        return a.s("address") + " " + a.s("name") + " " + a.s("phone");
    }

    static String date(long sec) {
        return Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** Total rent after the coupon and the bargain cut. */
    static double total(Rec o) {
        Rec t = o.rec("ticket"), k = o.rec("bargain");
        return o.d("yueprice") * o.i("zuqi") - (t == null ? 0 : t.d("jine")) - (k == null ? 0 : k.d("cut"));
    }

    /** The order's cover: its accident insurance and the services chosen with it. */
    static double cover(Rec o) {
        double cover = o.d("accident");
        for (Rec s : o.<Rec>list("services")) cover += s.d("price");
        return cover;
    }

    /** First payment by Alipay, as the pay screen shows it: the first month plus the cover, less the coupon and the bargain cut. */
    static double first(Rec o) {
        Rec t = o.rec("ticket"), k = o.rec("bargain");
        return Math.max(0.01, o.d("yueprice") - (t == null ? 0 : t.d("jine")) - (k == null ? 0 : k.d("cut")) + cover(o));
    }

    /** A month by UnionPay, as the pay screen shows it: the discounted rent, with the cover less the coupon spread over the term. */
    static double unionpayMonth(Backend b, Rec o) {
        Rec t = o.rec("ticket");
        return o.d("yueprice") * Double.parseDouble(b.seed.s("unionpay_discount")) + (cover(o) - (t == null ? 0 : t.d("jine"))) / o.i("zuqi");
    }

    static double buyprice(Backend b, Rec o) {
        return Math.max(0, b.goods.get(o.s("gid")).d("buyprice") - o.i("zuqi_count") * o.d("yueprice") * 0.5);
    }

    static Rec store(Backend b, Rec o, String id) {
        List<Rec> stores = b.seed.list("stores");
        for (Rec s : stores) if (s.s("id").equals(id)) return s;
        return o.rec("store") != null ? o.rec("store") : stores.get(0);
    }

    static Rec sale(Backend b, Rec o, Rec s) {
        return m("gid", o.s("gid"), "sale_id", s.s("sale_id"), "name", o.s("name"), "alipayprice", money(o.d("deposit")),
                "zuqi", o.s("zuqi"), "lett", o.i("zuqi_count"), "yajin", money(o.d("deposit")), "status", s.s("status"),
                "small_img", o.s("small_img"), "shstatus", s.s("shstatus"));
    }

    static void useTicket(Rec u, Rec o, String tid) {
        if (tid.isEmpty() || tid.equals("0") || o.rec("ticket") != null) return;
        for (Rec c : u.<Rec>list("coupons")) {
            if (c.s("id").equals(tid) && !c.is("used") && c.s("type").equals("1")) {
                if (total(o) < c.d("money")) throw no("未满足优惠券使用条件");
                c.put("used", true);
                o.put("ticket", m("id", c.s("id"), "jine", c.d("jine"), "title", c.s("title")));
                return;
            }
        }
        throw no("优惠券不可用");
    }

    static Object zhima(Backend b, Req r) {
        Rec u = r.user();
        String name = r.need("name", "请先完成实名认证");
        String card = Account.idCard(r.p("card"));
        if (!"1".equals(u.s("name_status")) || !name.equals(u.s("real_name")) || !card.equals(u.s("idcard")))
            throw no("实名信息不一致");
        return b.baseUrl + "Wap/Zhima/certify?biz_no=ZM" + b.id() + "&return_url=zuluoji%3A%2F%2Fzhima";
    }

    /** An Alipay order string for a trade of this order (pre-authorisation or payment). */
    static String alipay(Backend b, Rec o, String kind, double amount) {
        String no = o.s("did") + "_" + b.id();
        o.<Rec>list("trades").add(m("no", no, "kind", kind, "amount", amount));
        String biz = "{\"out_trade_no\":\"" + no + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"" + o.s("name") + "\"}";
        // Unlike a real Alipay app order string, which carries a `sign` parameter holding an RSA2
        // signature over the other fields, this one names `sign_type=RSA2` but has no `sign`, and
        // its `app_id` is fixed.
        return "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&charset=utf-8&method="
                + (kind.equals("auth") ? "alipay.fund.auth.order.app.freeze" : "alipay.trade.app.pay")
                + "&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
    }

    /** The open trade of that kind named by an Alipay result with code 10000, used up; else refused. */
    static Rec trade(Rec o, String kind, String result, String msg) {
        Matcher no = TRADE_NO.matcher(result);
        if (result.contains("\"10000\"") && no.find()) {
            for (Rec t : o.<Rec>list("trades")) {
                if (t.s("no").equals(no.group(1)) && t.s("kind").equals(kind) && !t.is("done")) {
                    t.put("done", true);
                    return t;
                }
            }
        }
        throw no(msg);
    }

    /** The first rent is paid: the goods is sent (or waits at the store). */
    static void paid(Backend b, Rec u, Rec o, String payType) {
        o.with("zuqi_count", 1, "lastjf_time", now(), "pay_type", payType, "status", o.s("mode").equals("1") ? 14 : 2);
        if (o.s("mode").equals("0")) o.put("express", "EXP" + b.id());
        record(u, first(o), "支付租金 " + o.s("name"));
        Goods.tell(b, u, o.s("mode").equals("1") ? "租金已支付，请到门店自取" : "租金已支付，商品已发货", o.s("did"));
    }

    static void record(Rec u, double amount, String info) {
        u.<Rec>list("records").add(m("jine", money(amount), "add_time", String.valueOf(now()), "info", info));
    }

    /** A param named like key, whatever its case and underscores (car insurance params). */
    static String any(Req r, String key) {
        for (Map.Entry<String, String> e : r.p.entrySet())
            if (e.getKey().replace("_", "").equalsIgnoreCase(key)) return e.getValue().trim();
        return "";
    }
}
