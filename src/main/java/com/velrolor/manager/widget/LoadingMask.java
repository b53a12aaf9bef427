package com.velrolor.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrolor.manager.R;

/**
 * Builds a loading dialog once, without showing it. It inflates loading_mask, starts
 * R.anim.animation on the icon and sets dialog_view as the content at full width.
 */
public final class LoadingMask {

	Context context;

	Dialog dialog;

	LinearLayout dialogView;

	public LoadingMask(Context context) {
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(
				R.layout.loading_mask, null);
		dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);

		final ImageView loadingIcon = (ImageView) view.findViewById(R.id.img);

		Animation animation = AnimationUtils.loadAnimation(this.context,
				R.anim.animation);
		loadingIcon.startAnimation(animation);

		dialog = new Dialog(this.context, R.style.mask_dialog);
		// Touching outside the dialog does not close it, so it stays until code dismisses the
		// package-private dialog, as LoadingAsyncTask does.
		dialog.setCanceledOnTouchOutside(false);

		dialog.setContentView(dialogView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
