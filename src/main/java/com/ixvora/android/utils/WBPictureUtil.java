/*
 * Shrinks images for upload so the long side is at most 800 px, then encodes them as JPEG.
 * getimage first decodes at a power-of-two sample rate to save memory, then comp scales to the
 * exact limit. sampleSize is also used by WBCaramUtils with its own limit.
 */
package com.ixvora.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 上传图片的压缩处理: 长边不超过 MAX_SIDE 像素, 以 JPEG 上传。
 */
public class WBPictureUtil {

    /** 图片长边的最大像素 */
    private static final int MAX_SIDE = 800;
    /** JPEG 压缩质量 */
    private static final int QUALITY = 80;

    /** 按比例缩小到长边不超过 MAX_SIDE */
    public static Bitmap comp(Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int longer = Math.max(w, h);
        if (longer <= MAX_SIDE) {
            // Returns the same instance, not a copy, when no scaling is needed.
            return image;
        }
        // Example: 1600x1200 gives scale 0.5 and a 800x600 result.
        float scale = (float) MAX_SIDE / longer;
        // The floor of 1 keeps very thin images valid: 4000x1 would round its height to 0.
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    /** 从文件读取图片, 先按采样率读小, 再缩放到长边不超过 MAX_SIDE */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, MAX_SIDE);
        // Example: a 3000 px long side samples at 2, so 1500 px is decoded and comp brings it down
        // to 800.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        return bitmap == null ? null : comp(bitmap);
    }

    /** 读图的采样率 (2 的幂): 按 bounds 的宽高, 读出的长边约不超过 maxSide */
    static int sampleSize(BitmapFactory.Options bounds, int maxSide) {
        // When the bounds pass failed, the dimensions are -1, the loop never runs, and the sample
        // rate stays 1.
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    /** 图片转成 JPEG 数据流 */
    public static InputStream Bitmap2IS(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole JPEG is held in memory before the stream is returned.
        bm.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }
}
