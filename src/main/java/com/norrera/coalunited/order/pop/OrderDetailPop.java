/*
 * A popup view of extra order-detail actions that inflates its own layout and turns taps on four
 * entries into events posted on the shared BusProvider bus. Listeners elsewhere react to these
 * events without holding a reference to the view. The nested event classes carry no data, so
 * subscribers tell the actions apart only by event type.
 */
package com.norrera.coalunited.order.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.norrera.coalunited.R;
import com.telrazo.sijibao.utl.BusProvider;

/**
 * Description :  订单详情查看更多  <br/>
 */
public class OrderDetailPop extends LinearLayout implements View.OnClickListener {

    /**
     * The layout must contain all four ids, or setOnClickListener is called on null and
     * construction fails.
     */
    public OrderDetailPop(Context context) {
        super(context);
        inflate(getContext(), R.layout.pop_order_detail, this);
        findViewById(R.id.planList).setOnClickListener(this);
        findViewById(R.id.assurelist).setOnClickListener(this);
        findViewById(R.id.orderlog).setOnClickListener(this);
        findViewById(R.id.ordercomplete).setOnClickListener(this);
    }

    public static OrderDetailPop build(Context context) {

        return new OrderDetailPop(context);
    }

    /**
     * The line_03 divider is hidden with the button so that no stray separator is left when
     * completion is not offered.
     */
    public void showCompleteBtn(boolean isShow) {
        findViewById(R.id.line_03).setVisibility(isShow ? View.VISIBLE : View.GONE);
        findViewById(R.id.ordercomplete).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    
    public static class OrderRefreshEvent{
        
    }

    public static class OrderCompleteEvent{

    }

    public static class OrderPlanEvent{

    }

    public static class OrderLogEvent{

    }

    public static class AssureOrderEvent{

    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches no case and posts nothing.
        switch (v.getId()) {
            case R.id.planList:
                BusProvider.getInstance().post(new OrderPlanEvent());
                break;
            case R.id.assurelist:
                BusProvider.getInstance().post(new AssureOrderEvent());
                break;
            case R.id.orderlog:
                BusProvider.getInstance().post(new OrderLogEvent());
                break;
            case R.id.ordercomplete:
                BusProvider.getInstance().post(new OrderCompleteEvent());
                break;
        }
    }
}
