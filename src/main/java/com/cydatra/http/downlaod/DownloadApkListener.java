package com.cydatra.http.downlaod;

/**
 * 安装包下载结果。
 */
public interface DownloadApkListener {
	/** 下载完成，size 为文件字节数 */
	void downloadComplete(long size);

	/** 下载失败，downSize 为失败前已下载的字节数 */
	void downloadFaild(long downSize);
}
