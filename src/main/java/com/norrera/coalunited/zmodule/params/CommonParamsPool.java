/*
 * Holds request parameter objects: a freight-rate container that wraps a list of address pairs,
 * each pair set through its constructor and changeable by setters.
 */
package com.norrera.coalunited.zmodule.params;

import java.util.List;

public class CommonParamsPool {

    // 运费参数的实体
    public static class FreightRataParams {
        private List<FreightRateListBean> freightRateList;

        public List<FreightRateListBean> getFreightRateList() {
            return freightRateList;
        }

        public void setFreightRateList(List<FreightRateListBean> freightRateList) {
            this.freightRateList = freightRateList;
        }

    }

    /**
     * The only constructor needs both addresses, so a pair can't be created without passing them,
     * though either may still be null.
     */
    public static class FreightRateListBean {
        public FreightRateListBean(String deliveryAddr, String sendAddr) {
            this.deliveryAddr = deliveryAddr;
            this.sendAddr = sendAddr;
        }

        private String deliveryAddr;

        private String sendAddr;

        public String getDeliveryAddr() {
            return deliveryAddr;
        }

        public void setDeliveryAddr(String deliveryAddr) {
            this.deliveryAddr = deliveryAddr;
        }

        public String getSendAddr() {
            return sendAddr;
        }

        public void setSendAddr(String sendAddr) {
            this.sendAddr = sendAddr;
        }
    }
}
