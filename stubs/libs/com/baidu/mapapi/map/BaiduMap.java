// A plain stand-in for the Baidu map SDK's BaiduMap (the map renderer is not available here).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps what the app puts on the map: overlays, its location, zoom and centre. */
public class BaiduMap {

	private final MapView view;
	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	float zoom = 12;
	LatLng center;

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.target != null) {
			center = update.target;
		}
		view.invalidate();
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
		view.invalidate();
	}

	/** Hands the callback a picture of the view: its overlays and location drawn on white. */
	public void snapshot(SnapshotReadyCallback callback) {
		callback.onSnapshotReady(view.drawSnapshot());
	}
}
