/*
 * Service that downloads the APK at Config.down_url on a background thread and hands it to the
 * system installer. isDownloading turns any start during a download into a no-op. The flag is
 * never reset, but the thread always ends with stopSelf, so a later start runs on a new instance.
 * download returns the saved file or null, and install runs only when it got a file.
 */
package com.bralabex.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.bralabex.bean.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：下载 Config.down_url 指向的新版安装包，下载完成后打开系统安装界面。
 * 地址为空（尚未查到新版本）时直接停止。
 */
public class Update extends Service {

	private boolean isDownloading = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The address is read once, so the thread works with the value it had at start.
		final String url = Config.down_url;
		// Ignoring starts while downloading keeps two threads from writing update.apk at once.
		if (isDownloading) {
			return START_NOT_STICKY;
		}
		if (url == null || url.equals("")) {
			stopSelf();
			return START_NOT_STICKY;
		}
		isDownloading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = download(url);
				if (apk != null) {
					install(apk);
				}
				stopSelf();
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载到应用的外部文件目录（不可用时用缓存目录），失败返回 null
	 */
	private File download(String url) {
		File dir = getExternalFilesDir(null);
		if (dir == null) {
			dir = getCacheDir();
		}
		File apk = new File(dir, "update.apk");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 returns null before the file is opened, so an earlier
			// update.apk is left as it was.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("Update", "download failed: HTTP " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			return apk;
		} catch (Exception e) {
			Log.e("Update", "download failed: " + e);
			// Deleting the partly written file keeps a broken APK from being left behind.
			apk.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void install(File apk) {
		try {
			// From Android N a file URI in an intent throws. So the APK is shared through a
			// FileProvider whose authority is the package name plus ".fileprovider".
			Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
					: Uri.fromFile(apk);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// NEW_TASK is required to start an activity from a service. The read grant lets the
			// installer open the content URI.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} catch (Exception e) {
			Log.e("Update", "install failed: " + e);
		}
	}
}
