package com.ads.optimize;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class MathUtils {

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */

    public static double add2(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so 0.1 + 0.2 gives 0.3
        // instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }


    /**
     * 提供精确的除法运算
     *
     * @param d1 被除数
     * @param d2 除数
     * @return 两个参数的商
     */

    public static double divide2(double d1, double d2) {
        // A zero divisor returns 0 instead of throwing.
        if (d2 == 0) {
            return 0;
        }
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // Unlike add2, operands keep their exact binary value. The quotient is rounded half-up to
        // two decimals, so 2 / 3 gives 0.67.
        BigDecimal divideResult = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP);

        return divideResult.doubleValue();
    }


    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subtract2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 把double类型转换为String类型。用于解决科学计数法的问题
     *
     * @param value double类型的值
     */
    public static String formatNumber(double value) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // At most 10 fraction digits and no grouping, so 1.0E7 prints as 10000000. The decimal
        // mark follows the default locale.
        numberFormat.setMaximumFractionDigits(10);
        numberFormat.setGroupingUsed(false);
        String str = numberFormat.format(value);
        return str;
    }
}
