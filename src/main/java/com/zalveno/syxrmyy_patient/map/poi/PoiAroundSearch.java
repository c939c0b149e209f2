/*
 * Runs one asynchronous AMap keyword search within 1000 m of the current camera centre as soon as
 * it is constructed. On the result it removes the previous search's markers and adds a green
 * marker for each place found, titled with its name and distance. The markers list is static, so
 * it spans instances: each result clears the markers of whichever search answered before it.
 */
package com.zalveno.syxrmyy_patient.map.poi;

import android.app.Activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poi.PoiItem;
import com.amap.api.services.poi.PoiResult;
import com.amap.api.services.poi.PoiSearch;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.map.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边搜索：在地图中心附近搜索关键字，标记找到的每个地点
 */
public class PoiAroundSearch implements PoiSearch.OnPoiSearchListener {

	private static final int RADIUS = 1000; // 米
	private static List<Marker> markers = new ArrayList<>(); // 上次搜索的标记，下次搜索时移除

	private Activity activity;
	private AMap aMap;
	private String keyword;

	public PoiAroundSearch(Activity activity, AMap aMap, String keyword) {
		this.activity = activity;
		this.aMap = aMap;
		this.keyword = keyword;
		// The centre is read once here, so camera moves after construction do not change this
		// search.
		LatLng center = aMap.getCameraPosition().target;
		PoiSearch search = new PoiSearch(activity, new PoiSearch.Query(keyword));
		search.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), RADIUS));
		search.setOnPoiSearchListener(this);
		search.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Old markers are removed before the result is checked, so a failed or empty search also
		// clears them.
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
		// A non-zero rCode, a null result or an empty list all show the same not-found toast.
		if (rCode != 0 || result == null || result.getPois().isEmpty()) {
			ToastTool.show(activity, "附近没有找到" + keyword);
			return;
		}
		for (PoiItem item : result.getPois()) {
			// The snippet is the distance in metres; for example, 350 gives "350米".
			markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(item.getLatLonPoint()))
					.title(item.getTitle()).snippet(item.getDistance() + "米")
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
		}
	}
}
