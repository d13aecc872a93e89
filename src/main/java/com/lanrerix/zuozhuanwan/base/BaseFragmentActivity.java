/*
 * FragmentActivity counterpart of BaseActivity, with the same header dropdown, navigation, back
 * path, login check and location accessors. The popup is built on the first showPopView call and
 * reused after that. This version checks no subclass: clickMy always navigates, search passes only
 * the city, getCity has no special-area or remote-area rule, and the back key does not close the
 * popup.
 */
package com.lanrerix.zuozhuanwan.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanrerix.zuozhuanwan.MainActivity;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.ZzwApplication;
import com.lanrerix.zuozhuanwan.activity.LoginActivity;
import com.lanrerix.zuozhuanwan.activity.P11Activity;
import com.lanrerix.zuozhuanwan.activity.P13Activity;
import com.lanrerix.zuozhuanwan.activity.P24Activity;
import com.lanrerix.zuozhuanwan.activity.P7Activity;
import com.lanrerix.zuozhuanwan.activity.QrActivity;
import com.lanrerix.zuozhuanwan.util.App;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Assigned in onCreate, but unlike in BaseActivity, no method here tests its subclass.
     */
    public BaseFragmentActivity instance;
    /**
     * Built by the first showPopView and reused after that; the back(View) path checks it for null
     * before use.
     */
    private PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public void showPopView(View v) {
        if (pop == null) {
            initPop();
        }
        // The menu is moved left by the px100 dimension, cut to whole pixels.
        pop.showAsDropDown(v, -(int) getResources().getDimension(R.dimen.px100), 0);
    }

    /**
     * Inflates the menu layout, connects all five entries to one listener, and sizes the window
     * from the px200 and px308 dimensions.
     */
    private void initPop() {
        View view = View.inflate(this, R.layout.layout_head_pop, null);
        TextView txtMy = (TextView) view.findViewById(R.id.head_pop_my);
        TextView txtSao = (TextView) view.findViewById(R.id.head_pop_sao);
        TextView txtMsg = (TextView) view.findViewById(R.id.head_pop_msg);
        TextView txtHome = (TextView) view.findViewById(R.id.head_pop_home);
        TextView txtShopcar = (TextView) view.findViewById(R.id.head_pop_shopcar);

        PopListener listener = new PopListener();
        txtMy.setOnClickListener(listener);
        txtSao.setOnClickListener(listener);
        txtMsg.setOnClickListener(listener);
        txtHome.setOnClickListener(listener);
        txtShopcar.setOnClickListener(listener);

        pop = new PopupWindow(view, (int) getResources().getDimension(R.dimen.px200), (int) getResources().getDimension(R.dimen.px308));
        // The transparent background lets the outside-touch setting close the popup.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
        pop.setOutsideTouchable(true);
        pop.update();
    }

    /**
     * Routes by view id; each handler closes the popup before it navigates, and ids that match no
     * case are ignored.
     */
    private class PopListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.head_pop_my:
                    clickMy();
                    break;
                case R.id.head_pop_shopcar:
                    clickShopcar();
                    break;
                case R.id.head_pop_sao:
                    clickSao();
                    break;
                case R.id.head_pop_msg:
                    clickMsg();
                    break;
                case R.id.head_pop_home:
                    clickHome();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens P13Activity for logged-in users and LoginActivity for guests, with no check of the
     * current screen.
     */
    private void clickMy() {
        pop.dismiss();
        if (isLogin())
            startActivity(new Intent(this, P13Activity.class));
        else
            startActivity(new Intent(this, LoginActivity.class));
    }

    private void clickSao() {
        pop.dismiss();
        startActivity(new Intent(this, QrActivity.class));
    }

    private void clickMsg() {
        pop.dismiss();
        startActivity(new Intent(this, P24Activity.class));
    }

    private void clickHome() {
        pop.dismiss();
        startActivity(new Intent(this, MainActivity.class));
        // Finishes this screen through back() once MainActivity is started.
        back();
    }

    private void clickShopcar() {
        pop.dismiss();
        if (isLogin())
            startActivity(new Intent(this, P11Activity.class));
        else
            startActivity(new Intent(this, LoginActivity.class));
    }

    public void showSearch(View view) {
        // Only the city is sent as an extra; no storeid is forwarded here.
        startActivity(new Intent(this, P7Activity.class).putExtra("city", getCity()));
    }

    public void back(View view) {
        if (pop != null && pop.isShowing())
            pop.dismiss();
        // Closes an open popup before finishing.
        back();
    }

    public void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key calls back() and consumes the event, but leaves the popup untouched;
            // only back(View) closes it.
            back();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public boolean isLogin() {
        // Logged in means the application's user id differs from App.VISITOR.
        return !getApp().getUserid().equals(App.VISITOR);
    }

    public ZzwApplication getApp() {
        return (ZzwApplication) getApplication();
    }

    public String getCityCode() {
        // Falls back to "58" when there is no location, unlike the "0" used in BaseActivity.
        return getApp().bdLocation != null ? getApp().bdLocation.getCityCode() : "58";
    }

    public String getCity() {
        // Returns the located city, or a fixed placeholder string when there is no location;
        // districts are never substituted here.
        return getApp().bdLocation != null ? getApp().bdLocation.getCity() : "地区";
    }

    public String getAddr() {
        return getApp().bdLocation != null ? getApp().bdLocation.getAddrStr() : "";
    }

    public LatLng getLatLng() {
        // Calls configLocation() first, then returns null if no location exists yet.
        getApp().configLocation();
        return getApp().bdLocation != null ? new LatLng(getApp().bdLocation.getLatitude(), getApp().bdLocation.getLongitude()) : null;
    }

}
