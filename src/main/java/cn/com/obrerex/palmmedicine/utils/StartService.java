/*
 * Service that does nothing on create and, on each start request, broadcasts an intent with action
 * "archiveReceiver" whose extra "message" is "0". Binding returns null.
 */
package cn.com.obrerex.palmmedicine.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class StartService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Intent intentStartMsg = new Intent();
		intentStartMsg.setAction("archiveReceiver");
		Bundle b = new Bundle();
		b.putString("message", "0");
		intentStartMsg.putExtras(b);

		sendBroadcast(intentStartMsg);
		return super.onStartCommand(intent, flags, startId);
	}
}
