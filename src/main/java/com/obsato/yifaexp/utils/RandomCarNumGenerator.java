package com.obsato.yifaexp.utils;

import java.util.Random;

/**
 * Made-up licence plates, such as 鲁A·3K729, registered in the given province.
 */
public class RandomCarNumGenerator {

    private static final Random random = new Random();
    private static final String PROVINCES = "北京天津上海重庆河北山西辽宁吉林黑龙江苏浙江安徽福建江西山东河南湖北湖南广东海南四川贵州云南陕西甘肃青海内蒙广西西藏宁夏新疆";
    private static final String SHORTS = "京津沪渝冀晋辽吉黑苏浙皖闽赣鲁豫鄂湘粤琼川贵云陕甘青蒙桂藏宁新";
    //车牌不用 I 和 O
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * The province's short name starts the plate; an unknown or null province gets a random one.
     */
    public static String getCarNum(String province) {
        int index = random.nextInt(SHORTS.length());
        for (int i = 0; i < SHORTS.length(); i++) {
            if (province != null && province.startsWith(PROVINCES.substring(2 * i, 2 * i + 2))) {
                index = i;
                break;
            }
        }
        StringBuilder num = new StringBuilder().append(SHORTS.charAt(index))
                .append(LETTERS.charAt(random.nextInt(LETTERS.length()))).append('·');
        for (int i = 0; i < 5; i++) {
            // one of the five may be a letter
            num.append(i == 1 && random.nextBoolean() ? LETTERS.charAt(random.nextInt(LETTERS.length())) : (char) ('0' + random.nextInt(10)));
        }
        return num.toString();
    }
}
