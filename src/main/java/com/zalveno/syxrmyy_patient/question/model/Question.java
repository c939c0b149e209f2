/*
 * A question with the asker's name, avatar and time, a title, detail text and a list of Reply
 * entries, all read-only.
 */
package com.zalveno.syxrmyy_patient.question.model;

import java.util.List;

public class Question {
	private String id;
	private String name;
	private String avatar;
	private String time;
	private String title;
	private String detail;
	private List<Reply> reply;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public List<Reply> getReply() {
		return reply;
	}
}
