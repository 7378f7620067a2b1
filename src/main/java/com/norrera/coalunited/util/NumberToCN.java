/*
 * Converts a money amount to uppercase Chinese text. The double and String overloads wrap the
 * value in a BigDecimal and delegate to format(BigDecimal). That method scales to whole fen,
 * rounds half up, then walks the digits from lowest to highest, inserting each digit and its unit
 * at the front. Zero returns a fixed string, negatives get a leading 负, and amounts with no jiao
 * or fen end with 整.
 */
package com.norrera.coalunited.util;

import java.math.BigDecimal;

//数字转换
public class NumberToCN {
    private static final String CN_UPPER_NUMBER[] = {"零", "壹", "贰", "叁", "肆",
            "伍", "陆", "柒", "捌", "玖"};
    private static final int MONEY_PRECISION = 2;
    private static final String CN_FULL = "整";
    private static final String CN_NEGATIVE = "负";
    private static final String CN_ZEOR_FULL = CN_UPPER_NUMBER[0] + "元" + CN_FULL;
    /**
     * Indexed by digit position: 0 is fen, 1 jiao, 2 yuan, then ten, hundred and thousand units,
     * with 万 at 6, 亿 at 10 and 兆 at 14.
     */
    private static final String CN_UPPER_MONETRAY_UNIT[] = {"分", "角", "元",
            "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆",
            "拾", "佰", "仟"};

    /**
     * 数字金额大写转换，先写高位，如果为小写数字，则转换成大写，比如10011转换成"壹万零壹拾壹元整"
     */
    public static String format(BigDecimal nowMoney) {
        StringBuffer sb = new StringBuffer();
        // -1, 0, or 1 as the value of this BigDecimal is negative, zero, or
        // positive.
        int signum = nowMoney.signum();
        // 零元整的情况
        if (signum == 0)
            return CN_ZEOR_FULL;
        // 精度为小数点后2位，移位后四舍五入取整
        long number = nowMoney.movePointRight(MONEY_PRECISION).setScale(0, 4).abs().longValue();
        //判断小数点后的数字是否等于0，待处理字段为元的整数部分和角和分部分的值
        long scale = number % 100;
        int numUnit = 0;
        int numIndex = 0;
        boolean getZero = false;
        // 判断最后两位数，一共有四中情况：00 = 0, 01 = 1, 10, 11.
        if (!(scale > 0)) {
            numIndex = 2;
            number = number / 100;
            getZero = true;
        }
        if ((scale > 0) && (!(scale % 10 > 0))) {
            numIndex = 1;
            number = number / 10;
            getZero = true;
        }
        int zeroSize = 0;

        while (true) {
            if (number <= 0) {
                break;
            }
            // 每次获取到最后一个数
            numUnit = (int) (number % 10);
            if (numUnit > 0) {
                // A digit at the thousands-of-wan position after at least three zeros below it
                // must write 万 itself. For example, 10000000 yuan walks zeros from index 2 to 8,
                // then the 1 at index 9 inserts 万, 仟 and 壹, giving 壹仟万元整.
                if ((numIndex == 9) && (zeroSize >= 3)) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[6]);
                }
                if ((numIndex == 13) && (zeroSize >= 3)) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[10]);
                }
                sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                sb.insert(0, CN_UPPER_NUMBER[numUnit]);
                getZero = false;
                zeroSize = 0;
            } else {
                ++zeroSize;
                if (!(getZero)) {
                    sb.insert(0, CN_UPPER_NUMBER[numUnit]);
                }
                // A zero yuan digit still writes 元 when higher digits remain, e.g. 10.5 becomes
                // 壹拾元伍角.
                if (numIndex == 2) {
                    if (number > 0) {
                        sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                    }
                } else if (((numIndex - 2) % 4 == 0) && (number % 1000 > 0)) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                }
                getZero = true;
            }
            // 让number每次都去掉最后一个数
            number = number / 10;
            ++numIndex;
        }
        // 如果signum == -1，则说明输入的数字为负数，就在最前面追加特殊字符：负
        if (signum == -1) {
            sb.insert(0, CN_NEGATIVE);
        }
        // 输入的数字小数点后两位为"00"的情况，则要在最后追加特殊字符：整
        if (!(scale > 0)) {
            sb.append(CN_FULL);
        }
        return sb.toString();
    }

    /**
     * 数字金额大写转换，先写高位，如果为小写数字，则转换成大写，比如10011转换成"壹万零壹拾壹元整"
     */
    public static String format(double money) {
        // new BigDecimal(double) keeps the exact binary value, e.g. 1.005 is stored slightly below
        // 1.005, so it rounds to 100 fen; the String overload keeps 1.005 exactly and gives 101
        // fen.
        BigDecimal nowMoney = new BigDecimal(money);
        return format(nowMoney);
    }

    /**
     * 数字金额大写转换，先写高位，如果为小写数字，则转换成大写，比如10011转换成"壹万零壹拾壹元整"
     */
    public static String format(String nowMoneyStr) {
        BigDecimal nowMoney = new BigDecimal(nowMoneyStr);
        return format(nowMoney);
    }
}
