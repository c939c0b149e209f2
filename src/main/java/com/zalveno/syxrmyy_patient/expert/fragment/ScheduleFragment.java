/*
 * Fragment that reuses the doctor intro layout and its tv_specialty text view to show a fixed
 * message in place of any schedule data.
 */
package com.zalveno.syxrmyy_patient.expert.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.R;

public class ScheduleFragment extends Fragment {
    TextView schedules;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor_intro, container, false);
        schedules = (TextView) view.findViewById(R.id.tv_specialty);
        // Fixed text meaning that no scheduling information is available; this class loads no
        // schedule data.
        schedules.setText("暂无相关排班信息");
        return view;
    }
}
