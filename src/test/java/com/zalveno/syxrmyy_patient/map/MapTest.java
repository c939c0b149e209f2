/*
 * Checks MapActivity: the hospital marker, a search for places around it, and routes from a typed
 * start or from the device location by bus, car or on foot. Each route run is confirmed by a toast
 * giving distance and duration, and the drawn line is read from Route's static field "line". The
 * helpers share the activity, its controller and the AMap held in fields set by open, so open must
 * run first in each test. Positions match when their summed latitude and longitude differences are
 * under 1e-4 degrees.
 */
package com.zalveno.syxrmyy_patient.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;
import com.zalveno.syxrmyy_patient.AppTest;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.map.activity.MapActivity;
import com.zalveno.syxrmyy_patient.map.route.Route;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MapTest extends AppTest {
	/**
	 * The hospital marker position and two start points used by the tests.
	 */
	static final LatLng HOSPITAL = new LatLng(39.5299965241, 112.8177100235), STATION = new LatLng(39.5086, 112.8562),
			BUS_STATION = new LatLng(39.5436, 112.7953);
	ActivityController<MapActivity> controller;
	MapActivity map;
	AMap aMap;

	void open() {
		controller = Robolectric.buildActivity(MapActivity.class).setup();
		map = controller.get();
		aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
	}

	/**
	 * Types the start text, clicks the mode button and waits for the expected toast, so each call
	 * finishes only once that route result is shown.
	 */
	void route(int mode, String start, String toast) {
		((TextView) map.findViewById(R.id.start)).setText(start);
		map.findViewById(mode).performClick();
		waitForToast(toast);
	}

	void around(int entry) {
		map.findViewById(R.id.around).performClick();
		// The search choices appear in a popup that must be open before an entry can be clicked.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(entry).performClick();
	}

	static boolean near(LatLng a, LatLng b) {
		// Summed absolute differences in degrees, so for example a 0.00005 gap in both coordinates
		// adds to exactly 1e-4 and fails.
		return Math.abs(a.latitude - b.latitude) + Math.abs(a.longitude - b.longitude) < 1e-4;
	}

	/**
	 * A null position matches any marker with the title.
	 */
	boolean marked(String title, LatLng at) {
		for (Marker m : aMap.getMapScreenMarkers())
			if (title.equals(m.getTitle()) && (at == null || near(at, m.getPosition()))) return true;
		return false;
	}

	void lineFrom(LatLng start) {
		// The route line is a private static Polyline read by reflection, and it runs from the
		// start to the hospital.
		List<LatLng> p = ((Polyline) ReflectionHelpers.getStaticField(Route.class, "line")).getPoints();
		assertTrue(near(start, p.get(0)) && near(HOSPITAL, p.get(p.size() - 1)));
	}

	@Test
	public void marksHospitalRoutesByModeAndMarksPlacesAround() {
		open();
		waitFor(() -> marked("市人民医院", HOSPITAL));
		around(R.id.drugstore);
		waitFor(() -> marked("康宁大药房", null) && marked("百姓药店", null));

		// The same typed start gives the same distance by each mode and a different time: 16
		// minutes by bus, 6 by car and 49 on foot.
		route(R.id.bus, "火车站", "公交：全程4.1公里，约16分钟");
		lineFrom(STATION);
		route(R.id.car, "火车站", "驾车：全程4.1公里，约6分钟");
		route(R.id.step, "火车站", "步行：全程4.1公里，约49分钟");

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(BUS_STATION.latitude);
		here.setLongitude(BUS_STATION.longitude);
		// Location is granted and a GPS fix is injected at the bus station before location is
		// turned on.
		shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		TextView toggle = map.findViewById(R.id.location);
		toggle.performClick();
		// Once location is on, the button's text changes to the string for turning it off.
		assertEquals(map.getString(R.string.offlocation), toggle.getText().toString());
		// An empty start uses the current location, so the route runs from the bus station and is
		// 2.4 km.
		route(R.id.bus, "", "公交：全程2.4公里，约10分钟");
		lineFrom(BUS_STATION);
		// After a pause and resume, routing from the location must still work.
		controller.pause().resume();
		// Old toasts are cleared so the next wait sees a fresh one.
		ShadowToast.reset();
		route(R.id.bus, "", "公交：全程2.4公里，约10分钟");
		toggle.performClick();
		assertEquals(map.getString(R.string.onlocation), toggle.getText().toString());
	}

	@Test
	public void emptyOrUnknownStartAndNothingAround() {
		open();
		// A start of only whitespace counts as empty.
		route(R.id.bus, " ", "请输入起点位置");
		route(R.id.car, "月球", "未找到起点位置");
		// With the map centred on the station, the convenience-store search finds nothing and says
		// so.
		aMap.moveCamera(CameraUpdateFactory.newLatLng(STATION));
		around(R.id.cvs);
		waitForToast("附近没有找到便利店");
	}
}
