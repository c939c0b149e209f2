// Stand-in for the place data behind the AMap search service (not served): a few named places
// around the hospital (Constant.LATLONPOINT) with their kinds, a couple of start places, the
// great-circle distance and the main-looper answer that the search stand-ins share.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public final class Places {
	public static final class Place {
		public final String name, kind;
		public final LatLonPoint point;

		Place(String name, String kind, double lat, double lon) {
			this.name = name;
			this.kind = kind;
			point = new LatLonPoint(lat, lon);
		}
	}

	public static final List<Place> ALL = Arrays.asList(
			new Place("医院", "医疗", 39.5299965241, 112.8177100235),
			new Place("康宁大药房", "药店", 39.5311, 112.8189),
			new Place("百姓药店", "药店", 39.5286, 112.8160),
			new Place("城西药店", "药店", 39.5330, 112.7700),
			new Place("家常菜馆", "餐饮", 39.5306, 112.8158),
			new Place("刀削面馆", "餐饮", 39.5291, 112.8199),
			new Place("快捷便利店", "便利店", 39.5303, 112.8183),
			new Place("邻家便利店", "便利店", 39.5318, 112.8172),
			new Place("火车站", "交通", 39.5086, 112.8562),
			new Place("汽车站", "交通", 39.5436, 112.7953));

	/** Great-circle distance in metres. */
	public static double distance(LatLonPoint a, LatLonPoint b) {
		double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
				* Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** Answers later on the main looper, as the remote service's reply would. */
	public static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
