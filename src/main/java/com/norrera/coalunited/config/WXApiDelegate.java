/*
 * Shares a web page link to WeChat through the Tencent open SDK. regToWx must run first, because
 * shareToWX sends through the api instance that it creates. shareToWX builds the message from a
 * parameter map and attaches a thumbnail chosen by bmpToByteArray.
 */
package com.norrera.coalunited.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norrera.coalunited.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class WXApiDelegate {
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public void regToWx(Context context) {

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);

        // 将应用的appId注册到微信
        api.registerApp(APP_ID);
    }


    /**
     * The map must hold Integer values under "type" and "business", since a missing one throws
     * NullPointerException when unboxed, plus strings under "webUrl", "title" and "description".
     */
    public void shareToWX(Context mContext, Map<String, Object> params) {
        WXWebpageObject webpage = new WXWebpageObject();

        int shareType = (int) params.get("type");
        int business = (int) params.get("business");
        //分享的链接
        webpage.webpageUrl = (String) params.get("webUrl");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = (String) params.get("title");
        msg.description = (String) params.get("description");
        msg.thumbData = bmpToByteArray(mContext, business);


        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Type 0 sends to a chat session; any other value posts to the Moments timeline.
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Business 0 and 1 each select one of two drawables, compressed as JPEG at quality 80; any
     * other value yields an empty array, so no thumbnail bytes are sent.
     */
    public static byte[] bmpToByteArray(Context mContext, int business) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (business == 0) {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_logo_share);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            // The bitmap is recycled once its bytes are in the stream, since only the compressed
            // copy is needed.
            bmp.recycle();
        } else if (business == 1) {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share_nicecoal);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            bmp.recycle();
        }

        byte[] result = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
