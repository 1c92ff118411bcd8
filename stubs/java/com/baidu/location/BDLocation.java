// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no package
// registry serves: one position as handed to a BDLocationListener. Holds only what the
// project's code reads; fields left unknown stay 0 or "".
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private String addrStr = "";
	private String city = "";

	public BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	void setAddrStr(String addrStr) {
		this.addrStr = addrStr == null ? "" : addrStr;
	}

	void setCity(String city) {
		this.city = city == null ? "" : city;
	}
}
