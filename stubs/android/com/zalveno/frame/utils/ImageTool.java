// Stand-in for the app maker's framework library (not served): com.zalveno.frame.utils.ImageTool,
// a drawable resource decoded into a BitmapDrawable.
package com.zalveno.frame.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageTool {
    /** sample: decode at a smaller size fit for the screen; false keeps every pixel. */
    public static void setImageBitmapDrawable(Context context, int res, ImageView imageView, boolean sample) {
        Resources r = context.getResources();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (sample) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(r, res, opts);
            int screen = Math.max(r.getDisplayMetrics().widthPixels, r.getDisplayMetrics().heightPixels);
            opts.inSampleSize = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= screen) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
        }
        imageView.setImageDrawable(new BitmapDrawable(r, BitmapFactory.decodeResource(r, res, opts)));
    }
}
