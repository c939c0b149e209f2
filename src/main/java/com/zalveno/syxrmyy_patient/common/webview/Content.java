/*
 * Holds an article's title, author, body text and list of Imgs entries, readable only through
 * getters.
 */
package com.zalveno.syxrmyy_patient.common.webview;

import java.util.List;

public class Content {
	private String title;
	private String author;
	private String content;
	private List<Imgs> img;

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	public List<Imgs> getImg() {
		return img;
	}
}
