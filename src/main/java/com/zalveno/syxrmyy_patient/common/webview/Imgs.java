/*
 * Pairs a ref string with an image src; it is Serializable, which lets News write a list of them
 * into a Parcel.
 */
package com.zalveno.syxrmyy_patient.common.webview;

import java.io.Serializable;

public class Imgs implements Serializable {
	private String ref;
	private String src;

	public String getRef() {
		return ref;
	}

	public String getSrc() {
		return src;
	}
}
