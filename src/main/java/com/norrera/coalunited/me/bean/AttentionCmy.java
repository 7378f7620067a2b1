/*
 * Holds one followed company's contact and goods figures as public fields with no methods, so
 * callers read and write the values directly.
 */
package com.norrera.coalunited.me.bean;

/**
 * <p>Project: CoalUnited<p>
 * <p>Package: com.norrera.coalunited.me.bean<p>
 * <p>Description:我关注的公司<p>
 */
public class AttentionCmy {

    public String companyId;
    public String companyType;
    public String companyTypeValue;
    public String contactAddress;
    // 联系电话
    public String contactNumber;
    public String contactPeople;
    public String fullName;
    /**
     * Both counts are ints and default to 0 when never assigned.
     */
    public int goodsCount;
    public int newGoodsCount;
    // 关注id
    public String companyRelationshipId;
    // 关注状态
    public int fouseType;

}
