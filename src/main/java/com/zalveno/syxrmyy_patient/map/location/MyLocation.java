/*
 * Shows the device position on an AMap. The constructor picks the newest last-known fix from the
 * enabled providers, subscribes to updates from each of them, and on the first fix adds a marker
 * and moves the camera there; later fixes only move the marker. registerSensorListener turns the
 * marker with the compass heading, and deactivate stops both listeners and removes the marker.
 * getLatLonPoint keeps the latest point available to other code.
 */
package com.zalveno.syxrmyy_patient.map.location;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.map.util.AMapUtil;

/**
 * 我的位置：由系统定位(LocationManager)得到，在地图上以标记显示并移动镜头到该处；方向传感器转动标记
 */
public class MyLocation implements LocationListener, SensorEventListener {

	private AMap aMap;
	private LocationManager locationManager;
	private SensorManager sensorManager;
	private Marker marker;
	private LatLonPoint latLonPoint;

	public MyLocation(Activity activity, MapView mapView) {
		aMap = mapView.getMap();
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Without location permission these calls throw SecurityException, and the catch then
		// shows a toast instead of a position.
		try {
			Location last = null;
			for (String provider : locationManager.getProviders(true)) {
				Location l = locationManager.getLastKnownLocation(provider);
				// Keeps the fix with the largest timestamp; for example, a GPS fix at time 100 and
				// a network fix at 120 picks the network one.
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
				// Asks for updates with a minimum interval of 2000 ms and a minimum movement of 1
				// m, delivered on the calling thread's Looper.
				locationManager.requestLocationUpdates(provider, 2000, 1, this);
			}
			if (last != null) {
				// Places the marker right away instead of waiting for the first live update.
				onLocationChanged(last);
			}
		} catch (SecurityException e) {
			ToastTool.show(activity, "没有定位权限");
		}
	}

	public void registerSensorListener() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// On a device without this sensor the marker is simply never rotated.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/** 停止定位和方向传感器，移除标记 */
	public void deactivate() {
		locationManager.removeUpdates(this);
		sensorManager.unregisterListener(this);
		if (marker != null) {
			marker.remove();
			// Cleared so that the next fix creates a new marker and recentres the camera.
			marker = null;
		}
	}

	/** 最后一次定位的位置，尚未定位时为null */
	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	@Override
	public void onLocationChanged(Location location) {
		latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
		LatLng position = AMapUtil.convertToLatLng(latLonPoint);
		if (marker == null) {
			// The centre anchor makes the marker rotate around the position itself.
			marker = aMap.addMarker(new MarkerOptions().position(position).anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
			// Zoom 15 is applied only on the first fix, so later fixes leave the user's panning
			// alone.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
		} else {
			marker.setPosition(position);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (marker != null) { // 方位角顺时针，标记的旋转角逆时针
			// For example, a heading of 90 (east) gives a rotation of 270.
			marker.setRotateAngle(360 - event.values[0]);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
