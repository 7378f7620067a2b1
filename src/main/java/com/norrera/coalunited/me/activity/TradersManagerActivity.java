/*
 * Builds the staff management screen by placing a TitleFragment and a TradersManagerFrg into the
 * two containers of the shared base layout. The title bar gets a button that opens
 * EditTraderActivity marked as an add.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.frg.TradersManagerFrg;

/**
 * 员工管理页面
 */
public class TradersManagerActivity extends BaseActivity {
    /**
     * Returns a plain launch intent with no extras.
     */
    public static Intent IntentBuild(Context context) {
        return new Intent(context, TradersManagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // afterView has to run after setContentView, because its fragment transactions target
        // containers that exist only once the layout is inflated.
        afterView();
    }

    public void afterView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build("员工管理", true, new TitleFragment.TitleButton(R.drawable.ico_wd_tjjyy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When PermissionMgr reports the "company:user:add" check as false, the handler
                // stops and the editor is not opened.
                if (!PermissionMgr.checkPermissionWithToast("company:user:add"))
                    return;
                Intent intent = EditTraderActivity.IntentBuild(getActivity());
                // Sets isAdd to true on the launch intent for EditTraderActivity to read.
                intent.putExtra("isAdd", true);
                startActivity(intent);
            }
        })));
        transaction.replace(R.id.contentLayout, TradersManagerFrg.build());
        // Both replacements are applied together in this one commit.
        transaction.commit();
    }
}
