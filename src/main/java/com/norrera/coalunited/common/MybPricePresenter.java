/*
 * Price helpers: one adjusts a price by a tax-weighted float amount, the other picks the tax rate
 * of the price band that contains a price.
 */
package com.norrera.coalunited.common;

import com.norrera.coalunited.bean.DiscountPriceBean;
import com.norrera.coalunited.util.ListUtils;

import java.math.BigDecimal;
import java.util.List;

public class MybPricePresenter {

    /**
     * Returns price + float × taxRate/100, rounded half-up to two places; for example "100", "20"
     * and 13 give 100 + 2.6 = "102.60". Non-numeric strings make BigDecimal throw
     * NumberFormatException.
     */
    public static String defaultPriced(String price,String floatStr, double taxRate){
        BigDecimal rate = new BigDecimal(floatStr);
        BigDecimal myPrice = new BigDecimal(price);
        // Dividing by exactly 100 always terminates, so this unscaled divide cannot throw.
        BigDecimal percentage = new BigDecimal(taxRate+"").divide(new BigDecimal("100"));
        BigDecimal epriceBig = rate.multiply(percentage).add(myPrice);
        return epriceBig.setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Performs the same calculation as defaultPriced.
     */
    public static String reducePriced(String price, String floatStr, double taxRate){
        BigDecimal rate = new BigDecimal(floatStr);
        BigDecimal myPrice = new BigDecimal(price);
        BigDecimal percentage = new BigDecimal(taxRate+"").divide(new BigDecimal("100"));
        BigDecimal epriceBig = rate.multiply(percentage).add(myPrice);
        return epriceBig.setScale(2,BigDecimal.ROUND_HALF_UP).toString().toString();
    }

    public static double getDiscountRate(List<DiscountPriceBean> list, float epriceF) {
        if (!ListUtils.isEmpty(list)){
            DiscountPriceBean bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                // An end of 0 marks an open-ended band and is rewritten in the caller's list as
                // Integer.MAX_VALUE.
                if (bean.getEndPrice() == 0){
                    bean.setEndPrice(Integer.MAX_VALUE);
                }

                // Bands are half-open, start inclusive and end exclusive, so with bands 0–500 and
                // 500–open a price of 500 gets the second band's rate; the first match wins, and 0
                // is returned when none matches.
                if (epriceF < bean.getEndPrice() && epriceF >= bean.getStartPrice()){
                    return bean.getTaxRate();
                }
            }
        }
        return 0;
    }
}
