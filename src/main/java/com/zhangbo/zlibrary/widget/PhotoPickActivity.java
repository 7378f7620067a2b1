/*
 * One activity with two modes, chosen by whether the intent has EXTRA_MAX. Without it, the
 * activity shows the given photos in a ViewPager. With it, the activity starts the system picker,
 * or a chooser that also offers the camera, and waits for the result. onActivityResult then copies
 * the picked images into the "zlib_photos" cache folder, or takes the camera file, and returns the
 * paths. The camera file path is kept in saved state, because the activity can be recreated while
 * the picker or camera is in front.
 */
package com.zhangbo.zlibrary.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Back end of PhotoPickHelper. With EXTRA_MAX it picks: the system picker (and the camera when
 * asked), then the picked images are copied to the cache folder "zlib_photos" and their paths
 * returned. Without it, it shows EXTRA_PHOTOS in a pager from EXTRA_POSITION; a tap closes it.
 */
public class PhotoPickActivity extends Activity {

    /**
     * Extra keys shared with PhotoPickHelper, which builds every intent this activity receives.
     */
    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_AUTHORITY = "authority";

    private static final String STATE_CAMERA_FILE = "camera_file";

    /**
     * The file the camera was told to write; set only when the camera option was offered.
     */
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, so a result that arrives after recreation can still find the camera
        // photo.
        String cameraPath = savedInstanceState == null ? null : savedInstanceState.getString(STATE_CAMERA_FILE);
        if (cameraPath != null) {
            mCameraFile = new File(cameraPath);
        }
        Intent intent = getIntent();
        if (!intent.hasExtra(EXTRA_MAX)) {
            showPhotos(intent.getStringArrayListExtra(EXTRA_PHOTOS), intent.getIntExtra(EXTRA_POSITION, 0));
        } else if (savedInstanceState == null) {
            startPicker(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getPath());
        }
    }

    private void showPhotos(final ArrayList<String> photos, int position) {
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty pager instead of failing.
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its ImageView, as returned from instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoPickActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(PhotoPickActivity.this).load(photos.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        setContentView(pager);
    }

    private void startPicker(Intent intent) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only when more than one photo is allowed. A picker may
        // still return more, and onActivityResult caps the count.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getIntExtra(EXTRA_MAX, 1) > 1);
        if (!intent.getBooleanExtra(EXTRA_GIF, true)) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/bmp"});
        }
        Intent chooser = Intent.createChooser(pick, null);
        if (intent.getBooleanExtra(EXTRA_CAMERA, false)) {
            // The empty target file is created before launch, so its path can be saved.
            // getUriForFile throws if the authority does not name a FileProvider that covers this
            // cache folder.
            mCameraFile = newFile("camera");
            Uri output = FileProvider.getUriForFile(this, intent.getStringExtra(EXTRA_AUTHORITY), mCameraFile);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Without the write grant, the camera app cannot write to the content URI.
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        startActivityForResult(chooser, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancel in the picker or camera, ends with RESULT_CANCELED
        // and no path list.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        ArrayList<String> paths = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        // Checked in this order: a multi-item ClipData, then a single data URI, then the camera
        // file. The length check skips the camera file created at launch when nothing was written
        // to it.
        if (clip != null) {
            // Stops once max paths are copied. Example: max 3 with five picked copies the first
            // three. An unreadable item adds no path, so the next item takes its place.
            for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                copy(clip.getItemAt(i).getUri(), paths);
            }
        } else if (data != null && data.getData() != null) {
            copy(data.getData(), paths);
        } else if (mCameraFile != null && mCameraFile.length() > 0) {
            paths.add(mCameraFile.getPath());
        }
        // RESULT_OK is sent even when the list is empty, for example when every copy failed.
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPickHelper.KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Copies the image to a new cache file and adds its path. An image that cannot be read is
     * left out.
     */
    private void copy(Uri uri, ArrayList<String> paths) {
        // The index and the time keep names apart within one result: the third copy becomes
        // "pick2_" plus the millis. The extension is always .jpg, whatever the source format.
        File file = newFile("pick" + paths.size());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File newFile(String prefix) {
        File dir = new File(getCacheDir(), "zlib_photos");
        // The result is not checked; the folder usually exists already after the first call.
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }
}
