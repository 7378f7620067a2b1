/*
 * Adapts a list of AddressPoint search results to rows of name, description and check mark. Rows
 * are recycled through a ViewHolder stored in each view's tag. The first row is shown differently
 * from the rest.
 */
package com.norrera.coalunited.zmodule.addressmgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;

import java.util.ArrayList;

public class AddressSearchResultAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AddressPoint> listPoi;

    /**
     * Only swaps the reference; the list on screen changes only after notifyDataSetChanged is
     * called.
     */
    public void setListPoi(ArrayList<AddressPoint>listPoi){
        this.listPoi = listPoi;
    }

    public AddressSearchResultAdapter(ArrayList<AddressPoint>listPoi,Context context){
        this.listPoi =listPoi;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return listPoi == null?0:listPoi.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read items from the list they supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and caches its child views only when no recycled view is offered;
        // otherwise the holder is taken from the tag.
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_mapaddress,null);
            holder = new ViewHolder(view);
            convertView=view;
            view.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        AddressPoint innerPoi = listPoi.get(position);
        // Row 0 shows the address as its title and hides the description; other rows show name
        // over address.
        holder.nameTextView.setText(position==0?innerPoi.address: innerPoi.name);
        holder.descripteTextView.setVisibility(position==0?View.GONE:View.VISIBLE);
        holder.descripteTextView.setText(innerPoi.address);
        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether checked
        // or not.
        holder.ivGouxuan.setVisibility(innerPoi.isChecked?View.VISIBLE:View.INVISIBLE);
        return convertView;
    }

    class ViewHolder{
        TextView nameTextView;
        TextView descripteTextView;
        ImageView ivGouxuan;

        public ViewHolder(View convertView) {
            nameTextView = (TextView) convertView
                    .findViewById(R.id.name);
            descripteTextView = (TextView) convertView
                    .findViewById(R.id.descripte);
            ivGouxuan = (ImageView)convertView.findViewById(R.id.iv_gouxuan);

        }
    }
}
