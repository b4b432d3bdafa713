// Stand-in for the app's own backend: login (SMS code, Alipay binding and merge), the user, app
// settings and the user's forms (real name, address, contact, company, payment password).
package backend;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.*;

final class Account {

    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");

    static void register(Backend b) {
        for (Rec u : b.seed.<Rec>list("users")) {
            u.put("reg_time", now() - u.i("reg_days_ago") * DAY);
            for (Object d : u.list("signs_days_ago"))
                u.<Rec>list("signs").add(m("date", LocalDate.now().minusDays(((Number) d).longValue()).toString(), "type", "1"));
            b.users.add(u);
        }
        Set<String> alipayIds = new HashSet<>();          // Alipay users seen, not yet bound
        Map<String, String> verified = new HashMap<>();   // phone -> Alipay user whose code was checked

        b.on("Api/Login/sendCode", r -> {
            String phone = r.need("phone", "手机号码未填写");
            if (!phone.matches("1\\d{10}")) throw no("手机号码错误");
            return ok("验证码已发送", sendCode(b, phone));
        });
        b.on("Api/Login/login", r -> {
            String phone = r.need("phone", "手机号码未填写");
            checkCode(b, phone, r.p("code"));
            Rec u = byPhone(b, phone);
            if (u == null) u = newUser(b, phone);
            u.put("device", r.header("client-id"));
            return ok("登录成功", b.token(u));
        });
        b.on("Api/Login/alipayUser", r -> "apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + b.id());
        b.on("Api/Login/alipayCheckToken", r -> {
            String alipay = alipayUser(r.p("result"));
            for (Rec u : b.users) {
                if (alipay.equals(u.s("alipay"))) return m("status", 1, "user_id", alipay, "token", b.token(u));
            }
            alipayIds.add(alipay);
            return ok("没有绑定手机号码，请绑定", m("status", 0, "user_id", alipay, "token", ""));
        });
        b.on("Api/Login/checkPhone", r -> {
            String phone = r.need("phone", "手机号码未填写");
            String alipay = r.p("user_id");
            checkCode(b, phone, r.p("code"));
            if (!alipayIds.contains(alipay)) throw no("支付宝授权已失效，请重新登录");
            Rec u = byPhone(b, phone);
            if (u != null) {
                if (!u.s("alipay").isEmpty()) throw new Refused(0, "该手机号已被另外支付宝绑定", m("token", ""));
                verified.put(phone, alipay);
                throw new Refused(0, "该手机号已经存在，是否合并账号", m("token", ""));
            }
            u = newUser(b, phone);
            u.put("alipay", alipay);
            alipayIds.remove(alipay);
            return ok("绑定成功", m("token", b.token(u)));
        });
        b.on("Api/Login/merge", r -> {
            String phone = r.p("phone");
            String alipay = r.p("user_id");
            Rec u = byPhone(b, phone);
            if (u == null || !alipay.equals(verified.get(phone))) throw no("请先验证手机号");
            u.put("alipay", alipay);
            verified.remove(phone);
            alipayIds.remove(alipay);
            return ok("合并成功", m("token", b.token(u)));
        });
        b.on("Api/Login/firstLogin", r -> {
            b.seed.<Rec>list("devices").add(m("client_id", r.header("client-id"), "channel", r.p("download_name"), "time", now()));
            return ok("成功", null);
        });

        b.on("Api/User/userInfo", r -> userView(b, r.user()));
        b.on("Api/User/aliases", r -> {
            r.user().put("alias", r.need("alias", "别名为空"));
            return ok("成功", null);
        });
        b.on("Api/User/clientData", r -> {
            Rec u = r.user();
            u.put("alipay", alipayUser(r.p("result")));
            return ok("绑定成功", null);
        });
        b.on("Api/User/schoolName", r -> {
            Rec u = r.user();
            u.put("school_name", r.need("name", "请填写姓名"));
            u.put("school_card", idCard(r.p("card")));
            u.put("school_name_status", 1);
            return ok("实名成功", null);
        });
        b.on("Api/User/realName", r -> {
            Rec u = r.user();
            String name = r.need("name", "请填写姓名");
            String card = idCard(r.p("card"));
            if (r.p("img1").isEmpty() || r.p("img2").isEmpty()) throw no("请上传身份证正反面照片");
            u.with("real_name", name, "idcard", card, "name_status", "1", "idcard_img", b.pictures(r), "idcard_address", r.p("address"));
            return ok("认证成功", null);
        });
        b.on("Api/User/linkmanAdd", r -> {
            r.user().put("linkman", m("name", r.need("name", "请填写联系人姓名"), "phone", phone(r), "relation", r.p("relation")));
            return ok("保存成功", null);
        });
        b.on("Api/User/companyAdd", r -> {
            r.user().put("company_name", r.need("company_name", "请填写单位名称"));
            return ok("保存成功", null);
        });
        b.on("Api/User/payPassword", r -> {
            Rec u = r.user();
            String pass = r.p("pass");
            if (!pass.matches("\\d{6}")) throw no("请输入6位数字密码");
            checkCode(b, u.s("phone"), r.p("code"));
            u.put("pay_pass", pass);
            return ok("设置成功", null);
        });
        b.on("Api/Address/address", r -> {
            Rec a = r.user().rec("address");
            if (a == null) throw no("暂无收货地址");
            return a;
        });
        b.on("Api/Address/addressAdd", r -> {
            Rec a = m("uname", r.need("uname", "请填写收货人"), "phone", phone(r));
            for (String k : new String[]{"province", "city", "area", "address"}) a.put(k, r.need(k, "请填写完整地址"));
            r.user().put("address", a);
            return ok("保存成功", null);
        });

        b.on("Api/Index/volume", r -> {
            b.seed.put("launches", b.seed.i("launches") + 1);
            return ok("成功", null);
        });
        b.on("Api/Index/update", r -> {
            Rec up = b.seed.rec("update");
            return m("version", up.s("version"), "is_force", up.s("is_force"), "content", up.s("content"), "url", b.img(up.s("url")));
        });
        b.on("Api/Index/config", r -> {
            Rec c = new Rec();
            c.putAll(b.seed.rec("config"));
            c.put("help_url", b.link(c.s("help_url")));
            c.put("user_url", b.link(c.s("user_url")));
            return c;
        });
        b.on("Api/xanu/xanua", r -> ok("成功", null));
    }

    static Rec newUser(Backend b, String phone) {
        Rec u = m("id", b.id(), "phone", phone, "user_name", "租友" + phone.substring(7), "account_money", 0.0, "back_money", 0.0,
                "name_status", "0", "operator_status", "0", "reg_time", now());
        b.users.add(u);
        return u;
    }

    static Rec byPhone(Backend b, String phone) {
        for (Rec u : b.users) if (u.s("phone").equals(phone)) return u;
        return null;
    }

    /** A new SMS code for the phone; there is no SMS here, so the code goes back in the reply. */
    static String sendCode(Backend b, String phone) {
        String code = String.valueOf(100000 + b.random.nextInt(900000));
        b.codes.put(phone, code);
        return code;
    }

    /** The SMS code sent to the phone must match; it is used up by a match. */
    static void checkCode(Backend b, String phone, String code) {
        if (code.isEmpty() || !code.equals(b.codes.get(phone))) throw no("验证码错误");
        b.codes.remove(phone);
    }

    static String phone(Req r) {
        String phone = r.need("phone", "请填写手机号");
        if (!phone.matches("1\\d{10}|\\d{3,4}-?\\d{7,8}")) throw no("手机号码错误");
        return phone;
    }

    static String idCard(String card) {
        if (!ID_CARD.matcher(card).matches()) throw no("身份证号码错误");
        return card.toUpperCase();
    }

    /** The Alipay user of an auth result, as the client sends it: Map.toString() of AuthTask's answer. */
    static String alipayUser(String result) {
        Matcher status = Pattern.compile("resultStatus=(\\d+)").matcher(result);
        Matcher user = Pattern.compile("user_id=(\\w+)").matcher(result);
        if (!status.find() || !status.group(1).equals("9000") || !result.contains("result_code=200") || !user.find())
            throw no("支付宝授权失败");
        return user.group(1);
    }

    static Rec userView(Backend b, Rec u) {
        boolean deposit = false;
        for (Rec o : b.orders) deposit |= o.s("uid").equals(u.s("id")) && o.is("authorized") && o.i("status") != 4;
        int coupons = 0;
        for (Rec c : u.<Rec>list("coupons")) if (!c.is("used")) coupons++;
        return m("id", u.s("id"), "user_name", u.s("user_name"), "account_money", u.d("account_money"), "back_money", u.d("back_money"),
                "real_name", u.s("real_name"), "idcard", u.s("idcard"), "name_status", u.s("name_status"), "openid", "",
                "status", deposit ? "1" : "0", "operator_status", u.s("operator_status"), "user_identity", "1",
                "alipay_deduction", u.s("alipay").isEmpty() ? "0" : "1", "paymentCode_status", u.s("pay_pass").isEmpty() ? "0" : "1",
                "bank_status", u.rec("bank") == null ? "0" : "1", "count", String.valueOf(coupons), "head_img", b.img("head"),
                "sign_status", Mine.signedOn(u, LocalDate.now()) ? "1" : "0", "package_status", "0", "extension_status", 1,
                "codeimg", b.img("qr" + u.s("id")), "codeurl", b.baseUrl + "Wap/Login/invitation?uid=" + u.s("id"),
                "school_name_status", u.i("school_name_status"));
    }
}
