/*
 * Lists the log entries of one contract. afterView reads the protocolId extra, sets the title and
 * a list with no dividers, and requests the log from protocol/findProtocolLog. On success the
 * result is stored in list and a new MyAdapter is set, which shows each entry's creation time and
 * message.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.OrderPurchaseLog;
import com.norrera.coalunited.common.CommonCallBack;
import com.norrera.coalunited.zmodule.model.SimpleRequest;

import java.util.List;

public class OrderLogActivity extends BaseActivity {
    /**
     * The protocolId extra is the only input, and it is sent as the query parameter.
     */
    public static Intent intentBuilder(Context context,String protocolId) {
        Intent intent = new Intent(context,OrderLogActivity.class);
        intent.putExtra("protocolId",protocolId);
        return intent;
    }

    ListView listView;
    public String protocolId;
    public List<OrderPurchaseLog> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_log);

        afterView();
    }

    public void afterView() {
        protocolId = getIntent().getStringExtra("protocolId");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("订单日志",true));
        transaction.commit();

        listView = (ListView) findViewById(R.id.listView);
        // A transparent divider with zero height removes the gaps between rows.
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);

        getOrderLogList();
    }

    /**
     * Only success is handled here. The adapter is replaced rather than notified, which also
     * covers the first load.
     */
    public void getOrderLogList() {
        SimpleRequest request = new SimpleRequest(this,"protocol/findProtocolLog");
        request.setGetMethod(0,"protocolId=" + protocolId);
        request.setListener(new CommonCallBack<List<OrderPurchaseLog>>() {
            @Override
            public void onSuccess(List<OrderPurchaseLog> orderPurchaseLogs) {
                list = orderPurchaseLogs;
                listView.setAdapter(new MyAdapter());
            }
        });
        request.fetchDataByNetwork();
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list, before the request returns, gives an empty list view.
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads list directly, so getItem and getItemId return fixed values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when convertView is null, and its
            // ViewHolder is stored as the tag for reuse.
            ViewHolder holder;
            if (convertView==null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_log,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderPurchaseLog bean = list.get(position);
            holder.timeText.setText(bean.createTime);
            // Each entry must have a non-null content, whose message is shown.
            holder.memoText.setText(bean.content.message);
            return convertView;
        }
    }

    /**
     * Caches the two text views of a row so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView timeText;
        TextView memoText;
        public ViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.timeText);
            memoText = (TextView) view.findViewById(R.id.memoText);
        }
    }
}
