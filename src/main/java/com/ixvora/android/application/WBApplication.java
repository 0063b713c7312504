/*
 * Sets up process-wide services once at application start and exposes them through static fields.
 * These include the map and push SDKs, WeChat registration, crash reporting, and the image loader
 * with its two shared display option sets. The static fields also hold the screen width, the
 * installed version code, and the cached login token and user id. onCreate runs the steps in a
 * fixed order: mContext is assigned before regToWx because the WeChat API is created with it, and
 * the display options exist only after imageLoaderConfig. Other classes read these statics, for
 * example options and mAccessToken, and call handlerFailure to report request errors.
 */
package com.ixvora.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.bugtags.library.Bugtags;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.telvanex.sharedpreferences.SFSSharedpreferences;
import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvora.android.R;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.uploadversion.WBConfig;

public class WBApplication extends Application {

    /**
     * Filled from shared preferences by getAccessToken during onCreate; request handlers such as
     * WBRankTeamHandler send mAccessToken with their parameters.
     */
    public static String mUserId, mAccessToken;//缓存用户信息
    private static Context mContext;
    /**
     * Stays zero until onCreate reads the default display.
     */
    public static int PhoneWidth = 0;// 设备分辨率宽
    public static Bitmap head;
    /**
     * Built in imageLoaderConfig, so both are null until onCreate has run; options serves plain
     * images and optionRound serves rounded ones.
     */
    public static DisplayImageOptions optionRound,
            options;
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();

        //百度地图
        SDKInitializer.initialize(this);
        // Assigned before regToWx, which creates the WeChat API with this context.
        mContext = this;
        new LogUtils(true);
        regToWx();

        // SDK初始化
        PushManager.getInstance().initialize(getApplicationContext());
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 2);
        Bugtags.setInvocationEvent(2);

        imageLoaderConfig();

        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels, read once here; later orientation changes do not update it.
        PhoneWidth = wm.getDefaultDisplay().getWidth();
        // 全局变量初始化
        initGlobal();
        // 获取缓存信息
        getAccessToken();
    }

    /**
     * 全局变量初始化
     */
    private void initGlobal() {
        // If the package lookup fails, the stack trace is printed and WBConfig.localVersion is
        // left unchanged.
        try {
            //获取当前版本号
            WBConfig.localVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the application instance stored in onCreate, or null if called before onCreate.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        //第二个参数是应用在微信开放平台上的AppID
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        //将该app注册到微信,参数是指应用在微信开放平台上的AppID
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 处理网络失败
     *
     * @param statusCode
     * @param responseString
     */
    public static void handlerFailure(Activity activity, int statusCode, String responseString) {
        // When statusCode equals WBConstant.CODE_OK, the given responseString is shown as is; any
        // other status shows the generic network-error string and ignores responseString.
        if (statusCode == WBConstant.CODE_OK) {
            SFSToast.TextToast(activity, responseString);
        } else {
            SFSToast.TextToast(activity, R.string.toast_network_error);
        }
    }

    /**
     * 配置UIL
     */
    private void imageLoaderConfig() {
        L.disableLogging();
        // The memory cache is an LRU capped at 50 * 1024 * 1024 bytes (50 MB), and the disk cache
        // at 200 MB and 200 files. Decoded images are limited to 480 by 800, and only one size of
        // each image is kept in memory. Thread priority is NORM_PRIORITY - 2, that is 5 - 2 = 3,
        // below normal. LIFO order loads the most recently requested image first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LRULimitedMemoryCache(50 * 1024 * 1024))
                .memoryCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(200 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(200) // 缓存的文件数量
                .build();
        // Must run before any displayImage call in the app, such as the list adapters' row
        // bindings.
        ImageLoader.getInstance().init(configuration);

        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory but
        // dropping transparency.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.head_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Same settings as options, plus a displayer that rounds corners with a 15 pixel radius.
        optionRound = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.head_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(15)).build();
    }

    /**
     * 获取缓存信息.
     */
    private void getAccessToken() {
        // The casts assume the stored values are strings; with no saved login, both fields become
        // empty strings rather than null.
        mAccessToken = (String) SFSSharedpreferences.get(
                mContext, WBConstant.SP_TOKEN, "");
        mUserId = (String) SFSSharedpreferences.get(
                mContext, WBConstant.SP_USERID, "");
    }

}
