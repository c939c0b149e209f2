/*
 * Carries a news item's id, title, summary, time and image list, and implements Parcelable so it
 * can be passed between components in a Parcel.
 */
package com.zalveno.syxrmyy_patient.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalveno.syxrmyy_patient.common.webview.Imgs;

import java.util.List;

public class News implements Parcelable {

	private String news_id;
	private String title;
	private String summary;
	private String time;
	private List<Imgs> img;

	public String getNews_id() {
		return news_id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getTime() {
		return time;
	}

	public List<Imgs> getImg() {
		return img;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel: four strings, then the
		// list.
		dest.writeString(news_id);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(time);
		// Each Imgs element is written through its Serializable form.
		dest.writeList(img);
	}

	/**
	 * Suppresses the unchecked assignment of the raw list from readArrayList.
	 */
	@SuppressWarnings("unchecked")
	public static final Creator<News> CREATOR = new Creator<News>() {

		@Override
		public News createFromParcel(Parcel in) {
			News news = new News();
			news.news_id = in.readString();
			news.title = in.readString();
			news.summary = in.readString();
			news.time = in.readString();
			// Imgs' class loader is needed to deserialize the elements; a list written as null
			// comes back null.
			news.img = in.readArrayList(Imgs.class.getClassLoader());
			return news;
		}

		@Override
		public News[] newArray(int size) {
			return new News[size];
		}
	};
}
