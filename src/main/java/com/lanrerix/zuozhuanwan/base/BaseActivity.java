/*
 * Base screen class that gives its subclasses a shared header dropdown menu, common navigation
 * targets, one back path, and read access to login state and location held on the application
 * object. onCreate stores the activity in instance, and later instanceof checks on it change how
 * the menu, search and city lookup behave for particular subclasses. The popup is built on the
 * first showPopView call and reused after that. Each menu entry closes the popup before it starts
 * another screen.
 */
package com.lanrerix.zuozhuanwan.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bm.base.LogCat;
import com.lanrerix.zuozhuanwan.MainActivity;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.ZzwApplication;
import com.lanrerix.zuozhuanwan.activity.LoginActivity;
import com.lanrerix.zuozhuanwan.activity.P11Activity;
import com.lanrerix.zuozhuanwan.activity.P13Activity;
import com.lanrerix.zuozhuanwan.activity.P24Activity;
import com.lanrerix.zuozhuanwan.activity.P3Activity;
import com.lanrerix.zuozhuanwan.activity.P7Activity;
import com.lanrerix.zuozhuanwan.activity.QrActivity;
import com.lanrerix.zuozhuanwan.activity.StoreSortActivity;
import com.lanrerix.zuozhuanwan.util.App;

public class BaseActivity extends Activity {
    /**
     * Assigned in onCreate and null before that; the instanceof tests in clickMy, showSearch and
     * getCity use it to tell which subclass is running.
     */
    public BaseActivity instance;
    /**
     * Built by the first showPopView and kept for the life of the activity; the click handlers
     * expect it to exist, while the back paths check for null first.
     */
    private PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    /**
     * Drops the menu below v, moved left by the px100 dimension; getDimension returns a float, and
     * the cast cuts it to whole pixels.
     */
    public void showPopView(View v) {
        // Only the first call builds the window, so menu setup runs once per activity instance.
        if (pop == null) {
            initPop();
        }
        pop.showAsDropDown(v, -(int) getResources().getDimension(R.dimen.px100), 0);
    }

    /**
     * Inflates the menu layout, sends all five entries to one shared listener, and sizes the
     * window from the px200 and px308 dimensions.
     */
    private void initPop() {
        View view = View.inflate(this, R.layout.layout_head_pop, null);
        TextView txtMy = (TextView) view.findViewById(R.id.head_pop_my);
        TextView txtSao = (TextView) view.findViewById(R.id.head_pop_sao);
        TextView txtMsg = (TextView) view.findViewById(R.id.head_pop_msg);
        TextView txtShopcar = (TextView) view.findViewById(R.id.head_pop_shopcar);
        TextView txtHome = (TextView) view.findViewById(R.id.head_pop_home);

        PopListener listener = new PopListener();
        txtMy.setOnClickListener(listener);
        txtSao.setOnClickListener(listener);
        txtMsg.setOnClickListener(listener);
        txtShopcar.setOnClickListener(listener);
        txtHome.setOnClickListener(listener);

        pop = new PopupWindow(view, (int) getResources().getDimension(R.dimen.px200),
                (int) getResources().getDimension(R.dimen.px308));
        // A non-null background, transparent here, lets setOutsideTouchable close the popup when
        // the user touches outside it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
        pop.setOutsideTouchable(true);
        pop.update();
    }

    /**
     * Picks the handler from the clicked view's id; ids that match no case are ignored.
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

    private void clickMy() {
        pop.dismiss();
        // On a screen that is already P13Activity, only the menu closes, so a second copy is not
        // started; otherwise isLogin chooses between P13Activity and the login screen.
        if (!(instance instanceof P13Activity)) {
            if (isLogin())
                startActivity(new Intent(this, P13Activity.class));
            else
                startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void clickSao() {
        pop.dismiss();
        startActivity(new Intent(this, QrActivity.class));
    }

    private void clickMsg() {
        pop.dismiss();
        startActivity(new Intent(this, P24Activity.class));
    }

    private void clickShopcar() {
        pop.dismiss();
        // Guests go to LoginActivity instead of P11Activity.
        if (isLogin())
            startActivity(new Intent(this, P11Activity.class));
        else
            startActivity(new Intent(this, LoginActivity.class));
    }

    private void clickHome() {
        pop.dismiss();
        startActivity(new Intent(this, MainActivity.class));
        // Ends this screen through back() after MainActivity starts, so an override of back() also
        // runs here.
        back();
    }

    public void showSearch(View view) {
        // The city comes from getCity(), so on a P3Activity screen it is the remote area rather
        // than the located city.
        Intent intent = new Intent(this, P7Activity.class).putExtra("city", getCity());
        // Only StoreSortActivity also forwards its storeid field as an extra.
        if (instance instanceof StoreSortActivity)
            intent.putExtra("storeid", ((StoreSortActivity) instance).storeid);
        startActivity(intent);
    }

    public void back(View view) {
        // Closes an open menu first so it does not outlive the finishing activity.
        if (pop != null && pop.isShowing())
            pop.dismiss();
        back();
    }

    /**
     * Shared exit point: the back key, back(View) and clickHome all end here, so overriding it
     * changes all three.
     */
    public void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop != null && pop.isShowing())
                pop.dismiss();
            back();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public boolean isLogin() {
        // A user counts as logged in when the application's user id differs from App.VISITOR.
        return !getApp().getUserid().equals(App.VISITOR);
    }

    public ZzwApplication getApp() {
        return (ZzwApplication) getApplication();
    }

    public String getCityCode() {
        // The fallback is "0" until a location exists; BaseFragmentActivity uses a different
        // fallback.
        return getApp().bdLocation != null ? getApp().bdLocation.getCityCode() : "0";
    }

    public String getCity() {
        String city;
        // P3Activity screens take the remote area from the application and skip location entirely.
        if (instance instanceof P3Activity) {
            city = getApp().getRemoteArea();
        } else if (getApp().bdLocation != null) {
            city = getApp().bdLocation.getCity();
            String district = getApp().bdLocation.getDistrict();
            LogCat.i(district);
            // When the located district is in App.getSpecialArea(), the district name is returned
            // instead of the city name; without any location, a fixed placeholder string is
            // returned.
            if (App.getSpecialArea().contains(district))
                city = district;
        } else {
            city = "地区";
        }
        return city;
    }

    public String getAddr() {
        return getApp().bdLocation != null ? getApp().bdLocation.getAddrStr() : "";
    }

    public LatLng getLatLng() {
        // configLocation() is called before bdLocation is read; until a location is available the
        // result is null, so callers must handle null.
        getApp().configLocation();
        return getApp().bdLocation != null ? new LatLng(getApp().bdLocation.getLatitude(), getApp().bdLocation.getLongitude()) : null;
    }

}
