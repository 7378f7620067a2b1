// Stand-in for com.android.volley.request.MultiPartRequest of the Volley fork the app uses: a
// multipart/form-data POST of files, with upload progress.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** Subclasses parse the answer in parseNetworkResponse. */
public abstract class MultiPartRequest<T> extends Request<T> {

    private final Response.Listener<T> mListener;
    /**
     * Only file parts are kept: the library's request also sends string fields given through
     * addStringParam, which this stub lacks.
     */
    private final Map<String, String> mFiles = new LinkedHashMap<String, String>();
    private final String mBoundary = "----MultiPart" + System.nanoTime();

    public MultiPartRequest(int method, String url, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /** The file at filePath is sent as the form field name. */
    public void addFile(String name, String filePath) {
        mFiles.put(name, filePath);
    }

    /** Told on the main thread how many body bytes have been written. */
    public void setOnProgressListener(Response.ProgressListener listener) {
        mProgressListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> f : mFiles.entrySet()) {
                File file = new File(f.getValue());
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(file.toPath()));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
