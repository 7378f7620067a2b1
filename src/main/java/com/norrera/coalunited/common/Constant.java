/*
 * Gathers the app-wide constants: server status codes, server base addresses, role and status
 * codes, payment modes with their display text, stored-preference keys, web page addresses and
 * permission codes. None of it has logic. Values matter where other code compares them with server
 * data or uses them as keys, so changing a string breaks matching with what the server sends or
 * with values already stored on the device.
 */
package com.norrera.coalunited.common;

public class Constant {
    /**
     * These are the same numbers as the HTTP 401 and 403 statuses.
     */
    public static final int TOKEN_MISS = 401;       //token过期需要重新登录
    public static final int NO_PERMISSION = 403;    //无权限访问

    /**
     * Base addresses for three server environments; which one requests use is chosen outside this
     * class.
     */
    public static class Host{
        public static final String INNER = "http://192.168.6.12:8191/gyl-mall-web/";
        public static final String OFFICIAL = "http://www.mall-portal.example/gyl-mall-web/";
        public static final String TEST_ALI = "http://test.mall-portal.example/gyl-mall-web/";
    }

    /**
     * Role codes compared with the stored user type by AccountMgr.isPurchaser, isSupplier and
     * isBroker.
     */
    public static class UserRoler{
        public static final String PURCHASE = "PURCHASE";
        public static final String SUPPLIER = "SUPPLIER";
        public static final String BROKER = "BROKER";
    }

    public static class BillStatus{
        public static final String PENDING = "PENDING";      //申请
        public static final String APPLY = "APPLY";          //审核
        public static final String COMPLETE = "COMPLETE";    //完成
    }

    /**
     * Server codes for payment modes; each field pairs by name with the display text in
     * PayTypeString, e.g. FROZEN here goes with PayTypeString.FROZEN.
     */
    public static class PayType{
        public static final String ADVANCE = "BEFOREADFFROZEN";
        public static final String HALF_FROZEN = "BEFOREDFFROZEN";
        public static final String FROZEN = "FROZENALTERPAY";
        public static final String BEFORE = "BEFOREPAY";
    }

    public static class PayTypeString{
        public static final String BEFORE = "按批次付款";
        public static final String FROZEN = "一车一冻结,交货后确认支付";
        public static final String HALF_FROZEN = "货款批次付,运费一车一冻结";
        public static final String ADVANCE = "货款预付，运费一车一冻结";
    }

    /**
     * The values are distinct powers of two: 1, 2 and 4.
     */
    public static class PayPriceType{
        public static final int PRE = 1;
        public static final int GOODS = 2;
        public static final int END = 4;
    }


    /**
     * Fields are declared out of numeric order, with 50 listed before 30 and 40, so field order
     * does not reflect value order.
     */
    public static class GoodsState{
        public static final int ONSALE = 10;
        public static final int OUTSALE = 20;
        public static final int AUDIT_FAIL = 50;
        public static final int AUDIT_SHOP = 30;
        public static final int AUDIT_MLS = 40;
    }

    /**
     * Storage keys used by AccountMgr; renaming one makes values saved under the old key
     * unreadable after an update. TYPE is stored under "company_type" although AccountMgr uses it
     * for the user role.
     */
    public static class User{
        public static final String LOGINED_PHONE = "logined_phone"; //登录过的用户
        public static final String ID = "user_id";
        public static final String LOGINNAME = "user_name";
        public static final String COMPANYID = "company_id";
        public static final String TYPE = "company_type";
        public static final String TOKEN = "token";
        public static final String NAME_CN = "name_cn";
        public static final String BANK_ACCOUNT_NUM = "bank_account_num"; //公司账号
        public static final String BANK_ACCOUNT_NAME = "bank_account_name"; //公司全名
        public static final String FULLNAME = "full_name";
        public static final String IS_SETPWD = "is_set_password";

    }

    /**
     * Addresses of the static web pages for the payment process, service agreement and privacy
     * policy.
     */
    public static class WebUrl{
        public static final String PAY_PROCESS = "http://www.mall-portal.example/static/payprocess.html";
        //服务协议
        public static final String CONTRACT_SERVICE = "http://www.mall-portal.example/static/service.html";
        //隐私策略
        public static final String CONTRACT_PRIVACY = "http://www.mall-portal.example/static/privacy.html";
    }

    /**
     * Permission codes follow a module:resource:action pattern and must match the strings the
     * server grants; KEY is a separate name, not a permission code.
     */
    public static class Permission {
        public static final String KEY = "user_permission";

        /**采购企业*/
        public static final String SETTING_LAYOUT_VIEW = "setting:layout:view";
        public static final String SETTING_MYCENTER_VIEW = "setting:mycenter:view";
        public static final String SETTING_PAYSAFE_VIEW = "setting:paysafe:view";

        public static final String COMPANY_USER_VIEW = "company:user:view";
        public static final String COMPANY_USER_ADD = "company:user:add";
        public static final String COMPANY_USER_EDIT = "company:user:edit";
        public static final String COMPANY_USER_DEL = "company:user:del";
        public static final String COMPANY_USER_SETLOGIN = "company:user:setlogin";

        public static final String ACCOUNT_BILLNO_VIEW = "account:billno:view";
        public static final String ACCOUNT_BILLNO_ADD = "account:billno:add";
        public static final String ACCOUNT_BILLREADY_VIEW = "account:billready:view";

        /**
         * ALLOPER codes exist for both purchase and sale protocols; only the prefix tells the two
         * sides apart.
         */
        public static final String PURCHASE_PROTOCOL_VIEW = "purchase:protocol:view";
        public static final String PURCHASE_PROTOCOL_ALLOPER = "purchase:protocol:alloper";
        public static final String PURCHASE_PROTOCOLHIS_VIEW = "purchase:protocolhis:view";

        public static final String ATTENTION_GOODS_VIEW = "attention:goods:view";
        public static final String ATTENTION_MERCHANT_VIEW = "attention:merchant:view";

        //确认收款和查看记录 改成 查看收款信息  都属于这个权限
        public static final String FIN_ACCOUNT_VIEW="fin:account:view";
        //确认付款 确认结算单
        public static final String FIN_ACCOUNT_PUT="fin:account:put";
        //查看对账报表
        public static final String FIN_ACCOUNT_REPORTVIEW="fin:account:reportview";
        //导出报表
        public static final String FIN_ACCOUNT_EXPORT="fin:account:export";

        public static final String NOTICE_SYSTEM_VIEW = "notice:system:view";
        public static final String MALL_GOODS_BUY = "mall:goods:buy";

        /**供应企业*/
        public static final String SALE_GOODS_VIEW = "sale:goods:view";
        public static final String SALE_GOODS_ADD = "sale:goods:add";
        public static final String SALE_GOODS_EDIT = "sale:goods:edit";
        public static final String SALE_GOODS_DEL = "sale:goods:del";
        public static final String SALE_GOODS_OPER = "sale:goods:oper";

        public static final String SALE_GOODSCHECK_VIEW = "sale:goodscheck:view";
        public static final String SALE_GOODSCHECK_AUDIT = "sale:goodscheck:audit";

        public static final String SALE_SUPPLIER_VIEW =  "sale:supplier:view";

        public static final String SALE_PROTOCOL_VIEW = "sale:protocol:view";
        public static final String SALE_PROTOCOL_ALLOPER = "sale:protocol:alloper";
        public static final String SALE_PROTOCOLHIS_VIEW = "sale:protocolhis:view";

    }
}
