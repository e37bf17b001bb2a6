package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner (no ad is fetched): a full-width strip of its size's
 * height that shows a plain grey placeholder once loadAd is called.
 */
public class AdView extends View {

	private AdSize adSize = AdSize.SMART_BANNER;
	private boolean loaded;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Needs no ad unit id, unlike the real view.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		invalidate();
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override protected void onDraw(Canvas canvas) {
		if (loaded) {
			canvas.drawColor(0xFF9E9E9E);
		}
	}
}
