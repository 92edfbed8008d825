// Stand-in for ByakuGallery's TileBitmapDrawable (the library is not served): decodes the image
// file off the main thread, scaled down to the screen, and puts it into the view.
package com.diegocarloslima.byakugallery.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Decodes the whole file once on a new thread, halving until its longer side fits the screen's
 * (4000 px on a 1920 px screen samples by 4), then posts it to the view; the library's drawable
 * tiles the image instead.
 */
public class TileBitmapDrawable {

    public interface OnInitializeListener {
        void onStartInitialization();

        void onEndInitialization();
    }

    public static void attachTileBitmapDrawable(final ImageView imageView, final String path, Drawable placeholder,
                                                final OnInitializeListener listener) {
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
        if (listener != null) {
            listener.onStartInitialization();
        }
        final int maxSide = Math.max(imageView.getResources().getDisplayMetrics().widthPixels,
                imageView.getResources().getDisplayMetrics().heightPixels);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        if (listener != null) {
                            listener.onEndInitialization();
                        }
                    }
                });
            }
        }).start();
    }
}
