/*
 * Shows a result page after an action completes, with a message and two buttons whose text and
 * targets depend on an int type passed in the start intent. The title fragment is built only after
 * initPageParams has set mTitle. The click handler switches on the same type to choose where the
 * second button leads.
 */
package com.norrera.coalunited.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrera.coalunited.MainNewActivity;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.order.activity.ProtocolListActivity;

public class CommonSuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_notice;
    TextView tv_btn1;
    TextView tv_btn2;
    private int mType;
    private String mTitle;
    private String mUID;

    /**
     * This is also the default when the intent carries no type, so starting without one shows the
     * order-created page.
     */
    public static final int TYPE_CREATE_ORDER = 0;


    public static void start(Context context,int type){
        start(context,type,null);
    }

    public static void start(Context context,int type,String uid){
        Intent intent = new Intent(context,CommonSuccessActivity.class);
        intent.putExtra("type",type);
        // An empty or null uid is left out of the intent, so getStringExtra later returns null.
        if (!TextUtils.isEmpty(uid)) {
            intent.putExtra("uid",uid);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonsuccess);

        initViews();
        afterView();
    }

    private void initViews() {
        tv_notice = (TextView)findViewById(R.id.tv_notice);
        tv_btn1 = (TextView)findViewById(R.id.tv_btn1);
        tv_btn2 = (TextView)findViewById(R.id.tv_btn2);

        tv_btn1.setOnClickListener(this);
        tv_btn2.setOnClickListener(this);

    }

    public void afterView() {
        mType = getIntent().getIntExtra("type",0);
        mUID = getIntent().getStringExtra("uid");

        // Must run before the title fragment is built because it sets mTitle; an unknown type
        // leaves mTitle null and keeps the layout's own texts.
        initPageParams(mType);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.titleLayout, TitleFragment.build(mTitle,true));
        transaction.commit();
    }

    private void initPageParams(int type) {
        switch (type){
            case TYPE_CREATE_ORDER:
                mTitle = "采购合同";

                tv_notice.setText("下单成功！\n可在合同管理中查询您的采购合同");
                tv_btn1.setText("返回主页");
                tv_btn2.setText("查看合同");
                break;

        }
    }

    public void btn1Click(){
        // CLEAR_TOP returns to an existing main screen in the task and closes the screens above
        // it, including this one, instead of stacking a new copy.
        Intent intent = MainNewActivity.intentBuilder(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void btn2Click(){
        switch (mType){
            case TYPE_CREATE_ORDER:

                // Opens the contract list and closes this page, so Back doesn't return to the
                // success message.
                startActivity(ProtocolListActivity.build(getActivity(),0,false));
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two button ids are handled; other clicks are ignored.
        switch (view.getId()){
            case R.id.tv_btn1:
                btn1Click();
                break;
            case R.id.tv_btn2:
                btn2Click();
                break;
        }
    }
}
