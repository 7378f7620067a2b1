/*
 * Switches between its own content and three state views. After XML inflation it adds the state
 * views from zlib_loading_layout, and every show call walks its direct children to make one kind
 * visible and hide the rest.
 */
package com.zhangbo.zlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;

/**
 * Wraps its XML children (the content) and can show a loading, empty or error state in their
 * place. It starts with the content shown.
 */
public class LoadingLayout extends FrameLayout {

    private View mLoadingView;
    private View mEmptyView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private TextView mErrorView;

    /**
     * Only the XML constructor exists, and the state fields stay null until onFinishInflate, so
     * the setters and show methods need the layout to have been inflated.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children were added, so those children count as content and the
        // inflated ones are appended after them.
        LayoutInflater.from(getContext()).inflate(R.layout.zlib_loading_layout, this, true);
        mLoadingView = findViewById(R.id.zlib_state_loading);
        mEmptyView = findViewById(R.id.zlib_state_empty);
        mEmptyImage = (ImageView) findViewById(R.id.zlib_empty_image);
        mEmptyText = (TextView) findViewById(R.id.zlib_empty_text);
        mErrorView = (TextView) findViewById(R.id.zlib_state_error);
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
    }

    public void setEmptyImage(int resId) {
        mEmptyImage.setImageResource(resId);
        mEmptyImage.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    /**
     * The text is set before the view is shown, so the error view never shows the previous
     * message.
     */
    public void showError(String message) {
        mErrorView.setText(message);
        show(mErrorView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * Shows the given state view alone, or the content when state is null.
     */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // State views are matched by identity; every other direct child is content.
            boolean isState = child == mLoadingView || child == mEmptyView || child == mErrorView;
            // showEmpty makes only the empty view visible and hides every content child;
            // showContent hides the three states and shows all content children.
            child.setVisibility(child == state || (state == null && !isState) ? VISIBLE : GONE);
        }
    }
}
