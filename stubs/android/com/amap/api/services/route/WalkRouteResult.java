// Stand-in for the AMap search SDK's WalkRouteResult (not served): a walk route at the walk speed.
package com.amap.api.services.route;

public class WalkRouteResult extends RouteResult {
	WalkRouteResult(RouteSearch.FromAndTo fromAndTo) {
		super(fromAndTo, RouteSearch.WALK_SPEED);
	}
}
