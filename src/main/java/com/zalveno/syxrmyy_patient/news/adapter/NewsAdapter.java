/*
 * Binds a News item to a news_item row through SuperAdapter's ViewHolder. The row shows the first
 * image, the title, the summary and the time.
 */
package com.zalveno.syxrmyy_patient.news.adapter;

import android.content.Context;
import android.view.View;

import com.zalveno.frame.utils.ImageLoaderTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.adapter.SuperAdapter;
import com.zalveno.syxrmyy_patient.common.model.ViewHolder;
import com.zalveno.syxrmyy_patient.news.model.News;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends SuperAdapter<News> {

	public NewsAdapter(Context context, List<News> objects) {
		super(context, objects);
	}

	@Override
	protected void displayView(ViewHolder viewHolder, int position) {
		News news = list.get(position);
		// getImg() must not return null, as it is dereferenced without a check.
		if (!news.getImg().isEmpty()) {
			// Every path sets the image view's visibility explicitly, so a row never keeps an
			// earlier item's setting.
			viewHolder.mImageView_1.setVisibility(View.VISIBLE);
			// Only the first image of the item is shown.
			String url = news.getImg().get(0).getSrc();
			// the bare image directory means the news item has no real picture
			if ("http://image.hospital-app.example/big/".equals(url))
				viewHolder.mImageView_1.setVisibility(View.GONE);
			else
				ImageLoader.getInstance().displayImage(
						url,
						viewHolder.mImageView_1,
						ImageLoaderTool.getDisplayImageOptions(),
						ImageLoaderTool.getAnimateFirstDisplayListener());
		} else {
			viewHolder.mImageView_1.setVisibility(View.GONE);
		}
		viewHolder.mTextView_1.setText(news.getTitle());
		viewHolder.mTextView_2.setText(news.getSummary());
		viewHolder.mTextView_3.setText(news.getTime());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.news_item;
	}
}
