// Stand-in for the AMap search SDK's DriveRouteResult (not served): a drive route at the drive speed.
package com.amap.api.services.route;

public class DriveRouteResult extends RouteResult {
	DriveRouteResult(RouteSearch.FromAndTo fromAndTo) {
		super(fromAndTo, RouteSearch.DRIVE_SPEED);
	}
}
