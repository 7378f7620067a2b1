/*
 * Groups Dictionary lists under five keys; St, kCal and DC match GoodsNorm field names.
 */
package com.norrera.coalunited.mapcoal.bean;

import java.util.List;

public class DictionaryResult {

    public List<Dictionary> St;
    public List<Dictionary> kCal;
    public List<Dictionary> DC;
    public List<Dictionary> goodsType;
    public List<Dictionary> deliveryPayType;
}
