package com.norrera.coalunited.mapcoal.bean;

import java.util.List;

/**
 * 商城首页
 */
public class MallParams {

    /**
     * Query parameters for the mall listing. Page and limit together select one page of results.
     */
    public List<GoodsNormParams> goodsNormList;
    public int sort;
    public int limit;// 每页数量
    public String maxPrice;
    public String minPrice;
    public String queryName;
    public String goodsType;
    public String companyId;
    public String produceProvince; // 产地
    public String orderBy;// priceA 正序 priceD 倒序 nearest 默认
    public String state;// 煤源状态 1：上架 0：下架
    public int page;// 分页


    public static class GoodsNormParams{
        public String label;// 标签
        public String normCode;
        public String value;
    }
}
