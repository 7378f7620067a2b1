/*
 * Backs a RecyclerView of photo thumbnails with a list of path or URL strings, plus an optional
 * trailing "add" cell. getItemCount decides whether that cell exists, onBindViewHolder tells it
 * apart from photos by comparing the position with the list size, and add and remove change the
 * list and rebind every cell. The list is shared with the caller, so getPhotoList exposes the live
 * data. Taps go to one OnItemClick, which tells photo from add cell by comparing the position with
 * getCurrentSize.
 */
package com.zhangbo.zlibrary.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norrera.coalunited.R;

import java.util.ArrayList;

/**
 * Thumbnails of photo paths or URLs. With a maxSize, a trailing "add" cell follows the photos
 * while there are fewer than maxSize; its position is getCurrentSize(). A tap reports the
 * position to the OnItemClick.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    /**
     * The caller's list itself when one is given, not a copy, so outside changes show up after the
     * next notify call.
     */
    private final ArrayList<String> mPhotos;
    /**
     * 0 or less means no add cell is ever shown, since no list size is below it.
     */
    private final int mMaxSize;
    private OnItemClick mListener;

    public interface OnItemClick {
        void onClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgPhoto;
        public ImageView imgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPhoto = (ImageView) itemView.findViewById(R.id.zlib_photo_image);
            imgDelete = (ImageView) itemView.findViewById(R.id.zlib_photo_delete);
        }
    }

    public PhotoAdapter(ArrayList<String> photos) {
        this(photos, 0);
    }

    public PhotoAdapter(ArrayList<String> photos, int maxSize) {
        // A null argument becomes an empty list owned by the adapter, so later size checks never
        // see null.
        mPhotos = photos == null ? new ArrayList<String>() : photos;
        mMaxSize = maxSize;
    }

    public void setItemClickListener(OnItemClick listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zlib_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions below the photo count are photos; the single position equal to the count is
        // the add cell.
        if (position < mPhotos.size()) {
            Glide.with(holder.imgPhoto).load(mPhotos.get(position)).into(holder.imgPhoto);
        } else {
            // Clearing first stops an earlier Glide load into this recycled view from replacing
            // the add icon when it finishes.
            Glide.with(holder.imgPhoto).clear(holder.imgPhoto);
            holder.imgPhoto.setImageResource(android.R.drawable.ic_menu_add);
        }
        // Reset on every bind because holders are reused; a subclass can show it again in
        // onBindViewHolderWrap.
        holder.imgDelete.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than bind time, so a cell shifted by add
                // or remove reports where it is now.
                if (mListener != null) mListener.onClick(holder.getAdapterPosition());
            }
        });
        // Runs last so a subclass sees, and can override, the default image, icon and delete
        // visibility.
        onBindViewHolderWrap(holder, position);
    }

    /**
     * Called at the end of each bind, for subclasses to adjust the cell.
     */
    public void onBindViewHolderWrap(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Example: maxSize 3 with 2 photos gives 3 items, the last being the add cell; with 3
        // photos it gives 3 and the add cell is gone.
        return mPhotos.size() < mMaxSize ? mPhotos.size() + 1 : mPhotos.size();
    }

    public int getCurrentSize() {
        return mPhotos.size();
    }

    public ArrayList<String> getPhotoList() {
        return mPhotos;
    }

    public void add(String photo) {
        mPhotos.add(photo);
        // A full rebind is needed because one change can also add or drop the add cell.
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mPhotos.remove(position);
        notifyDataSetChanged();
    }
}
