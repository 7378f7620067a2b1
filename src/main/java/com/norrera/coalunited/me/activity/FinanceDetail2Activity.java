/*
 * Shows one finance record passed in by the caller as a list of labelled rows. initViews reads the
 * FinanceDetail from the "financeDetail" Parcelable extra, sets the title and hands the record to
 * initEntrys, which builds the rows.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.me.bean.FinanceDetail;
import com.norrera.coalunited.util.SizeUtils;
import com.norrera.coalunited.view.EntryViewFactory;
import com.norrera.coalunited.view.EntryViewGroup;

public class FinanceDetail2Activity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_entrygroup);
        initViews();
    }

    /**
     * The returned intent carries no record; callers must add a FinanceDetail under
     * "financeDetail" before starting it, because initEntrys reads its fields directly.
     */
    public static Intent IntentBuild(Context context){
        return new Intent(context,FinanceDetail2Activity.class);
    }

    public void initViews(){
        FinanceDetail detail = getActivity().getIntent().getParcelableExtra("financeDetail");

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.titleLayout,TitleFragment.build("明细",true));
        trans.commit();

        EntryViewGroup entryGroup = (EntryViewGroup) findViewById(R.id.entryLayout);
        initEntrys(entryGroup,detail);
    }

    private void initEntrys(EntryViewGroup entryViewGroup,FinanceDetail detail) {

        EntryViewFactory entryViewFactory = new EntryViewFactory(this, R.layout.item_entryview_new);

        // Rows form two groups split by 10dp margins: trade name, amount, date and order number,
        // then opening and closing balance. The amount and opening balance use the yellow text
        // color and the closing balance red, and the last row of each group has no underline.
        entryViewGroup.addWithMargin(entryViewFactory.createDefault("交易名称",detail.tradeName), SizeUtils.dp2px(10))
                .add(entryViewFactory.createLightText("交易金额", detail.getIncomStr(),0, getResources().getColor(R.color.text_main_yellow)))
                .add(entryViewFactory.createDefault("交易日期",detail.tradeTime))
                .add(entryViewFactory.createNoUnderline("交易单号", detail.orderNo))
                .addWithMargin(entryViewFactory.createLightText("期初余额",detail.beforeAmt,0, getResources().getColor(R.color.text_main_yellow)), SizeUtils.dp2px(10))
                .add(entryViewFactory.createNoUnderline("期末余额", detail.afterAmt,0, getResources().getColor(R.color.main_red)))
                ;
    }

}
