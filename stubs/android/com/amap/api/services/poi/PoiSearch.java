// Stand-in for the AMap search SDK's PoiSearch and its remote service (not served): the places of
// core.Places whose kind is the keyword or whose name holds it, within the bound's radius, nearest
// first; answered on the main looper.
package com.amap.api.services.poi;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class PoiSearch {
	public static class Query {
		final String keyword;

		public Query(String keyword) {
			this.keyword = keyword;
		}
	}

	public static class SearchBound {
		final LatLonPoint center;
		final int radius;

		public SearchBound(LatLonPoint center, int radius) {
			this.center = center;
			this.radius = radius;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);
	}

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		ArrayList<PoiItem> pois = new ArrayList<>();
		for (Places.Place p : Places.ALL) {
			int d = (int) Math.round(Places.distance(bound.center, p.point));
			if ((p.kind.equals(query.keyword) || p.name.contains(query.keyword)) && d <= bound.radius) {
				pois.add(new PoiItem(p.name, p.point, d));
			}
		}
		pois.sort((a, b) -> a.getDistance() - b.getDistance());
		PoiResult result = new PoiResult(pois);
		Places.post(() -> listener.onPoiSearched(result, 0));
	}
}
