// Stand-in for the AMap search SDK's RegeocodeAddress (not served): the name of the place found,
// null when none is within the radius.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String formatAddress;

	RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
