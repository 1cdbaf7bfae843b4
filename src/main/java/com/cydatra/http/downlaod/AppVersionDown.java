/*
 * Runs the upgrade prompt. start() either reports that there is no update or asks the user, and on
 * confirmation download() hands the url to ApkDownload and installs the saved file once it
 * completes. Set the url, save directory and update info before calling start(), because the
 * dialog text and the save path are read from these fields.
 */
package com.cydatra.http.downlaod;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.cydatra.utils.CommonUtils;
import com.cydatra.utils.FileUtils;

/**
 * “关于我们”的升级：先问用户，再用 ApkDownload 下载到 apkSaveDirectory，下载完交给系统安装。
 */
public class AppVersionDown {
	Context context;
	String apkDownURL = "";
	String apkSaveDirectory;
	int updateType;// 1 强制升级（不能取消），其它可取消
	String version;
	String info;
	boolean notUpdateShowDialog;// 没有新版本时是否提示
	int showProgressPosition;// 1 在对话框里显示进度（目前只有这一种）

	public AppVersionDown(Context context) {
		this.context = context;
	}

	public void setApkDownURL(String apkDownURL) {
		this.apkDownURL = apkDownURL;
	}

	public void setApkSaveDirectory(String apkSaveDirectory) {
		this.apkSaveDirectory = apkSaveDirectory;
	}

	public void setUpdateInfo(int updateType, String version, String info) {
		this.updateType = updateType;
		this.version = version;
		this.info = info;
	}

	public void setNotUpdateShowDialog(boolean notUpdateShowDialog) {
		this.notUpdateShowDialog = notUpdateShowDialog;
	}

	public void setShowProgressPosition(int showProgressPosition) {
		this.showProgressPosition = showProgressPosition;
	}

	public void start() {
		// An empty url means there is no newer version. apkDownURL starts as empty text, so
		// skipping setApkDownURL also lands here. The notice appears only when notUpdateShowDialog
		// is set.
		if (apkDownURL.equals("")) {
			if (notUpdateShowDialog) {
				new AlertDialog.Builder(context).setTitle("软件升级")
						.setMessage("已是最新版本").setPositiveButton("确定", null).show();
			}
			return;
		}
		// Not cancelable by the back key, so the only way out is a button. For updateType 1, that
		// leaves only 确定.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("软件升级")
				.setCancelable(false)
				.setMessage("最新版本" + version + "\n" + info)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				});
		if (updateType != 1) {
			builder.setNegativeButton("取消", null);
		}
		builder.show();
	}

	void download() {
		FileUtils.init();
		new ApkDownload(apkDownURL, apkSaveDirectory, context, new DownloadApkListener() {
			public void downloadComplete(long size) {
				// Builds the same path that ApkDownload writes to, the directory plus
				// FileUtils.getName of the url; the two must change together.
				CommonUtils.Install(context, apkSaveDirectory + FileUtils.getName(apkDownURL));
			}

			public void downloadFaild(long downSize) {
				// On failure only a short toast is shown; ApkDownload has already dismissed its
				// dialog, and the prompt is not shown again here.
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		}).show();
	}
}
