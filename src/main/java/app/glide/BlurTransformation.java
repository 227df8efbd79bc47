/*
 * Glide bitmap transformation that shrinks the source by a power-of-two factor and blurs it with
 * radius 5. The blur runs through RenderScript's intrinsic blur. If RenderScript throws, the
 * downscaled pixels are instead blurred by StackBlur tasks on StackBlur's shared executor, a
 * horizontal batch first and then a vertical batch. Every instance is equal and contributes the
 * same cache key, so Glide treats them all as one transformation.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.blur.StackBlur;

public class BlurTransformation extends BitmapTransformation {

    /**
     * The constructor fixes this at 5. RenderScript's intrinsic blur accepts radii only above 0
     * and up to 25, and the fallback path truncates the value to an int.
     */
    public float radius;
    public Context mContext;
    /**
     * Set as a side effect of the static initializer that encodes ID_BYTES in UTF-8.
     */
    public static Charset charset;
    /**
     * These bytes are the only input to the disk cache key, so changing them makes earlier cached
     * blur results stop matching.
     */
    public static final byte[] ID_BYTES;

    static {
        ID_BYTES = "com.galsato.localvideo.hdmaxplayernew.musicFiles.glide.BlurTransformation"
                .getBytes(charset = Charset.forName("UTF-8"));
    }

    /**
     * Wraps the Context that transform later passes to RenderScript.create.
     */
    public static class ContextHolder{
        public Context mContext;

        public ContextHolder(Context context) {
            this.mContext = context;
        }
    }

    /**
     * Class constructor.
     *
     * @param contextHolder Holds the context used to create the RenderScript instance
     */
    public BlurTransformation(ContextHolder contextHolder) {
        mContext = contextHolder.mContext;
        radius = 5;
    }

    /**
     * Transformation method, where the bitmap pixels are manipulated.
     *
     * @param pool Bitmap pool of the transformation
     * @param src The bitmap that we need to transform
     * @param outWidth Transformed bitmap's width
     * @param outHeight Transformed bitmap's height
     *
     * @return Returns the transformed bitmap
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {

        //sample down
        int width = src.getWidth();
        int height = src.getHeight();
        int sampleSize = 1;

        int maxSizeinSamle = 100;

        // Integer division: a 300x1200 source gives 1200/300*100 = 400, so the cap grows with the
        // aspect ratio, while a square source gives 100.
        int maxSize = (width < height) ? height/width * maxSizeinSamle : width/height * maxSizeinSamle;
        // A source within the cap on both sides keeps sampleSize 1 and is blurred at full size.
        if (height > maxSize || width > maxSize) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest sampleSize value that is a power of 2 and keeps both
            // halves larger than the maximum size.
            while ((halfHeight / sampleSize) > maxSize
                    && (halfWidth / sampleSize) > maxSize) {
                // Example: for 1000x1000, maxSize is 100 and the halves are 500. 500 > 100 gives
                // 2, 250 > 100 gives 4, 125 > 100 gives 8, and 62 stops the loop, so the output is
                // 125x125.
                sampleSize *= 2;
            }
        }

        // Integer division truncates, so each side can be up to one pixel smaller than an exact
        // scale of src.
        int scaledWidth = src.getWidth() / sampleSize;
        int scaledHeight = src.getHeight() / sampleSize;
        // Takes a bitmap of the scaled size from Glide's pool, and creates a new one only when the
        // pool has none.
        Bitmap bitmap = pool.getDirty(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampleSize makes the full-size drawBitmap land downscaled, and
        // FILTER_BITMAP_FLAG smooths the reduction.
        canvas.scale(1 / (float) sampleSize, 1 / (float) sampleSize);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(src, 0, 0, paint);
        // Local copy of the radius, shared by both the RenderScript path and the fallback path.
        float radius = this.radius;

        RenderScript rs = null;
        try {
            // Uses the application context, so the RenderScript instance is tied to the
            // application rather than to whatever context the holder carried.
            rs = RenderScript.create(mContext.getApplicationContext());
            // Both allocations match the downscaled bitmap. The blur reads overlayAlloc and writes
            // out, then copyTo puts the result back into that same bitmap, which is returned.
            Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            Allocation out = Allocation.createTyped(rs, overlayAlloc.getType());
            // U8_4 matches the four 8-bit channels of the ARGB_8888 bitmap.
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(radius);
            blur.setInput(overlayAlloc);
            blur.forEach(out);
            out.copyTo(bitmap);
            rs.destroy();
            return bitmap;
        } catch (RSRuntimeException rsrex) {
            // rs is still null when RenderScript.create itself threw.
            if (rs != null) {
                rs.destroy();
            }
            // fall back to a stack blur split over several threads: horizontal pass, then vertical pass
            int blurWidth = bitmap.getWidth();
            int blurHeight = bitmap.getHeight();
            // The downscaled bitmap is read into one int per pixel, and every task below receives
            // this same array.
            int[] pixels = new int[blurWidth * blurHeight];
            bitmap.getPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight);
            // Each thread index gets one horizontal and one vertical task. Every task gets the
            // thread count and its own index i, and the last argument is 1 in the horizontal list
            // and 2 in the vertical list.
            int cores = StackBlur.threadCount;
            ArrayList horizontalTasks = new ArrayList<>(cores);
            ArrayList verticalTasks = new ArrayList<>(cores);
            for (int i = 0; i < cores; i++) {
                horizontalTasks.add(new StackBlur.BlurTask(pixels, blurWidth, blurHeight, (int) radius, cores, i, 1));
                verticalTasks.add(new StackBlur.BlurTask(pixels, blurWidth, blurHeight, (int) radius, cores, i, 2));
            }
            try {
                ExecutorService executor = StackBlur.executor;
                // invokeAll waits for every horizontal task to finish before the vertical batch
                // starts, so the second pass works on the finished first pass.
                executor.invokeAll(horizontalTasks);
                executor.invokeAll(verticalTasks);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns null in place of a bitmap.
                Thread.currentThread().interrupt();
                return null;
            }
            // Copies the blurred pixels into a new bitmap. On this path the pooled bitmap filled
            // above is not the one returned.
            return Bitmap.createBitmap(pixels, blurWidth, blurHeight, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is not part of the key, which is consistent with equals treating all
        // instances alike.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object other) {
        // Any two instances compare equal regardless of radius or context, and hashCode returns a
        // constant to agree with this.
        return other instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return -322340952;
    }
}
