/*
 * Lists company staff in a RecyclerView through a ListPresent that joins a staff-list model with
 * an adapter. The adapter shows each member's name, login name, a role label and a disabled badge.
 * Tapping a row opens the detail activity with that row's Traders under the "trader" extra. The
 * detail screen posts RefreshEvent after a delete or a login toggle, and refreshEvent answers by
 * reloading the presenter.
 */
package com.norrera.coalunited.me.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.me.activity.TradersDetailActivity;
import com.norrera.coalunited.me.bean.Traders;
import com.norrera.coalunited.zmodule.model.CompanyUserModelPool;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.RecyclerListDivider;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class TradersManagerFrg extends BaseFragment{

    public static TradersManagerFrg build() {
        return new TradersManagerFrg();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_smartlist, null);
        // initViews must run first, because initPresent passes mAdapter to the presenter and would
        // pass null otherwise.
        initViews();
        initPresent(view);
        return view;
    }

    IListAdapterImp<Traders> mAdapter;

    private void initViews() {
        mAdapter = new IListAdapterImp<Traders>(R.layout.item_traders) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, Traders traders, int position) {
                if (!TextUtils.isEmpty(traders.nameCn)) {
                    holder.text(R.id.nameText, traders.nameCn);
                } else {
                    holder.text(R.id.nameText, "");
                }

                if (!TextUtils.isEmpty(traders.loginName)) {
                    holder.text(R.id.phoneText, traders.loginName);
                } else {
                    holder.text(R.id.phoneText, "");
                }

                if (!TextUtils.isEmpty(traders.nameCn)) {
                    holder.text(R.id.nameText, traders.nameCn);
                } else {
                    holder.text(R.id.nameText, "");
                }

                // Shows the role label only when getRoleText returns text; INVISIBLE keeps the row
                // layout fixed.
                String text = getRoleText(traders);
                if (TextUtils.isEmpty(text)){
                    holder.findViewById(R.id.tv_role).setVisibility(View.INVISIBLE);
                }else {
                    holder.findViewById(R.id.tv_role).setVisibility(View.VISIBLE);
                    holder.text(R.id.tv_role,text);
                }

                // The badge is visible only for disabled members, and its text is cleared
                // otherwise.
                holder.findViewById(R.id.stateText).setVisibility(traders.isDisable ? View.VISIBLE : View.INVISIBLE);
                holder.text(R.id.stateText, traders.isDisable ? "已禁用" : "");
            }
        };

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = TradersDetailActivity.IntentBuild(getActivity());
                Traders traders = mAdapter.getItem(position);
                intent.putExtra("trader", traders);
                startActivity(intent);

            }
        });
    }

    /**
     * Turns on the base class's automatic event-bus option; refreshEvent is an Otto subscriber and
     * receives events only while the fragment is registered.
     */
    @Override
    protected boolean isEBusAuto() {
        return true;
    }

    private void initPresent(View view) {
        mPresent = new ListPresent(view);
        mPresent.setModel(CompanyUserModelPool.getStaffList(mContext));
        mPresent.setView(mAdapter);
        mPresent.build();
        mPresent.refresh();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Replaces the decoration at index 0 with a RecyclerListDivider. This needs at least one
        // existing decoration, because removeItemDecorationAt throws IndexOutOfBoundsException for
        // a bad index.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(new RecyclerListDivider());
    }


    @Subscribe
    public void refreshEvent(RefreshEvent event) {
        mPresent.refresh();
    }

    /**
     * Admin entries get a fixed admin label. Others show the first comma-separated role, so
     * "Dispatcher,Finance" gives "Dispatcher". A missing or empty roleName gives "", which hides
     * the role view.
     */
    private String getRoleText(Traders traders) {
        if (traders.isCompany) {
            return "管理员";
        } else {
            if (!TextUtils.isEmpty(traders.roleName)) {
                return traders.roleName.split(",")[0];
            }
            return "";
        }
    }

    /**
     * An empty marker event; only its type matters to the Otto subscriber.
     */
    public static class RefreshEvent {}


}
