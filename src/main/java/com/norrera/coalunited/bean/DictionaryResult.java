/*
 * Groups five public lists of Dictionary entries; each list is null until assigned.
 */
package com.norrera.coalunited.bean;

import java.util.List;

public class DictionaryResult  {
    public List<Dictionary> deliveryPayType;    // 运费支付方式
    public List<Dictionary> St;
    public List<Dictionary> DC;
    public List<Dictionary> kCal;               // 大卡
    public List<Dictionary> goodsType;          // 货物类型
}
