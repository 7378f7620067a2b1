/*
 * Popup showing a vertical RecyclerView under a title bar, built with chained title(...) and
 * adapter(...) calls. The close icon dismisses it. setMultiMode swaps that icon for a confirm
 * button whose click is left to the caller. refresh re-binds the rows from the adapter already
 * set.
 */
package com.norrera.coalunited.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.util.ScreenUtil;
import com.norrera.coalunited.view.MaxHeightRecyclerView;

public class CommonListPopop extends BasicPopup {

    MaxHeightRecyclerView mRecyclerView;
    ImageView mImgClose;
    TextView mTvTitle;
    TextView mTvConfirm;

    public CommonListPopop(Context context) {
        // Width always matches the parent; this form uses half the screen height, while the other
        // takes an explicit height.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() / 2);
        init(context);
    }

    public CommonListPopop(Context context, int height) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, height);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_common_list, null);
        mRecyclerView = (MaxHeightRecyclerView) contentView.findViewById(R.id.recyclerView);
        mImgClose = (ImageView) contentView.findViewById(R.id.img_close);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mTvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        // The list is always a vertical linear one.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(contentView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public CommonListPopop title(String title) {
        mTvTitle.setText(title);
        return this;
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public CommonListPopop adapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * Once this is called the close icon is hidden, so the caller's listener must dismiss the
     * popup if it should close.
     */
    public void setMultiMode(View.OnClickListener listener) {
        mTvConfirm.setVisibility(View.VISIBLE);
        mImgClose.setVisibility(View.GONE);
        mTvConfirm.setOnClickListener(listener);
    }

    /**
     * Needs adapter(...) first, because getAdapter() returns null until an adapter is set.
     */
    public void refresh() {
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
