/*
 * Shows the waybill lists for one protocol as two tabs. Two AssureOrderListFrg instances for the
 * same protocolId, built with false and true, go into separate containers at once, and tapping a
 * tab only switches which container is visible and which tab text is selected.
 */
package com.norrera.coalunited.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.order.frg.AssureOrderListFrg;

public class AssureOrderListActivity extends BaseActivity implements View.OnClickListener {
    FrameLayout contentLayout;
    FrameLayout contentLayout2;
    FrameLayout titleLayout;
    TextView unsigntabText;
    TextView signtabText;

    /**
     * The extra key must match the one afterView reads; a missing extra reaches both fragments as
     * null.
     */
    public static Intent intentBuilder(Context context, String protocolId) {
        Intent intent = new Intent(context, AssureOrderListActivity.class);
        intent.putExtra("protocolId", protocolId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assuer_order_list);
        initViews();
        afterView();
    }

    private void initViews() {
        titleLayout = (FrameLayout) findViewById(R.id.titleLayout);
        contentLayout = (FrameLayout) findViewById(R.id.contentLayout);
        contentLayout2 = (FrameLayout) findViewById(R.id.contentLayout2);
        unsigntabText = (TextView) findViewById(R.id.unsigntabText);
        signtabText = (TextView) findViewById(R.id.signtabText);

        unsigntabText.setOnClickListener(this);
        signtabText.setOnClickListener(this);
    }

    private void afterView() {
        String protocolId = getIntent().getStringExtra("protocolId");
        // Both lists and the title are committed in one transaction, so switching tabs later never
        // replaces a fragment and each list keeps its state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentLayout, AssureOrderListFrg.build(false, protocolId));
        transaction.replace(R.id.contentLayout2, AssureOrderListFrg.build(true, protocolId));
        transaction.replace(R.id.titleLayout, TitleFragment.build("运单跟踪", true));
        transaction.commit();

        // The selection marks the first tab; the containers' starting visibility comes from the
        // layout, not from this method.
        unsigntabText.setSelected(true);
        signtabText.setSelected(false);
    }


    /**
     * Selection and visibility change together so the highlighted tab always matches the visible
     * list.
     */
    private void unsigntab() {
        unsigntabText.setSelected(true);
        signtabText.setSelected(false);
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout2.setVisibility(View.GONE);
    }

    private void signtab() {
        unsigntabText.setSelected(false);
        signtabText.setSelected(true);
        contentLayout.setVisibility(View.GONE);
        contentLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * Only the two tab views register this listener, so other ids fall through unchanged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unsigntabText:
                unsigntab();
                break;
            case R.id.signtabText:
                signtab();
                break;
        }
    }
}
