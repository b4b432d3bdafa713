/*
 * Logs the wall-clock milliseconds from startRecord to stopRecord under the tag LaunchTime.
 * startTime is one shared static, so each new start overwrites the previous one.
 */
package brirotia.com.zuluoji.utils;

import android.util.Log;

public class LaunchTime {
    private static long startTime;
    private static final String TAG = "LaunchTime";
    public static void startRecord(){
        startTime=System.currentTimeMillis();
    }
    public static void stopRecord(){
        stopRecord("");
    }
    public static void stopRecord(String identifier){
        long currentTime=System.currentTimeMillis();
        Log.i(TAG,"LaunchTime "+identifier+"cost:"+(currentTime-startTime));
    }
}
