/*
 * Works like the plain list popup, built with chained title(...) and adapter(...) calls, but
 * inflates a layout with an extra bottom button. Tapping that button posts an OrderPopEvent on the
 * app's event bus and closes the popup, so a subscriber can react without holding a reference to
 * it. The close icon dismisses directly, and setMultiMode trades it for a confirm button the
 * caller handles.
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
import com.telrazo.sijibao.utl.BusProvider;

public class CommonNewListPopop extends BasicPopup {

    MaxHeightRecyclerView mRecyclerView;
    ImageView mImgClose;
    TextView mTvTitle;
    TextView mTvConfirm;
    /**
     * Bottom action whose click is broadcast as an OrderPopEvent.
     */
    TextView buttomLayout;

    public CommonNewListPopop(Context context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() / 2);
        init(context);
    }

    public CommonNewListPopop(Context context, int height) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, height);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_newcommon_list, null);
        mRecyclerView = (MaxHeightRecyclerView) contentView.findViewById(R.id.recyclerView);
        mImgClose = (ImageView) contentView.findViewById(R.id.img_close);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mTvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        buttomLayout = (TextView) contentView.findViewById(R.id.buttomLayout);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(contentView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no data; subscribers learn only that the bottom button was
                // pressed.
                BusProvider.getInstance().post(new OrderPopEvent());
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
    public CommonNewListPopop title(String title) {
        mTvTitle.setText(title);
        return this;
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public CommonNewListPopop adapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * Hides the close icon, so the caller's listener must dismiss the popup when it should close.
     */
    public void setMultiMode(View.OnClickListener listener) {
        mTvConfirm.setVisibility(View.VISIBLE);
        mImgClose.setVisibility(View.GONE);
        mTvConfirm.setOnClickListener(listener);
    }

    public void refresh() {
        // Needs adapter(...) first, because getAdapter() returns null until one is set.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Empty marker type whose class alone identifies the event on the bus; being an inner class,
     * each instance holds the popup that created it.
     */
    public class OrderPopEvent{

    }
}
