/*
 * Checks the home screen inside MainActivity: an image banner that turns by itself, the guide and
 * culture entries that open full pictures, and the self-test page. Setup creates the activity once
 * per test and keeps its controller, the activity and the home fragment's view in fields, so tests
 * can pause it and click through. Images are compared by the colour of their centre pixel rather
 * than by identity. Dot indicators are compared by the fill colour of their shape drawables.
 */
package com.zalveno.syxrmyy_patient.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.home.activity.HospitalGuideActivity;
import com.zalveno.syxrmyy_patient.home.activity.PictureActivity;
import com.zalveno.syxrmyy_patient.home.activity.TestActivity;
import com.zalveno.syxrmyy_patient.main.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTest {
	/**
	 * Kept so a test can pause the activity and stop the banner.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	/**
	 * The root view of the fragment tagged "home", where every entry point is found.
	 */
	private View home;

	@Before
	public void startHome() throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
	}

	@Test
	public void bannerHasThreePagesAndTurnsEveryThreeSecondsUntilPaused() {
		ViewGroup banner = home.findViewById(R.id.convenientBanner);
		// The banner holds its pager at child 0 and its dot row at child 1.
		ViewPager pager = (ViewPager) banner.getChildAt(0);
		ViewGroup dots = (ViewGroup) banner.getChildAt(1);
		int[] pages = {R.mipmap.banner01, R.mipmap.banner02, R.mipmap.banner03};
		assertEquals(3, pager.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// Each page is built fresh in a throwaway parent, so all three can be checked without
			// scrolling.
			View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(main), i);
			assertEquals(colour(main.getDrawable(pages[i])), colour(((ImageView) page).getDrawable()));
		}
		assertDots(dots, 0);
		// The looper clock is advanced by hand: at 2.5 s the banner has not turned, and by 3 s in
		// total it has moved to page 1.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(0, pager.getCurrentItem());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, pager.getCurrentItem());
		assertDots(dots, 1);
		// Pausing must stop the timer, so six more seconds, enough for two more turns, leave it on
		// page 1.
		controller.pause();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6000));
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void guideEntriesAndCultureOpenTheirPictures() {
		home.findViewById(R.id.ll_hospital_guide).performClick();
		HospitalGuideActivity guide = next(main, HospitalGuideActivity.class);
		int[] entries = {R.id.tv_guide1, R.id.tv_guide2, R.id.tv_guide3, R.id.tv_guide4};
		int[] pictures = {R.mipmap.ic_guide1, R.mipmap.ic_guide2, R.mipmap.ic_guide3, R.mipmap.ic_guide4};
		// The four entries map in order to the four guide pictures, and each opens a picture
		// screen titled with the entry's own text.
		for (int i = 0; i < 4; i++) {
			TextView entry = guide.findViewById(entries[i]);
			entry.performClick();
			assertPicture(next(guide, PictureActivity.class), entry.getText().toString(), pictures[i]);
		}
		home.findViewById(R.id.ll_hospital_culture).performClick();
		assertPicture(next(main, PictureActivity.class), "医院文化", R.mipmap.ic_hospital_culture);
	}

	@Test
	public void selfTestLoadsItsPage() {
		home.findViewById(R.id.ll_test).performClick();
		WebView web = next(main, TestActivity.class).findViewById(R.id.webView);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(Constant.SELF_TEST, shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * The picture screen must show the given title and an image whose centre pixel matches the
	 * resource.
	 */
	private void assertPicture(PictureActivity picture, String title, int res) {
		assertEquals(title, ((TextView) picture.findViewById(R.id.title)).getText().toString());
		assertEquals(colour(main.getDrawable(res)), colour(((ImageView) picture.findViewById(R.id.image)).getDrawable()));
	}

	/**
	 * All three dots are checked on each call, with only the selected index using the selected
	 * shape's colour.
	 */
	private void assertDots(ViewGroup dots, int selected) {
		assertEquals(3, dots.getChildCount());
		for (int i = 0; i < 3; i++) {
			int shape = i == selected ? R.drawable.dot_selected_shape : R.drawable.dot_unselected_shape;
			assertEquals(((GradientDrawable) main.getDrawable(shape)).getColor().getDefaultColor(),
					((GradientDrawable) ((ImageView) dots.getChildAt(i)).getDrawable()).getColor().getDefaultColor());
		}
	}

	/**
	 * The drawable must be a BitmapDrawable, or the cast fails. Two images count as equal when
	 * their centre pixels match.
	 */
	private static int colour(Drawable drawable) {
		Bitmap b = ((BitmapDrawable) drawable).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}
}
