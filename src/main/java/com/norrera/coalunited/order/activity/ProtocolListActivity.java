/*
 * Hosts a ProtocolListFragment and picks the screen title from the same two launch values, type
 * and isHistory, that configure the fragment.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.zmodule.view.ProtocolListFragment;

public class ProtocolListActivity extends BaseActivity {
    public int type;
    public boolean isHistory;

    /**
     * Keys "type" and "isHistory" must match the reads in afterView.
     */
    public static Intent build(Context context, int type, boolean isHistory) {
        Intent intent = new Intent(context, ProtocolListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isHistory", isHistory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();
    }

    public void afterView() {

        type = getIntent().getIntExtra("type", 0);
        // A missing extra falls back to type 0 and isHistory true, which is the purchase history
        // list.
        isHistory = getIntent().getBooleanExtra("isHistory", true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.contentLayout, ProtocolListFragment.build(type, isHistory));

        String title;
        // Type 0 selects the purchase titles and any other type the sales titles, while isHistory
        // picks the history variant. For example, type 1 with isHistory false gives the sales
        // contract title.
        if (isHistory) {
            title = type == 0 ? "采购历史合同" : "销售历史合同";
        } else {
            title = type == 0 ? "采购合同" : "销售合同";
        }
        ft.replace(R.id.titleLayout, TitleFragment.build(title, true));
        // Both fragment replacements are committed together in this single transaction.
        ft.commit();
    }
}
