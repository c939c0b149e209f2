// Stand-in for the app maker's framework library (not served): com.zalveno.frame.utils.ImageLoaderTool,
// set-up and display options for universal-image-loader.
package com.zalveno.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImageLoaderTool {
    private static final ImageLoadingListener FIRST_DISPLAY = new SimpleImageLoadingListener() {
        private final Set<String> shown = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // fade in only the first time an image is shown
            if (loadedImage != null && view instanceof ImageView && shown.add(imageUri)) {
                FadeInBitmapDisplayer.animate(view, 500);
            }
        }
    };

    public static void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .denyCacheImageMultipleSizesInMemory().build());
        }
    }

    private static DisplayImageOptions options(BitmapDisplayer displayer) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(displayer).build();
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return options(new SimpleBitmapDisplayer());
    }

    public static DisplayImageOptions getCircleDisplayImageOptions() {
        return options(new CircleBitmapDisplayer());
    }

    public static DisplayImageOptions getRoundDisplayImageOptions() {
        return options(new RoundedBitmapDisplayer(20));
    }

    public static ImageLoadingListener getAnimateFirstDisplayListener() {
        return FIRST_DISPLAY;
    }
}
