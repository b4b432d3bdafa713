// Stand-in for the app's own backend, the "mine" side: sign-in with make-up and red packets,
// coupons, bargains, balance and withdrawal, bank card, invitations, order reviews.
package backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.*;

final class Mine {

    static void register(Backend b) {
        b.on("Api/Sign/signInfo", r -> {
            Rec u = r.user();
            List<Rec> signs = u.list("signs"), redbag = new ArrayList<>();
            for (Rec w : b.seed.<Rec>list("sign_rewards")) {
                redbag.add(m("day", w.s("day"), "jine", w.s("jine"), "tid", w.s("tid"), "is_status", reached(u, w) ? 1 : 0,
                        "ticket_status", u.list("claimed").contains(w.s("tid")) ? 1 : 0));
            }
            String first = signs.stream().map(s -> s.s("date")).min(String::compareTo).orElse("");
            return m("count", String.valueOf(signs.size()), "day", streak(u), "number", makeUps(u), "first", first, "redbag", redbag);
        });
        b.on("Api/Sign/sign", r -> {
            Rec u = r.user();
            if (signedOn(u, LocalDate.now())) throw no("今天已签到");
            u.<Rec>list("signs").add(m("date", LocalDate.now().toString(), "type", "1"));
            return ok("签到成功", null);
        });
        b.on("Api/Sign/signDetail", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec s : r.user().<Rec>list("signs")) {
                long time = LocalDate.parse(s.s("date")).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                l.add(m("time", time, "day", s.s("date").substring(8), "type", s.s("type")));
            }
            return l;
        });
        b.on("Api/Sign/addSign", r -> {
            Rec u = r.user();
            String t = r.need("time", "请选择补签日期");
            LocalDate day;
            try {
                String[] p = t.split("[-/ ]");
                day = t.matches("\\d{9,}") ? LocalDate.ofInstant(Instant.ofEpochSecond(Long.parseLong(t)), ZoneId.systemDefault())
                        : LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            } catch (RuntimeException e) {
                throw no("日期格式错误");
            }
            if (!day.isBefore(LocalDate.now()) || !day.withDayOfMonth(1).equals(LocalDate.now().withDayOfMonth(1))) throw no("只能补签本月已过的日期");
            if (signedOn(u, day)) throw no("该日已签到");
            if (makeUps(u) <= 0) throw no("本月补签次数已用完");
            u.<Rec>list("signs").add(m("date", day.toString(), "type", "2"));
            return ok("补签成功", null);
        });
        b.on("Api/Sign/userTicketSign", r -> {
            Rec u = r.user();
            String tid = r.need("tid", "红包为空");
            for (Rec w : b.seed.<Rec>list("sign_rewards")) {
                if (!w.s("tid").equals(tid)) continue;
                if (!reached(u, w)) throw no("签到天数不足");
                if (u.list("claimed").contains(tid)) throw no("红包已领取");
                u.<String>list("claimed").add(tid);
                u.<Rec>list("coupons").add(m("id", "T" + b.id(), "jine", w.d("jine"), "title", w.s("day") + "红包", "money", "0", "type", "2"));
                u.put("account_money", cents(u.d("account_money") + w.d("jine")));
                u.put("back_money", cents(u.d("back_money") + w.d("jine")));
                return ok("领取成功", null);
            }
            throw no("红包不存在");
        });

        b.on("Api/Ticket/ticket", r -> {
            Rec best = null;
            for (Rec c : r.user().<Rec>list("coupons")) {
                if (c.is("used") || !c.s("type").equals("1")) continue;
                if (c.containsKey("class_id") && !c.s("class_id").equals(r.p("class_id"))) continue;
                if (best == null || c.d("jine") > best.d("jine")) best = c;
            }
            if (best == null) throw no("暂无可用优惠券");
            return coupon(best);
        });
        b.on("Api/Ticket/ticketList", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec c : r.user().<Rec>list("coupons")) if (!c.is("used")) l.add(coupon(c));
            return l;
        });

        b.on("Api/Bargain/index", r -> {
            List<Rec> l = new ArrayList<>();
            for (Rec o : Orders.mine(b, r.user())) {
                Rec k = o.rec("bargain");
                if (k != null) l.add(m("did", o.s("did"), "name", o.s("name"), "small_img", o.s("small_img"), "zuqi", o.s("zuqi"),
                        "yueprice", money(o.d("yueprice")), "bargainMoney", money(k.d("cut")), "remnantMoney", money(o.d("yueprice") - k.d("cut")),
                        "status", bargainStatus(k), "end_time", k.s("end_time")));
            }
            return l;
        });
        b.on("Api/Bargain/startBargain", r -> {
            Rec o = r.order("did");
            Orders.need(o, "当前订单不能发起砍价", 0, 11);
            Rec k = o.rec("bargain");
            if (k == null || k.is("closed")) {
                k = m("id", "K" + b.id(), "end_time", now() + DAY, "cut", 0.0, "yueprice", o.d("yueprice"));
                o.put("bargain", k);
            }
            return ok("砍价已发起", k.s("id"));
        });
        b.on("Api/Bargain/cancelBargain", r -> {
            Rec u = r.user();
            String id = r.need("bargain_id", "砍价为空");
            for (Rec o : Orders.mine(b, u)) {
                if (o.rec("bargain") != null && o.rec("bargain").s("id").equals(id)) {
                    Orders.need(o, "当前订单不可取消", 0, 8, 11);
                    Orders.cancel(u, o);
                    return ok("取消订单成功", null);
                }
            }
            throw no("砍价不存在");
        });

        b.on("Api/Money/rentIndex", r -> m("alipay", r.user().list("records"), "withdraw", r.user().list("withdraws")));
        // refusals come as event 88 with data "0": the client shows msg only with event 88
        b.on("Api/Money/moneyAdd", r -> {
            try {
                return withdraw(r);
            } catch (Refused e) {
                return ok(e.getMessage(), "0");
            }
        });
        b.on("Api/Bank/selBankAlt", r -> {
            Rec bank = r.user().rec("bank");
            if (bank == null) throw no("未绑定银行卡");
            return bank;
        });
        b.on("Api/Bank/banksAdd", r -> {
            Rec u = r.user();
            if (!"1".equals(u.s("name_status"))) throw no("请先完成实名认证");
            String num = r.p("bank_num").replace(" ", "");
            if (!num.matches("\\d{12,19}")) throw no("银行卡号错误");
            String type = r.p("bank_card_type").isEmpty() ? "1" : r.p("bank_card_type");
            u.put("bank", m("bank_num", num, "bank_card_type", type, "bank_name", r.need("bank_name", "请选择银行"),
                    "ch_bank_name", r.p("ch_bank_name")));
            return ok("绑定成功", null);
        });
        b.on("Api/Extension/extension", r -> {
            Rec u = r.user();
            List<Rec> lists = new ArrayList<>();
            int orders = 0;
            double total = 0;
            for (Rec f : b.users) {
                if (!f.s("inviter").equals(u.s("id"))) continue;
                int n = 0;
                for (Rec o : Orders.mine(b, f)) n += o.i("zuqi_count") > 0 ? 1 : 0;
                double reward = n > 0 ? 10 : 0;
                lists.add(m("invite_name", f.s("user_name"), "user_name", f.s("phone"),
                        "jf_time", f.s("reg_time"), "num", String.valueOf(n), "money", money(reward)));
                orders += n;
                total += reward;
            }
            return m("invite", lists.size(), "zjine", money(total), "add_time", u.s("reg_time"), "snum", String.valueOf(orders),
                    "zong", money(total), "lists", lists);
        });

        b.on("Api/Evaluate/evaluate", r -> {
            Rec o = r.order("did");
            return m("did", o.s("did"), "gid", o.s("gid"), "name", o.s("name"), "small_img", o.s("small_img"),
                    "yueprice", money(o.d("yueprice")), "zuqi", o.s("zuqi"), "style", o.s("style"));
        });
        b.on("Api/Evaluate/release", r -> {
            Rec u = r.user();
            Rec o = r.order("did");
            Orders.need(o, "当前订单不能评价", 3, 10, 12);
            if (o.is("evaluated")) throw no("该订单已评价");
            String num = r.p("num").matches("[1-5]") ? r.p("num") : "5";
            b.goods.get(o.s("gid")).<Rec>list("evaluations").add(m("username", u.s("user_name"), "head_img", "head", "num", num,
                    "content", r.need("content", "请填写评价内容"), "admin_content", "", "imgs", b.pictures(r), "add_time", String.valueOf(now())));
            o.put("evaluated", true);
            return ok("评价成功", null);
        });
    }

    static Env withdraw(Req r) {
        Rec u = r.user();
        if (u.s("pay_pass").isEmpty()) throw no("请先设置支付密码");
        if (!u.s("pay_pass").equals(r.p("pass"))) throw no("支付密码错误");
        Rec bank = u.rec("bank");
        if (bank == null) throw no("请先绑定银行卡");
        if (!bank.s("bank_card_type").equals("1")) throw no("仅支持提现到储蓄卡");
        for (Rec c : u.<Rec>list("coupons")) {
            if (!c.s("id").equals(r.p("tid")) || c.is("used")) continue;
            if (!c.s("type").equals("2")) throw no("该券不可提现");
            if (r.p("money").isEmpty() || Math.abs(Double.parseDouble(r.p("money")) - c.d("jine")) > 0.001) throw no("提现金额有误");
            c.put("used", true);
            u.put("account_money", cents(Math.max(0, u.d("account_money") - c.d("jine"))));
            u.put("back_money", cents(Math.max(0, u.d("back_money") - c.d("jine"))));
            String num = bank.s("bank_num");
            u.<Rec>list("withdraws").add(m("withdraw_money", money(c.d("jine")), "add_time", String.valueOf(now()),
                    "title", "提现到" + bank.s("bank_name") + "(尾号" + num.substring(num.length() - 4) + ")"));
            return ok("提现申请已提交", "1");
        }
        throw no("红包不存在或已使用");
    }

    static boolean signedOn(Rec u, LocalDate day) {
        for (Rec s : u.<Rec>list("signs")) if (s.s("date").equals(day.toString())) return true;
        return false;
    }

    /** Days signed in a row up to today (or yesterday when today is not signed yet). */
    static int streak(Rec u) {
        LocalDate d = signedOn(u, LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        for (; signedOn(u, d); d = d.minusDays(1)) n++;
        return n;
    }

    static boolean reached(Rec u, Rec reward) {
        return reward.containsKey("streak") ? streak(u) >= reward.i("streak") : u.list("signs").size() >= reward.i("total");
    }

    /** Two make-up sign-ins a month. */
    static int makeUps(Rec u) {
        int used = 0;
        String month = LocalDate.now().toString().substring(0, 7);
        for (Rec s : u.<Rec>list("signs")) used += s.s("type").equals("2") && s.s("date").startsWith(month) ? 1 : 0;
        return 2 - used;
    }

    static Rec coupon(Rec c) {
        return m("id", c.s("id"), "jine", c.d("jine"), "title", c.s("title"), "money", c.s("money"));
    }

    /** "0" going on, "1" ended (time out or order cancelled), "2" cut to nothing. */
    static String bargainStatus(Rec k) {
        if (k.d("cut") >= k.d("yueprice")) return "2";
        return k.is("closed") || now() > k.i("end_time") ? "1" : "0";
    }

    /** Balances are kept to the cent (sums of doubles leave residue such as 8.67E-18). */
    static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
