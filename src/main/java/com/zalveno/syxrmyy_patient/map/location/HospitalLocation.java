/*
 * Places a draggable red marker titled with the hospital name on an AMap 2D map and starts an
 * asynchronous reverse-geocode of a fixed coordinate taken from Constant. The marker gets its
 * position only in the reverse-geocode callback, which runs once a usable address comes back. At
 * that point the callback moves the marker to the coordinate, zooms the camera to level 15 and
 * opens the marker's info window.
 */
package com.zalveno.syxrmyy_patient.map.location;

import android.app.Activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.map.util.AMapUtil;

public class HospitalLocation implements GeocodeSearch.OnGeocodeSearchListener {

	private GeocodeSearch geocoderSearch;
	private Marker target;
	private AMap aMap;
	private LatLonPoint latLonPoint;

	public HospitalLocation(Activity activity, MapView map) {
		aMap = map.getMap();
		// Index 0 is passed as latitude and index 1 as longitude, matching the LatLonPoint
		// constructor order.
		latLonPoint = new LatLonPoint(Constant.LATLONPOINT[0], Constant.LATLONPOINT[1]);
		geocoderSearch = new GeocodeSearch(activity);
		// The listener is registered before the query is sent, so the asynchronous result reaches
		// onRegeocodeSearched.
		geocoderSearch.setOnGeocodeSearchListener(this);
		target = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.title(activity.getString(R.string.hospital_name))
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)).draggable(true));

		// 200 is the search radius in metres around the point, in AMap's own coordinate system.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 0 counts as success here, and it still needs a formatted address; on any
		// other code the map is left unchanged.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));
				target.setPosition(AMapUtil.convertToLatLng(latLonPoint));
				target.showInfoWindow();
			}
		}
	}
}
