// Stand-in for the app's own backend: home page, categories, goods, search, collection, messages,
// stores and goods reviews, from seed.json.
package backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

final class Goods {

    static void register(Backend b) {
        for (Rec e : b.seed.<Rec>list("evaluations")) {
            e.put("add_time", String.valueOf(now() - e.i("days_ago") * DAY));
            b.goods.get(e.s("gid")).list("evaluations").add(e);
        }
        Map<String, Integer> searches = new LinkedHashMap<>();

        b.on("Api/Index/index", r -> {
            List<Rec> good = new ArrayList<>(), typeBeams = new ArrayList<>(), hot = new ArrayList<>(), flash = new ArrayList<>();
            for (Rec t : b.seed.<Rec>list("types")) {
                typeBeams.add(m("id", t.s("id"), "type_name", t.s("type_name"), "type_icon", b.img(t.s("type_icon"))));
                List<Rec> info = new ArrayList<>();
                for (Rec g : inClass(b, t.s("id")))
                    info.add(m("id", g.s("id"), "name", g.s("name"), "small_img", smallImg(b, g), "dayPrice", dayPrices(g).get(0)));
                if (!t.containsKey("parent") && !info.isEmpty())
                    good.add(m("id", t.s("id"), "type_name", t.s("type_name"), "app_banner", b.img(t.s("app_banner")), "info", info));
            }
            for (Rec g : b.goods.values()) {
                if (g.is("hot")) hot.add(m("id", g.s("id"), "name", g.s("name"), "small_img", smallImg(b, g), "yueprice", g.s("yueprice")));
                if (g.containsKey("limit_price")) flash.add(m("id", g.s("id"), "name", g.s("name"), "small_img", smallImg(b, g),
                        "yueprice", lowest(g), "limit_price", g.s("limit_price")));
            }
            long endOfDay = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            return m("banner", links(b, "banner"), "ban_bottom", links(b, "ban_bottom"), "hot", hot, "good", good,
                    "typeBeams", typeBeams, "flash_list", m("time", m("end_time", endOfDay), "data", flash));
        });
        b.on("Api/Goods/newBrand", r -> {
            String key = r.p("flag").equals("2") ? "brand" : "new";
            List<Rec> l = new ArrayList<>();
            for (Rec g : b.goods.values())
                if (g.is(key)) l.add(m("id", g.s("id"), "name", g.s("name"), "small_img", smallImg(b, g), "yueprice", lowest(g)));
            return l;
        });
        b.on("Api/Goods/goodDetail", r -> {
            Rec g = goods(b, r.p("gid"));
            Rec u = r.userOrNull();
            List<Rec> evaluations = g.list("evaluations");
            List<String> dayprice = dayPrices(g);
            return m("id", g.s("id"), "name", g.s("name"), "class_id", g.s("class_id"), "category", g.s("category"), "price", g.d("price"),
                    "sum", g.s("sum"), "is_collection", u != null && u.list("collect").contains(g.s("id")) ? 1 : 0,
                    "small_img", smallImg(b, g), "img_list", b.imgs(g.list("img")), "jianjie", jianjie(g), "canshu", canshu(g),
                    "style", g.s("style"), "lease", g.s("lease"), "yueprice", g.s("yueprice"), "dayprice", dayprice,
                    "accident", g.s("accident"), "down_payment", g.s("down_payment"), "storage", g.s("storage"), "network", g.s("network"),
                    "accidents", g.get("accidents"), "evaluate", evaluations.isEmpty() ? null : review(b, evaluations.get(evaluations.size() - 1)));
        });
        b.on("Api/Goods/xanuDetail", r -> {
            Rec g = goods(b, r.p("id"));
            String[] lease = g.s("lease").split(","), price = g.s("yueprice").split(",");
            List<String> files = new ArrayList<>();
            for (String n : g.<String>list("img")) files.add(n + ".png");
            return m("id", g.s("id"), "class_id", g.s("class_id"), "name", g.s("name"), "price", g.s("price"), "sum", g.s("sum"),
                    "yueprice", g.s("yueprice"), "lease", g.s("lease"), "style", g.s("style"),
                    "total_sum", money(Double.parseDouble(price[price.length - 1]) * Integer.parseInt(lease[lease.length - 1])),
                    "category", g.i("category"), "accident", g.s("accident"), "jianjie", jianjie(g), "canshu", canshu(g),
                    "img", String.join(",", files), "url", b.baseUrl + "Public/img/");
        });
        b.on("Api/Collect/goodsCollect", r -> {
            Rec u = r.user();
            String gid = goods(b, r.p("gid")).s("id");
            List<String> collect = u.list("collect");
            if (collect.remove(gid)) return ok("取消收藏成功", null);
            collect.add(gid);
            return ok("收藏成功", null);
        });
        b.on("Api/Collect/collectList", r -> {
            List<Rec> l = new ArrayList<>();
            for (String gid : r.user().<String>list("collect")) {
                Rec g = b.goods.get(gid);
                l.add(m("id", gid, "gid", gid, "name", g.s("name"), "small_img", smallImg(b, g), "price", g.d("price"), "yueprice", lowest(g)));
            }
            return ok(l.isEmpty() ? "暂无收藏" : "成功", l);
        });
        b.on("Api/Store/store", r -> b.seed.list("stores"));
        b.on("Api/Evaluate/evaluateList", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec e : goods(b, r.p("gid")).<Rec>list("evaluations")) l.add(0, review(b, e));
            return m("list", l);
        });

        b.on("Api/Type/type", r -> {
            List<Rec> l = new ArrayList<>();
            // 与首页图标一致：子类（二手手机）也列出
            for (Rec t : b.seed.<Rec>list("types")) l.add(m("id", t.s("id"), "type_name", t.s("type_name")));
            return l;
        });
        b.on("Api/Type/typeClass", r -> {
            String id = r.need("id", "分类为空");
            List<Rec> l = new ArrayList<>();
            for (Rec t : b.seed.<Rec>list("types")) {
                if (t.s("id").equals(id) || t.s("parent").equals(id))
                    l.add(t.s("id").equals(id) ? 0 : l.size(), m("class_id", t.s("id"), "type_name", t.s("type_name"), "list", classGoods(b, t.s("id"))));
            }
            if (l.isEmpty()) throw no("分类不存在");
            return l;
        });
        b.on("Api/Type/classGoods", r -> classGoods(b, r.need("id", "分类为空")));
        b.on("Api/Type/typeList", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec t : b.seed.<Rec>list("types")) l.add(m("id", t.s("id"), "type_name", t.s("type_name"), "list", classGoods(b, t.s("id"))));
            return l;
        });
        b.on("Api/Search/popular", r -> {
            List<String> l = new ArrayList<>(searches.keySet());
            for (String k : b.seed.<String>list("popular")) if (!l.contains(k)) l.add(k);
            l.sort(Comparator.comparing(k -> -searches.getOrDefault(k, 0)));
            return l;
        });
        b.on("Api/Search/search", r -> {
            String name = r.need("name", "请输入商品名称").toLowerCase();
            List<Rec> l = new ArrayList<>();
            for (Rec g : b.goods.values()) if (g.s("name").toLowerCase().contains(name)) l.add(classGood(b, g));
            if (!l.isEmpty()) searches.merge(name, 1, Integer::sum);
            return ok(l.isEmpty() ? "暂无设备" : "成功", l);
        });
        b.on("Api/Search/addApplication", r -> {
            b.seed.<Rec>list("applications").add(m("name", r.need("name", "请填写设备名称"), "phone", Account.phone(r),
                    "type", r.p("type"), "beizhu", r.p("beizhu"), "extra_type", r.p("extra_type"), "time", now()));
            return ok("申请设备成功", null);
        });

        // 分享出去的商品页
        b.on("Wap/index/detail", r -> {
            Rec g = goods(b, r.p("id"));
            return Pages.html(g.s("name"), "<p>月租 ￥" + lowest(g) + " 起</p>" + jianjie(g).replace("src=\"Public", "src=\"" + b.baseUrl + "Public"));
        });
        // 保险公司车险页面的替身：填表报价后转到带 OrderNum 的出单页，出单页再取一次结果（App 截下这次的 JSON）
        b.on("Wap/Insurance/index", r -> Pages.html("车险投保", "<form action=\"quote\"><p>车牌号 <input name=\"LicenseNo\"/></p>"
                + "<p>投保人 <input name=\"HolderName\"/></p><p><label><input type=\"checkbox\" name=\"business\" value=\"1\" checked/>商业险 ￥"
                + money(BUSINESS_FEE) + "</label>（交强险 ￥" + money(COMPULSORY_FEE) + "）</p><p><button>获取报价</button></p></form>"));
        b.on("Wap/Insurance/quote", r -> {
            if (r.p("LicenseNo").isEmpty() || r.p("HolderName").isEmpty())
                return Pages.html("车险投保", "<p>请填写车牌号和投保人</p><p><a href=\"index\">返回</a></p>");
            Rec q = m("OrderNum", "BX" + b.id(), "SerialNo", "S" + b.id(), "LicenseNo", r.p("LicenseNo").toUpperCase(), "HolderName", r.p("HolderName"),
                    "Sumfee", COMPULSORY_FEE + (r.p("business").equals("1") ? BUSINESS_FEE : 0));
            b.seed.<Rec>list("insurance").add(q);
            return Pages.html("车险投保", "<meta http-equiv=\"refresh\" content=\"0;url=pay?OrderNum=" + q.s("OrderNum") + "\">");
        });
        b.on("Wap/Insurance/pay", r -> {
            Rec q = quote(b, r.p("OrderNum"));
            return Pages.html("车险投保", "<p>车牌 " + q.s("LicenseNo") + "，保费 ￥" + money(q.d("Sumfee")) + "</p><p id=\"s\">正在出单…</p><script>fetch('result?OrderNum="
                    + q.s("OrderNum") + "').then(function(x){return x.json()}).then(function(d){document.getElementById('s').innerText=d.Message+'，请返回应用下单'})</script>");
        });
        b.on("Wap/Insurance/result", r -> {
            Rec q = quote(b, r.p("OrderNum"));
            return new Raw("application/json", GSON.toJson(m("Code", 0, "Message", "出单成功", "SessionId", q.s("SerialNo"), "Data", q)));
        });

        b.on("Api/Message/message", r -> ok("成功", messages(b, r.user(), false)));
        b.on("Api/Message/messageNum", r -> unread(b, r.user(), false));
    }

    private static final double COMPULSORY_FEE = 950, BUSINESS_FEE = 2650;

    /** A quote the insurer's page issued. */
    static Rec quote(Backend b, String orderNum) {
        for (Rec q : b.seed.<Rec>list("insurance")) if (q.s("OrderNum").equals(orderNum)) return q;
        throw no("保单不存在");
    }

    static Rec goods(Backend b, String id) {
        Rec g = b.goods.get(id);
        if (g == null) throw no("商品不存在");
        return g;
    }

    static List<Rec> inClass(Backend b, String classId) {
        List<Rec> l = new ArrayList<>();
        for (Rec g : b.goods.values()) if (g.s("class_id").equals(classId)) l.add(g);
        return l;
    }

    static List<Rec> classGoods(Backend b, String classId) {
        List<Rec> l = new ArrayList<>();
        for (Rec g : inClass(b, classId)) l.add(classGood(b, g));
        return l;
    }

    static Rec classGood(Backend b, Rec g) {
        return m("id", g.s("id"), "name", g.s("name"), "small_img", smallImg(b, g), "price", g.d("price"), "yueprice", g.s("yueprice"),
                "dayprice", String.join(",", dayPrices(g)), "lease", g.s("lease"), "category", g.i("category"));
    }

    static String smallImg(Backend b, Rec g) {
        return b.img(g.<String>list("img").get(0));
    }

    static List<String> dayPrices(Rec g) {
        List<String> l = new ArrayList<>();
        for (String p : g.s("yueprice").split(",")) l.add(money(Double.parseDouble(p) / 30));
        return l;
    }

    static String lowest(Rec g) {
        String[] p = g.s("yueprice").split(",");
        return p[p.length - 1];
    }

    /** The monthly rent for a lease of that many months, or null when the goods has no such lease. */
    static String rentFor(Rec g, String months) {
        String[] lease = g.s("lease").split(","), price = g.s("yueprice").split(",");
        for (int i = 0; i < lease.length; i++) if (lease[i].equals(months)) return price[i];
        return null;
    }

    static String jianjie(Rec g) {
        StringBuilder html = new StringBuilder("<p>" + g.s("name") + "</p>");
        for (String n : g.<String>list("img")) html.append("<img src=\"Public/img/").append(n).append(".png\" width=\"100%\"/>");
        return html.toString();
    }

    static String canshu(Rec g) {
        return "<p>颜色：" + g.s("style").replace("|", " / ") + "</p><p>存储：" + g.s("storage") + "</p><p>网络：" + g.s("network") + "</p>";
    }

    static Rec review(Backend b, Rec e) {
        return m("head_img", b.img(e.s("head_img")), "username", e.s("username"), "num", e.s("num"), "content", e.s("content"),
                "admin_content", e.s("admin_content"), "imgs", b.imgs(e.list("imgs")), "add_time", e.s("add_time"));
    }

    private static List<Rec> links(Backend b, String key) {
        List<Rec> l = new ArrayList<>();
        for (Rec x : b.seed.<Rec>list(key)) l.add(m("img", b.img(x.s("img")), "info", x.s("info"), "url", b.link(x.s("url"))));
        return l;
    }

    /** The seed messages of one side (app or bzg) and the user's own, newest first; reading marks them read. */
    static List<Rec> messages(Backend b, Rec u, boolean charter) {
        List<Rec> l = new ArrayList<>();
        List<String> read = u.list("read");
        List<Rec> all = new ArrayList<>(b.seed.list("messages"));
        if (!charter) all.addAll(u.list("messages"));
        for (Rec x : all) {
            if (x.is("charter") != charter) continue;
            l.add(0, m("message", x.s("message"), "type", x.s("type"), "is_read", read.contains(x.s("id")) ? "1" : "0",
                    "url", b.link(x.s("url")), "did", x.s("did"), "gid", x.s("gid")));
            if (!read.contains(x.s("id"))) read.add(x.s("id"));
        }
        return l;
    }

    static int unread(Backend b, Rec u, boolean charter) {
        int n = 0;
        List<Rec> all = new ArrayList<>(b.seed.list("messages"));
        if (!charter) all.addAll(u.list("messages"));
        for (Rec x : all) if (x.is("charter") == charter && !u.list("read").contains(x.s("id"))) n++;
        return n;
    }

    /** A message to one user (order events). */
    static void tell(Backend b, Rec u, String text, String did) {
        u.<Rec>list("messages").add(m("id", "u" + b.id(), "message", text, "type", "3", "did", did));
    }
}
