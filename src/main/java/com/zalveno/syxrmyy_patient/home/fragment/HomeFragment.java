/*
 * Home tab. It inflates fragment_home, sets up a rotating banner of three local images and a set
 * of entry points, and starts the matching activity when one is tapped. onCreateView runs
 * findView, initData and initEvent in that order, since the last two use the views the first one
 * assigns. onResume and onPause start and stop the banner's automatic paging. newInstance hands
 * out a single instance held in a static field.
 */
package com.zalveno.syxrmyy_patient.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.dept.activity.DeptListActivity;
import com.zalveno.syxrmyy_patient.diagnose.activity.ChooseBodyActivity;
import com.zalveno.syxrmyy_patient.expert.activity.ExpertReserveActivity;
import com.zalveno.syxrmyy_patient.home.activity.HospitalGuideActivity;
import com.zalveno.syxrmyy_patient.home.activity.HospitalNavigateActivity;
import com.zalveno.syxrmyy_patient.home.activity.PictureActivity;
import com.zalveno.syxrmyy_patient.home.activity.TestActivity;
import com.zalveno.syxrmyy_patient.news.activity.NewsActivity;
import com.zalveno.syxrmyy_patient.query.activity.ExamineQueryActivity;
import com.zalveno.syxrmyy_patient.user.util.ClinicSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment
        extends Fragment
        implements View.OnClickListener {
    private final int AUTO = 0x0000;
    /**
     * Page interval for startTurning, in milliseconds: 3000 means one page every 3 seconds.
     */
    private final long delay = 3000;
    private ConvenientBanner mBanner;
    private ViewPager mPager;
    private LinearLayout mTest, mDepartmentIntro, mHospitalNavi, mCulture,
            mGuide;
    private TextView mInteDiagnose, mExpertIntro, mExamine, mMore;

    private RelativeLayout mNews;
    private TextView tv_left, title;

    private View view;
    private static HomeFragment fragment;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HomeFragment newInstance() {
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is assigned in onCreateView, which the fragment lifecycle runs before onResume.
        mBanner.startTurning(delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops paging while the fragment is not in the foreground; onResume restarts it.
        mBanner.stopTurning();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false, so the container does not receive the view here; the returned
        // view is attached by the fragment machinery.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        findView();
        initData();
        initEvent();
        return view;
    }


    // 初始化控件
    private void findView() {
        // Every lookup goes through view, so this must run after inflation. An id missing from
        // fragment_home leaves its field null, and initEvent then throws when it sets a listener
        // on it.
        title = (TextView) view.findViewById(R.id.title);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        mBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        mTest = (LinearLayout) view.findViewById(R.id.ll_test);
        mInteDiagnose = (TextView) view
                .findViewById(R.id.tv_intelligent_diagnose);
        mCulture = (LinearLayout) view.findViewById(R.id.ll_hospital_culture);
        mDepartmentIntro = (LinearLayout) view
                .findViewById(R.id.ll_department_introduce);
        mExpertIntro = (TextView) view.findViewById(R.id.tv_expert_introduce);
        mHospitalNavi = (LinearLayout) view.findViewById(R.id.ll_hospital_navigation);
        mExamine = (TextView) view.findViewById(R.id.tv_examine);
        mNews = (RelativeLayout) view.findViewById(R.id.rl_news);
        mGuide = (LinearLayout) view.findViewById(R.id.ll_hospital_guide);
        mMore = (TextView) view.findViewById(R.id.tv_more);
    }


    // 初始化banner数据
    private void initData() {
        // 初始化数据和界面
        title.setText(R.string.home);
        tv_left.setVisibility(View.GONE);
        // The banner pages are these three mipmap resource ids, and each id reaches
        // LocalImageHolderView.UpdateUI as its data.
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.banner01);
        images.add(R.mipmap.banner02);
        images.add(R.mipmap.banner03);
        // The creator builds one LocalImageHolderView per page. The chained calls set the
        // indicator drawables, unselected first and selected second, and align the dots to the
        // parent's right edge.
        mBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, images)
                .setPageIndicator(
                new int[]{R.drawable.dot_unselected_shape,
                        R.drawable.dot_selected_shape})
                .setPageIndicatorAlign(
                        ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }


    // 初始化监听器
    private void initEvent() {
        // Every view registered here routes to onClick below, which tells them apart by id.
        mInteDiagnose.setOnClickListener(this);
        mDepartmentIntro.setOnClickListener(this);
        mExpertIntro.setOnClickListener(this);
        mHospitalNavi.setOnClickListener(this);
        mExamine.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mNews.setOnClickListener(this);
        mCulture.setOnClickListener(this);
        mGuide.setOnClickListener(this);
        mTest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Called on every tap before dispatch; its return value is not used.
        ClinicSpUtil.getBindNumber(getActivity());
        // Each case starts one activity. Only ll_hospital_culture sends parameters: it puts key_1
        // = 医院文化 so that PictureActivity shows the culture image. All other cases pass null.
        switch (v.getId()) {
            case R.id.ll_hospital_navigation:
                startActivity(
                        IntentTool
                                .getIntent(getActivity(),
                                        HospitalNavigateActivity.class, null));
                break;
            case R.id.ll_department_introduce:
                startActivity(IntentTool.getIntent(getActivity(),
                        DeptListActivity.class, null));
                break;
            case R.id.tv_expert_introduce:
                startActivity(
                        IntentTool
                                .getIntent(getActivity(),
                                        ExpertReserveActivity.class, null));
                break;
            case R.id.tv_intelligent_diagnose:
                startActivity(
                        IntentTool.getIntent(getActivity(),
                                ChooseBodyActivity.class, null));
                break;
            case R.id.tv_examine:
                startActivity(
                        IntentTool.getIntent(getActivity(),
                                ExamineQueryActivity.class, null));
                break;
            case R.id.ll_hospital_guide:
                startActivity(
                        IntentTool.getIntent(getActivity(),
                                HospitalGuideActivity.class, null));
                break;
            case R.id.rl_news:
                startActivity(IntentTool.getIntent(getActivity(),
                        NewsActivity.class, null));
                break;
            case R.id.ll_test:
                startActivity(IntentTool.getIntent(getActivity(),
                        TestActivity.class, null));

                break;
            case R.id.ll_hospital_culture:
                // A local map is built here because this fragment has no inherited param field.
                HashMap<String, Object> param = new HashMap<>();
                param.put("key_1", "医院文化");
                startActivity(IntentTool.getIntent(getActivity(), PictureActivity.class, param));
                break;
            default:
                break;
        }
    }

    /**
     * Banner page holder. createView inflates banner_item and keeps its ImageView, and UpdateUI
     * sets that view's drawable from the page's Integer resource id.
     */
    public class LocalImageHolderView
            implements com.bigkoo.convenientbanner.holder.Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the layout params on banner_item's root are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            return view;
        }

        @Override
        public void UpdateUI(
                Context context, final int position,
                Integer data) {
            // data is a drawable resource id such as R.mipmap.banner01. createView must already
            // have run so that imageView is set.
            imageView.setImageResource(data);
        }
    }
}
