// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no
// package registry serves: the request settings the project's code sets. Address type "all"
// asks LocationClient for the address and city as well as the coordinates.
package com.baidu.location;

public class LocationClientOption {
	private String addrType = "";
	private boolean poiExtraInfo;
	private int priority;

	public LocationClientOption() {
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	String getAddrType() {
		return addrType;
	}
}
