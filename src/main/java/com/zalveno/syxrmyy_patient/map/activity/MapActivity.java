/*
 * Shows a 2D map for reaching the hospital, with route planning by bus, car or on foot, a toggle
 * for tracking the device's own location, and nearby place searches from a popup menu. onCreate
 * wires every button to onClick and centres the map through HospitalLocation, and onClick
 * dispatches on the view id. Location state is split between the isLocation flag, which holds the
 * user's choice, and the location object, which onPause drops and onResume rebuilds while the flag
 * is still set. Each activity lifecycle callback forwards to the matching MapView method.
 */
package com.zalveno.syxrmyy_patient.map.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.util.InputManagerTool;
import com.zalveno.syxrmyy_patient.map.location.HospitalLocation;
import com.zalveno.syxrmyy_patient.map.location.MyLocation;
import com.zalveno.syxrmyy_patient.map.poi.PoiAroundSearch;
import com.zalveno.syxrmyy_patient.map.route.Route;

public class MapActivity extends BaseAppActivity implements OnClickListener {
    private MapView mapView;
    private TextView bt_location, tv_left;
    private EditText startTextView;
    /**
     * Set by getRoute and reset to null after each search, so every route click builds a new Route
     * from the current start.
     */
    private Route route;
    private MyLocation location;
    private PopupWindow popupWindow;
    /**
     * The user's tracking choice; unlike the location field it keeps its value across onPause.
     */
    private boolean isLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here directly; getLayoutId returns 0.
        setContentView(R.layout.activity_map);

        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.hospital_navigate);
        tv_left = (TextView) findViewById(R.id.tv_left);
        bt_location = (TextView) findViewById(R.id.location);
        TextView bt_bus = (TextView) findViewById(R.id.bus);
        TextView bt_car = (TextView) findViewById(R.id.car);
        TextView bt_step = (TextView) findViewById(R.id.step);
        TextView bt_around = (TextView) findViewById(R.id.around);
        startTextView = (EditText) findViewById(R.id.start);
        mapView = (MapView) findViewById(R.id.mapView);

        tv_left.setOnClickListener(this);
        bt_location.setOnClickListener(this);
        bt_bus.setOnClickListener(this);
        bt_car.setOnClickListener(this);
        bt_step.setOnClickListener(this);
        bt_around.setOnClickListener(this);
        mapView.getMap().getUiSettings().setCompassEnabled(true);
        mapView.getMap().getUiSettings().setScaleControlsEnabled(true);
        // Passes the saved bundle so the MapView can restore its own state; onSaveInstanceState
        // below writes into the same bundle.
        mapView.onCreate(savedInstanceState);
        new HospitalLocation(this, mapView);// 构造HospitalLocation类 将地图移动到定位点
        initPopUpWindow();
    }

    private void initPopUpWindow() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_around, null);
        TextView drugstore = (TextView) view.findViewById(R.id.drugstore);
        TextView catering = (TextView) view.findViewById(R.id.catering);
        TextView cvs = (TextView) view.findViewById(R.id.cvs);
        drugstore.setOnClickListener(this);
        catering.setOnClickListener(this);
        cvs.setOnClickListener(this);
        // The last argument makes the popup focusable. A touch on its content view dismisses it,
        // and returning false leaves the touch to be handled as usual.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.abc_popup_background_mtrl_mult));
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The three route buttons share one pattern: get a Route, set type 1, 2 or 3 for bus,
            // car or step, start the search, then drop the reference. A null result from getRoute
            // means no start point was available, and nothing happens.
            case R.id.bus:
                route = getRoute();
                if (route != null) {
                    route.setRouteType(1);
                    route.startSearchResult();
                    route = null;
                }
                break;
            case R.id.car:
                route = getRoute();
                if (route != null) {
                    route.setRouteType(2);
                    route.startSearchResult();
                    route = null;
                }
                break;
            case R.id.step:
                route = getRoute();
                if (route != null) {
                    route.setRouteType(3);
                    route.startSearchResult();
                    route = null;
                }
                break;
            case R.id.location:
                // Turning tracking on changes the label to the off text and creates MyLocation
                // with its sensor listener only if none exists. Turning it off deactivates and
                // drops the object.
                isLocation = !isLocation;
                if (isLocation) {
                    bt_location.setText(R.string.offlocation);
                    if (location == null) {
                        location = new MyLocation(this, mapView); // 构造定位类，将地图移动到当前定位点
                        location.registerSensorListener();
                    }
                } else {
                    bt_location.setText(R.string.onlocation);
                    if (location != null) {
                        location.deactivate();
                        location = null;
                    }
                }

                break;
            case R.id.around:
                // The same button opens and closes the popup; it is shown at the end edge relative
                // to the clicked view.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(v, Gravity.END, 0, 0);
                }
                break;
            // Each popup item starts a nearby search on the current map with a fixed category
            // keyword; the search object is not kept.
            case R.id.drugstore:
                new PoiAroundSearch(this, mapView.getMap(), "药店");
                break;
            case R.id.catering:
                new PoiAroundSearch(this, mapView.getMap(), "餐饮");
                break;
            case R.id.cvs:
                new PoiAroundSearch(this, mapView.getMap(), "便利店");
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Either the rebuilt object or one that survived gets its sensor listener registered, so
        // tracking resumes with the activity.
        if (isLocation && location == null) { // onPause stopped it: locate again
            location = new MyLocation(this, mapView);
        }
        if (location != null) {
            location.registerSensorListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Only the object is dropped; isLocation keeps the user's choice for onResume to check.
        if (location != null) { // 在退出高德地图时或切换界面时，停止定位
            location.deactivate();
            location = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 开始规划
     */
    private Route getRoute() {
        // A current location takes priority over the typed start text, and the text is trimmed
        // first, so input made only of spaces counts as empty. With no location and empty text a
        // toast is shown and the field is returned unchanged, which is null after the reset in
        // onClick.
        InputManagerTool.hideInputSoft(this, getCurrentFocus());// 隐藏虚拟键盘
        String startStr = startTextView.getText().toString().trim();
        if (location != null) {
            route = new Route(this, location.getLatLonPoint(), mapView.getMap());
        } else if (!"".equals(startStr)) {
            route = new Route(this, startStr, startTextView, mapView.getMap());
        } else {
            ToastTool.show(this, "请输入起点位置");
        }
        return route;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initContentView() {
    }
}
