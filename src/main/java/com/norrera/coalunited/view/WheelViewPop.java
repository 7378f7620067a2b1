/*
 * Bottom popup holding a single-column wheel picker over parallel arrays of display texts and
 * values. SingleWheelViewInitParam owns the arrays plus a limit index that caps how many leading
 * items the wheel shows. MiddleAdapter reads that object each time the wheel asks for a count or a
 * text, so changing the limit and invalidating the wheel reshapes the list without a new adapter.
 * Confirm looks up the text and value at the wheel's current index, hands both to the listener,
 * then closes.
 */
package com.norrera.coalunited.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.wheel.widget.WheelView;
import com.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.telrazo.sijibao.utl.DimenTool;

public class WheelViewPop<T> extends PopupWindow {

    /**
     * Holds the text and value arrays, which must be non-empty and of equal length, plus the
     * highest index the wheel may show.
     */
    public static class SingleWheelViewInitParam<T> {

        String[] wheelItemTxt; // 滚轮显示的文字数组
        T[] wheelItemValue; // 滚轮显示文字对应的 值数组
        int limit; // 限制值范围

        /**
         * @param wheelItemTxt   文字数组，用于显示
         * @param wheelItemValue 内容对应的值数组
         */
        public SingleWheelViewInitParam(String[] wheelItemTxt, T[] wheelItemValue) {
            if (wheelItemTxt == null || wheelItemTxt.length == 0 || wheelItemValue == null || wheelItemValue.length == 0 || wheelItemTxt.length != wheelItemValue.length) {
                throw new IllegalStateException("滚轮控件：数组长度为0 或者 两个数组长度不相等！");
            }
            this.wheelItemTxt = wheelItemTxt;
            this.wheelItemValue = wheelItemValue;
            // By default every item is visible, so the limit is the last index.
            limit = this.wheelItemTxt.length - 1;
        }

        /**
         * @return 滚轮限制项
         */
        public int getLimit() {
            return limit;
        }

        /**
         * 设置 滚轮限制项 ， 负数或数组长度 无法被设置
         *
         * @param limit
         */
        public boolean setLimit(int limit) {
            // Accepts only 0 through length-1: for 5 items, setLimit(4) shows all five,
            // setLimit(1) shows the first two, and setLimit(5) returns false and keeps the old
            // limit.
            if (limit < 0 || limit > wheelItemTxt.length - 1) {
                return false;
            }
            this.limit = limit;
            return true;
        }

        /**
         * @param index _下标
         * @return 返回 当前下标处对应的值
         */
        public T getValue(int index) {
            // Out-of-range indexes yield null instead of throwing.
            return wheelItemValue != null && index >= 0 && index <= wheelItemValue.length - 1 ? wheelItemValue[index] : null;
        }

        /**
         * @param index 下标
         * @return 返回 当前下标文字的内容
         */
        public String getTxt(int index) {
            return wheelItemTxt != null && index >= 0 && index <= wheelItemTxt.length - 1 ? wheelItemTxt[index] : null;
        }

        /**
         * @return 返回 参数长度
         */
        public int getParamsLength() {
            // Counts the whole array, ignoring the limit.
            return wheelItemTxt == null ? 0 : wheelItemTxt.length;
        }

        /**
         * 确定选择监听
         */
        public interface OnConfirmClickListener<T> {
            void onConfirmClick(String txt, T value);
        }
    }


    private WheelView leftWheelView;
    private Context context;
    private SingleWheelViewInitParam<T> mInitParams;
    private SingleWheelViewInitParam.OnConfirmClickListener<T> confirmListener;
    private TextView sureText, cancelText;

    public void setTitle(String title) {
        tvHeadTitle.setText(title);
    }

    /**
     * Wheel adapter backed by the outer mInitParams, so its count and texts follow the current
     * limit.
     */
    final class MiddleAdapter extends AbstractWheelTextAdapter {

        MiddleAdapter(Context context) {
            super(context);
        }

        @Override
        protected CharSequence getItemText(int index) {

            return mInitParams == null ? "" : mInitParams.getTxt(index);
        }

        @Override
        public int getItemsCount() {
            // The limit is an index, so the count is limit + 1; with limit 2 the wheel shows items
            // 0, 1 and 2.
            return mInitParams == null ? 0 : mInitParams.getLimit() + 1;
        }

        @Override
        public View getItem(int index, View view, ViewGroup viewGroup) {
            // With no recycled view, builds a centred grey 18sp row with 8dp top and bottom
            // padding. The TextView stores itself as its tag, so a recycled view is read back
            // through getTag.
            if (view == null) {
                TextView textView = new TextView(context);
                view = textView;
                textView.setPadding(0, DimenTool.dip2px(context, 8), 0, DimenTool.dip2px(context, 8));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(18);
                textView.setTextColor(0xffb3b3b3);
                view.setTag(textView);
            }
            TextView contentText = (TextView) view.getTag();
            contentText.setText(getItemText(index));
            return contentText;
        }
    }

    private TextView tvHeadTitle;
    private WheelViewPop<T>.MiddleAdapter middleAdapter;

    public WheelViewPop(Context context, SingleWheelViewInitParam<T> initParams) {
        this.context = context;
        this.mInitParams = initParams;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_wheel_view, null);
        leftWheelView = (WheelView) contentView.findViewById(R.id.content);
        tvHeadTitle = (TextView) contentView.findViewById(R.id.tv_head_title);
        sureText = (TextView) contentView.findViewById(R.id.sure);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // Text and value come from the same current index; with no listener set, the
                    // popup stays open.
                    confirmListener.onConfirmClick(mInitParams.getTxt(leftWheelView.getCurrentItem()), mInitParams.getValue(leftWheelView.getCurrentItem()));
                    dismiss();
                }
            }
        });
        cancelText = (TextView) contentView.findViewById(R.id.cancle);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Five rows are visible at once, with no shadow over the edges.
        leftWheelView.setVisibleItems(5);
        leftWheelView.setDrawShadows(false);
        leftWheelView.setWheelBackground(R.drawable.white_rect);
        leftWheelView.setWheelForeground(R.drawable.wheel_selector);

        // 设置滚动的时候适配器
        middleAdapter = new MiddleAdapter(context);
        leftWheelView.setViewAdapter(middleAdapter);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is a third of the value returned by DimenTool.getHeightPx.
        setHeight(DimenTool.getHeightPx(context) / 3);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setFocusable(true);
        setAnimationStyle(R.style.pop_translate_top_buttom);

        // Starts on the first item.
        leftWheelView.setCurrentItem(0);
    }


    public void setLimit(int limit) {
        // An unchanged limit skips the redraw.
        if (mInitParams.getLimit() == limit) {
            return;
        }
        boolean setRst = mInitParams.setLimit(limit);

        // 仅当 limit 被 设置才进行刷新
        if (setRst) {
            // Redraws the wheel so it asks the adapter again for the count and texts under the new
            // limit.
            leftWheelView.invalidateWheel(true);
        }
    }

    public void setOnConfirmClickListener(final SingleWheelViewInitParam.OnConfirmClickListener<T> confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setSingleWheelCurrentItem(int currentItem) {
        if (currentItem < 0 || currentItem >= mInitParams.getParamsLength()) {
            // 1.当前项小于0 或者 当前项大于长度 - 则设置为0 防止异常导致崩溃
            leftWheelView.setCurrentItem(0);
        } else {
            // 2.当前项在范围内 - 则设置为该项
            leftWheelView.setCurrentItem(currentItem);
        }

    }


}
