/*
 * Shows a form for a delivery address and saves it through HttpUtil, either as a new address or as
 * an edit of the Area passed in the "addr" intent extra. onCreate picks the mode once from that
 * extra, and in edit mode it fills the fields and the three area ids. Tapping the area row opens
 * ChooseAreaActivity for a result. onActivityResult then writes the returned names into the text
 * views and passes the ids to setPCD. The save button runs handleAddr, which checks the inputs in
 * a fixed order, sends either an edit or an add request, and closes the screen on success.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.Area;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;
import com.lanrerix.zuozhuanwan.view.HeadView;

public class P16Activity extends BaseActivity implements View.OnClickListener{

    public HeadView headView;
    public ClearEditText mname;
    public ClearEditText mphone;
    public ClearEditText maddr;
    public TextView province;
    public TextView city;
    public TextView district;
    public ClearEditText editTextZipcode;
    
    /**
     * Set once in onCreate. handleAddr uses it to choose editAddr over addAddr, and the editAddr
     * branch reads area, so it relies on area being non-null.
     */
    private boolean isEdit = false;
    private Area area = null;
    /**
     * These ids are what gets sent, not the shown names. Only showEditAreaData or setPCD set them,
     * so for a new address they stay null until an area is chosen.
     */
    private String provinceid;
    private String cityid;
    private String districtid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p16);

        headView = (HeadView) findViewById(R.id.p16_head);
        mname = (ClearEditText) findViewById(R.id.p16_name);
        mphone = (ClearEditText) findViewById(R.id.p16_phone);
        province = (TextView) findViewById(R.id.p16_province);
        city = (TextView) findViewById(R.id.p16_city);
        district = (TextView) findViewById(R.id.p16_district);
        maddr = (ClearEditText) findViewById(R.id.p16_addr);
        editTextZipcode = (ClearEditText) findViewById(R.id.p16_zipcode);
        
        findViewById(R.id.p16_btn).setOnClickListener(this);
        findViewById(R.id.p16_layout_area).setOnClickListener(this);
        
        // A missing extra means add mode. Any Area passed in means edit mode, and its fields are
        // copied into the form.
        area = (Area) getIntent().getSerializableExtra("addr");
        if (area == null){
            isEdit = false;
            headView.setTitle("新增地址");
        }else{
            isEdit = true;
            headView.setTitle("编辑地址");
            showEditAreaData();
        }
    }

    private void showEditAreaData() {
        mname.setText(area.getConsignee());
        mphone.setText(area.getPhone());
        province.setText(area.getPname());
        city.setText(area.getCname());
        district.setText(area.getDname());
        maddr.setText(area.getAddr());
        editTextZipcode.setText(area.getZipcode());
        // The ids are kept so that an edit saved without reopening the chooser still sends the
        // stored area.
        provinceid = area.getProvinceid();
        cityid = area.getCityid();
        districtid = area.getDistrictid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled chooser, or a result for another request code,
        // leaves the shown area and the ids unchanged.
        if (resultCode == RESULT_OK && requestCode == App.INTENT_REQCODE_CHOOSEAREA){
            String p = data.getStringExtra("province");
            String c = data.getStringExtra("city");
            String d = data.getStringExtra("district");
            String pid = data.getStringExtra("provinceid");
            String cid = data.getStringExtra("cityid");
            String did = data.getStringExtra("districtid");
            province.setText(p);
            city.setText(c);
            district.setText(d);
            // Names and ids are updated together, so what is shown matches what handleAddr later
            // sends.
            setPCD(pid, cid, did);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.p16_layout_area:
                chooseArea();
                break;
            case R.id.p16_btn:
                handleAddr();
                break;
        }
    }

    private void chooseArea() {
        // The request code links the result back to the check in onActivityResult.
        startActivityForResult(new Intent(this, ChooseAreaActivity.class), App.INTENT_REQCODE_CHOOSEAREA);
    }

    /**
     * The checks run in order and only the first failure is reported; nothing is sent until all of
     * them pass. For example, a zipcode of 10000 (5 digits) fails the zipcode check even if the
     * address is also too short, so only the zipcode message appears.
     */
    private void handleAddr() {
        String name = mname.getText().toString().trim();
        String phone = mphone.getText().toString().trim();
        String addr = maddr.getText().toString().trim();
        String zipcode = editTextZipcode.getText().toString().trim();
        if (name.equals("")){
            ToolUtil.ts(this, "请输入收货人姓名");
        }else if (!ToolUtil.isPhonenum(phone)){
            ToolUtil.ts(this, "请输入正确的联系人手机号");
        }else if (TextUtils.isEmpty(zipcode) || zipcode.length() < 6){
            ToolUtil.ts(this, "请输入6位数邮编");
        }else if (addr.length() < 5){
            ToolUtil.ts(this, "请输入详细送货地址");
        }else if (TextUtils.isEmpty(provinceid)){
            ToolUtil.ts(this, "请选择省、市、区");
        }else if (isEdit){// 编辑地址
            // The edit request is keyed by the loaded address's uaddressid. Success shows a
            // message and closes the screen; failure keeps the form open with a fixed message.
            HttpUtil.editAddr(area.getUaddressid(), provinceid, cityid, districtid, addr, name, phone, zipcode, this, new ShowData<BaseBean>() {
                @Override
                public void showData(BaseBean baseBean) {
                    if (baseBean.isSuccess()){
                        ToolUtil.ts(instance, "修改成功");
                        back();
                    }else{
                        ToolUtil.ts(instance, "修改失败，请稍候再试");
                    }
                }
            });
        }else{
            // A new address is tied to the current user id. On failure the server's own message is
            // shown instead of a fixed one.
            HttpUtil.addAddr(getApp().getUserid(), provinceid, cityid, districtid, addr, name, phone, zipcode, this, new ShowData<BaseBean>() {
                @Override
                public void showData(BaseBean bean) {
                    if (bean.isSuccess()){
                        back();
                    }else{
                        ToolUtil.ts(instance, bean.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Stores all three ids as given, including null, so that the chooser result replaces the
     * previous area completely.
     */
    public void setPCD(String pid, String cid, String did){
        this.provinceid = pid;
        this.cityid = cid;
        this.districtid = did;
    }
}
