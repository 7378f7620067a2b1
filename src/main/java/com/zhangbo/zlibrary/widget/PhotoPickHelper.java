/*
 * Public entry to picking and previewing photos, and every method ends in an intent to
 * PhotoPickActivity. The pick overloads set EXTRA_MAX and use startActivityForResult, so the
 * caller gets the answer in onActivityResult and reads it with obtainResult. The preview overloads
 * leave EXTRA_MAX out, which makes the activity show a pager instead, and expect no result. The
 * string preview turns a comma-separated list into the list form, and all previews end in the list
 * overload.
 */
package com.zhangbo.zlibrary.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos and shows photos full screen, both through PhotoPickActivity. A pick returns
 * RESULT_OK with the chosen photos' local paths as the ArrayList extra KEY_SELECTED_PHOTOS.
 */
public class PhotoPickHelper {

    /**
     * The code the first pick overload uses; callers compare onActivityResult's requestCode with
     * it.
     */
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * Picks up to maxCount photos, answered with REQUEST_CODE. showGif false leaves GIFs out.
     * previewEnabled is kept for callers; the system picker has a preview of its own.
     */
    public static void pick(int maxCount, boolean showCamera, boolean showGif, boolean previewEnabled, Activity activity) {
        // The authority is the package name plus ".fileprovider"; with showCamera it must match a
        // provider declared by the app.
        start(activity, maxCount, showCamera, showGif, activity.getPackageName() + ".fileprovider", REQUEST_CODE);
    }

    /**
     * Picks up to maxCount photos, answered with requestCode. The camera writes through the
     * FileProvider of the given authority.
     */
    public static void pick(int maxCount, boolean showCamera, Activity activity, String authority, int requestCode) {
        // GIFs are always allowed on this path.
        start(activity, maxCount, showCamera, true, authority, requestCode);
    }

    public static List<String> obtainResult(Intent data) {
        // The list the activity put in its result; null if the intent has no such extra.
        return data.getStringArrayListExtra(KEY_SELECTED_PHOTOS);
    }

    public static void preview(String url, Activity activity) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        preview(urls, 0, false, activity);
    }

    public static void preview(ArrayList<String> urls, Activity activity) {
        preview(urls, 0, false, activity);
    }

    /**
     * Opens the photos at position. No caller asks for the delete button (showDelete), and none
     * is offered.
     */
    public static void preview(ArrayList<String> urls, int position, boolean showDelete, Activity activity) {
        // No EXTRA_MAX is set, so the activity opens in preview mode. No result comes back.
        Intent intent = new Intent(activity, PhotoPickActivity.class);
        intent.putStringArrayListExtra(PhotoPickActivity.EXTRA_PHOTOS, urls);
        intent.putExtra(PhotoPickActivity.EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * urls is comma separated and position indexes its entries. Empty entries are not shown, so
     * position is moved back by the empty entries before it.
     */
    public static void preview(String urls, int position, boolean showDelete, Activity activity) {
        ArrayList<String> list = new ArrayList<>();
        int current = 0;
        // String.split drops trailing empty entries, and the loop below skips the inner ones.
        String[] entries = urls == null ? new String[0] : urls.split(",");
        for (int i = 0; i < entries.length; i++) {
            if (TextUtils.isEmpty(entries[i])) continue;
            // Only non-empty entries before position move the index. Example: "a,,b,c" with
            // position 3 gives the list [a, b, c] and index 2, which is still "c".
            if (i < position) current++;
            list.add(entries[i]);
        }
        preview(list, current, showDelete, activity);
    }

    private static void start(Activity activity, int maxCount, boolean showCamera, boolean showGif, String authority, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_MAX, maxCount);
        intent.putExtra(PhotoPickActivity.EXTRA_CAMERA, showCamera);
        intent.putExtra(PhotoPickActivity.EXTRA_GIF, showGif);
        intent.putExtra(PhotoPickActivity.EXTRA_AUTHORITY, authority);
        activity.startActivityForResult(intent, requestCode);
    }
}
