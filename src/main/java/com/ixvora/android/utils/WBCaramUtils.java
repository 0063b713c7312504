/*
 * Runs the image flow of shooting or picking a photo and then clipping it. toCaram and
 * toGetPicture start the camera or the gallery under their request codes. toCaram records the
 * camera's output file in mCaramFile so it is still known when the result arrives. reSetBitmapData
 * takes an image Uri, decodes a down-sampled bitmap into the static mBitmap and opens
 * WBClipPictureActivity with REQUESTCODE_CLIP. The static fields are state shared across screens
 * until clear resets them. saveImg writes a bitmap into the same images cache folder.
 */
package com.ixvora.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixvora.android.activitys.WBClipPictureActivity;
import com.ixvora.android.application.WBApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选图和截图的公共处理。选中的图片放在 mBitmap, 截图完成后 mIsShow 为 true。
 */
public class WBCaramUtils {

    /** 相册选图的请求码 */
    public static final int REQUESTCODE_PICTURE = 2;
    /** 拍照的请求码 */
    public static final int REQUESTCODE_CARAM = 3;
    /** 截图: 打开截图页的请求码, 也是截图页完成时的结果码 */
    public static final int REQUESTCODE_CLIP = 4;

    /** 截图前读入的图片长边的最大像素 */
    private static final int MAX_SIDE = 1280;

    /** 拍照的输出文件 */
    public static File mCaramFile;
    /** 待截取的图片, 截图完成后为截好的图片 */
    public static Bitmap mBitmap;
    /** 截图已完成, 可以显示 mBitmap */
    public static boolean mIsShow;

    /** 打开相机, 照片写入 mCaramFile */
    public static void toCaram(Activity activity) {
        // The timestamp gives each shot its own file name in the images cache folder.
        mCaramFile = new File(getImageDir(activity), "caram_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCaramFile));
        activity.startActivityForResult(intent, REQUESTCODE_CARAM);
    }

    /** 打开相册, 选中的图片由返回 Intent 的 getData() 取得 */
    public static void toGetPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUESTCODE_PICTURE);
    }

    /** 读入图片到 mBitmap, 再打开截图页 */
    public static void reSetBitmapData(Activity activity, Uri uri) {
        // Reset before decoding, so a clip finished for an earlier image is not taken as done for
        // this one.
        mIsShow = false;
        mBitmap = decodeUri(activity, uri);
        // If decoding fails, the clip screen is not opened and mBitmap stays null.
        if (mBitmap == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, WBClipPictureActivity.class),
                REQUESTCODE_CLIP);
    }

    /** 清空照相缓存 */
    public static void clear() {
        mBitmap = null;
        mIsShow = false;
        mCaramFile = null;
    }

    /** 图片存成 JPEG 文件, 返回文件路径 */
    public static String saveImg(Bitmap bitmap) throws IOException {
        // Uses the application context, so a bitmap can be saved without an activity at hand.
        File file = new File(getImageDir(WBApplication.getContext()),
                "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush throws.
            out.close();
        }
        return file.getAbsolutePath();
    }

    private static File getImageDir(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, so internal cache
        // is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Both saveImg and toCaram write into this "images" subfolder.
        dir = new File(dir, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 按采样率读入, 长边约不超过 MAX_SIDE */
    private static Bitmap decodeUri(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the width and height into options; no pixels are allocated.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The first stream is consumed by the bounds pass, so a second stream is opened for
            // the real decode.
            in.close();
            options.inJustDecodeBounds = false;
            // Example: for a 4000x3000 image with MAX_SIDE 1280, sample 2 gives 2000x1500. The
            // long side can end up above 1280, but it stays under 2560.
            options.inSampleSize = WBPictureUtil.sampleSize(options, MAX_SIDE);
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // Any I/O failure, such as an unreadable Uri, makes the caller see null.
            e.printStackTrace();
            return null;
        }
    }
}
