/*
 * Shows a splash image and then opens MainNewActivity, either when a short countdown ends or as
 * soon as the skip label is tapped. Both paths go through launch, which finishes this activity so
 * that back does not return to the splash.
 */
package com.norrera.coalunited.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrera.coalunited.MainNewActivity;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseActivity;

/**
 * 启动闪屏页
 */

public class LaunchActivity extends BaseActivity {

    TextView tv_pass;
    ImageView img_launch;
    CountDownTimer mTimeCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        initViews();
        timeCount();
    }

    private void initViews() {
        initStatus = true;
        tv_pass = findById(R.id.tv_pass);
        img_launch = findById(R.id.img_launch);
        Glide.with(this)
                .load(R.drawable.img_launch)
                .into(img_launch);
        tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch();
            }
        });
    }

    private void timeCount() {
        // The timer runs for 1200 ms with a 1000 ms interval. The first tick fires at the start,
        // and 1200 / 1000 gives 1, so the label reads 1s. No second tick fits, so onFinish calls
        // launch after about 1.2 s.
        mTimeCounter = new CountDownTimer(1200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = (int) (millisUntilFinished / 1000);
                tv_pass.setText("跳 过(" + count + "s)");
            }

            @Override
            public void onFinish() {
                launch();
            }
        };
        mTimeCounter.start();
    }

    private void launch() {
        Intent intent = new Intent(this, MainNewActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending countdown from calling launch after the activity is
        // destroyed.
        super.onDestroy();
        mTimeCounter.cancel();
        mTimeCounter = null;
    }

}
