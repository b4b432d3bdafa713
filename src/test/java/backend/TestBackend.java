package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.Map;

/**
 * The backend stand-in of the tests: one per JVM on a free loopback port, with the base-URL setting
 * pointed at it. The package stays outside Robolectric's sandboxes (see AppRunner), so every test
 * class sees this same server.
 */
public final class TestBackend {
    public static final Backend SERVER = start();

    private static Backend start() {
        try {
            Backend backend = Backend.start(0);
            System.setProperty("zuluoji.baseUrl", backend.baseUrl());
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The backend's state under a seed key (records and counters that requests change). */
    public static Object seed(String key) {
        return SERVER.seed.get(key);
    }

    /** The backend's record of the user with this phone, or null. */
    public static Map<String, Object> user(String phone) {
        return Account.byPhone(SERVER, phone);
    }

    /** Records a sign-in of the user on that day (the app's make-ups reach only this month's days). */
    public static void signedOn(String phone, LocalDate day) {
        Account.byPhone(SERVER, phone).<Backend.Rec>list("signs").add(Backend.m("date", day.toString(), "type", "1"));
    }

    /** Gives the signed-in user a rent coupon of that amount, for any order; returns its id. */
    public static String coupon(String token, double jine) {
        String id = "T" + SERVER.id();
        SERVER.tokens.get(token).<Backend.Rec>list("coupons").add(Backend.m("id", id, "jine", jine, "title", "租金券", "money", "0", "type", "1"));
        return id;
    }

    /** The SMS code last sent to the phone (the stand-in sends no SMS), or null. */
    public static String smsCode(String phone) {
        return SERVER.codes.get(phone);
    }

    private TestBackend() {
    }
}
