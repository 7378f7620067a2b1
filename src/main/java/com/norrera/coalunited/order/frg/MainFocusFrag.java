/*
 * Two-tab container that switches between a followed-goods list and a merchants list inside one
 * content frame. initView adds both child fragments to layout_content, tagged with their simple
 * class names, and first reuses any the child FragmentManager has already restored under those
 * tags. It then shows goods and hides merchants. Each title button hides one child and shows the
 * other, and it disables the button of the tab now shown.
 */
package com.norrera.coalunited.order.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.me.frg.MyFocusGoodsFrg;
import com.norrera.coalunited.me.frg.ShangHuFrg;

public class MainFocusFrag extends BaseFragment implements View.OnClickListener {

  TextView tv_title_left, tv_title_right;
  FrameLayout layout_content;
  MyFocusGoodsFrg mGoodsFrg;
  ShangHuFrg mShopFrg;


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View mView = inflater.inflate(R.layout.frag_main_focus, null);
    initView(mView);
    return mView;

  }

  private void initView(View view) {
    tv_title_left = findById(view, R.id.tv_title_left);
    tv_title_right = findById(view, R.id.tv_title_right);
    layout_content = findById(view, R.id.layout_content);
    tv_title_left.setOnClickListener(this);
    tv_title_right.setOnClickListener(this);

    // Looking up by tag first keeps a recreated fragment from adding a second copy of each child
    // to layout_content.
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    mGoodsFrg = (MyFocusGoodsFrg) fm.findFragmentByTag(MyFocusGoodsFrg.class.getSimpleName());
    if (mGoodsFrg == null) {
      mGoodsFrg = new MyFocusGoodsFrg();
      transaction.add(R.id.layout_content, mGoodsFrg, MyFocusGoodsFrg.class.getSimpleName());
    }
    mShopFrg = (ShangHuFrg) fm.findFragmentByTag(ShangHuFrg.class.getSimpleName());
    if (mShopFrg == null) {
      mShopFrg = ShangHuFrg.build();
      transaction.add(R.id.layout_content, mShopFrg, ShangHuFrg.class.getSimpleName());
    }
    // commitAllowingStateLoss still commits after state has been saved; in that case the hide/show
    // state can be lost on restore.
    transaction.hide(mShopFrg).show(mGoodsFrg).commitAllowingStateLoss();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_title_left:
        // The disabled button marks the active tab, and disabling it also stops it from receiving
        // further clicks.
        tv_title_left.setEnabled(false);
        tv_title_right.setEnabled(true);
        getChildFragmentManager().beginTransaction().hide(mShopFrg).show(mGoodsFrg)
            .commitAllowingStateLoss();
        break;
      case R.id.tv_title_right:
        tv_title_left.setEnabled(true);
        tv_title_right.setEnabled(false);
        getChildFragmentManager().beginTransaction().hide(mGoodsFrg).show(mShopFrg)
            .commitAllowingStateLoss();
        break;
    }
  }


}
