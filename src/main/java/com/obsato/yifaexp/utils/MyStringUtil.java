/*
 * Static helpers used across the app: they convert timestamps and date strings between formats and
 * into relative or elapsed values, generate random strings and numbers, check file names, phone
 * numbers and EditText input, and build styled Spannable text for TextViews. The class holds no
 * fields, and every method creates its own SimpleDateFormat, Random or Pattern per call, so calls
 * share no state and need no order. Most date-string methods default to "yyyy-MM-dd HH:mm:ss".
 * Parse failures are usually reported through return values such as null, "", 0, 1000 or false
 * instead of being thrown.
 */
package com.obsato.yifaexp.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.obsato.yifaexp.model.GoodsForYifa;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

public class MyStringUtil {
    /** 时间戳转换成日期格式字符串
     * @param seconds 精确到秒的字符串
     * @param formatStr
     * @return
     */
    public static String timeStamp2Date(String seconds,String formatStr){
        // The literal text "null" is handled like a missing value, so it yields "" instead of
        // reaching Long.valueOf.
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(formatStr == null || formatStr.isEmpty()){
            formatStr = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        // Appending "000" turns seconds into milliseconds for Date, e.g. "1452218422" becomes
        // 1452218422000; non-numeric input makes Long.valueOf throw NumberFormatException, which
        // is not caught.
        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }

    /**
     * 判断是否为图片
     * @param fName
     * @return
     */
    public static boolean validateIsPic(String fName) {
        // Case-insensitive and anchored at the end, so "photo.JPG" matches but "photo.jpg.txt"
        // does not; a null name makes matcher throw.
        Pattern pattern = Pattern.compile("\\.(jpg|gif|jpeg|bmp|png)+$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(fName);
        return matcher.find();
    }

    /**
     * 判断是否为文档
     * @param fName
     * @return
     */
    public static boolean validateIsWPS(String fName) {
        // Same end-anchored, case-insensitive check as validateIsPic, applied to document
        // extensions.
        Pattern pattern = Pattern.compile("\\.(txt|pdf|doc|ppt|xls|docx|xlsx)+$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(fName);
        return matcher.find();
    }


    /**
     * 将秒转换为对应的小时，分钟，秒
     * @param o
     * @return
     */
    public static String formatSecond(Object o){
        String str="";
        if (o!=null){
            // o must be a Double; any other boxed type fails this cast with ClassCastException.
            Double ss=(Double)o;
            // Each unit is what remains after the larger ones are subtracted, e.g. 3725.0 gives
            // hour 1, minute 2, second 5 and "1时2分5秒"; fractional seconds are truncated.
            Integer hour=(int)(ss/3600d);
            Integer minute=(int) ((ss/60d)-(hour*60));
            Integer second=(int) (ss-(minute*60)-(hour*60*60));
            // Leading zero units are dropped: 65.0 gives "1分5秒" and 5.0 gives "5秒"; the "," flag
            // adds grouping separators only to values of 1000 or more.
            if (hour>0){
                str=String.format("%1$,d时%2$,d分%3$,d秒",hour,minute,second);
            }else{
                if (minute>0){
                    str=String.format("%1$,d分%2$,d秒",minute,second);
                }else{
                    str=String.format("%1$,d秒", second);
                }
            }
        }else{
            str="0秒";
        }
        return str;
    }


    /**
     *将毫秒转换为对应的时分秒
     * @param millisecond
     * @return
     */
    public static String formatTime(long millisecond) {
        StringBuilder sb = new StringBuilder();
        // Example: 3725000 ms gives hour 1, min 2, second 5, printed as "01:02:05".
        int hour = (int) (millisecond / (1000 * 60 * 60));
        int min = (int) ((millisecond % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) ((millisecond % (1000 * 60)) / 1000);

        // The hour field is left out entirely when it is zero, so 65000 ms prints "01:05"; hours
        // of 10 or more are printed unpadded.
        if (hour != 0) {
            if (hour < 10) {
                sb.append("0");
                sb.append(hour);
                sb.append(":");
            } else {
                sb.append(hour);
                sb.append(":");
            }
        }
        if (min == 0) {
            sb.append("00:");

        } else if (min < 10) {
            sb.append("0");
            sb.append(min);
            sb.append(":");
        } else {
            sb.append(min);
            sb.append(":");
        }
        if (second == 0) {
            sb.append("00");
        } else if (second < 10) {
            sb.append("0");
            sb.append(second);

        } else {

            sb.append(second);
        }
        return sb.toString();
    }
    /***
     * 获取由小写字母和数字组成的随机字符串
     *
     * @param length
     * @return
     */
    public static String getRandomString(int length) {
        // Pool of 36 characters; each position is drawn independently, so repeats are possible,
        // and length 0 returns "".
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /***
     * 传入n，产生n位长度的，随机纯1-9纯数字字符串
     * @param length 需要随机字符串的长度
     * @return
     */
    public static String getRandomNums(int length) {
        // Zero is excluded, so the result never begins with 0 and always has exactly length
        // digits.
        String str = "123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 产生一个min到（min+x-1)的随机整数，  如 10-43, 10是开始，x为需要的数量
     * @param min 开始
     * @param x  需要x位
     * @return
     */
    public static int getRandNum(int min, int x) {
        Random random = new Random();
        // The result lies in [min, min + x - 1], e.g. min 10 and x 34 give 10 to 43; x must be
        // positive or nextInt throws IllegalArgumentException.
        return min+random.nextInt(x);
    }
    /**
     * 格式化editText  去除字符串 多余的空格
     * @param edt
     * @return
     */
    public static String formatEditText(EditText edt){

        // Whitespace-only input counts as empty and returns "".
        if(edt != null  && edt.getText() != null && !edt.getText().toString().trim().equals("") ){

            return edt.getText().toString().trim();
        }

        return "";

    }

    /**
     * 检查editText内是否输入内容
     * @param edt
     * @return
     */
    public static boolean checkEditText(EditText edt){

        if(edt != null  && edt.getText() != null && !"".equals(edt.getText().toString().trim()) ){
            // Besides reporting, this writes the trimmed text back into the field, so callers see
            // the trimmed value afterwards.
            edt.setText(edt.getText().toString().trim());
            return true;

        }

        return false;

    }

    /**判断传入的String是否为空
     * @param arg String
     * @return boolean
     */
    public static boolean checkString(String arg) {
        // Whitespace-only strings count as empty and return false.
        return (arg != null && !"".equals(arg.toString().trim()));
    }


    /**
     * 将传入的字符串进行base64加密后，返回加密后的结果
     *
     * @param strText
     * @return
     */
    public static String getEncodedBase64(String strText) {
        String encodeString = null;

        try {
            // Encodes the UTF-8 bytes with the standard Base64 alphabet, e.g. "abc" becomes
            // "YWJj"; a null strText throws NullPointerException here, outside the catch.
            byte[] planin = strText.getBytes("UTF-8");
            encodeString = Base64.getEncoder().encodeToString(planin);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Remains null only when the UTF-8 charset lookup throws.
        return encodeString;
    }


    /**
     * 当字符串大于maxLenth时，返回字符串带有省略号
     * @param source   原字符串
     * @param maxLenth   允许的最大长度  即超过允许的长度 就拼接"..."
     * @return
     */
    public static String getNewShortStr(String source , int maxLenth){
        String newStr = source;
        if(source.length() <= maxLenth){
            //未超过最大长度时直接返回原字符串  不带省略号"..."
            return newStr;
        }
        // Example: "abcdef" with maxLenth 4 returns "abcd...", so the result can be up to three
        // characters longer than maxLenth.
        newStr = source.substring(0, maxLenth) + "...";
        return newStr;
    }


    /**
     * 将全角转化为半角字符
     * @param input   输入字符
     * @return
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width ideographic space, mapped to the ordinary space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width ASCII forms sit a fixed 65248 above their half-width counterparts, e.g.
            // 65281 (full-width '!') becomes 33 '!'; characters outside the range are left
            // unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
    /**
     *以相对大小将文字追加到textview中，返回值始终为null
     */
    public static SpannableString toSpannAble(TextView tv, String text,float rel){
        try{
            SpannableString content= new SpannableString(text);
            // The size multiplier covers the whole appended text, e.g. rel 1.5 draws it at 1.5
            // times the view's text size, and the span travels with it into tv.append.
            content.setSpan(new RelativeSizeSpan(rel), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.append(content);
        }catch (Exception e){
            System.out.println("已知错误    工具类  mystingutils");e.printStackTrace();
        }
        // The styled text reaches the caller only through tv.append; the return value carries
        // nothing.
        return null;

    }
    /**
     *得到现在时间
     */
    public static String getCurrentTime(){
        //设置日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-ddHHmmss");
        // There is no separator between date and time, so results look like 2016-01-08102233.
        return df.format(new Date());
    }

    /**
     *将指定格式（默认yyyy-MM-dd HH:mm:ss）的字符串，转换为日期类型的数据
     *
     * @param str
     * @return
     */
    public static Date parseStrToDate(String str , String format) {
        Date date = null;
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null or empty format keeps the default pattern.
        if(format == null || "".equals(format)){

        }else {
            dateFormat2 = new SimpleDateFormat(format);
        }
        try {
            // Any failure while parsing, including a null str, is caught and returns null.
            date = dateFormat2.parse(str);

        } catch (Exception e) {
            System.out.println("MyStringUtil  捕捉到异常 " + e.getMessage());
            return null;

        }

        return date;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HHmmss 格式的字符串转换为 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HHmmss格式的
     *
     * @param str
     * @return
     */
    public static String parseDateStrToStr(String str , int type) {
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HHmmss");
        try {
            // Parsing and reformatting with the same pattern normalises the text, e.g. "2016-1-8
            // 9:05:00" becomes "2016-01-08 09:05:00"; any type other than 1 uses the colon-free
            // time pattern.
            if(type == 1){
              return   dateFormat2.format(dateFormat2.parse(str));
            }
            return  sdf2.format(sdf2.parse(str));

        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable string returns null, not the original text.
            return null;

        }


    }




    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转换成类似 1分钟前  1小时前等类似样式返回
     * @param time
     * @return
     */
    public static String getTimeFormatText(String time) {
        Date date=null;
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(time == null){
            return "未知";
        }
        try {
            date = dateFormat2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "未知";
        }

        // A time in the future gives a negative diff, which falls through every branch to "刚刚".
        long diff = new Date().getTime() - date.getTime();//这样得到的差值是毫秒级别
        // Months count as 31 days and years as 12 such months (372 days); these larger values need
        // the L suffix to avoid int overflow.
        long oneYear = 1000L * 60 * 60 * 24 * 31 *12;
        long oneMonth = 1000L * 60 * 60 * 24 * 31;
        long oneDay = 1000 * 60 * 60 * 24;
        long oneHour = 1000 * 60 * 60;
        long oneMinute = 1000 * 60;
        // The checks run from the largest unit down and divide with truncation, e.g. a diff of 90
        // minutes is under one day but over one hour, giving "1个小时前".
        if (diff > oneYear) {
            return diff / oneYear + "年前";
        }
        if (diff > oneMonth) {
            return diff / oneMonth + "个月前";
        }  else if (diff > oneDay) {
            return diff / oneDay + "天前";
        } else if (diff > oneHour) {
            return diff / oneHour + "个小时前";
        } else if (diff > oneMinute) {
            return diff / oneMinute + "分钟前";
        } else {
            return "刚刚";
        }
    }
    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转换成时间戳  返回距今的天数
     * @param time
     * @return
     */
    public static long getTimeFormatTextForDay(String time) {
        Date date=null;
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(time == null){
            // 1000 is returned both for null and for unparsable input, the same value as a real
            // gap of 1000 days.
            return 1000;
        }
        try {
            date = dateFormat2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 1000;
        }

        long diff = new Date().getTime() - date.getTime();//这样得到的差值是毫秒级别
        long oneDay = 1000 * 60 * 60 * 24;
        // A gap of up to exactly one day, or a future time, returns 0; otherwise whole days are
        // truncated, e.g. 50 hours gives 2.
        if (diff > oneDay) {
            return diff / oneDay ;
        }

        return 0;
    }

    /** 获得两个日期之间相差的天数****/
    public static String getTimeFormatForDay(String time1,String time2){
        int day = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Round-tripping through "yyyy-MM-dd" drops the time of day, because parse stops after
            // the date, so the days are counted between midnights.
            String dateStr1 = simpleDateFormat.format(simpleDateFormat.parse(time1));
            String dateStr2 = simpleDateFormat.format(simpleDateFormat.parse(time2));
            Date date1 = simpleDateFormat.parse(dateStr1);
            Date date2 = simpleDateFormat.parse(dateStr2);
            long millisecond1 = date1.getTime();
            long millisecond2 = date2.getTime();
            // Example: "2016-01-08 23:00:00" and "2016-01-10 01:00:00" give 2; the result is
            // negative when time2 is earlier, and "0" on any error.
            day = (int) ((millisecond2 - millisecond1)/1000/24/3600);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(""+e.getLocalizedMessage());
        }
        return day +"";
    }

    /** 获得两个日期之间相差的天数（自定义日期格式）****/
    public static String getDifferenceTime(String time1,String time2,String formatStr){
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        // formatStr must be a valid, non-null pattern, because exceptions from this constructor
        // are outside the try.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr);
        try {
            Date date1 = simpleDateFormat.parse(time1);
            Date date2 = simpleDateFormat.parse(time2);
            long millisecond1 = date1.getTime();
            long millisecond2 = date2.getTime();
            long millisecond = 0;
            // The order of the two arguments does not matter; only the absolute gap is used.
            if (millisecond1 < millisecond2){
                millisecond = millisecond2 - millisecond1;
            }else {
                millisecond = millisecond1 - millisecond2;
            }
            // Only days is returned, truncated, e.g. a 47-hour gap gives "1"; a parse failure
            // returns "0".
            days = millisecond/(1000 * 60 * 60 * 24);
            hours = millisecond/(1000 * 60 * 60);
            minutes = millisecond/(1000 * 60);
            seconds = millisecond/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days +"";
    }

    /** 检查两个日期先后****/
    public static boolean checkDifferenceTime(String time1,String time2,String formatStr){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr);
        try {
            Date date1 = simpleDateFormat.parse(time1);
            Date date2 = simpleDateFormat.parse(time2);
            long millisecond1 = date1.getTime();
            long millisecond2 = date2.getTime();
            // True only when time1 is strictly earlier; equal times and parse failures both return
            // false.
            if (millisecond1 < millisecond2){
                return true;
            }else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将Date类型的日期格式转换成Int类型 类似 30分钟 返回
     * @param time
     * @return
     */
    public static int getTimeFormatTextForMinute(Date time,  Date nowtime) {
        int day =0;
        try {
            // Positive when time is after nowtime; the value is truncated toward zero to whole
            // minutes, e.g. 90 seconds gives 1 and -90 seconds gives -1.
            long diff = time.getTime() - nowtime.getTime();//这样得到的差值是毫秒级别
            long oneDay = 1000 * 60 * 60 * 24;
            if (diff > oneDay) {
                day =  (int) (diff / oneDay) ;
            }
            // This minute count is the result; a null argument lands in the catch and returns 0.
            long minute =  diff / (1000 * 60) ;
            return (int) minute;
        }catch (Exception e){
            return  0;
        }



    }
    /**
     *  将 固定格式的时间  类似2016-01-08 10:00:22转换为  2016-01-08
     * @param time
     * @return
     */
    public static String getTimeDate(String time) {

        try {
          // Takes the first ten characters, the "yyyy-MM-dd" part of a full timestamp; null or
          // shorter input returns "".
          return    time.substring(0,10);
        }catch (Exception e){
            return "";
        }
    }
    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转换成时间戳  返回距今的秒数
     * @param time
     * @return
     */
    public static long getTimeFormatTextForMinite(String time) {
        Date date=null;
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(time == null){
            // As in getTimeFormatTextForDay, 1000 stands for null or unparsable input.
            return 1000;
        }
        try {
            date = dateFormat2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 1000;
        }

        long diff = new Date().getTime() - date.getTime();//这样得到的差值是毫秒级别
        long oneSecond = 1000 ;
        // Elapsed seconds, truncated; a gap of one second or less, and any future time, returns 0.
        if (diff > oneSecond) {
            return diff / oneSecond ;
        }

        return 0;
    }

    /**
     *  根据生日返回相应的星座
     * @param month   生日中的月份
     * @param day     生日中的日期
     * @return
     */

    public static String getConstellation(int month, int day) {
        final String d07s    = "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
        // Each entry is the day in that month from which the later two-character name applies.
        final int[]  dConFlag  = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
        // Each name is two characters long, so the start index is 2*month, minus 2 for days before
        // the boundary; e.g. month 1 day 10 takes characters 0–1, month 1 day 25 takes 2–3, and
        // month 12 day 25 takes the trailing pair at 24–25. month must be 1 to 12, or the array
        // index throws.
        return d07s.substring(2 * month - (day < dConFlag[month - 1] ? 2 : 0), 2 * month - (day < dConFlag[month - 1] ? 2 : 0) + 2);
    }


    /**
     * 对于参数 startTime 和参数 endTime,若 startTime 小于 endTime 返回值为 true 否则返回值为 false.
     * @param startTime
     *            形如"yyyy-MM-dd HH:mm:ss"的时间字符串,格式不正确时返回 false
     * @param endTime
     *            形如"yyyy-MM-dd HH:mm:ss"的时间字符串,格式不正确时返回 false
     * @return
     */
    public static boolean isDateSmall(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        try {
            start.setTime(sdf.parse(startTime));
            end.setTime(sdf.parse(endTime));
        } catch (ParseException e) {
            System.err.println("格式不正确");
            return false;
        }

        // compareTo orders by the absolute time value, so equal instants return false.
        int result = start.compareTo(end);
        if (result == 0) {
            return false;
        }else if (result < 0) {

            return true;
        } else{
            return false;
        }

    }

    /** Validate Mobile_Length*/
    public static boolean isMobileLength(EditText mobile){
        if(mobile ==null){
            return false;}
        else if(mobile.getText().toString()==null){
            return false;}
        else if(mobile.getText().toString().length()==11){
            return true;}
        else
            return false;
    }

    /**
     * 校验手机号码：11位，号段为13x、145/147、15x（154除外）、170/171/173/176/177/178、18x
     */
    public static boolean isMobilePhone(String mobile){
        if(mobile == null || "".equals(mobile) || mobile.length() != 11){
            System.out.println("手机号应为11位数");
            return false;
        }else{

            // After the 11-character check, the regex requires one of the listed three-digit
            // prefixes followed by exactly 8 digits, e.g. "13000000000" matches with prefix 130.
            String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,1-9]))\\d{8}$";

            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(mobile);
            // Each outcome is also printed to standard output.
            if(m.matches()){
                System.out.println("您的手机号"+mobile+"是对的格式！！！");
                return true;
            }else{
                System.out.println("您的手机号"+mobile+"是错误格式！！！");
                return false;
            }
        }
    }

    /**
     * Runs one sample number through isMobilePhone, which prints its verdict.
     */
    public static void main(String[] args){
        isMobilePhone("13000000000");
    }

    /**复制好友，且好友里包含emoji表情时调用
     **/
    public static String convertToMsg(CharSequence cs,Context mContext) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(cs);

        //调用对象
        ImageSpan[] spans = ssb.getSpans(0, cs.length(), ImageSpan.class);

        for (int i = 0; i < spans.length; i++) {

            ImageSpan span = spans[i];

            //调用对象
            String resId = span.getSource();

            //开始坐标
            int start = ssb.getSpanStart(span);
            int end = ssb.getSpanEnd(span);


            // Only image spans whose source contains "[" are turned back into text; other spans
            // keep their placeholder characters, and clearSpans then strips all styling before
            // toString.
            if (resId.contains("["))
                ssb.replace(start, end, convertUnicode(resId));
        }
        ssb.clearSpans();
        return ssb.toString();
    }
    //复制好友，且好友里包含emoji表情时 , 转换为emoji
    private static String convertUnicode(String nCode) {

        // Drops the first and last characters (the brackets), leaving the hex code point text.
        String nCode2 = nCode.substring(1, nCode.length() - 1);

        // Fewer than six hex digits make one code point, e.g. "[4e]" gives "N"; longer sources
        // hold two hex code points joined by "_", whose chars are concatenated.
        if (nCode2.length() < 6) {
            int N_Code_Int = Integer.parseInt(nCode2, 16);
            return new String(Character.toChars(N_Code_Int));
        } else {
            String[] ncodeArr = nCode2.split("_");

            char[] char1 = Character.toChars(Integer.parseInt(ncodeArr[0], 16));

            char[] char2 = Character.toChars(Integer.parseInt(ncodeArr[1], 16));

            int i;

            // Code points above the basic plane give two chars each from Character.toChars, so the
            // buffer is sized from both arrays.
            char[] tempChar = new char[char1.length + char2.length];

            for (i = 0; i < char1.length; i++) {
                tempChar[i] = char1[i];
            }

            for (i = char1.length; i < (char1.length + char2.length); i++) {
                tempChar[i] = char2[i - char1.length];
            }

            return new String(tempChar);
        }
    }

    /**
     * 匹配字符串中是否包含字母
     * @param a
     * @return
     */
    public static boolean judgeContainsStr(String a) {
        // matches() must cover the whole string, hence the surrounding ".*"; only ASCII letters
        // count.
        String regEx = ".*[a-zA-Z]+.*";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(a);
        return m.matches();
    }
    /**
     * 计算字符串的Ascii码的和
     * @param str
     * @return
     */
    public static int SumStrAscii(String str){
        // 定义int，保存求和结果
        int sum = 0;
        // 将字符串变成byte[]
        byte[] buf = str.getBytes();
        // 遍历该byte[]，并将每个Ascii码相加，求和
        for (int i = 0; i < buf.length; i++)
        {
            // getBytes uses the platform default charset and byte is signed, so ASCII text sums
            // its codes ("AB" gives 131), while multibyte characters add negative byte values.
            sum += buf[i];
        }
        return sum;
    }
    /**
     * 匹配是否是纯数字
     * @param str
     * @return
     */
    public static boolean isALLNum(String str) {
        // An optional leading minus, then one or more digits over the whole string: "-12" matches;
        // "1.5", "+3" and "" do not.
        Pattern pattern = Pattern.compile("^-?[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 字体加粗设置,用于标题文字加粗
     */
    public static void setTextBold(String str, TextView tv) {
        SpannableString spannableString = new SpannableString(str);
        StyleSpan stylespan = new StyleSpan(Typeface.BOLD);
        StyleSpan stylespanitalic = new StyleSpan(Typeface.ITALIC);
        // The bold span and the colour span both cover the full string, and the view's own text
        // colour is set to the same value.
        spannableString.setSpan(stylespan, 0, str.length(), Spannable.SPAN_MARK_MARK);
        ForegroundColorSpan style=new ForegroundColorSpan(Color.parseColor("#564d46"));
        spannableString.setSpan(style,0,spannableString.length(),Spannable.SPAN_MARK_MARK);
        tv.setTextColor(Color.parseColor("#564d46"));
        tv.setText(spannableString);
    }


    /**
     *  返回两个地址是否在同一个省内
     * @return
     */
    public static boolean isSameSheng(GoodsForYifa g){
        String a = g.getGoodsExtra().getStartCity();
        String b = g.getGoodsExtra().getEndCity();
        // Only the first three characters of each city string are compared; names shorter than
        // three characters throw StringIndexOutOfBoundsException.
        String a1 = a.substring(0, 3);
        String b1 = b.substring(0, 3);
        if(a1.equals(b1)){
            return true;
        }
        return false;
    }
    /**
     *  返回两个地址是否在同一个省内
     * @return
     */
    public static boolean isSameSheng(String a ,String  b){

        // Same three-character prefix comparison as the GoodsForYifa overload.
        String a1 = a.substring(0, 3);
        String b1 = b.substring(0, 3);
        if(a1.equals(b1)){
            return true;
        }
        return false;

    }
    /**
     *  对于一个double 类型的值 返回该值的小数点后面两位 如3.45
     * @return
     */
    public static double    getTwoPointNums(double a){
        // Rounds half up at the second decimal, e.g. 3.456 gives 3.46; trailing zeros are not
        // kept, so 3.4 stays 3.4.
        return Math.round(a*100.0)/100.0;


    }

    /**
     从今天开始的num天后    yyyy年MM月dd日

     */
    public static String dateAddDays(int num){
        SimpleDateFormat sp= new SimpleDateFormat("yyyy年MM月dd日");//定义格式，不显示毫秒
        Calendar now=Calendar.getInstance();
        System.out.println("当前日期:"+sp.format(now.getTime()));
        // A negative num moves the date back, and Calendar rolls months and years over, e.g.
        // adding 1 to 31 Jan gives 1 Feb; both dates are also printed to standard output.
        now.add(Calendar.DAY_OF_MONTH,+num);
        System.out.println("增加一天后日期:"+sp.format(now.getTime()));
        return sp.format(now.getTime());
    }


    /** 设置价格的显示格式， 比如20  写为  ￥20*/
    public static String getPriceFormat(double x){
        // Concatenating a double uses Double.toString, so 20 gives "¥20.0".
        return "¥"+x;
    }

    /** 设置实紧格式，   例如  1.00   得到  ￥1.00*/
    public static String getReallyPriceFormat(double x){
        // Rounds to two decimals first, but zeros are not padded: 1.0 gives "¥1.0" and 1.456 gives
        // "¥1.46".
        return "¥"+getTwoPointNums(x);
    }



    /**
     * 将金额样式由200.00--->200 .00;
     * @param str
     * @return
     */
    public static SpannableString getBigString(String str) {
        SpannableString sp = new SpannableString(str);

        // str must contain '.', or pos is -1 and setSpan rejects the range; e.g. "200.00" draws
        // "200" at 1.65 times size and leaves ".00" normal.
        int pos = str.indexOf(".");
        sp.setSpan(new RelativeSizeSpan((float) 1.65), 0, pos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return sp;
    }





}
