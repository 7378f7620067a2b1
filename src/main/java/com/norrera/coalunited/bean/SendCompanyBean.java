/*
 * Plain holder for eight string fields of a shipping company record, read and written only through
 * getters and setters. Unlike the Parcelable beans beside it, it has no Parcel code, so it cannot
 * go into an Intent or Bundle as a Parcelable.
 */
package com.norrera.coalunited.bean;

/**
 * DESC 发运商bean
 */
public class SendCompanyBean {

    private String accountCity;
    private String accountPeople;
    private String accountPhone;
    /**
     * Kept as a String rather than a boolean, so callers compare its text and must handle null.
     */
    private String isSelf;
    /**
     * The relevance-prefixed fields are independent strings; nothing here checks that they are set
     * together.
     */
    private String relevanceAccountNo;
    private String relevanceBankName;
    private String relevanceId;
    private String relevanceName;

    public String getAccountCity() {
        return accountCity;
    }

    public void setAccountCity(String accountCity) {
        this.accountCity = accountCity;
    }

    public String getAccountPeople() {
        return accountPeople;
    }

    public void setAccountPeople(String accountPeople) {
        this.accountPeople = accountPeople;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public String getRelevanceAccountNo() {
        return relevanceAccountNo;
    }

    public void setRelevanceAccountNo(String relevanceAccountNo) {
        this.relevanceAccountNo = relevanceAccountNo;
    }

    public String getRelevanceBankName() {
        return relevanceBankName;
    }

    public void setRelevanceBankName(String relevanceBankName) {
        this.relevanceBankName = relevanceBankName;
    }

    public String getRelevanceId() {
        return relevanceId;
    }

    public void setRelevanceId(String relevanceId) {
        this.relevanceId = relevanceId;
    }

    public String getRelevanceName() {
        return relevanceName;
    }

    public void setRelevanceName(String relevanceName) {
        this.relevanceName = relevanceName;
    }

    /**
     * Calls Object's constructor explicitly; all fields start null.
     */
    public SendCompanyBean() {
        super();
    }
}
