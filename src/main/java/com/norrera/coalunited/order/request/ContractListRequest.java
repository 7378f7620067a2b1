/*
 * Request for contract lists, where two constructor values pick one of four endpoints: buy or
 * sales side, and current or history list.
 */
package com.norrera.coalunited.order.request;

import android.content.Context;

import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.util.HttpTool;

/**
 * Description :  주문 계획 관련 계약서  <br/>
 */
public class ContractListRequest extends BaseEngine {

    public int type;
    
    public boolean ishistory;

    public ContractListRequest(Context mContext, int type,boolean ishistory) {
        super(mContext);
        this.type = type;
        this.ishistory = ishistory;
    }

    @Override
    protected String initUrl() {
      
        // type 0 selects the buy lists and any other value selects the sales lists, after which
        // ishistory chooses the old list. For example, type 2 with ishistory true gives
        // protocol/protocolSalesOldList.
        if (type == 0) {
            return ishistory?HttpTool.TOOL_URL + "protocol/protocolBuyOldList": HttpTool.TOOL_URL + "protocol/protocolBuyList";
        } else {
            return ishistory?HttpTool.TOOL_URL + "protocol/protocolSalesOldList": HttpTool.TOOL_URL + "protocol/protocolSalesList";
        }
    }
}
