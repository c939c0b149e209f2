// Stand-in for the AMap search SDK's PoiItem (not served): a place's name, point and distance in
// metres from the search centre.
package com.amap.api.services.poi;

import com.amap.api.services.core.LatLonPoint;

public class PoiItem {
	private final String title;
	private final LatLonPoint point;
	private final int distance;

	PoiItem(String title, LatLonPoint point, int distance) {
		this.title = title;
		this.point = point;
		this.distance = distance;
	}

	public String getTitle() {
		return title;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public int getDistance() {
		return distance;
	}
}
