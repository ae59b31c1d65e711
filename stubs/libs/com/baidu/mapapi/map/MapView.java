// A plain stand-in for the Baidu map SDK's MapView (the map renderer is not available here).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws no map: only the polylines and the location its BaiduMap keeps, scaled to fit the view.
 */
public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here; the SDK's MapView shows or hides its zoom buttons.
	 */
	public void showZoomControls(boolean show) {
	}

	/**
	 * Empty, like onResume and onDestroy; the SDK's MapView pauses, resumes and frees its map
	 * rendering in these.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	Bitmap drawSnapshot() {
		int w = getWidth() > 0 ? getWidth() : 300;
		int h = getHeight() > 0 ? getHeight() : 300;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		drawOverlays(canvas, w, h);
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawOverlays(canvas, getWidth(), getHeight());
	}

	/**
	 * Fits all polyline points and the location into the view, ignoring the zoom and centre that
	 * BaiduMap keeps, whereas the SDK map draws at them.
	 */
	private void drawOverlays(Canvas canvas, int w, int h) {
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
		double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
		for (OverlayOptions o : map.overlays) {
			if (o instanceof PolylineOptions) {
				for (LatLng p : ((PolylineOptions) o).points) {
					minLat = Math.min(minLat, p.latitude);
					maxLat = Math.max(maxLat, p.latitude);
					minLng = Math.min(minLng, p.longitude);
					maxLng = Math.max(maxLng, p.longitude);
				}
			}
		}
		MyLocationData me = map.myLocationEnabled ? map.myLocationData : null;
		if (me != null) {
			minLat = Math.min(minLat, me.latitude);
			maxLat = Math.max(maxLat, me.latitude);
			minLng = Math.min(minLng, me.longitude);
			maxLng = Math.max(maxLng, me.longitude);
		}
		if (minLat > maxLat || w <= 0 || h <= 0) {
			return;
		}
		float pad = Math.min(w, h) / 10f;
		double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
		double scale = Math.min(w, h) - 2 * pad;
		paint.setStyle(Paint.Style.STROKE);
		for (OverlayOptions o : map.overlays) {
			if (o instanceof PolylineOptions) {
				PolylineOptions line = (PolylineOptions) o;
				paint.setColor(line.color);
				paint.setStrokeWidth(line.width);
				for (int i = 1; i < line.points.size(); i++) {
					LatLng a = line.points.get(i - 1), b = line.points.get(i);
					canvas.drawLine(x(a.longitude, minLng, span, scale, pad), y(a.latitude, minLat, span, scale, pad, h),
							x(b.longitude, minLng, span, scale, pad), y(b.latitude, minLat, span, scale, pad, h), paint);
				}
			}
		}
		if (me != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(x(me.longitude, minLng, span, scale, pad), y(me.latitude, minLat, span, scale, pad, h),
					pad / 3, paint);
		}
	}

	private static float x(double lng, double minLng, double span, double scale, float pad) {
		return (float) (pad + (lng - minLng) / span * scale);
	}

	private static float y(double lat, double minLat, double span, double scale, float pad, int h) {
		return (float) (h - pad - (lat - minLat) / span * scale);
	}
}
