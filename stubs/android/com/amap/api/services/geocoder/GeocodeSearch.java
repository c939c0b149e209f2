// Stand-in for the AMap search SDK's GeocodeSearch and its remote service (not served): regeocode
// (the nearest known place within the radius) and geocode by name, from core.Places.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers reverse and forward geocoding from the fixed list in Places, not a remote service,
 * posting results on the main looper with code 0 and ignoring the context.
 */
public class GeocodeSearch {
	public static final String AMAP = "amap";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		String name = null;
		double best = query.radius;
		for (Places.Place p : Places.ALL) {
			double d = Places.distance(query.point, p.point);
			if (d <= best) {
				best = d;
				name = p.name;
			}
		}
		RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(name));
		Places.post(() -> listener.onRegeocodeSearched(result, 0));
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		List<GeocodeAddress> found = new ArrayList<>();
		for (Places.Place p : Places.ALL) {
			if (p.name.contains(query.name) || query.name.contains(p.name)) {
				found.add(new GeocodeAddress(p.name, p.point));
			}
		}
		GeocodeResult result = new GeocodeResult(found);
		Places.post(() -> listener.onGeocodeSearched(result, 0));
	}
}
