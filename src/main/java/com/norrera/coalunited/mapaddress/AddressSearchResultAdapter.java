/*
 * Feeds a ListView with AddressPoint rows, each showing a name, an optional address line and a
 * check mark for the selected entry. The list can be swapped with setListPoi, and row views are
 * recycled through a ViewHolder kept in each row's tag.
 */
package com.norrera.coalunited.mapaddress;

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
    private ArrayList<AddressPoint> listPoi;
    private Context context;

    /**
     * Replaces the reference only; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setListPoi(ArrayList<AddressPoint> listPoi) {
        this.listPoi = listPoi;
    }

    public AddressSearchResultAdapter(ArrayList<AddressPoint> listPoi, Context context) {
        this.listPoi = listPoi;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return listPoi == null ? 0 : listPoi.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mapaddress, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AddressPoint addressPoint = listPoi.get(position);
        // Row 0 is treated as the current location: its address is the title and the second line
        // is hidden, while other rows show the name over the address.
        holder.nameTextView.setText(position == 0 ? addressPoint.address : addressPoint.name);
        holder.descripteTextView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.descripteTextView.setText(addressPoint.address);
        // INVISIBLE rather than GONE keeps the check mark's space, so row text stays aligned.
        holder.ivGouxuan.setVisibility(addressPoint.isChecked?View.VISIBLE:View.INVISIBLE);

        return convertView;
    }

    class ViewHolder {
        TextView nameTextView;
        TextView descripteTextView;
        ImageView ivGouxuan;

        public ViewHolder(View view) {
            this.nameTextView = view.findViewById(R.id.name);
            this.descripteTextView = view.findViewById(R.id.descripte);
            this.ivGouxuan = view.findViewById(R.id.iv_gouxuan);
        }
    }
}
