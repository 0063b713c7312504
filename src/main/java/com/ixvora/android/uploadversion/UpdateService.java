/*
 * Downloads an update APK and hands it to the system installer. onStartCommand reads the url,
 * apptitle and length extras and places the target at download/<title>.apk on external storage. It
 * then shows a progress dialog and starts the download through the shared HttpConnect client.
 * Download callbacks only set _progress and post messages to updateHandler. The handler then
 * updates the bar, or on completion dismisses the dialog, checks the file against the expected
 * length, launches installation and stops the service.
 */
package com.ixvora.android.uploadversion;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanex.toast.SFSToast;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.customviews.loadingview.NumberProgressBar;
import com.ixvora.android.customviews.loadingview.OnProgressBarListener;
import com.ixvora.android.handler.WBDownLoadHandler;
import com.ixvora.android.http.HttpConnect;
import com.ixvora.android.utils.WBCustomViewDialogUtils;

import java.io.File;

/**
 * 更新服务类
 * 
 */
public class UpdateService extends Service {
	/**
	 * Message codes handled by updateHandler: progress refresh, download finished and download
	 * failed.
	 */
	private static final int UPDATE_DOWN = 1;
	private static final int UPDATE_OVER = 2;
	private static final int SHOW_TOAST_FILE_NOT_FULL = 3;
	private String _appUrl;
	private String _title = null;
	/**
	 * Expected APK size in bytes, from the length extra; installApk installs only when the
	 * downloaded file matches it exactly.
	 */
	private long _length = 0;
	private File _updateDir = null;
	private File _updateFile = null;
	private Dialog _downProBarDialog;
	private TextView _progressBarTv;
	private NumberProgressBar _mProgressBar;
	private int _progress = 0;

	private boolean interceptFlag = false;

	
	/**
	 * Created without a Looper argument, so it runs on the thread that constructs the service,
	 * letting download callbacks reach the dialog and progress bar through messages.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_DOWN:
				_mProgressBar.setProgress(_progress);
				break;
			// The dialog closes before installApk checks the file, and the service stops whatever
			// that check decides.
			case UPDATE_OVER:
				_downProBarDialog.dismiss();
				installApk();
				stopSelf();// 停掉服务自身
				break;
			case SHOW_TOAST_FILE_NOT_FULL:
				_downProBarDialog.dismiss();
				Toast.makeText(getApplicationContext(), "文件不完整，请退出后再次更新",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		_appUrl = intent.getExtras().getString("url");
		_title = intent.getExtras().getString("apptitle");
		_length = intent.getExtras().getLong("length");
		//判断sdcard是否存在
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			_updateDir = new File(Environment.getExternalStorageDirectory(),
					WBConfig.downloadDir);
			_updateFile = new File(_updateDir.getPath(), _title + ".apk");//最终文件
		} else {
			SFSToast.TextToast(getApplicationContext(), "内存卡不可用,请检查!");
			stopSelf();
			return START_NOT_STICKY;
		}

		// The dialog must exist before the download starts, because the callbacks use
		// _mProgressBar and _downProBarDialog.
		showDownloadDialog();
		download();
		// Not restarted after the system kills it: a restart would come with no intent.
		return START_NOT_STICKY;
	}

	/**
	 * 文件下载
	 */
	private void download() {
		if (_updateFile.exists()) {//如果该文件存在，则删除该文件，因为该文件可能不完整
			_updateFile.delete();
		}
		
		HttpConnect.getInstance().down(getApplicationContext(),
				new WBDownLoadHandler(_updateFile, _appUrl) {

					@Override
					public void Start() {
						
					}

					@Override
					public void success(int statusCode, File file) {
						updateHandler.sendEmptyMessage(UPDATE_OVER);// 更新完成
					}

					@Override
					public void onFailure(int statusCode,File file) {
						updateHandler.sendEmptyMessage(SHOW_TOAST_FILE_NOT_FULL);// 下载失败
					}

					@Override
					public void Load(long total, long size) {
						// Percentage truncated to an int, e.g. total 512 and size 2048 give 512 /
						// 2048 * 100 = 25.
						_progress = (int) (total * 1.0 / size * 100);
						LogUtils.e("================>"+_progress);
						updateHandler.sendEmptyMessage(UPDATE_DOWN);
					}

					@Override
					public void ConnectionErr() {
						// A connection error closes the dialog and stops the service without any
						// message to the user.
						_downProBarDialog.dismiss();
						stopSelf();
					}
				});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	/** 下载进度条Dialog */
	private void showDownloadDialog() {
		// 加载进度条dialog
		WBCustomViewDialogUtils.Builder dialog = new WBCustomViewDialogUtils.Builder(
				getApplicationContext());
		dialog.setTitle("更新进度");
		View v = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.loading_dialog, null);
		_mProgressBar = (NumberProgressBar) v.findViewById(R.id.download);
		_mProgressBar.setOnProgressBarListener(new OnProgressBarListener() {

			@Override
			public void onProgressChange(int current, int max) {
				// 当进度完成后，进度重置为0
				if (current == max) {
					_mProgressBar.setProgress(0);
				}
			}
		});
		
		_mProgressBar.setMax(100);//设置进度最大值
		_mProgressBar.setProgress(0);
		// The dialog is built on the application context, so the window type set next is what lets
		// it appear without an activity.
		_downProBarDialog = dialog.create(v);
		// 设置Dialog窗口可在最顶部显示
		_downProBarDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		_downProBarDialog.setCancelable(false);// 设置Dialog不让点击回退键取消
		_downProBarDialog.show();
	}

	/**
	 * 安装下载完成的apk文件
	 */
	private void installApk() {
		LogUtils.e("FileLength==============>" + _updateFile.length()
				+ "\n ServerLength==========>" + _length);

		// Three outcomes: missing file, size mismatch (e.g. 1048000 bytes downloaded against
		// 1048576 expected shows the incomplete-file toast) or installation.
		if (!_updateFile.exists()) {
			SFSToast.TextToast(getApplicationContext(), "下载文件出现错误，请重新下载");
		} else if (_updateFile.length() != _length) {
			// 文件长度与服务器返回的长度不一致
			Toast.makeText(getApplicationContext(), "文件不完整，请退出后再次更新",
					Toast.LENGTH_LONG).show();
		} else {
			// 文件正常则开始安装
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because the activity is started from a non-activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					Uri.parse("file://" + _updateFile.toString()),
					"application/vnd.android.package-archive");
			getApplicationContext().startActivity(intent);
		}
	}
}
