/*
 * Search screen that stacks a history fragment and a result fragment in one frame and shows one at
 * a time. Searches come from the search button, which reads the text box and records the keyword
 * in history, or from a SearchEvent, which fills the box and searches without recording. Both
 * paths close the soft keyboard, switch to the result fragment and call doSearch. The back arrow
 * returns to history and is visible only while results show.
 */
package com.norrera.coalunited.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.util.Toaster;
import com.githang.statusbar.StatusBarCompat;
import com.squareup.otto.Subscribe;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    EditText et_search;
    TextView tv_search;
    ImageView img_back;
    FrameLayout layout_frame;

    /**
     * Tracks which fragment is visible. onSearch uses it to allow an empty keyword while results
     * are shown.
     */
    boolean isShowResultFrag;

    SearchHistoryFragment mHistoryFragment;
    SearchResultFragment mResultFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        initStatus = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_white));
    }

    void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        img_back = (ImageView) findViewById(R.id.img_back);
        layout_frame = (FrameLayout) findViewById(R.id.layout_frame);

        tv_search.setOnClickListener(this);
        img_back.setOnClickListener(this);

        // Fragments are looked up by tag first, so after the activity is recreated the existing
        // ones are reused instead of added twice.
        mHistoryFragment = (SearchHistoryFragment) getSupportFragmentManager().findFragmentByTag("history");
        mResultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag("result");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mHistoryFragment == null) {
            mHistoryFragment = new SearchHistoryFragment();
            transaction.add(R.id.layout_frame, mHistoryFragment, "history");
        }
        if (mResultFragment == null) {
            mResultFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            // The result fragment is created with initLoad false. This argument is set only when
            // the fragment is new.
            bundle.putBoolean("initLoad", false);
            mResultFragment.setArguments(bundle);
            transaction.add(R.id.layout_frame, mResultFragment, "result");
        }
        // The start state always shows history and hides results, whether the fragments are new or
        // reused.
        transaction
                .show(mHistoryFragment)
                .hide(mResultFragment)
                .commit();
    }


    /**
     * Each call builds one transaction, and exactly one of the two branches commits it. The back
     * arrow shows only in result mode.
     */
    void swithFrag(boolean isShowResultFrag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isShowResultFrag) {
            transaction.show(mResultFragment).hide(mHistoryFragment).commit();
        }
        if (!isShowResultFrag) {
            transaction.show(mHistoryFragment).hide(mResultFragment).commit();
        }
        img_back.setVisibility(isShowResultFrag ? View.VISIBLE : View.GONE);
        this.isShowResultFrag = isShowResultFrag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                onSearch();
                break;
            case R.id.img_back:
                swithFrag(false);
                break;
        }
    }


    void onSearch() {

        String keyword = et_search.getText().toString();

        // 输入框模式下关键字不能为空
        if (!isShowResultFrag && TextUtils.isEmpty(keyword)) {
            Toaster.show("请输入品名或煤矿");
            return;
        }
        //如果键盘打开，关闭键盘
        if (softKeyIsOpen()) {
            closeSoftKey();
        }
        //交换frg
        swithFrag(true);
        //刷新要搜索的keyword
        mHistoryFragment.addSearchWord(keyword);
        //执行搜索
        mResultFragment.doSearch(keyword);
    }


    @Subscribe
    public void refresh(SearchEvent e) {
        String keyword = e.keyWord;
        et_search.setText(keyword);
        et_search.setSelection(et_search.length());
        //如果键盘打开，关闭键盘
        if (softKeyIsOpen()) {
            closeSoftKey();
        }
        //交换frg
        swithFrag(true);
        //执行搜索
        mResultFragment.doSearch(keyword);
    }

    @Override
    protected boolean isEBusAuto() {
        return true;
    }
}
