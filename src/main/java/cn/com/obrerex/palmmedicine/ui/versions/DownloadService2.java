/*
 * Downloads an app update package and hands it to the system installer, reporting progress in a
 * notification and to LoadingActivity's callback. onStartCommand and DownloadBinder.start both go
 * through startDownload, which proceeds only when MyApplication allows a download and no worker
 * thread is running. The worker streams the file to disk, posts progress to the main thread, and
 * finally posts finishDownload. The volatile canceled flag is shared by the notification's cancel
 * intent, onDestroy and the worker loop. On success, install writes the file into a
 * PackageInstaller session (or opens it by file Uri before API 21), and a registered receiver
 * handles the install status.
 */
package cn.com.obrerex.palmmedicine.ui.versions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cn.com.obrerex.palmmedicine.base.MyApplication;
import cn.com.obrerex.palmmedicine.config.ConfigUrl;
import cn.com.obrerex.palmmedicine.ui.yhx.user.LoadingActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新下载服务：LoadingActivity 在用户同意更新后（MyApplication.setDownload(true)）启动并绑定。
 * 从 MyApplication.getUrl() 下载新版安装包，通知栏显示进度（点击取消），进度（Integer 0..100）和结束
 * （"finish"）回调给 LoadingActivity，下载完成后打开安装。
 */
public class DownloadService2 extends Service {

	private static final String TAG = "DownloadService2";
	private static final String ACTION_CANCEL = "cn.com.obrerex.palmmedicine.download.cancel";
	private static final String ACTION_INSTALL = "cn.com.obrerex.palmmedicine.download.install";
	private static final String CHANNEL_ID = "download";
	private static final int NOTIFY_ID = 1001;

	private final DownloadBinder binder = new DownloadBinder();
	/**
	 * Worker-thread results are posted here, so callbacks, notification updates and finishDownload
	 * run on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LoadingActivity.ICallbackResult callback;
	private NotificationManager notificationManager;
	private MyApplication app;
	private Thread thread;
	private BroadcastReceiver installReceiver;
	/**
	 * Written from the main thread (cancel intent, onDestroy) and read by the worker loop, hence
	 * volatile.
	 */
	private volatile boolean canceled;
	/**
	 * The last percentage posted, used to skip repeats; -1 lets the first real value through.
	 */
	private int lastProgress = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		app = (MyApplication) getApplication();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A cancel intent from the notification only sets the flag. The worker loop sees it before
		// its next read and then cleans up.
		if (intent != null && ACTION_CANCEL.equals(intent.getAction())) {
			// 点击通知栏取消下载
			canceled = true;
		} else {
			// 绑定前 LoadingActivity 可能已经关闭，启动服务时就开始下载
			startDownload();
		}
		// START_NOT_STICKY: if the process is killed, the service is not recreated to resume the
		// download.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class DownloadBinder extends Binder {

		public void addCallback(LoadingActivity.ICallbackResult callback) {
			DownloadService2.this.callback = callback;
		}

		public void start() {
			startDownload();
		}

		public boolean isCanceled() {
			return canceled;
		}
	}

	/**
	 * 只在用户同意下载且还没有在下载时开始。
	 */
	private synchronized void startDownload() {
		// A non-null thread means a download is running, so a second start from the binder or a
		// start command does not launch another; finishDownload clears it. synchronized stops two
		// callers from both passing this check.
		if (thread != null || !app.isDownload() || app.getUrl() == null) {
			return;
		}
		canceled = false;
		lastProgress = -1;
		// Shows the notification at 0% straight away, before any bytes arrive.
		notifyProgress(0);
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				download(app.getUrl());
			}
		});
		thread.start();
	}

	private void download(String url) {
		// A path beginning with a slash is prefixed with the configured server; a full URL is used
		// unchanged.
		if (url.startsWith("/")) {
			url = ConfigUrl.getServer() + url;
		}
		// getExternalFilesDir returns null when external storage is unavailable, so the internal
		// files dir is the fallback. The same file name is overwritten on every download.
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getFilesDir();
		}
		final File apk = new File(dir, "palmmedicine_update.apk");
		boolean ok = false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status of 300 or more, redirects included, is treated as a failure and goes to
			// the catch block.
			if (conn.getResponseCode() >= 300) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength is -1 when the server sends no length. In that case no percentages
			// are posted and the notification stays at 0% until the end.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buf = new byte[8192];
				long count = 0;
				int n;
				// Checking canceled before each read ends the loop within one buffer after a
				// cancel; the partial file is then deleted below.
				while (!canceled && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					count += n;
					if (total > 0) {
						// For example, 4,000,000 of 8,000,000 bytes gives 50. count is a long, so
						// count * 100 does not overflow for large files.
						postProgress((int) (count * 100 / total));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A cancel during the loop leaves ok false even though no exception was thrown.
			ok = !canceled;
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + e);
			// A failure also sets canceled, so DownloadBinder.isCanceled reports true after an
			// error.
			canceled = true;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (!ok) {
			apk.delete();
		}
		final boolean success = ok;
		// Posted to the main thread, so it runs after any progress updates already queued there.
		handler.post(new Runnable() {
			@Override
			public void run() {
				finishDownload(success, apk);
			}
		});
	}

	/**
	 * Runs on the worker thread. A percentage equal to the previous one is dropped, giving one
	 * post per distinct value rather than one per 8 KB buffer.
	 */
	private void postProgress(final int progress) {
		if (progress == lastProgress) {
			return;
		}
		lastProgress = progress;
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyProgress(progress);
				if (callback != null) {
					callback.OnBackResult(Integer.valueOf(progress));
				}
			}
		});
	}

	private void finishDownload(boolean success, File apk) {
		// Clearing thread and the application's download flag ends this run. A later startDownload
		// needs the flag set to true again.
		thread = null;
		app.setDownload(false);
		if (callback != null) {
			// The callback receives "finish" whether the download succeeded, failed or was
			// canceled.
			callback.OnBackResult("finish");
		}
		if (success) {
			showNotification("下载完成", "正在打开安装", android.R.drawable.stat_sys_download_done, 100);
			install(apk);
		} else {
			// On failure or cancel, the notification is removed and the service stops itself.
			notificationManager.cancel(NOTIFY_ID);
			stopSelf();
		}
	}

	private void notifyProgress(int progress) {
		showNotification("正在下载掌上医生新版本", progress + "%，点击取消", android.R.drawable.stat_sys_download, progress);
	}

	@SuppressWarnings("deprecation")
	private void showNotification(String title, String text, int icon, int progress) {
		// Tapping the notification sends ACTION_CANCEL back to this service, where onStartCommand
		// handles it.
		Intent cancel = new Intent(this, DownloadService2.class).setAction(ACTION_CANCEL);
		PendingIntent pi = PendingIntent.getService(this, 0, cancel, PendingIntent.FLAG_UPDATE_CURRENT
				| (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID)
				: new Notification.Builder(this);
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text)
				.setProgress(100, progress, false).setContentIntent(pi).setOnlyAlertOnce(true);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	/**
	 * 打开系统安装。Android 5.0 起用 PackageInstaller（7.0 起不能把文件地址交给其他应用），
	 * 之前用安装包的文件地址。
	 */
	@SuppressWarnings("deprecation")
	private void install(File apk) {
		// Before API 21 there is no PackageInstaller, so the package is opened by file Uri and the
		// service stops at once.
		if (Build.VERSION.SDK_INT < 21) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			stopSelf();
			return;
		}
		try {
			PackageInstaller installer = getPackageManager().getPackageInstaller();
			int sessionId = installer.createSession(
					new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
			PackageInstaller.Session session = installer.openSession(sessionId);
			InputStream in = new FileInputStream(apk);
			// The session stream is sized to the file length.
			OutputStream out = session.openWrite("palmmedicine.apk", 0, apk.length());
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// fsync flushes the written data to the session before commit.
			session.fsync(out);
			out.close();
			in.close();
			// 系统回报安装状态：需要用户确认时打开确认界面
			installReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
					// This status carries the confirmation screen as EXTRA_INTENT. It needs
					// FLAG_ACTIVITY_NEW_TASK because it is started from a service. Any other
					// status removes the notification and ends the service.
					if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
						Intent confirm = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
						if (confirm != null) {
							confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(confirm);
						}
					} else {
						notificationManager.cancel(NOTIFY_ID);
						stopSelf();
					}
				}
			};
			IntentFilter filter = new IntentFilter(ACTION_INSTALL);
			// From API 33 the receiver is registered as not exported, so only broadcasts from
			// inside this app reach it.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(installReceiver, filter);
			}
			Intent status = new Intent(ACTION_INSTALL).setPackage(getPackageName());
			// Using sessionId as the request code gives each session its own PendingIntent.
			// FLAG_MUTABLE from API 31 lets the installer add the status extras to the broadcast.
			PendingIntent pi = PendingIntent.getBroadcast(this, sessionId, status, PendingIntent.FLAG_UPDATE_CURRENT
					| (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
			session.commit(pi.getIntentSender());
			session.close();
		} catch (Exception e) {
			Log.e(TAG, "install failed: " + e);
			notificationManager.cancel(NOTIFY_ID);
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		// Stops a running worker loop. The receiver, which lives as long as the service, is
		// unregistered here.
		canceled = true;
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
			installReceiver = null;
		}
		super.onDestroy();
	}
}
