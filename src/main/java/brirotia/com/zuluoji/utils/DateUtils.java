/*
 * Provides two date helpers. getDate expands an inclusive yyyyMMdd range into a list of integer
 * day numbers. The millis2String overloads format a timestamp in seconds as yyyy-MM-dd, using one
 * cached formatter per thread.
 */
package brirotia.com.zuluoji.utils;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * Each thread gets its own formatter, because a SimpleDateFormat must not be shared across
     * threads.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();

    public static List<Integer> getDate(String begin,String end){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        List<Integer> list = new ArrayList<>();

        try {
            Date bDate = sdf.parse(begin);
            Date eDate = sdf.parse(end);
            Calendar cld = Calendar.getInstance();
            // The loop steps one day at a time through Calendar, so month and year boundaries roll
            // over correctly. A begin equal to end yields one element, and a begin after end
            // yields an empty list. A parse failure is printed, and an empty list is returned.
            while(bDate.getTime() <= eDate.getTime()){
                int day = Integer.parseInt(sdf.format(bDate));
                list.add(day);
                cld.setTime(bDate);
                //加一天
                cld.add(Calendar.DATE, 1);
                bDate = cld.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return list;
    }


    private static SimpleDateFormat getDefaultFormat() {
        SimpleDateFormat simpleDateFormat = SDF_THREAD_LOCAL.get();
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SDF_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }


    public static String millis2String(long millis) {
        // The input is in seconds and is multiplied by 1000, so 86400 becomes 86400000 ms. The
        // result is formatted in the default time zone.
        return millis2String(millis * 1000, getDefaultFormat());
    }

    public static String millis2String(String millis) {
        // Long.parseLong throws NumberFormatException for null or non-numeric text.
        return millis2String(Long.parseLong(millis));
    }

    public static String millis2String(long millis, @NonNull DateFormat format) {
        return format.format(new Date(millis));
    }

}
