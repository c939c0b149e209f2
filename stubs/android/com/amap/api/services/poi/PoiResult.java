// Stand-in for the AMap search SDK's PoiResult (not served): the places found.
package com.amap.api.services.poi;

import java.util.ArrayList;

public class PoiResult {
	private final ArrayList<PoiItem> pois;

	PoiResult(ArrayList<PoiItem> pois) {
		this.pois = pois;
	}

	public ArrayList<PoiItem> getPois() {
		return pois;
	}
}
