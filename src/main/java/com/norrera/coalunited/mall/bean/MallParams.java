/*
 * Carries the filter, sort and paging values for a goods listing query on top of
 * BaseRequestParams; specification filters travel as a list of code and value pairs in
 * goodsNormList.
 */
package com.norrera.coalunited.mall.bean;

import com.norrera.coalunited.base.BaseRequestParams;

import java.util.List;

public class MallParams extends BaseRequestParams{

    public String companyId;//商家id

    public String goodsType;//煤种id

    public String produceProvince;//产地

    public String state;

    public String queryName;//货源名称

    public String orderBy;//排序

    public int sort;//排序
    public String minPrice;
    public String maxPrice;

    public List<GoodsNormParams> goodsNormList;//规格指标

    public int page;
    public int limit;

    public static class GoodsNormParams{
        public String normCode;

        public String value;
    }
}
