/*
 * Bottom popup that lists the fee tiers handed over by the withdrawal screen, one row per tier,
 * with a close button that dismisses it. The rate list is kept by reference and read by the inner
 * adapter, which recycles row views through a ViewHolder stored in each row's tag.
 */
package com.norrera.coalunited.me.frg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.me.bean.Withdraw;
import com.norrera.coalunited.widget.BasicPopup;

import java.util.List;

public class WithDrawRemarkPop extends BasicPopup {

    Context mContext;
    List<Withdraw.Rate> mRateList;


    public WithDrawRemarkPop(Context context,List<Withdraw.Rate> rateList) {
        // Spans the full width and sizes its height to the content.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext=context;
        mRateList = rateList;
        setContentView(initContentView());
    }

    private View initContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frg_withdraw_description, null);

        ListView listView=(ListView)view.findViewById(R.id.listView);
        // Hides the divider lines between rows.
        listView.setDividerHeight(0);
        MyAdapter adapter=new MyAdapter();
        listView.setAdapter(adapter);

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }


    public class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list gives an empty popup rather than a crash.
            return mRateList == null ? 0 : mRateList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when none is recycled; otherwise the holder saved in the tag
            // spares repeated findViewById calls.
            if (convertView==null){
                convertView= LayoutInflater.from(mContext).inflate(R.layout.item_withdraw,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }

            Withdraw.Rate rate=mRateList.get(position);
            // A min of 0 is shown as "up to max" and a max of 0 as "above min"; for example, min
            // 1000 and max 5000 falls through to the range form.
            if(rate.min==0){
                holder.moneyText.setText(rate.max+"元以内");
            }else if(rate.max==0){
                holder.moneyText.setText(rate.min+"元以上");
            }else{
                holder.moneyText.setText(rate.min+"元至"+rate.max+"元");
            }
            // chargeWay 1 labels the value as a fixed amount in yuan and anything else as a rate,
            // the same split getRate uses when charging.
            if(rate.chargeWay==1){
                holder.typeText.setText("定额（元）");
            }else{
                holder.typeText.setText("比例（%）");
            }
            holder.percentText.setText(rate.amountOrRate);
            return convertView;
        }
    }

    /**
     * Caches the three text views of one row.
     */
    class ViewHolder{

        public ViewHolder(View convertView){
            moneyText=(TextView)convertView.findViewById(R.id.moneyText);
            typeText=(TextView)convertView.findViewById(R.id.typeText);
            percentText=(TextView)convertView.findViewById(R.id.percentText);
        }
        TextView moneyText,typeText,percentText;
    }
}
