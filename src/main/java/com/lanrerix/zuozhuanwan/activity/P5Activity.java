/*
 * One-tap order screen. It shows a delivery phone and full address, taken from the user's default
 * address when logged in or from the address picker's result. It also keeps that address's id and
 * city name in fields. Send posts the typed request with the address id and opens P20Activity; the
 * call button asks the server for couriers in the chosen city and lists them in a popup. Choosing
 * an address and sending require login, which redirects to LoginActivity; calling needs only a
 * city.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.Area;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.DefaultAreaBean;
import com.lanrerix.zuozhuanwan.bean.OneTouchExpress;
import com.lanrerix.zuozhuanwan.bean.OneTouchExpressBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.DialogUtil;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.InterfaceUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;
import com.lanrerix.zuozhuanwan.view.HeadView;
import com.lanrerix.zuozhuanwan.view.PopOnekeCall;

import java.util.List;

/**
 * Description : 一键下单
 */
public class P5Activity extends BaseActivity implements View.OnClickListener {

    private HeadView head;
    private TextView phone;
    private TextView addr;
    private ClearEditText editTextMsg;
    private PopOnekeCall pop;
    /**
     * Null or empty means no address chosen; clickSend then prompts the user to add one instead of
     * sending.
     */
    private String areaid;
    /**
     * City name of the chosen address; clickCall refuses to run while it is empty.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p5);

        head = (HeadView) findViewById(R.id.p5_head);
        phone = (TextView) findViewById(R.id.p5_phone);
        addr = (TextView) findViewById(R.id.p5_addr);
        editTextMsg = (ClearEditText) findViewById(R.id.p5_msg);

        findViewById(R.id.p5_receive_info).setOnClickListener(this);
        findViewById(R.id.p5_send).setOnClickListener(this);
        findViewById(R.id.p5_call).setOnClickListener(this);

        getDefaultArea();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.p5_receive_info:
                clickInfo();
                break;
            case R.id.p5_send:
                clickSend();
                break;
            case R.id.p5_call:
                clickCall();
                break;
        }
    }

    /**
     * 点击收货信息
     */
    private void clickInfo() {
        if (isLogin()) {
            // The "area_isselect" flag is passed to P15Activity, whose result comes back in
            // onActivityResult under INTENT_REQCODE_CHOOSEAREA.
            startActivityForResult(new Intent(this, P15Activity.class).putExtra("area_isselect", true), App.INTENT_REQCODE_CHOOSEAREA);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 获取默认地址
     */
    private void getDefaultArea() {
        if (isLogin()) {
            HttpUtil.defaultArea(getApp().getUserid(), this, new ShowData<DefaultAreaBean>() {
                @Override
                public void showData(DefaultAreaBean obj) {
                    // Success without data is treated like failure, clearing the address and
                    // showing "-" placeholders.
                    if (obj.isSuccess() && obj.getData() != null) {
                        areaid = obj.getData().getUaddressid();
                        phone.setText(obj.getData().getPhone());
                        addr.setText(obj.getData().getFulladdress());
                        city = obj.getData().getCname();
                    } else {
                        areaid = null;
                        phone.setText("-");
                        addr.setText("-");
                        city = null;
                    }
                }
            });
        } else {
            // Logged-out users see "-" placeholders and have no address id.
            areaid = null;
            phone.setText("-");
            addr.setText("-");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current address unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case App.INTENT_REQCODE_CHOOSEAREA:
                    // The picker is expected to return an Area under the "addr" extra.
                    Area area = (Area) data.getSerializableExtra("addr");
                    if (area != null) {
                        areaid = area.getUaddressid();
                        phone.setText(area.getPhone());
                        addr.setText(area.getFulladdress());
                        city = area.getCname();
                    }
                    break;
            }
        }
    }

    /**
     * 点击发送按钮
     */
    private void clickSend() {
        if (!isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // Checks run login, then message, then address, so an empty message is reported before
            // a missing address.
            String msg = editTextMsg.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                ToolUtil.ts(this, "请填写快跑需求");
            } else if (TextUtils.isEmpty(areaid)) {
                // Confirming the dialog runs clickInfo, which opens the address picker.
                DialogUtil.showDialog(instance, "添加地址", "取消", "请先新建收货地址", new InterfaceUtil.DialogCallBack() {
                    @Override
                    public void clickSureBtn() {
                        clickInfo();
                    }
                });
            } else {
                HttpUtil.runFastOrder(getApp().getUserid(), msg, areaid, this, new ShowData<BaseBean>() {
                    @Override
                    public void showData(BaseBean obj) {
                        if (obj.isSuccess()) {
                            ToolUtil.ts(instance, "需求已发送");
                            // The message is cleared before moving to the next screen, so
                            // returning here shows an empty box.
                            editTextMsg.setText("");
                            startActivity(new Intent(instance, P20Activity.class));
                        } else {
                            ToolUtil.ts(instance, "需求发送失败，请稍候再试");
                        }
                    }
                });
            }
        }

    }

    /**
     * 点击打电话
     */
    private void clickCall() {
        // city stays empty until a default address loads or one is picked.
        if (TextUtils.isEmpty(city)) {
            ToolUtil.ts(instance, "请选择地址");
        } else {
            HttpUtil.runFastCall(city, this, new ShowData<OneTouchExpressBean>() {
                @Override
                public void showData(OneTouchExpressBean obj) {
                    if (obj.isSuccess()) {
                        // A successful reply with no couriers gets its own message, separate from
                        // a failed request.
                        if (obj.getData() != null && obj.getData().size() > 0) {
                            showPop(obj.getData());
                        } else {
                            ToolUtil.ts(instance, "非常抱歉，该地区暂无送货员");
                        }
                    } else {
                        ToolUtil.ts(instance, "获取电话失败，请稍候再试");
                    }
                }
            });
        }
    }

    /**
     * 显示打电话pop
     *
     * @param list list
     */
    private void showPop(List<OneTouchExpress> list) {
        // The popup is created once and reused; each call replaces its list before showing it.
        if (pop == null) {
            pop = new PopOnekeCall(this);
        }
        pop.setList(list);
        // Shown centred with zero offsets, using the call button's view as the anchor.
        pop.showAtLocation((View) findViewById(R.id.p5_call), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
    }

}
