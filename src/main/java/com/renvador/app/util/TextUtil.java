/*
 * Static text helpers for phone number checks, pinyin conversion, local path detection, lenient
 * number parsing and time formatting. Most methods build on isEmpty, which treats null, blank text
 * and the word "null" alike. formatRelativeDate chooses between formatRelativeTime for recent
 * times and formatTimestamp for older ones; both take Unix seconds. The contact level checks read
 * their lists from the global FamiConfig.
 */
package com.renvador.app.util;

import android.os.Environment;
import android.widget.EditText;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

public class TextUtil {
    /**
     * Returns true only for an 11-character string that starts with "1". The other 10 characters
     * are not checked, so "1abcdefghij" passes.
     */
    public static boolean isPhoneNumber(String number) {
        boolean ret = false;
        boolean isTemp = false;
        boolean isNum = false;

        if (null != number) {

            String temp = "";
            if (number.length() == 11) {
                isTemp = true;
            }
            if (isTemp) {
                temp = number.substring(0, 1);
                if ("1".equals(temp)) {
                    isNum = true;
                }
            }

            if (isTemp && isNum) {
                ret = true;
            }
        }

        return ret;

    }

    public static String toPinyin(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each character with a pinyin reading contributes all of its readings back to back.
        // Characters with no reading, such as Latin letters, are dropped. When nothing is
        // produced, the original text is returned.
        for (int ptr = 0; ptr < text.length(); ptr++) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(text.charAt(ptr));
            if (pinyin != null && pinyin.length > 0) {
                for (int i = 0; i < pinyin.length; i++) {
                    stringBuilder.append(pinyin[i]);
                }
            }
        }
        if (!TextUtil.isEmpty(stringBuilder.toString())) {
            return stringBuilder.toString();
        } else {
            return text;
        }
    }

    public static boolean isPlainText(String text) {
        if (TextUtil.isEmpty(text) || TextUtil.isLocalFile(text)) return false;
        else return true;
    }

    // 判断是否为本地文件路径(非 http/https 地址)
    public static boolean isLocalFile(String text) {
        boolean ret = false;
        if (!isEmpty(text) && !text.startsWith("http://") && !text.startsWith("https://")) {
            if (text.startsWith("file://")) {
                ret = true;
            } else {
                File file = new File(text);
                if (file.exists() && !file.isDirectory()) {
                    ret = true;
                } else {
                    String sdPath = Environment.getExternalStorageDirectory().getPath();
                    if (text.startsWith(sdPath)) {
                        ret = true;
                    } else if (text.startsWith("/storage/")) {
                        ret = true;
                    } else if (text.contains(sdPath)) {
                        ret = true;
                    } else if (text.endsWith(".fami")) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    public static boolean isByteLengthBetween(String text, int top, int bottom) {
        // Byte length uses the platform default charset. Both bounds are inclusive, with top as
        // the maximum and bottom as the minimum, so "abc" fits (3, 1).
        byte[] tmp = text.getBytes();
        if (tmp.length <= top && tmp.length >= bottom) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTextEmpty(EditText editText) {
        return isEmpty(editText.getText().toString());
    }

    public static boolean isChinaMobileNumber(String number) {
        // Requires exactly 11 digits whose first two are 12, 13, 15, 17 or 18. For example,
        // "13800000000" matches and "14800000000" does not.
        String regex = "^((12[0-9])|(13[0-9])|(17[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
        return Pattern.compile(regex).matcher(number).matches();
    }

    public static boolean isEmpty(String text) {
        if (text == null) {
            return true;
        }
        // Only spaces are stripped, so "  " counts as empty but a tab does not. "NULL" in any
        // letter case also counts as empty.
        return "".equals(text.replace(" ", "")) ||
                text.toLowerCase().equals("null");
    }

    /**
     * Returns fallback when the text is null or not a valid int; the same rule applies to the long
     * and float variants.
     */
    public static int parseIntOr(String intText, int fallback) {
        try {
            fallback = Integer.parseInt(intText);
        } catch (Exception ignored) {
        }
        return fallback;
    }

    public static long parseLongOr(String longText, long fallback) {
        try {
            fallback = Long.parseLong(longText);
        } catch (Exception ignored) {
        }
        return fallback;
    }

    public static float parseFloatOr(String floatText, float fallback) {
        try {
            fallback = Float.parseFloat(floatText);
        } catch (Exception ignored) {
        }
        return fallback;
    }

    /**
     * Keeps ASCII digits in their original order, so "a1-b2" gives "12". Empty or null-like input
     * gives "".
     */
    public static String extractDigits(String input) {
        if (isEmpty(input)) {
            return "";
        }
        String ret = "";
        String match[] = {"9", "8", "7", "6", "5", "4", "3", "2", "1", "0"};

        for (int i = 0; i < input.length(); i++) {
            String left = input.substring(i, i + 1);
            for (String key : match) {
                if (left.equals(key)) {
                    ret += left;
                    break;
                }
            }
        }
        return ret;
    }

    public static String formatTimestamp(String timestamp, String newFormat) {
        // The input is in Unix seconds and is scaled to milliseconds. The pattern is applied in
        // the default locale and time zone. A non-numeric value throws NumberFormatException.
        Long msTimestamp = Long.parseLong(timestamp) * 1000;//timestamp长度为13时，此处不必*1000
        SimpleDateFormat fmt = new SimpleDateFormat(newFormat);
        return fmt.format(new Date(msTimestamp));
    }

    public static String nicknameToPinyin(FamiMember member) {
        StringBuilder stringBuilder = new StringBuilder();
        // Same conversion as toPinyin, applied to the member's nickname.
        for (int ptr = 0; ptr < member.getNickname().length(); ptr++) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(member.getNickname().charAt(ptr));
            if (pinyin != null && pinyin.length > 0) {
                for (int i = 0; i < pinyin.length; i++) {
                    stringBuilder.append(pinyin[i]);
                }
            }
        }
        if (!TextUtil.isEmpty(stringBuilder.toString())) {
            return stringBuilder.toString();
        } else {
            return member.getNickname();
        }
    }

    public static boolean isLevel0Contact(String phone) {
        boolean ret = false;
        String[] level0 = FamiConfig.getConfig().getContacts_matching().getLevel0();
        for (int i = 0; i < level0.length; i++) {
            // Spaces are removed from both sides before comparing, so "138 0000 0000" matches
            // "13800000000".
            if (level0[i].replace(" ", "").equals(phone.replace(" ", ""))) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean isLevel1Contact(String phone) {
        boolean ret = false;
        String[] level1 = FamiConfig.getConfig().getContacts_matching().getLevel1();
        for (int i = 0; i < level1.length; i++) {
            // Same space-insensitive match as isLevel0Contact, checked against the level1 list.
            if (level1[i].replace(" ", "").equals(phone.replace(" ", ""))) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static String formatRelativeDate(String jsonDate) {
        if (TextUtil.isEmpty(jsonDate)) {
            return "";
        }

        String ret = "";
        long now = System.currentTimeMillis();
        long target = TextUtil.parseLongOr(jsonDate, 0) * 1000;

        // Times less than two hours ago get relative text; for example, 30 minutes ago gives
        // "30分钟前". Older times get "MM月dd日 HH:mm", with the date replaced by 昨天 or 今天 when it
        // matches yesterday's or today's date.
        if ((now - target) / 1000 < 60 * 60) { //当前时间目标发送时间小于一个小时显示多久之前
            ret = formatRelativeTime(target, now);
        } else if ((now - target) / 1000 < 60 * 60 * 2) { //当前时间目标发送时间小于两个小时显示多久之前
            ret = formatRelativeTime(target, now);
        } else {
            ret = TextUtil.formatTimestamp(jsonDate, "MM月dd日 HH:mm");
            String thisDay = TextUtil.formatTimestamp(now/1000 + "", "MM月dd日");
            String yesterday = TextUtil.formatTimestamp((now - 24 * 60 * 60 * 1000)/1000 + "", "MM月dd日");
            if (ret.startsWith(yesterday)) { //昨天发送的显示昨天 xx:xx
                ret = "昨天 " + TextUtil.formatTimestamp(jsonDate, "HH:mm");
            }
            if (ret.startsWith(thisDay)) {   //今天发送的显示今天 xx:xx
                ret = "今天 " + TextUtil.formatTimestamp(jsonDate, "HH:mm");
            }
        }
        return ret;
    }

    public static String formatRelativeTime(long from, long target) {
        // msDif holds seconds. Months count as 30 days and years as 360 days. For example, 5400 s
        // is 90 minutes, which is not under 60, so 5400 / 3600 gives "1小时前". Anything up to 60 s,
        // including a future target, gives "1分钟前".
        long msDif = (target - from) / 1000;

        if (msDif <= 60) {
            return "1分钟前";
        }
        if (msDif / 60 < 60) {
            return (int) (msDif / 60) + "分钟前";
        }
        if (msDif / 3600 < 24) {
            return (int) msDif / 3600 + "小时前";
        }
        if (msDif / (3600 * 24) < 30) {
            return (int) msDif / (3600 * 24) + "天前";
        }
        if (msDif / (3600 * 24 * 30) < 12) {
            return (int) msDif / (3600 * 24 * 30) + "月前";
        }
        return (int) msDif / (3600 * 24 * 30 * 12) + "年前";
    }

    private static int DEFAULT_INT = 0x11;
}
