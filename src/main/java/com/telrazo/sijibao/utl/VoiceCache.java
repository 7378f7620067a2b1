/*
 * Maps a voice URL to a local cache file named after the URL's last path segment. The file sits
 * under sijibao/cache/voice/ on external storage when that is mounted, and in the app cache
 * directory otherwise. get returns that path only if the file already exists, and every path
 * lookup creates the directory when it is missing.
 */
package com.telrazo.sijibao.utl;

import android.content.Context;
import android.os.Environment;

import com.android.volley.Response;

import java.io.File;

/**
 * 语音缓存
 */
public class VoiceCache {

    public static final String PATH="/cache/voice/";

    /**
     * 是否有缓存数据
     * @param url
     */
    public static String get(String url,Context context){
        String filePath=getFilePath(url,context);
        if(new File(filePath).exists()){
            return filePath;
        }
        else{
            return null;
        }
    }


    private Response.Listener<String> RequestOk(){

        return null;
    }


    private Response.ErrorListener RequestError(){


        return null;
    }

    /**
     * 取得缓存目录，不存在时创建
     * @param context
     * @return
     */
    private static String getBasePath(Context context){
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 创建一个目录
            String path = Environment.getExternalStorageDirectory() + "/sijibao";
            path+=PATH;
            File file = new File(path);
            // 如果目录不存在，创建这个目录
            if (!file.exists()){
                file.mkdirs();
            }
            return path;
        } else {
            String path = context.getCacheDir()+"/sijibao";
            path+=PATH;
            File file = new File(path);
            // 如果目录不存在，创建这个目录
            if (!file.exists()){
                file.mkdirs();
            }
            return path;
        }
    }

    private static String getFileName(String url){
        // With no "/" in the url, lastIndexOf gives -1 and the whole string becomes the name; URLs
        // with the same last segment share one file.
        return url.substring(url.lastIndexOf("/")+1);
    }

    public static String getFilePath(String url,Context context){
        return getBasePath(context)+getFileName(url);
    }
}
