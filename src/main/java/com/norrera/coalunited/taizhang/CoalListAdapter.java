/*
 * ListView adapter that shows each GYSModel's full name in an item_coal_list row, reusing rows
 * through a ViewHolder stored as the view tag.
 */
package com.norrera.coalunited.taizhang;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrera.coalunited.R;

import java.util.List;

public class CoalListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes made to the caller's list show after notifyDataSetChanged; a
     * null list counts as empty.
     */
    private List<GYSModel> datas;

    public CoalListAdapter(Context context, List<GYSModel> list) {
        this.context = context;
        datas = list;
    }

    @Override
    public int getCount() {
        return null == datas ? 0 : datas.size();
    }

    @Override
    public GYSModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row and looks up the TextView only for a new row; recycled rows carry their
        // holder in the tag.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_coal_list, null);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GYSModel model = getItem(position);
        holder.tvTitle.setText(model.getFullName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
    }
}
