package com.obsato.yifaexp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Made-up people for the carpool ticker and the driver quotes: masked phone numbers, surnames and
 * times.
 */
public class MyRandNameUtils {

    private static final Random random = new Random();
    private static final String[] TEL_HEADS = {"130", "131", "132", "135", "136", "137", "138", "139",
            "150", "151", "152", "157", "158", "159", "176", "177", "180", "182", "185", "186", "187", "188", "189"};
    private static final String LAST_NAMES = "王李张刘陈杨黄赵吴周徐孙马朱胡郭何高林罗郑梁谢宋唐许韩冯邓曹彭曾肖田董袁潘于蒋蔡余杜叶程苏魏吕丁任沈姚卢姜崔钟谭陆汪范金石廖贾夏韦付方白邹孟熊秦邱江尹薛闫段雷侯龙史陶黎贺顾毛郝龚邵万钱严覃武戴莫孔向汤";

    /**
     * A phone number with its middle four digits hidden, such as 138****1234.
     */
    public static String getStarTel() {
        return TEL_HEADS[random.nextInt(TEL_HEADS.length)] + "****" + String.format("%04d", random.nextInt(10000));
    }

    public static String generateLastName() {
        return String.valueOf(LAST_NAMES.charAt(random.nextInt(LAST_NAMES.length())));
    }

    /**
     * A random time from the start of day begin up to the start of day end (both yyyy-MM-dd);
     * null when either date does not parse.
     */
    public static Date randomDate(String begin, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long from = format.parse(begin).getTime();
            long to = format.parse(end).getTime();
            return new Date(from + (long) (random.nextDouble() * (to - from)));
        } catch (ParseException e) {
            LogUtils.e("randomDate " + e);
            return null;
        }
    }
}
