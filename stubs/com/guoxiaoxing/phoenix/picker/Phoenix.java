// Stand-in for Phoenix (com.guoxiaoxing.phoenix), not served: with() starts the options of a pick,
// result() reads the picked files back from the system picker's answer.
package com.guoxiaoxing.phoenix.picker;

import android.content.Intent;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.List;

public class Phoenix {
    private static PhoenixOption last;

    public static PhoenixOption with() {
        last = new PhoenixOption();
        return last;
    }

    /** 上一次 with()...start 的选择结果 */
    public static List<MediaEntity> result(Intent data) {
        return last.result(data);
    }
}
