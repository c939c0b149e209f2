// Stand-in for what the AMap search SDK's route results share (not served): start, target, the
// line between them, its length in metres and its time in seconds at the mode's speed.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.Arrays;
import java.util.List;

public class RouteResult {
	private final LatLonPoint start, target;
	private final float distance;
	private final long duration;

	RouteResult(RouteSearch.FromAndTo fromAndTo, double speed) {
		start = fromAndTo.from;
		target = fromAndTo.to;
		distance = (float) Places.distance(start, target);
		duration = Math.round(distance / speed);
	}

	public LatLonPoint getStartPos() {
		return start;
	}

	public LatLonPoint getTargetPos() {
		return target;
	}

	public List<LatLonPoint> getPolyline() {
		return Arrays.asList(start, target);
	}

	public float getDistance() {
		return distance;
	}

	public long getDuration() {
		return duration;
	}
}
