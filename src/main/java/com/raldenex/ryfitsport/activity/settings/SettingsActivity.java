/*
 * Shows the settings screen: a rounded avatar and name taken from the cached login info, a list of
 * rows that open other screens, logout, and an in-app update. The update path runs from the
 * update-check request, through a confirm dialog, to a DownloadManager download into a fixed
 * external-storage file. Along that path a content observer drives the progress bar, and a
 * completion broadcast hands the file to the installer. The download id, manager, receiver,
 * observer and progress bar are fields shared by those callbacks. onDestroy unregisters the
 * receiver and the observer when a download has created them, and a downloaded package is
 * installed only when its signatures equal those of the running app.
 */
package com.raldenex.ryfitsport.activity.settings;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldenex.chronocloudprojectlibs.http.ImagesLoader.ImageCallback;
import com.raldenex.chronocloudprojectlibs.base.BaseActivity;
import com.raldenex.chronocloudprojectlibs.http.INetworkResult;
import com.raldenex.chronocloudprojectlibs.http.ImagesLoader;
import com.raldenex.chronocloudprojectlibs.http.NetworkRequests;
import com.raldenex.chronocloudprojectlibs.util.LogManager;
import com.raldenex.ryfitsport.R;
import com.raldenex.ryfitsport.activity.login.LoginActivity;
import com.raldenex.ryfitsport.base.SportUrl;
import com.raldenex.ryfitsport.dto.req.UpdateAppReq;
import com.raldenex.ryfitsport.dto.rsp.LoginRsp;
import com.raldenex.ryfitsport.dto.rsp.UpdateAppRsp;
import com.raldenex.ryfitsport.service.KeepLoginService;
import com.raldenex.ryfitsport.util.LoginInfoSingle;
import com.raldenex.ryfitsport.util.SharePreferencesUtil;
import com.raldenex.ryfitsport.util.ToastUtil;
import com.raldenex.ryfitsport.view.TakePhotoPicturePopuwindow;
import com.raldenex.ryfitsport.view.UpdateDialog;
import com.raldenex.ryfitsport.view.UpdateDialog.IDownloadAPK;
import com.raldenex.ryfitsport.view.UpdateProgressBar;
import com.raldenex.ryfitsport.view.UpdateProgressBar.IUpdateProgessOnBack;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class SettingsActivity extends BaseActivity {

	private ImageView mimgSettingsAvatar;
	private EditText metSettingsName;
	/**
	 * Request code for the personal data screen; onActivityResult reloads the name and avatar for
	 * this code whatever the result code is.
	 */
	private static int PDATA_RESULT = 1010;
	/**
	 * Set only by an update check that reports an update; it is read later, when the user confirms
	 * the update dialog.
	 */
	private String updateVersionURl; // apk下载路径
	private UpdateDialog updateDialog;
	private DownloadManager downloadManager;
	private DownloadChangeObserver downloadObserver;
	/**
	 * Id returned by enqueue; it is compared with the id in completion broadcasts and used for
	 * every progress query and for removal on failure.
	 */
	private long downloadID;
	private UpdateProgressBar updateProgressBar;
	private BroadcastReceiver receiver;
	/**
	 * Download folder, fixed when the activity object is created; with fileName it is both the
	 * DownloadManager destination and the file handed to the installer.
	 */
	private String mFile = Environment.getExternalStorageDirectory() + File.separator + "RySport";
	private String fileName = "rysport.apk";

	@Override
	protected void initView() {
		// Must run before setContentView, since Android rejects window features requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_activity);
		TextView tvSettingsTitle = (TextView) findViewById(R.id.tvSettingsTitle);
		tvSettingsTitle.setText(R.string.settings_ativity_tile);
		metSettingsName = (EditText) findViewById(R.id.etSettingsName);
		setTextDrawable(R.id.tvModyfyPersonalData);
		setTextDrawable(R.id.tvModyfyPassword);
		setTextDrawable(R.id.tvTargetSettings);
		setTextDrawable(R.id.tvUnitSettings);
		setTextDrawable(R.id.tvMeasurementRemider);
		setTextDrawable(R.id.tvEquipmentBinding);
		setTextDrawable(R.id.tvAcountBinding);
		setTextDrawable(R.id.tvHealthLink);
		setTextDrawable(R.id.tvversionUpdate);
		setTextDrawable(R.id.tvAboutUs);
		setTextDrawable(R.id.tvHelp);
		setTextDrawable(R.id.tvLanguageSettings);
		setTextDrawable(R.id.tvAcountExit);
		// Same view as metSettingsName; it is made unfocusable so the name is display-only here.
		EditText etSettingsName = (EditText) findViewById(R.id.etSettingsName);
		etSettingsName.setFocusable(false);
		mimgSettingsAvatar = (ImageView) findViewById(R.id.imgSettingsAvatar);
		// The bundled default head is shown rounded first; setInfo replaces it once the cached
		// login info and photo arrive.
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.default_head);
		TakePhotoPicturePopuwindow.toRoundBitmap(mimgSettingsAvatar,bitmap);
		setInfo();
	}

	public void onBack(View view) {
		finishActivity(ActivityAnimation.PUSH_RIGHT);
	}

	public void onPress(View view) {
		switch (view.getId()) {
		case R.id.tvModyfyPersonalData:
			// Started for a result so that returning from the edit screen reloads the name and
			// avatar through onActivityResult.
			Intent intent = new Intent(SettingsActivity.this, SettingsModifyPersonalDataActivity.class);
			startActivityForResult(intent, PDATA_RESULT);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.tvModyfyPassword:
			startActivity(SettingsModifyPasswordActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvTargetSettings:
			startActivity(SettingsTargetSettingActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvUnitSettings:
			startActivity(SettingsUnitSettingActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvMeasurementRemider:
			startActivity(SettingsMeasureReminderActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvAcountBinding:
			startActivity(AcountBindingActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvEquipmentBinding:
			startActivity(SettingsEquipmentSettingActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvLanguageSettings:
			startActivity(SettingsLanguageActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvversionUpdate:
			updateAPPVersion();
			break;
		case R.id.tvAboutUs:
			startActivity(SettingsAboutUs.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvHelp:
			startActivity(SettingsHelpActivity.class, ActivityAnimation.PUSH_LEFT);
			break;
		case R.id.tvAcountExit:

			// Logout asks for confirmation first; the dialog's confirm callback runs onExit.
			UpdateDialog updateDialog = new UpdateDialog(mContext, true, getString(R.string.exit_content), getString(R.string.exit_ok), new IDownloadAPK() {
				@Override
				public void doDownloadAPK() {
					onExit();
				}
			});
			updateDialog.show(findViewById(R.id.llParent));
			break;
		case R.id.tvChronoLine:
			startActivity(ChronoLineActivity.class, ActivityAnimation.PUSH_UP);
			break;
		default:
			break;
		}
	}

	private void onExit() {
		// Stops the login-keeping service, clears the in-memory login and blanks the stored
		// password and session id.
		stopService(new Intent(mContext, KeepLoginService.class));
		LoginInfoSingle.getInstance().setLoginRsp(null);
		SharePreferencesUtil.addString(mContext, "loginPwd", "");
		SharePreferencesUtil.addString(mContext, "sessionId", "");
		Intent backIntent = new Intent(mContext, LoginActivity.class);
		// NEW_TASK with CLEAR_TASK removes every activity of the task, so back from the login
		// screen cannot return to settings.
		backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(backIntent);
		finish();
	}

	/**
	 * 显示版本更新Dialog
	 * 
	 * @param isForce
	 *            是否强制更新
	 * @param updateContent
	 *            更新内容
	 */
	private void updateVersion(boolean isForce, String updateContent) {
		// Kept in a field; the confirm action is the shared downloadAPK callback, which downloads
		// from updateVersionURl.
		updateDialog = new UpdateDialog(this, isForce, updateContent, getString(R.string.update_done), downloadAPK);
		updateDialog.show(findViewById(R.id.llParent));
	}

	IDownloadAPK downloadAPK = new IDownloadAPK() {
		@Override
		public void doDownloadAPK() {
			ToastUtil.show(SettingsActivity.this, "开始下载");
			downloadAPK(updateVersionURl);

		}
	};

	/**
	 * 下载APK
	 * 
	 * @param downloadUrl
	 *            apk下载路径
	 */
	private void downloadAPK(String downloadUrl) {
		LogManager.e(downloadUrl);

		// The back-press callback given to the progress popup does nothing.
		updateProgressBar = new UpdateProgressBar(this, new IUpdateProgessOnBack() {
			@Override
			public void onBackPress() {

			}
		});
		updateProgressBar.showAtLocation((View) findViewById(R.id.llParent), Gravity.CENTER, 0, 0);

		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// The completion broadcast covers every download, so the id check keeps only this one; the
		// status is then queried, and only STATUS_SUCCESSFUL dismisses the bar and starts the
		// install.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 0 is the fallback when the broadcast carries no id extra.
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				if (downloadId == downloadID) {

					if (null != updateProgressBar) {
						int[] downloading = getBytesAndStatus(downloadID);
						if (downloading[2] == DownloadManager.STATUS_SUCCESSFUL) {
							updateProgressBar.dismiss();
							openFileToInstall(new File(mFile, fileName));
						}
					}
				}
			}
		};
		// Registered before enqueue, so the receiver is in place before the download can finish.
		registerReceiver(receiver, filter);

		Uri url = Uri.parse(downloadUrl.trim());
		DownloadManager.Request request = new Request(url);
		// Both Wi-Fi and mobile data are allowed for the download.
		request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
		// 创建文件夹
		File dir = new File(mFile);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		// A package left over from an earlier download is removed so that the new one is written
		// at the same path.
		if (file.exists()) {
			file.delete();
		}
		request.setDestinationUri(Uri.fromFile(new File(mFile, fileName)));
		request.allowScanningByMediaScanner();
		// Each change under the downloads content URI posts a message to this handler, which
		// re-reads the progress on the thread that created the handler.
		downloadObserver = new DownloadChangeObserver(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				updateProgess();
				super.handleMessage(msg);
			}
		});
		request.setTitle(getString(R.string.update_notificion));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		// Observes the app's downloads together with their descendants, so a change to any of its
		// rows triggers a progress refresh.
		getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
		// enqueue returns the id that the receiver and updateProgess later rely on.
		downloadID = downloadManager.enqueue(request);

	}

	/**
	 * 打开已下载的文件
	 * 
	 * @param file
	 *            已下载的apk
	 */
	private void openFileToInstall(File file) {
		// A package that fails the signature check is deleted and not installed.
		if (!hasSameSignature(file)) {
			file.delete();
			ToastUtil.show(mContext, "安装包校验失败");
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// The installer is opened on a file URI with the APK MIME type.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);

	}

	/**
	 * 校验apk签名是否与当前应用一致
	 */
	private boolean hasSameSignature(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		// An archive that cannot be parsed, or one with no signatures, is rejected.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same number of signatures in the same order, each equal
			// under Signature.equals.
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/***
	 * 获取下载信息
	 * 
	 * @param downloadId
	 * @return 已下载大小、总大小、下载状态
	 */
	public int[] getBytesAndStatus(long downloadId) {
		// Index 0 holds bytes so far, 1 the total bytes and 2 the status; all stay 0 when no row
		// exists for the id, and a status of 0 matches no DownloadManager status.
		int[] bytesAndStatus = new int[3];
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			if (null != c && c.moveToFirst()) {
				bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));// 已经下载文件大小
				bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));// 下载文件的总大小
				bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));// 下载状态
			}
		} finally {
			if (null != c) {
				// The cursor is closed even when a column lookup throws.
				c.close();
			}
		}
		return bytesAndStatus;
	}

	/**
	 * 刷新进度条
	 */
	private void updateProgess() {
		int[] bytesAndStatus = getBytesAndStatus(downloadID);
		LogManager.i("bytesAndStatus[0]     " + bytesAndStatus[0]);
		LogManager.i("bytesAndStatus[1]     " + bytesAndStatus[1]);
		// PAUSED and PENDING leave the bar as it is.
		switch (bytesAndStatus[2]) {
		case DownloadManager.STATUS_PAUSED:
			break;
		case DownloadManager.STATUS_PENDING:
			break;
		case DownloadManager.STATUS_RUNNING:
			if (bytesAndStatus[1] != 0) {
				// The percent is truncated; for example, 1023 of 2048 bytes gives 49.95 and shows
				// 49. The guard above skips a zero total.
				int progess = (int) ((bytesAndStatus[0] * 1.0 / (bytesAndStatus[1])) * 100);
				updateProgressBar.setProgress(progess);
			}
			break;
		case DownloadManager.STATUS_SUCCESSFUL:
			if (bytesAndStatus[1] != 0) {
				int progess = (int) ((bytesAndStatus[0] * 1.0 / (bytesAndStatus[1])) * 100);
				updateProgressBar.setProgressSuccess(progess);
			}
			break;
		case DownloadManager.STATUS_FAILED:
			if (bytesAndStatus[1] != 0) {
				int progess = (int) ((bytesAndStatus[0] * 1.0 / (bytesAndStatus[1])) * 100);
				updateProgressBar.setProgressFail(progess);
			}
			// A failed download is removed from DownloadManager and the popup is closed; after a
			// success, closing is left to the completion receiver.
			downloadManager.remove(downloadID);
			updateProgressBar.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver and the observer exist only once a download has been started, so they are
		// unregistered only in that case.
		if (null != receiver) {
			unregisterReceiver(receiver);
		}
		if (null != downloadObserver) {
			getContentResolver().unregisterContentObserver(downloadObserver);
		}
		super.onDestroy();
	}

	/**
	 * 监听DownloadManager进度信息
	 */
	class DownloadChangeObserver extends ContentObserver {

		private Handler handler;

		public DownloadChangeObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			// Every change becomes the same empty message; the handler ignores its what value and
			// re-queries the status.
			handler.sendEmptyMessage(1);
		}

	}

	/**
	 * 获取用户信息缓存进行赋值
	 */
	private void setInfo() {

		// The name is filtered by getStringSuccess before it is shown; the photo is loaded with
		// default_head as the placeholder and rounded once a bitmap arrives.
		LoginInfoSingle.getInstance().getLoginRsp(this, new LoginInfoSingle.ILoginInfoSingle() {

			@Override
			public void backInfo(LoginRsp loginRsp) {
				metSettingsName.setText(getStringSuccess(loginRsp.getcName()));
				ImagesLoader.getInstance().loadImages(mimgSettingsAvatar, loginRsp.getPhotopath(), R.drawable.default_head, new ImageCallback() {

					@Override
					public void callbackBitmap(Bitmap bitmap) {
						// Only a non-null bitmap is rounded and applied to the avatar.
						if (bitmap != null) {
							LogManager.i("ImagesLoader");
							TakePhotoPicturePopuwindow.toRoundBitmap(mimgSettingsAvatar, bitmap);
						}
					}
				});
			}
		});

	}

	/**
	 * @param vi
	 *            视图
	 */
	private void setTextDrawable(int vi) {
		// The arrow is 12x24 density units. For example, 1.5 gives 18x36 px, and 3.0 gives 36x72
		// px. Bounds must be set because setCompoundDrawables does not size the drawable itself.
		float scale = getResources().getDisplayMetrics().density;
		Drawable drawable = getResources().getDrawable(R.drawable.next);
		drawable.setBounds(0, 0, (int) (12 * scale), (int) (24 * scale));
		((TextView) findViewById(vi)).setCompoundDrawables(null, null, drawable, null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PDATA_RESULT) {
			setInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 检查版本更新
	 */
	private void updateAPPVersion() {
		final UpdateAppReq updateAppReq = new UpdateAppReq();
		new NetworkRequests<UpdateAppReq, UpdateAppRsp>(mContext, SportUrl.getWholeUrl("/updateApp.htm"), updateAppReq, new UpdateAppRsp(), new INetworkResult<UpdateAppRsp>() {

			@Override
			public void success(UpdateAppRsp result, List<UpdateAppRsp> resultList) {
				// The response counts as successful only when result is "1"; otherwise its error
				// message is shown as a toast.
				if (result.getResult().equals("1")) { // result为1时请求成功
					if (result.getIsUPdate().equals("1")) { // 1为更新
						// An available update is shown as a forced dialog with the new version
						// appended to the update text, and its download URL is saved for the
						// confirm action.
						updateVersion(true, getString(R.string.update) + result.getAppVer()); // 更新版本
						updateVersionURl = result.getUpdateUrl();
					} else {
						// When there is no update, a non-forced dialog with empty content is still
						// shown.
						updateVersion(false, ""); // 不更新版本
					}
				} else { // 请求失败
					ToastUtil.show(mContext, result.getErrorMsg());
				}
			}

			@Override
			public void error(String errorMsg) {
				ToastUtil.show(mContext, errorMsg);
			}
		}).start(true);
	}

	// 只保留中文、字母、数字、'-'和'_'
	private String getStringSuccess(String msg) {
		String successMsg = "";
		// Each one-character substring is matched alone, so the {0,10} bound never limits the
		// length; for example, "ab c-1!" yields "abc-1", with the space and '!' dropped.
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5a-zA-Z0-9\\-\\_]{0,10}");
		// An empty name gives an empty string, because the loop body never runs.
		for (int i = 0; i < msg.length(); i++) {
			Matcher match = pattern.matcher(msg.substring(i, i + 1));
			LogManager.i("zheng   --->   " + msg.substring(i, i + 1) + "------>" + match.matches());
			if (match.matches()) {
				successMsg += msg.substring(i, i + 1);
			}
		}
		return successMsg;
	}

}
