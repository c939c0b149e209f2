/*
 * One reply, with the replier's name, avatar, time and detail text.
 */
package com.zalveno.syxrmyy_patient.question.model;

public class Reply {
	private String name;
	private String avatar;
	private String time;
	private String detail;

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTime() {
		return time;
	}

	public String getDetail() {
		return detail;
	}
}
