/*
 * A plain app-version record holding version name, numeric version_code, description and url,
 * readable only through getters.
 */
package com.zalveno.syxrmyy_patient.common.model;

public class AppInfo {
	private String version;
	private int version_code;
	private String desc;
	private String url;

	public String getVersion() {
		return version;
	}

	public int getVersion_code() {
		return version_code;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}
}
