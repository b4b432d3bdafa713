// Stand-in for the app's own backend, the lessor ("bzg") side: home figures, goods, details and
// messages, from the "charter" part of seed.json.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.*;

final class Charter {

    static void register(Backend b) {
        Rec charter = b.seed.rec("charter");
        List<Rec> goods = charter.list("goods");

        b.on("Api/Charter/index", r -> {
            int units = 0;
            double rent = 0, residual = 0;
            for (Rec g : goods) {
                double month = Double.parseDouble(g.<String>list("month_rent").get(0));
                units += g.i("number");
                rent += month;
                residual += g.d("residual");
            }
            List<Rec> banner = new ArrayList<>();
            for (Rec x : charter.<Rec>list("banner")) banner.add(m("img", b.img(x.s("img")), "info", x.s("info"), "url", b.link(x.s("url"))));
            return m("rental", String.valueOf(units), "rentala", money(rent), "rentalb", money(residual), "banner", banner,
                    "ban_bottom", m("img", b.img(charter.rec("ban_bottom").s("img"))));
        });
        b.on("Api/Charter/goods", r -> {
            // 期限、价格各是一个开关（FragBzgHome 每次点击翻转其一，两个都发）："1" 按该键排，期限长的在前、价格低的在前，都开时先按期限
            List<Rec> sorted = new ArrayList<>(goods), l = new ArrayList<>();
            if (r.p("price").equals("1")) sorted.sort(Comparator.comparingDouble(g -> g.d("price")));
            if (r.p("term").equals("1")) sorted.sort(Comparator.comparingInt(g -> -g.i("zuqi")));
            for (Rec g : sorted)
                l.add(m("did", g.s("id"), "name", g.s("name"), "price", money(g.d("price")), "zuqi", g.s("zuqi"),
                        "advance", g.s("advance"), "small_img", b.img(g.<String>list("img").get(0))));
            return l;
        });
        b.on("Api/Charter/detail", r -> {
            for (Rec g : goods) {
                if (!g.s("id").equals(r.p("id"))) continue;
                List<String> files = new ArrayList<>();
                for (String n : g.<String>list("img")) files.add(n + ".png");
                return m("name", g.s("name"), "price", money(g.d("price")), "number", g.s("number"), "zuqi", g.i("zuqi"),
                        "month_rent", g.list("month_rent"), "rate", g.list("rate"), "img", String.join(",", files),
                        "url", b.baseUrl + "Public/img/", "small_img", b.img(g.<String>list("img").get(0)),
                        "jianjie", g.s("jianjie"), "canshu", g.s("canshu"));
            }
            throw no("商品不存在");
        });
        b.on("Api/Charter/message", r -> ok("成功", Goods.messages(b, r.user(), true)));
        b.on("Api/Charter/messageNum", r -> Goods.unread(b, r.user(), true));
    }
}
