/*
 * Login screen with two modes, password and verification code, chosen by two tabs under which an
 * underline image slides. LoginNewPresenter holds the logic: it reads the fields through the
 * getters, checks them in verify, and drives row visibility, the code countdown and the login
 * button through the setters. Every edit in the username, code or password field runs verify
 * again. The login button is enabled only when verify returns an empty message. index records
 * which tab the underline is under, so the slide plays only on a real switch.
 */
package com.valteren.newchat.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.LoginNewPresenter;
import com.valteren.newchat.utils.DisplayUtil;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.ILoginNewView;
import com.valteren.newchat.widget.ClearEditText;

public class LoginNewActivity extends BaseActivity<ILoginNewView, LoginNewPresenter> implements ILoginNewView, View.OnClickListener {
    private ClearEditText et_username;
    private ClearEditText et_code;
    private ClearEditText et_pwd;
    private TextView tv_pwd;
    private TextView tv_auth_code;
    private RelativeLayout ll_pwd;
    private LinearLayout ll_verify_code;
    private ImageView iv_eye;
    private Button btn_login;
    private ImageView iv_line;
    private TextView tv_reset;
    private TextView tv_sign_code_time;
    private TextView tv_policy;
    //宽度
    private int img_width;
    /**
     * 0 while the verification-code tab is selected and 1 for the password tab; it starts at 0
     * because the underline begins at its layout position under the code tab.
     */
    private int index = 0;
    
    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected LoginNewPresenter initPresenter() {
        return new LoginNewPresenter(mContext);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        ll_pwd = (RelativeLayout) findViewById(R.id.ll_pwd);
        ll_verify_code = (LinearLayout) findViewById(R.id.ll_verify_code);
        et_username = (ClearEditText) findViewById(R.id.et_username);
        et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
        et_code = (ClearEditText) findViewById(R.id.et_code);
        tv_auth_code = (TextView) findViewById(R.id.tv_auth_code);
        tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_sign_code_time = (TextView) findViewById(R.id.tv_sign_code_time);
        tv_policy = (TextView) findViewById(R.id.tv_policy);
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        btn_login = (Button) findViewById(R.id.btn_login);
        // Presenter init runs after every view is bound, so any view method it calls finds its
        // field set.
        mPresenter.init();
        // Half of the screen width left after subtracting the width_dp_108 dimension in pixels,
        // giving the width of one tab and of the underline. The int cast truncates before the
        // integer division: a 1080 px screen with a 324 px dimension gives (1080 - 324) / 2 = 378.
        img_width=(int)(DisplayUtil.getScreenWidth(mContext)-getResources().getDimension(R.dimen.width_dp_108))/2;
        // The cast requires iv_line to sit inside a RelativeLayout; otherwise a ClassCastException
        // is thrown here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_line.getLayoutParams();
        layoutParams.width = img_width;
        iv_line.setLayoutParams(layoutParams);
    }

    @Override
    public void initListeners() {
        tv_auth_code.setOnClickListener(this);
        tv_pwd.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_sign_code_time.setOnClickListener(this);
        tv_policy.setOnClickListener(this);
        // Only warns when focus leaves the field; the text is not changed, and the login button
        // state still comes from verify.
        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点时校验手机号格式
                if (!hasFocus) {
                    if(!StringUtils.isMobile(et_username.getText().toString())){
                        //告诉用户手机号格式错误
                        showFailing(getString(R.string.text_input_sure_phone_number));
                    }
                }
            }
        });
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty treats null and an empty string alike, so verify returning
                // either enables the button, and any message disables it.
                setLoginEnable(TextUtils.isEmpty(mPresenter.verify()));
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginEnable(TextUtils.isEmpty(mPresenter.verify()));
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLoginEnable(TextUtils.isEmpty(mPresenter.verify()));
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setEyeImage(int drawableId) {
        iv_eye.setImageResource(drawableId);
    }

    @Override
    public void setShowPwd(int typeValuesCode) {
        // setSelection after the input type change keeps the caret at the end of the current text.
        et_pwd.setInputType(typeValuesCode);
        et_pwd.setSelection(et_pwd.getText().length());
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public String getUserName() {
        return et_username.getText().toString();
    }

    @Override
    public String getPassword() {
        return et_pwd.getText().toString();
    }

    @Override
    public String getAuthCode() {
        return et_code.getText().toString();
    }

    @Override
    public void setLoginEnable(boolean flag) {
        btn_login.setEnabled(flag);
        // The background image follows the enabled flag, so a disabled button also looks inactive.
        btn_login.setBackgroundResource(flag ?R.mipmap.icon_login_green : R.mipmap.icon_login_hui);
    }

    @Override
    public void setLlCodeVisible(boolean flag) {
        ll_verify_code.setVisibility(ViewUtils.getVisible(flag));
    }

    @Override
    public void setLlPwdVisible(boolean flag) {
        ll_pwd.setVisibility(ViewUtils.getVisible(flag));
    }

    @Override
    public void setTime(String time) {
        tv_sign_code_time.setText(time);
    }

    @Override
    public void setCodeStatus(int parseColor) {
        tv_sign_code_time.setTextColor(parseColor);
    }

    @Override
    public void setCodeEnable(boolean enable) {
        tv_sign_code_time.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                mPresenter.login();
                break;
            case R.id.iv_eye:
                mPresenter.setShowPwd();
                break;
            case R.id.tv_auth_code:
                // Tells the presenter the code mode is chosen, then slides the underline from
                // img_width back to 0 only if the password tab was selected.
                mPresenter.setLoginModel(false);
                if (index != 0) {
                    startAnim(img_width, 0);
                    index = 0;
                }
                break;
            case R.id.tv_policy:
                // Opens a web view with the policy page, using the text_policy string as its
                // title.
                JumpActivityUtils.getInstance(mContext).jumpWebViewActivity("http://portal.example/mobile/user_jiaoyu.html",getResources().getString(R.string.text_policy));
                break;
            case R.id.tv_pwd:
                mPresenter.setLoginModel(true);
                // The guard stops the slide from replaying when the password tab is tapped again;
                // a replay would restart at 0 and make the line jump.
                if (index != 1) {
                    startAnim(0, img_width);
                    index = 1;
                }
                break;
            case R.id.tv_reset:
                JumpActivityUtils.getInstance(mContext).jumpFoundPwdActivity();
                break;
            case R.id.tv_sign_code_time:
                // Asks the presenter for a verification code, after which it can update the
                // countdown through setTime, setCodeStatus and setCodeEnable.
                mPresenter.authCode();
                break;
            default:
                break;
        }
    }

    /**
     * 下划线平移动画
     * @param fromX
     * @param toX
     */
    private void startAnim(int fromX, int toX) {
        // The offsets are relative to the line's layout position, which never changes. So 0 is the
        // code tab and img_width is the password tab, and fill-after keeps the line drawn at toX
        // after the 200 ms run.
        TranslateAnimation endAnimation = new TranslateAnimation(fromX, toX, 0.0f, 0.0f);
        endAnimation.setDuration(200);// 动画时间
        endAnimation.setFillAfter(true);// 设置保持动画最后的状态
        iv_line.startAnimation(endAnimation); // 开始动画
    }

    private void unzip() {
        // Builds the archive path TR.zip and the folder web/ under the same directory, then passes
        // both to FileUtils.unZipFile.
        String diskWebsDir = FileUtils.getDiskWebsDir(mContext);
        String filePath = diskWebsDir + "/TR.zip";
        String key = diskWebsDir+"/web/";
        FileUtils.unZipFile(key, filePath);
    }

}
