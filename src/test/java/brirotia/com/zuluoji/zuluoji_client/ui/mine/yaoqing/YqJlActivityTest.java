package brirotia.com.zuluoji.zuluoji_client.ui.mine.yaoqing;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class YqJlActivityTest {

    /** The invited friend is listed with the phone hidden, the count of rented devices and the reward. */
    @Test
    public void listsInvitedFriends() {
        Ui.signIn("13800138000");
        YqJlActivity jl = Ui.start(YqJlActivity.class);
        Ui.waitForText(jl, "1人");
        Ui.waitForText(jl, "139****9000");
        Ui.waitForText(jl, "10元");
    }
}
