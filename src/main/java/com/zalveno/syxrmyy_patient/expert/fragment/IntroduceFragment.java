/*
 * Fragment that inflates fragment_doctor_intro and keeps its tv_specialty text view, so that a
 * caller can push a specialty string into it through setData.
 */
package com.zalveno.syxrmyy_patient.expert.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveno.syxrmyy_patient.R;

public class IntroduceFragment
        extends Fragment {
    private static IntroduceFragment fragment;
    TextView tv_specialty;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor_intro, container,false);
        tv_specialty = (TextView) view.findViewById(R.id.tv_specialty);
        return view;
    }

    View view;

    /**
     * Call this only after onCreateView has run, because tv_specialty is assigned there and is
     * null before that.
     */
    public void setData(String specialty) {
        tv_specialty.setText(specialty);
    }
}
