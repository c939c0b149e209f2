// Stand-in for the AMap search SDK's RouteSearch and its remote service (not served): bus, drive
// and walk routes as a straight line from start to target, distance by great circle, time by the
// mode's speed; answered on the main looper.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class RouteSearch {
	static final double BUS_SPEED = 15 / 3.6, DRIVE_SPEED = 40 / 3.6, WALK_SPEED = 5 / 3.6; // m/s

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from, to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class BusRouteQuery {
		final FromAndTo fromAndTo;

		public BusRouteQuery(FromAndTo fromAndTo) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		public DriveRouteQuery(FromAndTo fromAndTo) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;

		public WalkRouteQuery(FromAndTo fromAndTo) {
			this.fromAndTo = fromAndTo;
		}
	}

	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		BusRouteResult result = new BusRouteResult(query.fromAndTo);
		Places.post(() -> listener.onBusRouteSearched(result, 0));
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		DriveRouteResult result = new DriveRouteResult(query.fromAndTo);
		Places.post(() -> listener.onDriveRouteSearched(result, 0));
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		WalkRouteResult result = new WalkRouteResult(query.fromAndTo);
		Places.post(() -> listener.onWalkRouteSearched(result, 0));
	}
}
