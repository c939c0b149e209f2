/*
 * Converts a search-service point into a map point, copying latitude and longitude unchanged.
 */
package com.zalveno.syxrmyy_patient.map.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

	/** 搜索服务的坐标转为地图的坐标 */
	public static LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
