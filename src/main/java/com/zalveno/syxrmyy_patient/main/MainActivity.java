/*
 * Hosts three tab fragments in one container and switches among them from a bottom RadioGroup.
 * onCreate looks up any fragments the FragmentManager restored by tag, registers with
 * LoginActivity for login callbacks, then shows the home tab. Both onCheckedChanged and login
 * route into setShowFragment, which hides every known fragment and then adds (first visit) or
 * shows the chosen one in a single transaction. A static flag plus a timer gives a
 * press-back-twice exit.
 */
package com.zalveno.syxrmyy_patient.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.util.UpdateSoftTool;
import com.zalveno.syxrmyy_patient.home.fragment.HomeFragment;
import com.zalveno.syxrmyy_patient.personal.fragment.PersonalFragment;
import com.zalveno.syxrmyy_patient.question.fragment.QuestionFragment;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity;
import com.zalveno.syxrmyy_patient.user.activity.LoginActivity.OnLoginListener;

import java.util.Timer;
import java.util.TimerTask;

import qiu.niorgai.StatusBarCompat;

public class MainActivity extends BaseAppActivity implements OnCheckedChangeListener, OnLoginListener {
    private FragmentManager fragManager;
    private static final String HOME_TAG = "home";
    private static final String QUESTION_TAG = "news";
    private static final String PERSONAL_TAG = "personal";
    private HomeFragment homeFragment;
    private QuestionFragment questionFragment;
    private PersonalFragment personalFragment;
    private RadioButton home, question, personal;
    /**
     * Static, so it outlives a single activity instance; set on the first back press and cleared
     * by a timer thread 2000 ms later.
     */
    private static Boolean isExit = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initContentView() {
        title_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UpdateSoftTool.compareVersion(MainActivity.this);

        title.setText(R.string.home);
        tvLeft.setVisibility(View.GONE);

        fragManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already re-attached the fragments, so the
        // fields are filled by tag lookup; with null fields setShowFragment would add a second
        // copy over each restored fragment.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) fragManager.findFragmentByTag(HOME_TAG);
            // The question fragment is stored under QUESTION_TAG. This tag must match the one used in
            // setShowFragment.
            questionFragment = (QuestionFragment) fragManager.findFragmentByTag(QUESTION_TAG);
            personalFragment = (PersonalFragment) fragManager.findFragmentByTag(PERSONAL_TAG);
        }
        // LoginActivity reports login results back through login(boolean) below.
        LoginActivity.setOnLoginListener(this);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_bottom_navigation);
        home = (RadioButton) findViewById(R.id.rb_home);
        question = (RadioButton) findViewById(R.id.rb_question);
        personal = (RadioButton) findViewById(R.id.rb_personal);
        radioGroup.setOnCheckedChangeListener(this);


        // Called directly rather than through a check event, so the home fragment appears even if
        // no radio button changes state.
        setShowFragment(R.id.rb_home);
    }

    //设置需要显示的Fragment
    private void setShowFragment(int id) {
        // One transaction carries both the hiding of every tab and the show or add of the selected
        // one, so the switch takes effect in a single commit.
        FragmentTransaction transaction = fragManager.beginTransaction();
        hideFragments(transaction);// 隐藏其他fragment
        switch (id) {
            case R.id.rb_home:
                title.setText(R.string.home);
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
                // A null field means the fragment was neither created nor restored, so it is
                // created and added under its tag; later visits only show it, which keeps its view
                // state.
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    transaction.add(R.id.fl_main, homeFragment, HOME_TAG);
                } else {
                    transaction.show(homeFragment);
                }
                break;

            case R.id.rb_question:
                title.setText(R.string.question);
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
                if (questionFragment == null) {
                    questionFragment = QuestionFragment.newInstance();
                    transaction.add(R.id.fl_main, questionFragment, QUESTION_TAG);
                } else {
                    transaction.show(questionFragment);
                }
                break;

            case R.id.rb_personal:
                title.setText(R.string.personal);
                // This tab uses a translucent status bar while the other two set the primary
                // colour, so every branch must set the status bar itself.
                StatusBarCompat.translucentStatusBar(this);

                if (personalFragment == null) {
                    personalFragment = PersonalFragment.newInstance();
                    transaction.add(R.id.fl_main, personalFragment, PERSONAL_TAG);
                } else {
                    transaction.show(personalFragment);
                }
                break;
            default:
                break;
        }
        // Does not throw when called after the activity state has been saved; such a switch may
        // then be absent from the saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // The checked tab's label gets size 13 and the other two get 12, then the matching
        // fragment is shown; unknown ids change nothing.
        switch (checkId) {
            case R.id.rb_home:
                home.setTextSize(13);
                question.setTextSize(12);
                personal.setTextSize(12);
                setShowFragment(R.id.rb_home);
                break;
            case R.id.rb_question:
                home.setTextSize(12);
                question.setTextSize(13);
                personal.setTextSize(12);
                setShowFragment(R.id.rb_question);
                break;


            case R.id.rb_personal:
                home.setTextSize(12);
                question.setTextSize(12);
                personal.setTextSize(13);
                setShowFragment(R.id.rb_personal);
                break;
            default:
                break;
        }
    }

    // 将所有Fragment都置为隐藏状态
    private void hideFragments(FragmentTransaction transaction) {
        // Null fragments are skipped, so switching works before every tab has been created.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (questionFragment != null) {
            transaction.hide(questionFragment);
        }

        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }

    }

    /**
     * Example: a press at 0 s sets the flag and shows the toast; a second press at 1.5 s finishes
     * and ends the process, but one at 2.5 s finds the flag cleared and starts over. False is
     * returned for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // Each first press creates a new Timer whose only task is to reset the flag.
                Timer tExit = new Timer();
                tExit.schedule(new TimerTask() {
                    public void run() {
                        isExit = false;
                    }
                }, 2000L);
            } else {
                finish();
                System.exit(0);
            }
        }
        return false;
    }

    @Override
    public void login(boolean state) {
        // Checking the personal button fires onCheckedChanged when the state actually changes; the
        // explicit setShowFragment call covers the case where it was already checked. setData runs
        // only once the fragment is attached.
        if (state) {
            personal.setChecked(true);
            setShowFragment(R.id.rb_personal);
            if (personalFragment.isAdded()) {
                personalFragment.setData();
            }
        }else{
            // Checking home switches the tab through onCheckedChanged, then the personal
            // fragment's data is cleared.
            home.setChecked(true);
            personalFragment.clearData();
        }

    }

}
