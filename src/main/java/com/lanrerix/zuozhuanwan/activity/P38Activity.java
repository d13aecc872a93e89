/*
 * Lets the user rate and comment on an order's store and its delivery, or shows an existing review
 * read-only. Two intent extras choose the mode. assest_review locks the bars and fields, hides the
 * submit button and loads the saved review. assest_store hides the delivery section and, in review
 * mode, loads through getStroeComment instead of getReview. In submit mode the button checks both
 * texts and posts them with the ratings through addReview.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.base.interfaces.ShowData;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.bean.BaseBean;
import com.lanrerix.zuozhuanwan.bean.ReviewAssestBean;
import com.lanrerix.zuozhuanwan.util.HttpUtil;
import com.lanrerix.zuozhuanwan.util.ToolUtil;
import com.lanrerix.zuozhuanwan.view.ClearEditText;

public class P38Activity extends BaseActivity {

    private RatingBar ratingBarStore;
    private RatingBar ratingBarSend;
    private ClearEditText editTextStore;
    private ClearEditText editTextSend;

    private String orderid;
    /**
     * Both flags default to false when the extra is missing, which gives an editable form with
     * both sections.
     */
    private boolean isReview = false, isStore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_p38);

        orderid = getIntent().getStringExtra("orderid");
        isReview = getIntent().getBooleanExtra("assest_review", false);
        isStore = getIntent().getBooleanExtra("assest_store", false);

        ratingBarStore = (RatingBar) findViewById(R.id.p38_rating_store);
        ratingBarSend = (RatingBar) findViewById(R.id.p38_rating_send);
        editTextStore = (ClearEditText) findViewById(R.id.p38_assess_store);
        editTextSend = (ClearEditText) findViewById(R.id.p38_assess_send);

        if (isReview) {
            ratingBarStore.setIsIndicator(true);
            ratingBarSend.setIsIndicator(true);
            // Making the fields unfocusable keeps the loaded text from being edited while still
            // displaying it.
            editTextStore.setFocusable(false);
            editTextSend.setFocusable(false);

            findViewById(R.id.p38_btn).setVisibility(View.GONE);

            getReviewAssest();
        } else {
            findViewById(R.id.p38_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBtn();
                }
            });
        }
        if (isStore) {
            ratingBarSend.setVisibility(View.GONE);
            editTextSend.setVisibility(View.GONE);
            TextView stt = (TextView) findViewById(R.id.send_title_text);
            stt.setVisibility(View.GONE);
        }
    }

    private void clickBtn() {
        // Ratings are truncated to whole numbers, so a bar at 3.5 sends 3.
        int ratingStore = (int) ratingBarStore.getRating();
        int ratingSend = (int) ratingBarSend.getRating();
        String assessStore = editTextStore.getText().toString().trim();
        String assessSend = editTextSend.getText().toString().trim();

        // Both texts are required, and the store text is checked first, so at most one toast is
        // shown per tap.
        if (TextUtils.isEmpty(assessStore)) {
            ToolUtil.ts(instance, "请填写店铺评价内容");
        } else if (TextUtils.isEmpty(assessSend)) {
            ToolUtil.ts(instance, "请填写配送评价内容");
        } else
            HttpUtil.addReview(orderid, assessStore, ratingStore + "", assessSend, ratingSend + "", getApp().getUserid(), this, new ShowData<BaseBean>() {
                @Override
                public void showData(BaseBean bean) {
                    if (bean.isSuccess()) {
                        ToolUtil.ts(instance, "评价成功");
                        // The screen closes only after a successful response. On failure it stays
                        // open with the user's input intact.
                        back();
                    } else
                        ToolUtil.ts(instance, "评价失败");
                }
            });
    }

    private void getReviewAssest() {
        // Both branches fill the same four widgets and differ only in the request. On failure the
        // bars and fields keep their defaults.
        if (isStore)
            HttpUtil.getStroeComment(orderid, instance, new ShowData<ReviewAssestBean>() {
                @Override
                public void showData(ReviewAssestBean bean) {
                    if (bean.isSuccess()) {
                        ratingBarStore.setRating(bean.getData().getOscore());
                        ratingBarSend.setRating(bean.getData().getDscore());
                        editTextStore.setText(bean.getData().getRcontext());
                        editTextSend.setText(bean.getData().getDcontext());
                    }
                }
            });
        else
            HttpUtil.getReview(getApp().getUserid(), orderid, instance, new ShowData<ReviewAssestBean>() {
                @Override
                public void showData(ReviewAssestBean bean) {
                    if (bean.isSuccess()) {
                        ratingBarStore.setRating(bean.getData().getOscore());
                        ratingBarSend.setRating(bean.getData().getDscore());
                        editTextStore.setText(bean.getData().getRcontext());
                        editTextSend.setText(bean.getData().getDcontext());
                    }
                }
            });
    }

}
