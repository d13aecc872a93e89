/*
 * Dialog in the progress style whose only content is an ImageView showing loading_icon, with the
 * rotate animation started in the constructor.
 */
package com.bm.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bm.base.R;

/**
 * 加载中对话框：一个旋转的图标
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Activity activity) {
		super(activity, R.style.progress);
		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.loading_icon);
		setContentView(imageView);
		imageView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate));
	}
}
