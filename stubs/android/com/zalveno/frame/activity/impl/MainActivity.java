// Stand-in for the app maker's framework library (not served): base activity
// com.zalveno.frame.activity.impl.MainActivity, written from the app's callers.
package com.zalveno.frame.activity.impl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalveno.frame.utils.ImageLoaderTool;

import java.util.HashMap;

public abstract class MainActivity extends AppCompatActivity {
    /** The intent's extras, never null. */
    protected Bundle bundle;
    /** A copy of the extras. */
    protected HashMap<String, Object> param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageLoaderTool.initImageLoader(this);
        Bundle extras = getIntent().getExtras();
        bundle = extras != null ? extras : new Bundle();
        param = new HashMap<>();
        for (String key : bundle.keySet()) {
            param.put(key, bundle.get(key));
        }
        if (getLayoutId() != 0) {
            // the title layout above the screen's layout
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = getLayoutInflater();
            if (getTitleLayout() != 0) {
                inflater.inflate(getTitleLayout(), root, true);
            }
            inflater.inflate(getLayoutId(), root, true);
            setContentView(root);
            initTitleView();
            initContentView();
        }
    }

    public abstract int getLayoutId();

    public abstract void initContentView();

    public void initTitleView() {
    }

    public int getTitleLayout() {
        return 0;
    }
}
