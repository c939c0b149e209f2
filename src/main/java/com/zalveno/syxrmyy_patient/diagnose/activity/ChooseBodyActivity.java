/*
 * Lets the user pick a body region on a front or back, male or female figure, then opens
 * SymptomActivity for it. A colour-map bitmap sits under the visible figure. A touch reads the
 * map's pixel colour at the finger, and on release doClick maps that colour to a region label. One
 * colour instead opens a panel of head sub-part buttons; their clicks set head_part and call
 * doClick(0). The side and gender fields pick which pair of images is loaded, and the gender and
 * turn buttons swap the images and hide the head panel.
 */
package com.zalveno.syxrmyy_patient.diagnose.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveno.frame.utils.ImageTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;

public class ChooseBodyActivity extends BaseAppActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * true while the front view is shown; the turn button flips it.
     */
    private boolean side = true;
    private LinearLayout ll_head;
    private ImageView background, person, ivGender;
    private TextView head, brain, eye, throat, nose, ear, mouth, face;
    /**
     * Raw screen coordinates of the ACTION_DOWN, used to tell a tap from a drag.
     */
    private float xRaw;
    private float yRaw;
    /**
     * Map colour sampled on ACTION_DOWN. 0 means no selection is pending, either after a drag or
     * once a selection has fired.
     */
    private int pixel;
    /**
     * 1 selects the male images and 0 the female ones; it is also sent to SymptomActivity as
     * key_2.
     */
    private int gender = 1;

    /**
     * Last head sub-part label chosen; doClick(0) sends it as the region.
     */
    private String head_part = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_diagnose;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("-----", "resume");
        // Hides the head sub-part panel so that returning from SymptomActivity shows the full body
        // again.
        ll_head.setVisibility(View.GONE);
    }

    @Override
    public void initContentView() {
        toggleTranslucent();
        title.setText(R.string.intelligent_diagnose);
        TextView turn = (TextView) findViewById(R.id.turn);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        background = (ImageView) findViewById(R.id.background);
        person = (ImageView) findViewById(R.id.person);
        ivGender = (ImageView) findViewById(R.id.iv_gender);
        head = (TextView) findViewById(R.id.tv_head);
        brain = (TextView) findViewById(R.id.tv_brain);
        eye = (TextView) findViewById(R.id.tv_eye);
        throat = (TextView) findViewById(R.id.tv_throat);
        nose = (TextView) findViewById(R.id.tv_nose);
        ear = (TextView) findViewById(R.id.tv_ear);
        mouth = (TextView) findViewById(R.id.tv_mouse);
        face = (TextView) findViewById(R.id.tv_face);
        // Starts on the front male view, matching the initial side = true and gender = 1.
        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_front_male_map, background, false);
        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_male_front, person, true);
        background.setOnTouchListener(this);
        ivGender.setOnClickListener(this);
        turn.setOnClickListener(this);
        head.setOnClickListener(this);
        brain.setOnClickListener(this);
        eye.setOnClickListener(this);
        throat.setOnClickListener(this);
        nose.setOnClickListener(this);
        ear.setOnClickListener(this);
        mouth.setOnClickListener(this);
        face.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Head sub-part buttons only set head_part and then fall through to doClick(0). The gender
        // and turn buttons return early, so they never start a search.
        switch (v.getId()) {
            case R.id.tv_head:
                head_part = "头部";
                break;
            case R.id.tv_brain:
                head_part = "颅脑";
                break;
            case R.id.tv_eye:
                head_part = "眼";
                break;
            case R.id.tv_throat:
                head_part = "咽喉";
                break;
            case R.id.tv_nose:
                head_part = "鼻";
                break;
            case R.id.tv_ear:
                head_part = "耳";
                break;
            case R.id.tv_mouse:
                head_part = "口";
                break;
            case R.id.tv_face:
                head_part = "面部";
                break;
            case R.id.iv_gender:
                ll_head.setVisibility(View.GONE);
                // Toggles gender and reloads both images for the current side. The back map bitmap
                // is the same for both genders; only the visible figure differs.
                if (gender == 1) {
                    if (side) {
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_front_female_map, background, false);
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_female_front, person, true);
                    } else {
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_back_map, background, false);
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_female_back, person, true);
                    }
                    ivGender.setImageResource(R.mipmap.sex_woman);
                    gender = 0;
                } else {
                    if (side) {
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_front_male_map, background, false);
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_male_front, person, true);
                    } else {
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_back_map, background, false);
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_male_back, person, true);
                    }
                    ivGender.setImageResource(R.mipmap.sex_man);
                    gender = 1;
                }
                return;
            case R.id.turn:
                ll_head.setVisibility(View.GONE);
                // Loads the images for the opposite side before flipping side, so after this click
                // side matches what is on screen.
                if (side) {
                    ImageTool.setImageBitmapDrawable(this, R.mipmap.body_back_map, background, false);
                    if (gender == 1) {
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_male_back, person, true);
                    } else {
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_female_back, person, true);
                    }
                } else {
                    if (gender == 1) {
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_front_male_map, background, false);
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_male_front, person, true);
                    } else {
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_front_female_map, background, false);
                        ImageTool.setImageBitmapDrawable(this, R.mipmap.body_female_front, person, true);
                    }
                }
                side = !side;
                return;
        }
        doClick(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap is ACTION_DOWN to sample the colour, then optional small moves, then ACTION_UP,
        // which breaks out of the switch to fire doClick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float xDown = event.getX();
                float yDown = event.getY();
                xRaw = event.getRawX();
                yRaw = event.getRawY();
                Drawable drawable = background.getDrawable();
                if (drawable != null) {
                    // the colour under the finger on the map bitmap identifies the body region
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    // The touch point in view coordinates is used directly as the bitmap pixel
                    // index.
                    pixel = bd.getBitmap().getPixel((int) xDown, (int) yDown);
                    Log.e("---", "" + pixel);
                    // Returning false on black declines the gesture, so no MOVE or UP events
                    // follow and nothing is selected. Any other colour returns true to keep
                    // receiving the gesture.
                    if (pixel == Color.BLACK) {
                        return false;
                    }
                    return true;
                }
                // With no drawable loaded, the gesture is declined as well.
                return false;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float xMove = event.getRawX();
                float yMove = event.getRawY();
                // A move of 15 pixels or more on either axis from the down point clears pixel and
                // turns the gesture into a drag. For example, a down at (100, 200) followed by a
                // move to (110, 216) cancels, because the y distance is 16.
                if (Math.abs(yMove - yRaw) < 15 && Math.abs(xMove - xRaw) < 15) {
                    return true;
                } else {
                    pixel = 0;
                }
                return true;
            default:
                return true;
        }
        // Fires only on ACTION_UP with a colour still pending, then clears it so a later UP
        // without a new DOWN cannot repeat the selection.
        if (pixel != 0) {
            Log.e("---", "" + pixel);
            doClick(pixel);
            pixel = 0;
        }
        return true;
    }

    private void doClick(int pixel) {
        // This colour shows the head panel instead of navigating; the chosen head sub-part later
        // arrives as doClick(0).
        if (pixel == -131070) {
            ll_head.setVisibility(View.VISIBLE);
        } else {
            String part;
            if (pixel == -2303) {
                part = "上肢";
            } else if (pixel == -11206909) {
                part = "下肢";
            } else if (pixel == -65294) {
                part = "胸部";
            } else if (pixel == -15466241) {
                part = "腹部";
            } else if (pixel == -16646657) {
                part = "男性生殖";
            } else if (pixel == -9149453) {
                part = "女性生殖";
            } else if (pixel == -405753) {
                part = "颈部";
            } else if (pixel == -14682225) {
                part = "全身";
            } else if (pixel == -1182610) {
                part = "盆腔";
            } else if (pixel == -3272864) {
                part = "背部";
            } else if (pixel == -12230706) {
                part = "骨";
            } else if (pixel == -6152212) {
                part = "腰部";
            } else if (pixel == -1695460) {
                part = "臀部";
            } else if (pixel == 0) {
                part = head_part;
            } else {
                return;
            }
            // SymptomActivity reads key_1 as its part label and key_2 as the sex it sends to the
            // server.
            param.put("key_1", part);
            param.put("key_2", gender);
            startActivity(IntentTool.getIntent(ChooseBodyActivity.this, SymptomActivity.class, param));
        }
    }

}
