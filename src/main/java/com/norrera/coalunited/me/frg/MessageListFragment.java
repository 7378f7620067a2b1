/*
 * Shows the message centre as a refreshable list driven by a ListPresent fed from
 * MessageModel.getMessageList, under a child title bar whose mark-all-read button asks for
 * confirmation and then marks every message read. Read state sets each row's colours. The adapter
 * posts unread-count events on the bus: 1 when it first binds an unread row, and 0 after a
 * successful mark-all-read. Tapping a row opens the detail screen if the notice view permission is
 * held, and a RefreshEvent on the bus reloads the list.
 */
package com.norrera.coalunited.me.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseFragment;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.MessageBean;
import com.norrera.coalunited.common.PermissionMgr;
import com.norrera.coalunited.me.activity.MessageDetailActivity;
import com.norrera.coalunited.util.ListUtils;
import com.norrera.coalunited.util.Toaster;
import com.norrera.coalunited.view.TwoBtnDialog;
import com.norrera.coalunited.zmodule.message.MessageCountEvent;
import com.norrera.coalunited.zmodule.model.MessageModel;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;
import com.squareup.otto.Subscribe;
import com.zhangbo.zlibrary.mvpbase.IListAdapterImp;
import com.zhangbo.zlibrary.mvpbase.ListPresent;
import com.zhangbo.zlibrary.widget.SmartViewHolder;

public class MessageListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    IListAdapterImp<MessageBean> mAdapter;
    /**
     * Set the first time an unread row is bound and never reset, so MessageCountEvent(1) is posted
     * at most once per fragment instance, even across refreshes.
     */
    boolean flag = false;


    public static MessageListFragment build() {
        return new MessageListFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_smartlist, null);
        initViews();
        initPresent(view);
        return view;
    }

    private void initViews() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Uses the child fragment manager because the title fragment sits inside this fragment's
        // own layout at titleLayout. The button label and its click handler are passed to
        // TitleFragment.build.
        transaction.replace(R.id.titleLayout, TitleFragment.build("消息中心", false, new TitleFragment.TitleButton("全部已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAllReaded();
            }
        })));
        transaction.commit();

    }

    private void initPresent(View view) {
        mPresent = new ListPresent(view.findViewById(R.id.smart_refresh));
        mPresent.setModel(MessageModel.getMessageList(getContext(), 0));
        mAdapter = new IListAdapterImp<MessageBean>(R.layout.item_message) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final MessageBean bean, int position) {
                holder.text(R.id.tv_content, bean.getContent());
                TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) holder.findViewById(R.id.tv_content);
                // Read rows use color_bf for both texts; unread rows use color_33 for the title
                // and color_68 for the content.
                tv_title.setTextColor(getResources().getColor(bean.isRead() ? R.color.color_bf : R.color.color_33));
                tv_content.setTextColor(getResources().getColor(bean.isRead() ? R.color.color_bf : R.color.color_68));
                if (!flag && !bean.isRead()) {
                    flag = true;
                    getBus().post(new MessageCountEvent(1));
                }
            }
        };
        mAdapter.setOnItemClickListener(this);
        mPresent.setView(mAdapter);
        mPresent.build();
        mPresent.refresh();
    }

    private void onAllReaded() {
        // With no loaded messages, a prompt is shown and no dialog opens.
        if (ListUtils.isEmpty(mAdapter.getDataList())) {
            Toaster.show("暂无消息");
            return;
        }
        TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
        dialog.setTitle("标为已读");
        dialog.setMessage("是否确定全部标为已读？");
        // The negative button gets no listener; only the positive one starts the mark-all-read
        // request.
        dialog.setNegativeBtn("取消", null);
        dialog.setPositiveBtn("确定", new TwoBtnDialog.OnBtnClickLisenner() {
            @Override
            public void OnBtnClick(DialogInterface dialog) {
                doAllReaded();
            }
        });
        dialog.show();
    }

    private void doAllReaded() {
        // Only success is handled here: the list is reloaded and the unread count is reset to 0.
        MessageModel.doAllRead(getContext()).refresh(new IHandlerImp() {
            @Override
            public void onSuccess(Object resultData) {
                mPresent.refresh();
                getBus().post(new MessageCountEvent(0));

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Without the notice:system:view permission, the check shows its own toast and the detail
        // screen is not opened.
        if (!PermissionMgr.checkPermissionWithToast("notice:system:view"))
            return;
        startActivity(MessageDetailActivity.IntentBuild(getContext(), mAdapter.getItem(position)));
    }

    /**
     * Reloads the list when a RefreshEvent is posted on the Otto bus; it only fires while this
     * fragment is registered with the bus.
     */
    @Subscribe
    public void refresh(MessageListFragment.RefreshEvent event) {
        mPresent.refresh();
    }

    public static class RefreshEvent {

    }

    @Override
    protected boolean isEBusAuto() {
        // Returns true; the @Subscribe handler above relies on the fragment being on the bus.
        return true;
    }
}
