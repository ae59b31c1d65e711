// A plain stand-in for the Baidu location SDK's BDLocationListener (no GPS device here).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
