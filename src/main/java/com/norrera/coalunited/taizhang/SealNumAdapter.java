/*
 * Backs a RecyclerView list of zero-padded six-digit number strings, one TextView row per entry.
 * Entries are appended with add or replaced by refresh with ten consecutive padded numbers. Both
 * methods notify a full data change, so every row is rebound from list through onBindViewHolder.
 */
package com.norrera.coalunited.taizhang;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.norrera.coalunited.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SealNumAdapter extends RecyclerView.Adapter {

    /**
     * Shared by getNums, the two mutators and the binding. It starts empty, so getItemCount
     * reports zero until add or refresh runs.
     */
    List<String> list = new ArrayList<>();

    public List<String> getNums(){
        // Recreates the list if it was set to null, so callers always get a list they can read or
        // fill.
        if(list == null) list = new ArrayList<>();
        return list;
    }

    public void add(String[] nums){
        list.addAll(Arrays.asList(nums));
        notifyDataSetChanged();
    }

    public void refresh(int start){
        // Replaces rather than appends. For start 7 the rows read 000007 through 000016.
        list.clear();
        for(int i=0 ; i<10 ; i++){
            list.add(numToStr(start + i));
        }
        notifyDataSetChanged();
    }

    // Left-pads the number with zeros to six digits
    protected String numToStr(int value){
        // Example: 42 fails the first check and matches value < 100, giving "0000" + 42 =
        // "000042". Values of 100000 or more are returned as plain digits.
        if(value < 10){// 0 - 9
            return "00000" + value;
        }else if(value < 100){// 10 - 99
            return "0000" + value;
        }else if(value < 1000){//100 - 999
            return "000" + value;
        }else if(value < 10000){//1000-9999
            return "00" + value;
        }else if(value < 100000){//10000-99999
            return "0" + value;
        }else{// 100000-
            return value+"";
        }
    }

    public SealNumAdapter(){
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SealNumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tz_seal_num, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SealNumHolder holderItem = (SealNumHolder)holder;
        // The position always lies within list, because getItemCount supplies the range.
        final String numStr = list.get(position);
        holderItem.tv_seal_num.setText(numStr.toString());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class SealNumHolder extends RecyclerView.ViewHolder {
        public TextView tv_seal_num;

        public SealNumHolder(View v){
            super(v);
            tv_seal_num = v.findViewById(R.id.tv_seal_num);
        }
    }
}
