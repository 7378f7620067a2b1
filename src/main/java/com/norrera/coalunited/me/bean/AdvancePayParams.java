/*
 * Plain holder of public fields for an advance payment request, with money amounts kept as strings
 * and payType as the only int field.
 */
package com.norrera.coalunited.me.bean;

public class AdvancePayParams {
public String payerId;
public String relevanceId;
public String receiverId;
public String relevanceAccountNo;
public String receiverAccountNo;
public String payerAccountNo;
public String voucherReceiveUrl;

public String password;
public String phoneCode;//验证码
public int payType;
public String paymentAmount;//支付金额
public String serviceChargeAmount;//手续费
public String isSelf;



}
