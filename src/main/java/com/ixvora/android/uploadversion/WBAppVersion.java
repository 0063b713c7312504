package com.ixvora.android.uploadversion;

/**
 * 服务器上的版本 (DATA_VERSIONUPDATE). fileSize is a long, the type UpdateService reads
 * the "length" extra with.
 */
public class WBAppVersion {

	private int code; // 版本号 (versionCode)
	private String descText; // 更新说明
	private String fileUrl; // 安装包地址
	private long fileSize; // 安装包字节数

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescText() {
		return descText;
	}

	public void setDescText(String descText) {
		this.descText = descText;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

}
