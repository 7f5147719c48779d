/*
 * Downloads an update APK, shows its progress in notification 1, and offers to install it once the
 * download succeeds. onStartCommand reads titleId, updateurl and newversion from the intent and
 * chooses the target file under RT.defaultDownLoad. Unless a download is already running, it posts
 * the notification and starts updateRunnable on a new thread. The worker streams the file through
 * downloadUpdateFile, which updates the notification's RemoteViews. It then sends
 * DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to updateHandler. The handler checks the package and its
 * signature before starting installation, and stops the service in every branch.
 */
package com.selvinor.conversionrate.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.volley.log.DLOG;
import com.selvinor.conversionrate.R;
import com.selvinor.conversionrate.runtime.RT;
import com.selvinor.conversionrate.util.PackageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateService extends Service {
	/**
	 * 下载完成
	 */
	private static final int DOWNLOAD_COMPLETE = 0;
	/**
	 * 下载失败
	 */
	private static final int DOWNLOAD_FAIL = 1;

	/**
	 * Static, so isDownloading() can be asked without a service instance. It is set in
	 * onStartCommand and cleared in updateRunnable's finally block.
	 */
	private static boolean isDownloading = false;

	/**
	 * logcat输出打印信息的tag
	 */
	private final String TAG = "UpdateService";

	private int titleId = 0;

	/** 下载apk的url地址 */
	private String updateurl;
	/** 新版本号 */
	private String newversion;

	/** 安装包的本地保存目录 */
	private File updateDir = null;
	/** 下载文件 */
	private File updateFile = null;

	/** 通知管理器 */
	private NotificationManager updateNotificationManager = null;
	/** 下载进度的通知 */
	private Notification updateNotification = null;
	/** 通知点击的意图 */
	private Intent updateIntent = null;
	/** 通知点击的意图的PendingIntent */
	private PendingIntent updatePendingIntent = null;

	RemoteViews contentView;

	public UpdateService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static boolean isDownloading() {
		return isDownloading;
	}

	private SharedPreferences UpdateServicesp;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			titleId = intent.getIntExtra("titleId", 0);
			updateurl = intent.getStringExtra("updateurl");
			newversion = intent.getStringExtra("newversion");
			DLOG.i("updateservice", "titleId=" + titleId + "updateurl="
					+ updateurl + "newversion=" + newversion);
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// The file name is the package name, then "." and newversion, then ".apk". For
				// newversion 2.1 it ends in ".2.1.apk", so each version gets its own file.
				updateDir = new File(RT.defaultDownLoad, "");
				// 定义生成的安装包的名称
				updateFile = new File(updateDir.getPath(), getPackageName() + "." + newversion + ".apk");
			}
			// 显示通知栏
			updateNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			// A second start while a download runs only shows a toast; no second worker thread is
			// started.
			if (!isDownloading) {
				isDownloading = true;
				// 点击后跳转到的位置
				updateIntent = new Intent("");
				updatePendingIntent = PendingIntent.getActivity(this, 0,
						updateIntent, 0);
				// 这个是下载的进度条
				updateNotification = notification("0%");
				// 下载中常驻通知栏
				updateNotification.flags = Notification.FLAG_ONGOING_EVENT;
				updateNotification.tickerText = "开始下载";
				// This post comes before contentView is attached, so it shows the builder's "0%"
				// text. The notify calls in downloadUpdateFile then show the RemoteViews layout.
				updateNotificationManager.notify(1, updateNotification);
				contentView = new RemoteViews(getPackageName(),
						R.layout.notificationupdate);
				contentView.setTextViewText(R.id.tvnow, "正在下载...");
				contentView.setTextViewText(R.id.tvjingdu, "0%");
				// The maximum of 100 makes every progress value a percentage.
				contentView.setProgressBar(R.id.progress_horizontal, 100, 0,
						false);
				updateNotification.contentView = contentView;
				// 开始下载
				new Thread(new updateRunnable()).start();
			} else {
				Toast.makeText(this, "正在下载...！", Toast.LENGTH_SHORT).show();
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}

	// 安装apk包的程序
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler was built when the service was constructed, which Android does on the
			// main thread. So this switch runs there, while the worker thread only sends messages.
			switch (msg.what) {
			case DOWNLOAD_COMPLETE:
				Boolean iswanzheng = PackageUtil.getUninatllApkInfo(UpdateService.this, updateFile.toString());
				// Installation is offered only when PackageUtil accepts the file and its signature
				// matches the installed app. Otherwise the failure notification and a toast are
				// shown.
				if (iswanzheng && isSignedLikeThisApp(updateFile)) {
					// 点击安装该文件
					Uri uri = Uri.fromFile(updateFile);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent
							.setDataAndType(uri,
									"application/vnd.android.package-archive");
					// Set before notification() is called, because notification() reads
					// updatePendingIntent; tapping the finished notification then opens the
					// installer.
					updatePendingIntent = PendingIntent.getActivity(
							UpdateService.this, 0, installIntent, 0);
					updateNotification = notification("下载完成,点击安装。");
					// 点击后自动取消通知
					updateNotification.flags = Notification.FLAG_AUTO_CANCEL;

					// 声音
					updateNotification.defaults = Notification.DEFAULT_SOUND;
					updateNotificationManager.notify(1, updateNotification);

					// 安装该apk
					Intent intent = new Intent();
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service
					// context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// 执行动作
					intent.setAction(Intent.ACTION_VIEW);
					// 执行的数据类型
					String type = "application/vnd.android.package-archive";
					intent.setDataAndType(Uri.fromFile(updateFile), type);
					startActivity(intent);

				}else{
					updateNotification = notification("下载失败,可能是网络 不好。");
					// 点击后自动取消通知
					updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
					updateNotificationManager.notify(1, updateNotification);
					Toast.makeText(UpdateService.this,"下载包不完整，请重新下载...", Toast.LENGTH_SHORT).show();
				}
				// 停止掉service
				UpdateService.this.stopSelf();
				break;
			case DOWNLOAD_FAIL:
				updateNotification = notification("下载失败,可能是网络 不好。");
				// 点击后自动取消通知
				updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
				updateNotificationManager.notify(1, updateNotification);
				// 停止掉service
				UpdateService.this.stopSelf();
				break;
			default:
				// Any other message code also ends the service.
				UpdateService.this.stopSelf();
				break;
			}
		}
	};

	/** The app's notification with this text, opening updatePendingIntent when tapped. */
	private Notification notification(String text) {
		return new Notification.Builder(this).setSmallIcon(R.drawable.ic_icon).setContentTitle("汇价网")
				.setContentText(text).setContentIntent(updatePendingIntent).build();
	}

	/**
	 * Returns true only if the archive parses, has this app's package name, and has a non-empty
	 * signature array equal element by element to the installed one. An unsigned archive, a
	 * mismatch or any exception gives false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return archive.signatures != null && archive.signatures.length > 0
					&& installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	public long downloadUpdateFile(String downloadUrl, File saveFile)
			throws Exception {
		// Counts progress-bar steps. It rises by one per qualifying chunk, not by the full
		// percentage gained.
		int downloadCount = 0;
		int currentSize = 0;
		long totalSize = 0;
		int updateTotalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();

			httpConnection.setRequestProperty("User-Agent",
					"PacificHttpClient");
			if (currentSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes="
						+ currentSize + "-");
			}
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// Serves as the denominator of every percentage computed below.
			updateTotalSize = httpConnection.getContentLength();
			// Only 404 is turned into an exception here; getInputStream throws for other error
			// codes of 400 and above.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			// Passing false truncates any earlier file at this path, so each attempt writes from
			// byte zero.
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 为了防止频繁的通知导致应用吃紧，百分比每增加1才通知一次
				if ((downloadCount == 0)
						|| (int) (totalSize * 100 / updateTotalSize) - 1 > downloadCount) {
					// Example with 1,000,000 bytes: the first 4096-byte chunk raises the count to
					// 1. At 50,000 bytes (5%), 5 - 1 > 1 raises it to 2, and the following 5%
					// chunks raise it to 3 and then 4. After that the count keeps one step behind
					// the percentage.
					downloadCount++;

					// 改变通知栏

					contentView.setProgressBar(R.id.progress_horizontal, 100,
							downloadCount, false);

					// The text shows the true percentage, while the bar shows downloadCount.
					contentView.setTextViewText(R.id.tvjingdu, (int) (totalSize
							* 100 / updateTotalSize) + "%");

					updateNotificationManager.notify(1, updateNotification);

				}
			}
		} finally {
			// Cleanup runs even when the download throws; the exception still reaches
			// updateRunnable.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// Returns the bytes written. Zero means an empty body, which the caller treats as a
		// failure.
		return totalSize;
	}

	public class updateRunnable implements Runnable {
		/**
		 * Obtained when the runnable is built. run() sets what on each path and sends this one
		 * message.
		 */
		Message message = updateHandler.obtainMessage();

		public void run() {
			message.what = DOWNLOAD_COMPLETE;
			try {
				// The directory and an empty file are created before FileOutputStream opens the
				// path.
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
				long downloadSize = downloadUpdateFile(updateurl, updateFile);
				if (downloadSize > 0) {
					// 下载成功
					DLOG.i(TAG, "下载成功");
					updateHandler.sendMessage(message);
				} else {
					// 下载失败
					DLOG.i(TAG, "下载失败");
					message.what = DOWNLOAD_FAIL;
					updateHandler.sendMessage(message);
				}
			} catch (Exception ex) {
				DLOG.i(TAG, "下载异常");
				ex.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			} finally {
				DLOG.i(TAG, "下载完了");
				// Cleared in finally, so a later onStartCommand can start a new download even
				// after an exception.
				isDownloading = false;
			}
		}
	}

}
