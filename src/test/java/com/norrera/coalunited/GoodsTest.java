package com.norrera.coalunited;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrera.coalunited.zmodule.view.GoodsNewDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GoodsTest extends AppTest {

    private static GoodsNewDetailActivity openDetail(int from) {
        GoodsNewDetailActivity a = start(GoodsNewDetailActivity.class, GoodsNewDetailActivity.intentBuild(
                RuntimeEnvironment.getApplication(), "8001", "720.00", from));
        waitFor(() -> a.findViewById(R.id.tv_price_num) != null
                && text(a, R.id.tv_price_num).contains("元/吨"));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An index of the goods itself (the list of other goods above it reuses the ids). */
    private static String norm(android.app.Activity a, int id) {
        ViewGroup box = (ViewGroup) a.findViewById(R.id.chekCompany).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).getId() == id) return ((TextView) box.getChildAt(i)).getText().toString();
        }
        return null;
    }

    // D2
    @Test
    public void detailShowsGoodsPlansIndicesChartAndOtherGoods() {
        login();
        GoodsNewDetailActivity a = openDetail(0);
        waitForRequest("GET /gyl-mall-web/goods/findHomeDetail", "goodsId=8001");
        String other = waitForRequest("POST /gyl-mall-web/goods/getGoodsDetailCoalMineList");
        assertTrue(other, other.contains("\"coalMineId\":\"501\"") && other.contains("\"goodsId\":\"8001\""));
        waitFor(() -> text(a, R.id.tv_freight_price).contains("85"));
        assertEquals("鑫源一号矿  5500大卡动力煤", text(a, R.id.tv_coalName));
        assertEquals("5500", norm(a, R.id.tv_rezhi));
        assertEquals("0.6%", norm(a, R.id.tv_liufen));
        System.out.println("KELI " + norm(a, R.id.tv_keli)+ " other " + text(a, R.id.tv_coalmine_name) + "|" + text(a, R.id.tv_freight_price) + "|" + text(a, R.id.tv_price_num)+"|"+text(a, R.id.tv_goods_price));
        assertEquals(View.VISIBLE, a.findViewById(R.id.chartLayout).getVisibility());
        LinearLayout prices = a.findViewById(R.id.layout_price);
        assertTrue(prices.getChildCount() >= 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.orderLayout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.purchaseOrder).getVisibility());
    }
}
