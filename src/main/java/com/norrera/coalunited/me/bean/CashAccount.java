/*
 * Holds cash-account balance figures and daily and monthly goods-payment figures and counts, all
 * as public strings with no parsing or methods.
 */
package com.norrera.coalunited.me.bean;

/**
 * <p>Project: CoalUnited<p>
 * <p>Package: com.norrera.coalunited.me.bean<p>
 * <p>Description:现金账户<p>
 */
public class CashAccount {

    /**
     * Even the count fields are strings, so any arithmetic on them needs parsing elsewhere.
     */
    public String accBal;
    public String frzAmt;
    public String payGoodsAmountMonth;
    public String payGoodsAmountToday;
    public String purchaseReceivedCountMonth;
    public String purchaseReceivedCountToday;
    public String receivedGoodsAmountMonth;
    public String receivedGoodsAmountToday;
    public String supplyReceivedCountMonth;
    public String supplyReceivedCountToday;
}
