/*
 * Login screen that validates the username and password and posts them to the login service. On
 * success it stores the returned user, auth data and username, then finishes. A static
 * OnLoginListener is told false when the screen is built and true after a successful login, so
 * setOnLoginListener must run before this activity is created. The username field is filled in
 * from the stored USERNAME value, which both this screen and RegisterActivity write.
 */
package com.zalveno.syxrmyy_patient.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.frame.net.impl.NetWorkImpl;
import com.zalveno.frame.net.model.URLComplete;
import com.zalveno.frame.utils.Encrpt;
import com.zalveno.frame.utils.GsonTool;
import com.zalveno.frame.utils.IntentTool;
import com.zalveno.frame.utils.ToastTool;
import com.zalveno.syxrmyy_patient.R;
import com.zalveno.syxrmyy_patient.common.activity.BaseAppActivity;
import com.zalveno.syxrmyy_patient.common.model.Auth;
import com.zalveno.syxrmyy_patient.common.model.ReMessage;
import com.zalveno.syxrmyy_patient.common.util.Constant;
import com.zalveno.syxrmyy_patient.common.util.EditChangedListener;
import com.zalveno.syxrmyy_patient.common.util.ErrorCode;
import com.zalveno.syxrmyy_patient.common.util.InputManagerTool;
import com.zalveno.syxrmyy_patient.common.util.MD5Encrypt;
import com.zalveno.syxrmyy_patient.common.util.SPUtils;
import com.zalveno.syxrmyy_patient.user.model.User;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 登录activity
 */

public class LoginActivity extends BaseAppActivity implements View.OnClickListener
{
    private EditText user;
    private EditText pwd;
    private ImageView uDelete;
    private ImageView pDelete;
    /**
     * Static, so the listener outlives any single activity instance; initContentView and the login
     * callback both call it without a null check.
     */
    public static OnLoginListener loginListener;

    /**
     * login监听
     *
     * @param loginListener 监听接口
     */
    public static void setOnLoginListener(OnLoginListener loginListener)
    {
        LoginActivity.loginListener = loginListener;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    public void initContentView()
    {
        title.setText(R.string.login);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        // Reports "not logged in" as soon as the screen is built; a null listener throws here.
        loginListener.login(false);
        user = (EditText) findViewById(R.id.et_username);
        pwd = (EditText) findViewById(R.id.et_password);
        uDelete = (ImageView) findViewById(R.id.iv_username_del);
        pDelete = (ImageView) findViewById(R.id.iv_password_del);
        Button btn_login = (Button) findViewById(R.id.btn_login);
        TextView tv_register = (TextView) findViewById(R.id.tv_register);
        uDelete.setOnClickListener(this);
        pDelete.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        // Each EditChangedListener gets the matching delete icon, so text changes in a field can
        // drive that field's icon.
        user.addTextChangedListener(new EditChangedListener(uDelete));
        pwd.addTextChangedListener(new EditChangedListener(pDelete));
        user.setText((String) SPUtils.get(this, Constant.USERNAME, ""));
    }

    /**
     * login: 添加点击事件
     *
     * @param view v id
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_username_del:
                user.setText(null);
                break;
            case R.id.iv_password_del:
                pwd.setText(null);
                break;
            case R.id.btn_login:
                // Hides the soft keyboard, then sends the request only if both fields pass
                // checkInfo.
                InputManagerTool.hideInputSoft(this, getCurrentFocus());
                if (checkInfo())
                {
                    login();
                }
                break;
            case R.id.tv_register:
                // Opens registration with the param map inherited from BaseAppActivity.
                startActivity(IntentTool.getIntent(this, RegisterActivity.class, param));
                break;
        }
    }

    /**
     * login: 网络请求登录
     */
    public void login()
    {
        Map<String, Object> params = new HashMap<>();
        params.put(Constant.HOSPITAL_KEY, Constant.HOSPITAL_VALUE);
        params.put("app_type", "patient");
        params.put("user_name", user.getText().toString().trim());
        // Only the MD5Encrypt result of the trimmed password goes into the request, never the
        // typed text.
        params.put("password", MD5Encrypt.encryptMD5(pwd.getText().toString().trim()));
        // The whole parameter map is serialized to JSON, run through Encrpt.encryptStr, and sent
        // as the single "json" field of params2.
        String json = Encrpt.encryptStr(GsonTool.toJson(params));
        final Map<String, Object> params2 = new HashMap<>();
        params2.put("json", json);
        new NetWorkImpl(this)
        {
            @Override
            public void onSuccess(URLComplete result)
            {
                // The reply message goes through Encrpt.decryptStr and is parsed as a ReMessage; a
                // null result leaves the screen unchanged.
                ReMessage msg = GsonTool.fromJson(Encrpt.decryptStr(result.getMessage()), ReMessage.class);
                if (msg != null)
                {
                    if (msg.getErrcode() == ErrorCode.SUCCESS)
                    {
                        // This local user shadows the EditText field, which is why the username
                        // below is read through LoginActivity.this.user.
                        User user = msg.getUser();
                        // The user is stored as JSON under this class's name and the auth under
                        // Constant.TOKEN. These writes come before the listener is told true and
                        // the screen finishes.
                        SPUtils.put(LoginActivity.this, LoginActivity.class.getName(), GsonTool.toJson(user));
                        Auth auth = msg.getAuth();
                        SPUtils.put(LoginActivity.this, Constant.TOKEN, GsonTool.toJson(auth));
                        SPUtils.put(LoginActivity.this, Constant.USERNAME, LoginActivity.this.user.getText().toString().trim());
                        loginListener.login(true);
                        finish();
                    } else
                    {
                        // Any error code other than SUCCESS is shown as a wrong username or
                        // password message.
                        ToastTool.show(LoginActivity.this, "用户名或密码错误");
                    }
                }
            }
        }.LoadUrl("http://api.accounts.example:18088/v2/user/login", params2);
    }

    /**
     * 验证信息是否符合要求
     *
     * @return true 符合
     */
    private boolean checkInfo()
    {
        String nameStr = user.getText().toString().trim();
        String pwdStr = pwd.getText().toString().trim();
        // Both values are trimmed, so input made only of spaces counts as empty. The username is
        // checked first, so only one message appears at a time.
        if (nameStr.equals(""))
        {
            ToastTool.show(this, "请输入用户名！");
            return false;
        } else if (pwdStr.equals(""))
        {
            ToastTool.show(this, "请输入密码！");
            return false;
        }
        return true;
    }

    /**
     * 自定义接口，监听登录状况
     */
    public interface OnLoginListener
    {
        /**
         * Receives false when the login screen opens and true after a successful login.
         */
        void login(boolean isLogin);
    }

}
