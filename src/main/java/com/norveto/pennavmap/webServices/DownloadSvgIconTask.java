/*
 * Downloads an SVG from a URL with OkHttp on a pool thread, parses it there, and reports the
 * outcome on the main thread. Each execute call runs independently. The callback gets either a
 * PictureDrawable rendered from the SVG or a failure notice. With a null callback, results are
 * dropped.
 */
package com.norveto.pennavmap.webServices;

import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;

import com.norveto.pennavmap.utils.piSvg.SVG;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadSvgIconTask {

    private final ThreadPoolExecutor executor;
    private final SvgImageCllBack svgImageCllBack;

    public DownloadSvgIconTask(SvgImageCllBack callBack) {
        this.svgImageCllBack = callBack;
        // A cached pool creates threads on demand and reuses idle ones, so concurrent downloads
        // don't wait for each other.
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    public void execute(String url) {
        executor.execute(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                Response response = client.newCall(request).execute();
                InputStream inputStream = response.body().byteStream();
                SVG svg = SVG.getFromInputStream(inputStream);

                // Drawable creation and both callbacks are posted to the main looper, so listeners
                // run on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (svgImageCllBack != null) {
                        // A parse that yields no root element counts as a failure rather than an
                        // empty drawable.
                        if (svg != null && svg.getRootElement() != null) {
                            PictureDrawable pictureDrawable = new PictureDrawable(svg.renderToPicture());
                            svgImageCllBack.onResourceReady(pictureDrawable);
                        } else {
                            svgImageCllBack.onResourceFailed();
                        }
                    }
                });
            } catch (Exception e) {
                // Network, null-body and parse exceptions all end in onResourceFailed, which is
                // also posted to the main thread.
                e.printStackTrace();
                if (svgImageCllBack != null) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        svgImageCllBack.onResourceFailed();
                    });
                }
            }
        });
    }


    public interface SvgImageCllBack {
        void onResourceReady(PictureDrawable pictureDrawable);
        void onResourceFailed();

    }
}
