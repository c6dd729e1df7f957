package com.bralabex.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.bralabex.bean.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers shared by the screens: click debounce, dates as text, Base64 pictures and the
 * request signature.
 */
public class User {

    private static long lastClickTime = 0;

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * True when the previous accepted click was less than 500 ms ago. Only accepted clicks move
     * the reference time.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        if (diff >= 0 && diff < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The value of the Authorization header of every request: the token from getlogintoken kept
     * in Config.tocken, or "" before it is known.
     */
    public static String getsignurl() {
        return StringNoNull(Config.tocken);
    }

    public static String StringNoNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String gettime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String gettimebir() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Milliseconds from start to end, both "yyyy-MM-dd HH:mm" (seconds after that are ignored,
     * "24:00" is the next day's 00:00). 0 when either cannot be read.
     */
    public static long getTime(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return format.parse(end).getTime() - format.parse(start).getTime();
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Today plus the given number of days, as "yyyy-MM-dd".
     */
    public static String getNextDate(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Monday of the current week, as "yyyy-MM-dd".
     */
    public static String getNowWeekFirst() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, day == Calendar.SUNDAY ? -6 : Calendar.MONDAY - day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Day of the week of a "yyyy-MM-dd" date, 1 for Sunday to 7 for Saturday (1 if unreadable).
     */
    public static int getWeekint(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            return c.get(Calendar.DAY_OF_WEEK);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Weekday name of a "yyyy-MM-dd" date, e.g. "星期一"; "" if unreadable.
     */
    public static String getWeek(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Number of days in a "yyyy-MM" month.
     */
    public static int getdayCount(String month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, Integer.valueOf(month.substring(0, 4)));
        c.set(Calendar.MONTH, Integer.valueOf(month.substring(5, 7)) - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A millisecond time stamp as "yyyy-MM-dd HH:mm:ss". Any other text comes back unchanged,
     * null as "".
     */
    public static String stringtodate(String time) {
        if (time == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(time.trim())));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * Rounded half up to two decimals.
     */
    public static double getdoubleD(double d) {
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * A fraction as a percent without trailing zeros, e.g. 0.35 as "35" and 0.5 as "50".
     */
    public static String percent(double ratio) {
        return new BigDecimal(Double.toString(ratio)).movePointRight(2).stripTrailingZeros().toPlainString();
    }

    /**
     * True when the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void clearNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The bitmap as JPEG (quality 100) in Base64 without line breaks; null for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 picture data; null when it is empty or not a picture.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (base64Data == null || base64Data.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The whole file in Base64 without line breaks.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}
