/*
 * Shows one message's content under a fixed title. When the message is unread, it marks it read on
 * the server and then posts bus events that other screens use to refresh.
 */
package com.norrera.coalunited.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;
import com.norrera.coalunited.base.TitleFragment;
import com.norrera.coalunited.bean.MessageBean;
import com.norrera.coalunited.me.frg.MessageListFragment;
import com.norrera.coalunited.zmodule.message.MessageCountEvent;
import com.norrera.coalunited.zmodule.model.MessageModel;
import com.norrera.coalunited.zmodule.mvpbase.IHandlerImp;

public class MessageDetailActivity extends BaseActivity {

    /**
     * Puts the bean under the "message" key, which initViews reads back with getParcelableExtra.
     */
    public static Intent IntentBuild(Context context, MessageBean bean) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("message", bean);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initViews();
    }

    private void initViews() {
        // Expects the activity to be started through IntentBuild, since message is dereferenced
        // without a null check.
        MessageBean message = getIntent().getParcelableExtra("message");
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(R.id.titleLayout, TitleFragment.build("消息中心", true));
        tran.commit();
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(message.getContent());
        if (!message.isRead()) {
            doOneReaded(message.getMessageId());
        }
    }

    /**
     * Only after doOneRead succeeds does it post a RefreshEvent for MessageListFragment and a
     * MessageCountEvent of -1, meaning one fewer unread message.
     */
    private void doOneReaded(String messageId) {
        MessageModel.doOneRead(this, messageId)
                .refresh(new IHandlerImp<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        getBus().post(new MessageListFragment.RefreshEvent());
                        getBus().post(new MessageCountEvent(-1));
                    }
                });
    }
}
