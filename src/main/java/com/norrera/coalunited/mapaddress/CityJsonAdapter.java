/*
 * Backs a city list in which one row is highlighted. refresh replaces the data, and check, by
 * index or by name, moves the highlight. getView paints the checked row white and every other row
 * light grey.
 */
package com.norrera.coalunited.mapaddress;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrera.coalunited.R;

import java.util.ArrayList;
import java.util.List;

public class CityJsonAdapter extends BaseAdapter {
    List<JsonCityEntity> datas = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is highlighted until check is called.
     */
    int checkPosition;

    public void check(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }

    /**
     * A city matches when it equals an entry's name or contains it; "Beijing City" matches
     * "Beijing". The first match wins. An empty name or no match returns 0 and leaves the
     * highlight unchanged.
     */
    public int check(String city) {
        if (TextUtils.isEmpty(city)) return 0;
        for (int i = 0; i < datas.size(); i++) {
            String name = datas.get(i).getName();
            if (city.equals(name) || city.contains(name)) {
                check(i);
                return i;
            }
        }

        return 0;
    }

    public void refresh(List<JsonCityEntity> sortedList) {
        // A null list just empties the adapter.
        datas.clear();
        if (sortedList != null)
            datas.addAll(sortedList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public JsonCityEntity getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        JsonCityEntity item = getItem(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_of_city_list, null);
            holder = new ViewHolder(view);
            // The ViewHolder is kept in the view's tag, so recycled rows skip the findViewById
            // lookup.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(item.getName());
        // The background is set on every bind because a recycled view keeps the color of its
        // previous row.
        view.setBackgroundColor(Color.parseColor(i == checkPosition ? "#ffffff" : "#f4f5f9"));
        return view;
    }

    class ViewHolder {
        TextView tv_name;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
