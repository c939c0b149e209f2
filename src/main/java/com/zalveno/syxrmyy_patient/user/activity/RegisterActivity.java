/*
 * Registration form that collects username, phone, password twice, ID card number, gender and
 * birth date, validates them in checkInfo, and posts them to the account-creation service. Gender
 * and birth date are picked from option and time pickers, not typed. The birth text comes from
 * getTime, so checkInfo can test its length. On a successful reply the username is stored under
 * USERNAME, where LoginActivity reads it, and the screen finishes; otherwise the reply's error
 * message is shown.
 */
package com.zalveno.syxrmyy_patient.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.EditChangedListener;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.common.util.InputManagerTool;
import com.zalveno.syxrmyy_patient.common.util.MD5Encrypt;
import com.zalveno.syxrmyy_patient.common.util.SPUtils;
import com.zalveno.syxrmyy_patient.common.util.String2Id;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import qiu.niorgai.StatusBarCompat;

/**
 * 用户注册页面
 */

public class RegisterActivity extends BaseAppActivity implements View.OnClickListener
{
    private EditText username;
    private EditText pwd;
    private EditText confirmPwd;
    private EditText phone;
    private EditText cardnum;
    private TextView gender;
    private TextView birth;
    /**
     * One clear button per text field. Each is driven by an EditChangedListener on its field, and
     * tapping it empties that field.
     */
    private ImageView useDelete;
    private ImageView phoDelete;
    private ImageView pwdDelete;
    private ImageView cpwdDelete;
    private ImageView carDelete;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_register;
    }

    @Override
    public void initContentView()
    {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        title.setText(R.string.register_account);
        // The right-hand title button, labelled with the sure string, is the submit action handled
        // under R.id.tv_right.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.sure);
        username = (EditText) findViewById(R.id.et_username);
        pwd = (EditText) findViewById(R.id.et_password);
        confirmPwd = (EditText) findViewById(R.id.et_confirm_password);
        phone = (EditText) findViewById(R.id.et_phone);
        cardnum = (EditText) findViewById(R.id.et_cardnum);
        gender = (TextView) findViewById(R.id.tv_gender);
        birth = (TextView) findViewById(R.id.tv_birthday);
        useDelete = (ImageView) findViewById(R.id.iv_dusername);
        phoDelete = (ImageView) findViewById(R.id.iv_dphone);
        pwdDelete = (ImageView) findViewById(R.id.iv_dpasswd);
        cpwdDelete = (ImageView) findViewById(R.id.iv_dconfirm);
        carDelete = (ImageView) findViewById(R.id.iv_dcard);
        username.addTextChangedListener(new EditChangedListener(useDelete));
        pwd.addTextChangedListener(new EditChangedListener(pwdDelete));
        confirmPwd.addTextChangedListener(new EditChangedListener(cpwdDelete));
        phone.addTextChangedListener(new EditChangedListener(phoDelete));
        cardnum.addTextChangedListener(new EditChangedListener(carDelete));
        useDelete.setOnClickListener(this);
        phoDelete.setOnClickListener(this);
        pwdDelete.setOnClickListener(this);
        cpwdDelete.setOnClickListener(this);
        carDelete.setOnClickListener(this);
        gender.setOnClickListener(this);
        birth.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        //隐藏键盘
        InputManagerTool.hideInputSoft(RegisterActivity.this, getCurrentFocus());
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_dusername:
                username.setText(null);
                break;
            case R.id.iv_dphone:
                phone.setText(null);
                break;
            case R.id.iv_dcard:
                cardnum.setText(null);
                break;
            // The gender picker offers two entries; the chosen index maps back into the same
            // genders list, so options1 of 0 gives the first entry.
            case R.id.tv_gender:
                //隐藏键盘
                InputManagerTool.hideInputSoft(RegisterActivity.this, getCurrentFocus());
                //条件选择器
                OptionsPickerView pvOptions = new OptionsPickerView(this);
                //选项1
                final ArrayList<String> genders = new ArrayList<>();
                genders.add("男");
                genders.add("女");
                pvOptions.setPicker(genders);//一级选择器
                pvOptions.setTitle("性别");
                pvOptions.setCyclic(false);//循环与否
                // Index 0 preselects the first entry.
                pvOptions.setSelectOptions(0);//设置默认选中项
                //监听确定选择按钮
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
                {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3)
                    {
                        gender.setText(genders.get(options1));
                    }
                });
                pvOptions.show();
                break;
            case R.id.tv_birthday:
                //隐藏键盘
                InputManagerTool.hideInputSoft(RegisterActivity.this, getCurrentFocus());
                //时间选择器
                TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                pvTime.setTitle("出生日期");
                pvTime.setCyclic(false);//循环与否
                pvTime.setCancelable(true);
                Calendar calendar = Calendar.getInstance();
                // If the current calendar year is Y, the picker allows Y-100 through Y+20,
                // starting on today.
                pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 20);
                //控制时间范围
                pvTime.setTime(new Date());//设置默认为当前时间
                //监听确定选择按钮
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener()
                {
                    @Override
                    public void onTimeSelect(Date date)
                    {
                        // The pick is formatted by getTime, so after any selection the field holds
                        // yyyy-MM-dd text.
                        birth.setText(getTime(date));
                    }
                });
                pvTime.show();
                break;
            case R.id.iv_dpasswd:
                pwd.setText(null);
                break;
            case R.id.iv_dconfirm:
                confirmPwd.setText(null);
                break;
            case R.id.tv_right:
                InputManagerTool.hideInputSoft(RegisterActivity.this, getCurrentFocus());
                // Same flow as login: hide the keyboard, validate, and send only if checkInfo
                // returns true.
                if (checkInfo())
                {
                    requestData();
                }
                break;
        }
    }

    /**
     * Builds the request from the trimmed field values. The card type is fixed to the resident ID
     * card string, the gender text is converted by String2Id.gender, and both passwords are sent
     * as MD5Encrypt results.
     */
    public void requestData()
    {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type", "patient");
        params.put("user_name", username.getText().toString().trim());
        params.put("birth", birth.getText().toString().trim());
        params.put("phone", phone.getText().toString().trim());
        params.put("card_type", "居民身份证");
        params.put("card_number", cardnum.getText().toString().trim());
        params.put("gender", String2Id.gender(gender.getText().toString().trim()));
        params.put("password", MD5Encrypt.encryptMD5(pwd.getText().toString().trim()));
        params.put("repassword", MD5Encrypt.encryptMD5(confirmPwd.getText().toString().trim()));
        // As in LoginActivity, the map is serialized to JSON, run through Encrpt.encryptStr and
        // sent as the single "json" field.
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        final Map<String, Object> param = new HashMap<>();
        param.put("json", json);
        new NetWorkImpl(RegisterActivity.this)
        {
            @Override
            public void onSuccess(URLComplete urlComplete)
            {
                // A reply that parses to null leaves the form unchanged.
                ReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(urlComplete.getMessage()), ReMessage.class);
                if (msg != null)
                {
                    if (msg.getErrcode() == ErrorCode.SUCCESS)
                    {
                        ToastTool.show(RegisterActivity.this, "注册成功！");
                        // Saved under Constant.USERNAME, the key LoginActivity reads to fill in
                        // its username field.
                        SPUtils.put(RegisterActivity.this, Constant.USERNAME, username.getText().toString());
                        finish();
                    } else
                    {
                        // On failure the errmsg text from the reply is shown as is.
                        ToastTool.show(RegisterActivity.this, msg.getErrmsg());
                    }
                }
            }
        }.LoadUrl("http://api.accounts.example:18088/v2/user/create", param);
    }


    /**
     * Formats a date as yyyy-MM-dd. For four-digit years this gives 4+1+2+1+2 = 10 characters, the
     * length checkInfo's birth test expects.
     */
    public static String getTime(Date date)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * @return true  符合要求
     */
    private boolean checkInfo()
    {
        // Checks run in a fixed order and stop at the first failure with one toast: username,
        // phone, password, confirmation, ID card, then birth date.
        String un = username.getText().toString().trim();
        String pw = pwd.getText().toString().trim();
        String pw_again = confirmPwd.getText().toString().trim();
        String card = cardnum.getText().toString().trim();
        String phno = phone.getText().toString().trim();
        // The trimmed username must be 4 to 20 characters, inclusive, and may not contain a space.
        // Outer spaces are already trimmed, so only inner ones fail: "abc" fails the length check,
        // and "ab cd" passes the length check but fails the space check.
        if (un.equals(""))
        {
            ToastTool.show(this, "请输入用户名！");
            return false;
        } else if ((un.length() < 4) || (un.length() > 20))
        {
            ToastTool.show(this, R.string.username_text);
            return false;
        } else if (un.contains(" "))
        {
            ToastTool.show(this, "用户名不能包含空格");
            return false;
        } else if (phno.equals(""))
        {
            ToastTool.show(this, "请输入手机号码！");
            return false;
        } else
        {
            // Requires exactly 11 characters: a leading 1, one character from the bracketed class,
            // then nine digits. A second character of 2 or 6 fails.
            Pattern p = Pattern.compile("^1[3,4,5,7,8]\\d{9}$");
            Matcher m = p.matcher(phno);
            if (!m.matches())
            {
                ToastTool.show(this, "手机号码格式不正确！");
                return false;
            } else if (pw.equals(""))
            {
                ToastTool.show(this, "请输入密码！");
                return false;
            } else
            {
                // The password and ID card formats come from Constant.REGEX_PASSWORD and
                // Constant.REGEX_ID_CARD; matches() requires the whole string to fit.
                Pattern p1 = Pattern.compile(Constant.REGEX_PASSWORD);
                Matcher m1 = p1.matcher(pw);
                if (!m1.matches())
                {
                    ToastTool.show(this, "密码格式不正确！");
                    return false;
                } else if (pw_again.equals(""))
                {
                    ToastTool.show(this, "请输入确认密码");
                    return false;
                } else if (!pw.equals(pw_again))
                {
                    // Reached when the trimmed passwords differ. The typed texts are compared;
                    // hashing happens only later in requestData.
                    ToastTool.show(this, "两次密码不一致");
                    return false;
                } else if (card.equals(""))
                {
                    ToastTool.show(this, "请输入身份证号");
                    return false;
                } else
                {
                    Pattern p2 = Pattern.compile(Constant.REGEX_ID_CARD);
                    Matcher m2 = p2.matcher(card);
                    if (!m2.matches())
                    {
                        ToastTool.show(this, "身份证不合法");
                        return false;
                    } else if (birth.getText().length() != 10)
                    {
                        // The birth field gets text only from a picker selection, so any length
                        // other than the 10 characters from getTime is treated as no date chosen.
                        ToastTool.show(this, "请选择出生日期");
                        return false;
                    } else
                    {
                        return true;
                    }
                }
            }
        }
    }
}
