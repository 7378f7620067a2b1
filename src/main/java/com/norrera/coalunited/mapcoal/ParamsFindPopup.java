/*
 * Drop-down popup that lists filter values in a three-column grid and reports the chosen index.
 * With withClean, position 0 is an extra "不限" entry and every real value shifts down one place.
 * mChooseIndex keeps the adapter position for highlighting and isOnFilter, while the callback
 * receives the index into params, which is -1 for that entry. build must run before showing or
 * reset, because it creates the adapter and the content view.
 */
package com.norrera.coalunited.mapcoal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.widget.BasicPopup;

import java.util.List;

public class ParamsFindPopup extends BasicPopup {
    ParamsAdapter mAdapter;
    RecyclerView recyclerView;
    ItemClickCallback mItemClickCb;
    /**
     * Adapter position of the highlighted entry; -1 means nothing is chosen.
     */
    int mChooseIndex = -1;
    boolean withClean;//是否有全部这一个选项
    public ParamsFindPopup(Context context){
        this(context,true);
    }
    public ParamsFindPopup(Context context,boolean withclean){
        super(context, -1, -1);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        withClean = withclean;
    }

    /**
     * Example with withClean and params [A, B]: choosing "不限" sets index 0 and returns false, and
     * choosing B sets index 2 and returns true.
     */
    public boolean isOnFilter(){
        if(withClean){
            return mChooseIndex>0;
        }else{
            return mChooseIndex>=0;
        }
    }

    /**
     * On API 21 and above, the height becomes the screen height minus the anchor's visible bottom,
     * so the popup fills the screen below the anchor. An anchor ending at 300 on a 1920 px screen
     * gives a height of 1620.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if(Build.VERSION.SDK_INT>=21){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int ab = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(ab);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if(Build.VERSION.SDK_INT>=21){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int ab = anchor.getResources().getDisplayMetrics().heightPixels -rect.bottom;
            setHeight(ab);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void build(List<String> params, ItemClickCallback callback){

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_paramsfind_pop,null);
        recyclerView = view.findViewById(R.id.recycler_params);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        mAdapter = new ParamsAdapter(params);
        recyclerView.setAdapter(mAdapter);

        mItemClickCb = callback;
        // Tapping the view_shadow view closes the popup without reporting a choice.
        view.findViewById(R.id.view_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_value;

        public ViewHolder(View view) {
            super(view);
            tv_value = view.findViewById(R.id.tv_params_value);
        }
    }

    class ParamsAdapter extends RecyclerView.Adapter {
        List<String> mList;
        public ParamsAdapter(List<String> list){
            mList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paramsvalue, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if(withClean){
                viewHolder.tv_value.setText(position==0?"不限":mList.get(position-1));
            }else{
                viewHolder.tv_value.setText(mList.get(position));
            }

            // Only the entry at mChooseIndex gets the highlight colour. After a tap every row is
            // rebound, so the old highlight clears.
            viewHolder.tv_value.setTextColor(position==mChooseIndex? 0xFF00A199 :0xFF333333);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChooseIndex = position;
                    mAdapter.notifyDataSetChanged();
                    if(mItemClickCb!=null){
                        // For params [A, B, C] with withClean, tapping B at position 2 reports 1.
                        mItemClickCb.onClick(withClean?position -1:position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if(withClean){
                // Adds one row for the leading entry, but null params give no rows at all, not
                // even that one.
                return mList==null?0:mList.size()+1;
            }else{
                return mList==null?0:mList.size();
            }

        }
    }

    public interface ItemClickCallback{
        void onClick(int i);
    }

    /**
     * Clears the highlight and makes isOnFilter false without calling the callback.
     */
    public void reset(){
        mChooseIndex = -1;
        mAdapter.notifyDataSetChanged();
    }

}
