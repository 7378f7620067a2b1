/*
 * Hosts PurchaseOrderFrg below a title fragment inside the shared base layout. Callers get the
 * Intent from IntentBuild and start the activity themselves; it takes no extras.
 */
package com.norrera.coalunited.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.mall.frg.PurchaseOrderFrg;

public class PurchaseOrderActivity extends BaseActivity {

    /**
     * Unlike the start methods of the sibling activities, this only builds the Intent and does not
     * start it.
     */
    public static Intent IntentBuild(Context c){
        Intent intent = new Intent(c, PurchaseOrderActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        afterView();
    }

    public void afterView() {
        // The title and content fragments are placed in a single transaction, which is committed
        // once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("下单采购", true));
        transaction.replace(R.id.contentLayout, PurchaseOrderFrg.build());
        transaction.commit();
    }
}
