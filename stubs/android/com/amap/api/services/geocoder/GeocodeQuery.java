// Stand-in for the AMap search SDK's GeocodeQuery (not served): the place name to look up.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
	final String name;

	public GeocodeQuery(String name) {
		this.name = name;
	}
}
