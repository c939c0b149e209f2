/*
 * Plans a route to the fixed hospital point held in Constant.LATLONPOINT. With a known start
 * point, startSearchResult goes straight to the route search. With a start name it first geocodes
 * the name, takes the first match as the start, writes its formatted address back into the
 * EditText, and then searches. routeType picks the bus, drive or walk query, and each result
 * callback goes through showRoute, which replaces the previous drawing with a blue polyline and
 * start and end markers, fits the camera to both ends and shows the distance and time. The line
 * and markers are static, so a new route removes the one drawn by any earlier Route instance.
 */
package com.zalveno.syxrmyy_patient.map.route;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.map.util.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 到医院的路线规划：起点为定位点或输入的地名(先地理编码)，按类型(1公交 2驾车 3步行)搜索路线，画出并提示距离和时间
 */
public class Route implements GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener {

	private static Polyline line; // 上次画的路线，下次规划时移除
	/**
	 * These are assigned together with line in showRoute, so whenever line is non-null these are
	 * too.
	 */
	private static Marker startMarker, endMarker;

	private Activity activity;
	private AMap aMap;
	private LatLonPoint start;
	private String startName;
	private EditText startText;
	/**
	 * 1 means bus, 2 means drive, and any other value means walk; the default is bus.
	 */
	private int routeType = 1;

	public Route(Activity activity, LatLonPoint start, AMap aMap) {
		this.activity = activity;
		this.start = start;
		this.aMap = aMap;
	}

	public Route(Activity activity, String start, EditText startText, AMap aMap) {
		// The cast selects the point constructor; start stays null until geocoding fills it.
		this(activity, (LatLonPoint) null, aMap);
		this.startName = start;
		this.startText = startText;
	}

	/**
	 * Read only when searchRoute runs, so this must be called before startSearchResult.
	 */
	public void setRouteType(int routeType) {
		this.routeType = routeType;
	}

	public void startSearchResult() {
		// A null startName means the point constructor was used; a null point from that
		// constructor is reported by searchRoute.
		if (startName == null) {
			searchRoute();
			return;
		}
		GeocodeSearch search = new GeocodeSearch(activity);
		search.setOnGeocodeSearchListener(this);
		search.getFromLocationNameAsyn(new GeocodeQuery(startName));
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// On any geocode failure start keeps its value, which is null for this constructor, so
		// searchRoute shows 未找到起点位置.
		if (rCode == 0 && result != null && !result.getGeocodeAddressList().isEmpty()) {
			GeocodeAddress address = result.getGeocodeAddressList().get(0);
			start = address.getLatLonPoint();
			// startText is set whenever startName is, because both come from the same constructor.
			startText.setText(address.getFormatAddress());
		}
		searchRoute();
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

	private void searchRoute() {
		if (start == null) {
			ToastTool.show(activity, "未找到起点位置");
			return;
		}
		RouteSearch search = new RouteSearch(activity);
		search.setRouteSearchListener(this);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start,
				new LatLonPoint(Constant.LATLONPOINT[0], Constant.LATLONPOINT[1]));
		if (routeType == 1) {
			search.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo));
		} else if (routeType == 2) {
			search.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo));
		} else {
			search.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		showRoute(result, rCode, "公交");
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		showRoute(result, rCode, "驾车");
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		showRoute(result, rCode, "步行");
	}

	private void showRoute(RouteResult result, int rCode, String mode) {
		// A failed search leaves the previous drawing on the map.
		if (rCode != 0 || result == null) {
			ToastTool.show(activity, mode + "路线规划失败");
			return;
		}
		// The previous route is removed only once the new result is known to be usable.
		if (line != null) {
			line.remove();
			startMarker.remove();
			endMarker.remove();
		}
		List<LatLng> points = new ArrayList<>();
		// The route's path points, converted to the map's coordinate type.
		for (LatLonPoint point : result.getPolyline()) {
			points.add(AMapUtil.convertToLatLng(point));
		}
		LatLng from = AMapUtil.convertToLatLng(result.getStartPos());
		LatLng to = AMapUtil.convertToLatLng(result.getTargetPos());
		line = aMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(Color.BLUE));
		startMarker = aMap.addMarker(new MarkerOptions().position(from).title("起点")
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
		endMarker = aMap.addMarker(new MarkerOptions().position(to).title(activity.getString(R.string.hospital_name))
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		// The camera fits both endpoints with 100 pixels of padding; the path between them can
		// extend past this box.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(from).include(to).build(), 100));
		// For example, 12345 m shows as 12.3公里; 90 s rounds to 2 minutes, and 20 s rounds to 0,
		// which max raises to 1.
		ToastTool.show(activity, String.format("%s：全程%.1f公里，约%d分钟", mode, result.getDistance() / 1000,
				Math.max(1, Math.round(result.getDuration() / 60.0))));
	}
}
