/*
 * Home screen that sets up the menu view, the login label and the avatar, tries a silent login
 * from stored credentials, installs StrictMode policies and runs an update check. The login
 * label's text doubles as the session flag on screen: onResume, autoLogin and the logout dialog
 * all set it, and clickLogin reads it to choose between opening LoginActivity and asking to log
 * out. Session data itself lives in the application object reached through getApp(), which
 * autoLogin and logout write and onResume reads.
 */
package com.lanrerix.zuozhuanwan;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.base.DataStore;
import com.bm.base.interfaces.ShowData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrerix.zuozhuanwan.activity.LoginActivity;
import com.lanrerix.zuozhuanwan.activity.P13Activity;
import com.lanrerix.zuozhuanwan.activity.P1Activity;
import com.lanrerix.zuozhuanwan.activity.P2Activity;
import com.lanrerix.zuozhuanwan.activity.P35Activity;
import com.lanrerix.zuozhuanwan.activity.P3Activity;
import com.lanrerix.zuozhuanwan.activity.P4Activity;
import com.lanrerix.zuozhuanwan.activity.P5Activity;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.Login;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.CircleImageView;
import com.lanrerix.zuozhuanwan.view.P1_Bg;
import com.version.UpdateManager;

public class MainActivity extends BaseActivity implements View.OnClickListener, InterfaceUtil.P0ClickCallBack{
    private P1_Bg mainBg;
    private TextView textViewLogin;
    private CircleImageView imageViewAvatar;

    /**
     * Time in milliseconds of the previous back press; starting at 0 makes the first press always
     * fall into the warning branch.
     */
    private long clickBackTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p0);
        // initView, and so autoLogin, runs before the StrictMode policies below are installed.
        initView();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .build());
        // Leaked SQLite objects are logged first and then end the process, since both penaltyLog
        // and penaltyDeath are set.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        UpdateManager um = new UpdateManager(this);
        um.checkUpdate();
    }

    private void initView() {
        mainBg = (P1_Bg) findViewById(R.id.main_bg);
        // Menu selections on this view come back through clickItem, which this activity
        // implements.
        mainBg.setCallBack(this);
        textViewLogin = (TextView) findViewById(R.id.p1_txt_login);
        textViewLogin.setOnClickListener(this);
        imageViewAvatar = (CircleImageView) findViewById(R.id.p0_img_avatar);
        imageViewAvatar.setOnClickListener(this);

        findViewById(R.id.p1_img_acty).setOnClickListener(this);
        findViewById(R.id.p1_img_city).setOnClickListener(this);
        findViewById(R.id.p1_img_look).setOnClickListener(this);
        findViewById(R.id.p1_img_near).setOnClickListener(this);
        findViewById(R.id.p1_img_remote).setOnClickListener(this);
        findViewById(R.id.p1_img_run).setOnClickListener(this);

        autoLogin();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getUserid substitutes App.VISITOR for a null or empty id, so this comparison needs no
        // null check; a logged-in user without user info or a picture still gets the default icon.
        if(getApp().getUserid().equals(App.VISITOR)){
            textViewLogin.setText("登录");
            imageViewAvatar.setImageResource(R.drawable.icon_main);
        }else{
            textViewLogin.setText("退出");
            if(getApp().getUserInfo() != null && !TextUtils.isEmpty(getApp().getUserInfo().getUserpic()))
                ImageLoader.getInstance().displayImage(getApp().getUserInfo().getUserpic(), imageViewAvatar);
            else
                imageViewAvatar.setImageResource(R.drawable.icon_main);
        }
    }

    @Override
    public void back() {
        // Double press to quit, e.g. with an interval of 2000 ms: presses at 10000 and 11500
        // differ by 1500, so the second stops location updates and finishes; a press at 13000
        // instead would show the warning again.
        long currentTime = System.currentTimeMillis();
        if (currentTime - clickBackTime > App.APP_QUIT_INTERVALUE) {
            ToolUtil.t(this, "再按一次退出", App.APP_QUIT_INTERVALUE);
        } else {
            getApp().mLocationClient.stop();
            finish();
        }
        // Updated on every press, so each warning starts a new window.
        clickBackTime = currentTime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p1_txt_login:
                clickLogin();
                break;
            case R.id.p0_img_avatar:
                clickAvatar();
                break;
        }
    }

    private void clickLogin() {
        // The label text, not the stored user id, picks the branch; it reads "登录" when signed out.
        if(textViewLogin.getText().toString().equals("登录")){
            startActivity(new Intent(this, LoginActivity.class));
        }else{
            DialogUtil.showDialog(instance, "退出", "取消", "是否确认退出？", new InterfaceUtil.DialogCallBack() {
                @Override
                public void clickSureBtn() {
                    // Logout clears only the stored password and keeps the phone; an empty
                    // password is enough for autoLogin to skip its request on the next start.
                    getApp().setUserid(App.VISITOR);
                    DataStore.put("user_pass", "");
                    textViewLogin.setText("登录");
                    imageViewAvatar.setImageResource(R.drawable.icon_main);
                }
            });

        }
    }
    /** 自动登录 */
    private void autoLogin(){
        String phone = DataStore.getString("user_phone");
        String password = DataStore.getString("user_pass");
        // Both stored values must be non-empty, otherwise no request is sent.
        if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) return;
        HttpUtil.autoLogin(phone, password, instance, new ShowData<Login>() {
            @Override
            public void showData(Login data) {
                // On success the numeric user id becomes a string through + "" and is stored with
                // the user info in the application so onResume and other screens see the session;
                // a failed login only resets the label.
                if(data.isSuccess()){
                    getApp().setUserid(data.getData().getUserid() + "");
                    getApp().setUserInfo(data.getData());
                    textViewLogin.setText("退出");
                    if(!TextUtils.isEmpty(data.getData().getUserpic()))
                        ImageLoader.getInstance().displayImage(data.getData().getUserpic(), imageViewAvatar);
                }else{
                    textViewLogin.setText("登录");
                }
            }
        });
    }

    private void clickAvatar() {
        // P13Activity opens only when isLogin() from BaseActivity returns true.
        if(isLogin())
            startActivity(new Intent(this, P13Activity.class));
    }

    @Override
    protected void onDestroy() {
        mainBg.recyle();
        super.onDestroy();
    }


    @Override
    public void clickItem(int item) {
        // Index sent by the menu view: 0 opens P2Activity, 1 P1Activity, 2 P4Activity, 3
        // P35Activity, 4 P5Activity, 5 P3Activity; any other index does nothing.
        switch (item) {
            case 0:
                startActivity(new Intent(this, P2Activity.class));
                break;
            case 1:
                startActivity(new Intent(this, P1Activity.class));
                break;
            case 2:
                startActivity(new Intent(this, P4Activity.class));
                break;
            case 3:
                startActivity(new Intent(this, P35Activity.class));
                break;
            case 4:
                startActivity(new Intent(this, P5Activity.class));

                break;
            case 5:
                startActivity(new Intent(this, P3Activity.class));
                break;

        }
    }
}
