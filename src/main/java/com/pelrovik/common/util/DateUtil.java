/*
 * Converts between epoch-millisecond strings, "yyyy-MM-dd HH:mm[:ss]" text and Date objects, and
 * builds Chinese relative-time and hour/minute duration labels. getStandardDate turns its input
 * into milliseconds through stringToTimestamp and compares that with the current clock. For inputs
 * more than a week old it reparses them with stringToDate instead. Each call creates its own
 * SimpleDateFormat, so no formatter is shared.
 */
package com.pelrovik.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String millis2Time(String mills) {
        if (!TextUtils.isEmpty(mills)) {
            // Non-numeric text makes Long.valueOf throw NumberFormatException.
            return dateToString(new Date(Long.valueOf(mills)));
        } else {
            return mills;
        }
    }

    //字符串转换成日期
    public static Date stringToDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ParsePosition pos = new ParsePosition(0);
        // With a ParsePosition, a mismatch returns null rather than throwing. Any seconds after
        // the minutes are left unparsed.
        return sdf.parse(str, pos);
    }

    //日期转换成字符串
    public static String dateToString(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(data);
    }

    /**
     * 将字符串转为时间戳
     */
    public static String stringToTimestamp(String user_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date d;
        try {
            d = sdf.parse(user_time);
            re_time = String.valueOf(d.getTime());
        } catch (ParseException e) {
        }
        // Stays null when the text does not match the pattern.
        return re_time;
    }

    /**
     * 返回距当前时间的描述，超过一周则返回日期
     */
    public static String getStandardDate(String orignTime) {
        if (TextUtils.isEmpty(orignTime)) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        String time = stringToTimestamp(orignTime);
        // A null from stringToTimestamp makes parseLong throw NumberFormatException.
        long t = Long.parseLong(time);
        long now = System.currentTimeMillis();
        long elapsed = now - t;
        long seconds = (long) Math.floor(elapsed / 1000);
        // Dividing by 60 and then by 1000f gives whole minutes. For example, 7,200,000 ms gives
        // seconds 7200, minutes 120, hours 2 and days 0.
        long milliMinutes = elapsed / 60;
        long minutes = (long) Math.floor(milliMinutes / 1000f);
        long hours = (long) Math.floor(milliMinutes / 60 / 1000f);
        long days = (long) Math.floor(elapsed / 24 / 60 / 60 / 1000f);
        double weeks = elapsed / 7 / 24 / 60 / 60 / 1000.0;
        // The largest unit greater than 1 wins, and a unit of exactly 1 falls through to the next
        // smaller one. For example, 90 minutes gives hours 1 and minutes 90, which is capped to
        // "1小时".
        if (weeks - 1 > 0) {
            Date date = stringToDate(orignTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(date);
        } else if (weeks == 1) {
            sb.append("一周");
        } else if (days - 1 > 0) {
            sb.append(days + "天");
        } else if (hours - 1 > 0) {
            if (hours >= 24) {
                sb.append("1天");
            } else {
                sb.append(hours + "小时");
            }
        } else if (minutes - 1 > 0) {

            if (minutes >= 60) {
                sb.append("1小时");
            } else {
                sb.append(minutes + "分钟");
            }
        } else if (seconds - 1 > 0) {

            if (seconds >= 60) {
                sb.append("1分钟");
            } else {
                sb.append(seconds + "秒");
            }

        } else {
            sb.append("刚刚");
        }
        // Only "刚刚" gets no "前" suffix.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    /**
     * 将时间格式进行转换
     */
    public static String toDurationTime(String duration) {
        if (!"".equals(duration) && null != duration) {
            // The input is a count of minutes, for example "135" gives h 2 and m 15, so "2小时15分钟".
            int minutes = Integer.valueOf(duration);
            int h = minutes / 60;
            int m = minutes - h * 60;
            if (h != 0) {
                return h + "小时" + m + "分钟";
            } else {
                return m + "分钟";
            }
        } else {
            return "";
        }
    }
}
