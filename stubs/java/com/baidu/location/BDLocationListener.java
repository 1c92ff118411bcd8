// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), which no
// package registry serves: the callbacks LocationClient delivers to.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
