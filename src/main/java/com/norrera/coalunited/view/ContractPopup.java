/*
 * Shows a full-screen agreement page in a popup: the constructor sizes the window and builds the
 * content, which loads the given URL into a WebView inside a frame. A tick image and a confirm
 * text sit in a bottom bar. Ticking the image enables the confirm text, and confirming passes the
 * click to the listener set through setAgreeListener, which also reveals that bar. show places the
 * popup over an activity's content view.
 */
package com.norrera.coalunited.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;
import com.norrera.coalunited.R;
import com.norrera.coalunited.base.BaseEngine;
import com.norrera.coalunited.base.MyApp;
import com.norrera.coalunited.mall.request.ContractRequest;
import com.norrera.coalunited.util.MyWebHelper;
import com.norrera.coalunited.util.ResponseResult;
import com.norrera.coalunited.util.Toaster;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telrazo.sijibao.utl.ToastUtl;

import java.lang.reflect.Type;

public class ContractPopup extends PopupWindow implements View.OnClickListener {
    /**
     * The view fields are set by getView, which the constructor runs, so title and
     * setAgreeListener can use them right after construction.
     */
    Context mContext;
    String  mUrl;
    FrameLayout contentLayout;
    View                        bottomLayout;
    TextView                    tv_title;
    ImageView                   choiceImage;
    TextView                    sureText;
    /**
     * Receives the confirm click; while it is null the confirm text does nothing.
     */
    View.OnClickListener mAgreeListener;

    public ContractPopup(Context context, String url) {
        super(context);
        this.mContext = context;
        mUrl = url;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_translate_top_buttom);
        // A transparent drawable gives the popup window a background without drawing anything over
        // its own layout.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        setContentView(getView());
    }

    private View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_contract, null);
        view.findViewById(R.id.back).setOnClickListener(this);
        contentLayout = (FrameLayout) view.findViewById(R.id.content);

        // The WebView is built in code rather than taken from the layout, then added to the
        // content frame, and MyWebHelper starts loading mUrl into it.
        WebView webView = new WebView(mContext);
        new MyWebHelper(webView).simpleLoading(mUrl);
        contentLayout.addView(webView);
        bottomLayout = view.findViewById(R.id.buttomLayout);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        choiceImage = (ImageView) bottomLayout.findViewById(R.id.choiceImage);
        sureText = (TextView) bottomLayout.findViewById(R.id.sureText);
        choiceImage.setOnClickListener(this);
        sureText.setOnClickListener(this);


        return view;
    }

    /**
     * Tapping the tick image flips its selected state, which is the only flag the confirm branch
     * reads. It also changes the image, the confirm text's enabled state and its background to
     * match.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.choiceImage:
                if (choiceImage.isSelected()) {
                    choiceImage.setSelected(false);
                    choiceImage.setImageResource(R.drawable.ic_weixunazhong);
                    sureText.setEnabled(false);
                    sureText.setBackgroundResource(R.drawable.gray_deep_rect2);
                } else {
                    choiceImage.setSelected(true);
                    choiceImage.setImageResource(R.drawable.ic_xuanz);
                    sureText.setEnabled(true);
                    sureText.setBackgroundResource(R.drawable.green_rect);
                }
                break;
            case R.id.sureText:
                // With no listener set, a confirm tap is ignored before the tick is checked, so no
                // prompt appears.
                if (mAgreeListener == null) {
                    return;
                }
                if (!choiceImage.isSelected()) {
                    Toaster.show("请阅读并签署上述协议");
                    return;
                } else {
                    mAgreeListener.onClick(v);
                }


                break;
        }
    }


    /**
     * 合同签订
     */
    private void contractrequest() {
        // Fetches a contract URL with a GET request. When the parsed response reports success with
        // non-empty data, it shows the bottom bar and adds a second WebView loading that URL,
        // drawn over the first in the frame. A failed result or a network error shows a toast, and
        // unparsable JSON is only logged.
        ContractRequest contractRequest = new ContractRequest(mContext);
        contractRequest.setGetMethod(Request.Method.GET, "");
        contractRequest.setListener(new BaseEngine.OnNetworkReqFinish() {
            @Override
            public void onSuccess(String response, Request<String> request) {
                if (mContext == null) {
                    return;
                }
                try {
                    Type type = new TypeToken<ResponseResult<String>>() {
                    }.getType();
                    ResponseResult<String> result = new Gson().fromJson(response, type);
                    if (result.isSuccess() && !TextUtils.isEmpty(result.data)) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        WebView webView = new WebView(mContext);
                        webView.loadUrl(result.data);
                        contentLayout.addView(webView);
                    } else {
                        ToastUtl.showToast(result.getErrorMessage(), MyApp.getContext(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(VolleyError error) {
                ToastUtl.showToast("网络状态不佳，请稍后重试", MyApp.getContext(), Toast.LENGTH_SHORT);
            }
        });
        contractRequest.fetchDataByNetwork();
    }

    public void setAgreeListener(View.OnClickListener listener) {
        mAgreeListener = listener;
        // Setting a listener is what makes the confirm bar visible.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the popup itself so the title can be chained, e.g. new ContractPopup(ctx,
     * url).title(t).show(activity).
     */
    public ContractPopup title(String title) {
        tv_title.setText(title);
        return this;
    }

    public void show(Activity activity) {
        // With match-parent width and height the popup fills the window; BOTTOM gravity with zero
        // offsets anchors it to the bottom edge of the activity's content view.
        this.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

}
