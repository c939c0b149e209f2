// Stand-in for the AMap search SDK's BusRouteResult (not served): a bus route at the bus speed.
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
	BusRouteResult(RouteSearch.FromAndTo fromAndTo) {
		super(fromAndTo, RouteSearch.BUS_SPEED);
	}
}
