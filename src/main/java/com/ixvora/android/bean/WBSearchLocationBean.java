/*
 * Holds one found place, serializable as a whole. The coordinates stay text while distance is an
 * int, and distanceName is a separate display field kept beside the raw number.
 */
package com.ixvora.android.bean;

import java.io.Serializable;

/**
 * 搜索到的地点（PUBLIC_SEARCHLOCATION，或由百度 PoiInfo 生成）。经纬度为十进制文本；distance 为米，
 * distanceName 由 WBLocationSearchHandler 填写。
 */
public class WBSearchLocationBean implements Serializable {

	private String name;
	private String address;
	private String longitude;
	private String latitude;
	/**
	 * Defaults to 0 when never set, which looks the same as a place at zero distance.
	 */
	private int distance; // 距离（米）
	private String distanceName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Decimal text, so parse it with Double.parseDouble before any distance math.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getDistanceName() {
		return distanceName;
	}

	public void setDistanceName(String distanceName) {
		this.distanceName = distanceName;
	}

}
