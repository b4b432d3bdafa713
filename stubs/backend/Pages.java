// Stand-in for the app's own backend: the web pages the app opens (plain pages from seed.json, the
// bargain and invitation pages that do their work, the UnionPay page and the pay SDK's cashier that never pay),
// placeholder images (a solid-colour PNG per name), uploaded pictures and the update download.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.Backend.*;

final class Pages {

    private static final int[] COLOURS = {0x4E79A7, 0xF28E2B, 0xE15759, 0x76B7B2, 0x59A14F, 0xEDC948, 0xB07AA1, 0x9C755F};

    static void register(Backend b) {
        for (Map.Entry<String, Object> e : b.seed.rec("pages").entrySet()) {
            java.util.List<?> page = (java.util.List<?>) e.getValue();
            b.on(e.getKey(), r -> html(page.get(0).toString(), "<p>" + page.get(1) + "</p>"));
        }
        b.on("Public/img/", r -> new Raw("image/png", png(r.ex.getRequestURI().getPath())));
        b.on("Public/app/", r -> new Raw("application/vnd.android.package-archive", new byte[]{0x50, 0x4B, 5, 6, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        b.on("Uploads/", r -> {
            byte[] data = b.uploads.get(r.ex.getRequestURI().getPath().substring(1));
            return data == null ? html("图片不存在", "") : new Raw("image/jpeg", data);
        });

        b.on("Wap/Unionpay/pay", r -> {
            Rec o = null;
            for (Rec x : b.orders) if (x.s("did").equals(r.p("did"))) o = x;
            Rec pay = o == null ? null : o.rec("unionpay");
            if (pay == null || !pay.s("sn").equals(r.p("sn"))) return html("银联支付", "<p>支付单不存在</p>");
            // 银联是外部服务：这里不能付款，只能取消
            if (pay.s("state").equals("0") && r.p("act").equals("cancel")) pay.put("state", "11");
            String self = "Wap/Unionpay/pay?did=" + o.s("did") + "&sn=" + pay.s("sn");
            double amount = Orders.unionpayMonth(b, o);
            return html("银联支付", pay.s("state").equals("0")
                    ? "<p>订单 " + o.s("did") + "，应付 ￥" + money(amount) + "</p><p>本地无法完成银联支付</p>"
                    + "<p><a href=\"" + b.baseUrl + self + "&act=cancel\">取消支付</a></p>"
                    : "<p>支付已取消，请返回应用</p>");
        });
        b.on("Wap/Bargain/bargain", r -> {
            for (Rec o : b.orders) {
                Rec k = o.rec("bargain");
                if (k == null || !o.s("did").equals(r.p("did"))) continue;
                // 分享链接带的是发起人的 token；帮砍的好友按 helper 参数（没有时按来访地址）只算一次
                String who = r.p("helper").isEmpty() ? r.ex.getRemoteAddress().getAddress().getHostAddress() : r.p("helper");
                if (!Mine.bargainStatus(k).equals("0")) return html("砍价", "<p>砍价已结束</p>");
                if (k.list("helpers").contains(who)) return html("砍价", "<p>您已经帮TA砍过了</p>");
                double left = k.d("yueprice") - k.d("cut");
                double cut = Math.min(left, Math.max(0.01, Math.round(left * 30) / 100.0));
                k.<String>list("helpers").add(who);
                k.put("cut", k.d("cut") + cut);
                return html("砍价", "<p>成功帮好友砍掉 " + money(cut) + " 元，首月租金还剩 " + money(left - cut) + " 元</p>");
            }
            return html("砍价", "<p>砍价不存在</p>");
        });
        b.on("wap/login/Invitation", r -> {    // 签到页分享的邀请链接带邀请人的 token
            Rec inviter = b.tokens.get(r.p("token"));
            if (inviter != null) r.p.put("uid", inviter.s("id"));
            return b.routes.get("Wap/Login/invitation").apply(r);
        });
        b.on("Wap/Login/invitation", r -> {
            Rec inviter = b.userById(r.p("uid"));
            if (inviter == null) return html("邀请注册", "<p>邀请链接无效</p>");
            String phone = r.p("phone"), form = "<form><input type=\"hidden\" name=\"uid\" value=\"" + inviter.s("id") + "\"/>";
            if (!phone.matches("1\\d{10}")) return html("邀请注册", "<p>" + inviter.s("user_name") + " 邀请您注册</p>" + form
                    + "<input name=\"phone\" placeholder=\"手机号\"/><button>获取验证码</button></form>");
            if (Account.byPhone(b, phone) != null) return html("邀请注册", "<p>该手机号已注册</p>");
            if (r.p("code").isEmpty()) {
                return html("邀请注册", "<p>验证码已发送：" + Account.sendCode(b, phone) + "</p>" + form + "<input type=\"hidden\" name=\"phone\" value=\""
                        + phone + "\"/><input name=\"code\" placeholder=\"验证码\"/><button>注册</button></form>");
            }
            try {
                Account.checkCode(b, phone, r.p("code"));
            } catch (Refused e) {
                return html("邀请注册", "<p>" + e.getMessage() + "</p>");
            }
            Account.newUser(b, phone).put("inviter", inviter.s("id"));
            return html("邀请注册", "<p>注册成功，下载应用登录即可</p>");
        });
        // 支付 SDK 收银台：这里不能付款，只能回到商户的结果页（res_url），带 status=0
        b.on("Wap/Paysdk/cashier", r -> html("收银台", "<p>本地收银台无法完成支付</p><p><a href=\"" + r.p("res_url")
                + (r.p("res_url").contains("?") ? "&" : "?") + "status=0\">返回商户</a></p>"));
        b.on("Wap/Paysdk/result", r -> html("支付结果", "<p>" + (r.p("status").equals("1") ? "支付成功" : "支付未完成") + "</p>"));
        b.on("Wap/Zhima/certify", r -> html("芝麻认证", "<p>认证编号 " + r.p("biz_no") + "，请在支付宝中完成人脸认证</p>"));
    }

    static Raw html(String title, String body) {
        return new Raw("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    /** A 48x48 solid-colour PNG; the colour follows the name. */
    static byte[] png(String name) {
        int size = 48, rgb = COLOURS[Math.floorMod(name.hashCode(), COLOURS.length)];
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
