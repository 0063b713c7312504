/*
 * Receives broadcasts from the com.igexin push SDK and branches on the integer "action" extra. For
 * action 10001 it sends a feedback receipt through PushManager using the task and message ids.
 * When a payload is present, it also turns the payload into text, posts it as a notification and
 * appends it to the shared payloadData buffer. For action 10002 it reads the client id and passes
 * a non-empty one to sendClientId, and it ignores any other action.
 */
package com.ixvora.android.getuiservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.telvanex.utils.LogUtils;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBMainActivity;

/**
 * 个推接收消息的类。
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Static, so one buffer is shared by every receiver instance and keeps growing in arrival
	 * order; payloads "a" then "b" leave "a\nb\n".
	 */
	public static StringBuilder payloadData = new StringBuilder();

	private Context mContext;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 when "action" is absent, so such a broadcast falls through to
		// the default branch.
		Log.d("PushReceiver", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {

			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");

				// These ids identify the message for the receipt call, which runs before the
				// payload check, so the receipt is sent even when no payload arrived.
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");

				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				LogUtils.d("第三方回执接口调用" + (result ? "成功" : "失败"));

				if (payload != null) {
					// The bytes are decoded with the platform default charset.
					String data = new String(payload);

					Log.d("PushReceiver", "receiver payload : " + data);
					addNotification(context, data);
					payloadData.append(data);
					payloadData.append("\n");

				}
				break;
			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				Log.e("ClientID",cid);
				if (!cid.equals("")) {
					sendClientId(context,cid);
				}
				break;

			default:
				break;
		}
	}

	private void sendClientId(Context context, String cid) {
	}

	private void addNotification(Context context,String text){

		mContext = context;
		Uri soundUri = Uri.parse( "android.resource://" + context.getPackageName() + "/" + R.raw.notification_ding);

		Intent main = new Intent(mContext, WBMainActivity.class);
		main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras instead of creating a new one per message.
		PendingIntent pendingIntent =
				PendingIntent.getActivity(mContext, 0, main,
						PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager mNotificationManager =
				(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
// Set the notification contents
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

		mBuilder.setContentTitle(mContext.getString(R.string.app_name))
				.setContentText(text)
				.setContentIntent(pendingIntent)
				.setSound(soundUri)
				.setTicker(text)
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_LOW)
				.setAutoCancel(true)
				.setOngoing(false)
				.setSmallIcon(R.mipmap.ic_launcher);
		// The fixed id 100 makes each new payload replace the previous notification rather than
		// stack beside it.
		mNotificationManager.notify(100, mBuilder.build());
	}

}
