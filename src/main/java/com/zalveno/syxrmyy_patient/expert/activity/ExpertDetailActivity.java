/*
 * Shows one expert's page: a header with name and avatar above two tabs, introduction and
 * schedule, paged by a ViewPager. initContentView takes the name from bundle key_2 and a first
 * avatar URL from the inherited param map, builds both fragments and the pager adapter, and then
 * calls requestData. requestData sends the expert id from bundle key_1 to the server in encrypted
 * form. On a successful reply it reloads the avatar, hands the specialty text to the introduction
 * fragment and notifies the adapter. The fragments and fAdapter must exist before requestData
 * runs, because the success callback uses them.
 */
package com.zalveno.syxrmyy_patient.expert.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.ImageLoaderTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.expert.adapter.Find_tab_Adapter;
import com.zalveno.syxrmyy_patient.expert.fragment.IntroduceFragment;
import com.zalveno.syxrmyy_patient.expert.fragment.ScheduleFragment;
import com.zalveno.syxrmyy_patient.expert.model.Expert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertDetailActivity extends BaseAppActivity{

    ImageView iv_expert_head;
    TextView tv_expert_name;
    private TabLayout tab_FindFragment_title;
    private ViewPager vp_FindFragment_pager;
    private FragmentPagerAdapter fAdapter;
    private List<Fragment> list_fragment;
    private List<String> list_title;

    IntroduceFragment introduceFragment;
    ScheduleFragment scheduleFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    public void initContentView() {
        iv_expert_head= (ImageView) findViewById(R.id.iv_expert_head);
        tv_expert_name= (TextView) findViewById(R.id.tv_expert_name);
        tab_FindFragment_title= (TabLayout) findViewById(R.id.tab_FindFragment_title);
        vp_FindFragment_pager= (ViewPager) findViewById(R.id.vp_FindFragment_pager);

        //接收传递的数据设置标题
        title.setText((String)bundle.get("key_2"));
        // The toolbar title and the header name both come from key_2, the key that
        // ExpertListActivity fills with the expert's name.
        tv_expert_name.setText((String) bundle.get("key_2"));

        //初始化Fragment对象
        introduceFragment = new IntroduceFragment();
        scheduleFragment = new ScheduleFragment();

        //初始化要填充ViewPager的数据
        list_fragment = new ArrayList<>();
        // Order matters: index 0 is the introduction and index 1 the schedule, matching list_title
        // so each page lines up with its label.
        list_fragment.add(introduceFragment);
        list_fragment.add(scheduleFragment);

        // The avatar shown at first is read from param rather than bundle; a null or empty URL
        // skips loading, so the image view keeps what the layout gives it.
        String url = (String)param.get("avatar");
        if(url != null && !url.equals("")){
            ImageLoader.getInstance().displayImage(url, iv_expert_head,
                    ImageLoaderTool.getDisplayImageOptions(),
                    ImageLoaderTool.getAnimateFirstDisplayListener());
        }

        //初始化标题数据
        list_title = new ArrayList<>();
        list_title.add("医生简介");
        list_title.add("专家排班");

        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);  //设置标题模式
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(0)));  //添加第一个标题
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(list_title.get(1)));  //添加第二个标题

        fAdapter = new Find_tab_Adapter(getSupportFragmentManager(),list_fragment,list_title);  //初始化Find_tab_Adapter
        vp_FindFragment_pager.setAdapter(fAdapter);  //设置适配器
        // After linking, selecting a tab switches the page and swiping a page updates the selected
        // tab.
        tab_FindFragment_title.setupWithViewPager(vp_FindFragment_pager);  //将Tablayout和ViewPager关联

        // Called last, after introduceFragment and fAdapter are created, since the success
        // callback writes to both.
        requestData();
    }

    /**
     * 加载医生信息
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        map.put("app_type","patient");

        map.put("id",bundle.get("key_1"));
        // The map of hospital key, app_type and expert id is serialized to JSON and encrypted,
        // then sent as the single form field json.
        String json_req = Encrpt.encryptStr(GsonTool.toJson(map));
        Map<String, Object> param = new HashMap<>();
        param.put("json", json_req);
        new NetWorkImpl(this) {

            @Override
            public void onSuccess(URLComplete urlComplete) {
                // Replies are encrypted the same way, so they are decrypted before parsing; a null
                // parse or any code other than SUCCESS leaves the screen unchanged.
                String str = Encrpt.decryptStr(urlComplete.getMessage());
                ReMessage msg = GsonTool.fromJson(str, ReMessage.class);
                if(msg!=null && msg.getErrcode() == ErrorCode.SUCCESS){
                    Expert expert = msg.getExpert();
                    // A non-empty avatar from the server replaces the image loaded earlier from
                    // param.
                    if(expert.getAvatar()!= null && !expert.getAvatar().equals("")){
                        ImageLoader.getInstance().displayImage(expert.getAvatar(),iv_expert_head,ImageLoaderTool.getDisplayImageOptions(),
                                ImageLoaderTool.getAnimateFirstDisplayListener());
                    }
                    String speciality = expert.getSpecialty();
                    // A null or empty specialty falls back to the fixed no-introduction text, so
                    // setData receives some text on every successful reply.
                    if(speciality != null && !speciality.equals("")){
                        introduceFragment.setData(speciality);
                    }else {
                        introduceFragment.setData("暂无相关简介");
                    }
                    fAdapter.notifyDataSetChanged();
                }
            }
        }.LoadUrl("http://backend.hospital.example:18088/v2/expert/show", param);
    }
}
