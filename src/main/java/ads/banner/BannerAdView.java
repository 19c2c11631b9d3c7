package ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.client.AdViewController;
import ads.core.AdListener;
import ads.core.AdSize;

import com.google.android.gms.internal.ads.pf0;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

/**
 * Hosts a single ad child, centred, and passes ad settings on to the controller, which the view
 * makes as it is constructed.
 */
public final class BannerAdView extends ViewGroup {
	@NotOnlyInitialized
	private AdViewController controller;

	public BannerAdView(Context context) {
		super(context);
		this.controller = new AdViewController(this);
	}

	public AdListener getAdListener() {
		return this.controller.getAdListener();
	}

	public AdSize getAdSize() {
		return this.controller.getAdSize();
	}

	public String getAdUnitId() {
		return this.controller.getAdUnitId();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View child = this.getChildAt(0);
		// A gone child takes no space, so it is neither laid out nor measured.
		if(child != null && child.getVisibility() != View.GONE) {
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			// Centres the child in the given bounds, e.g. 320 wide in 400 gives left 40; a child
			// wider than the view gets a negative offset.
			int childLeft = (r - l - width) / 2;
			int childTop = (b - t - height) / 2;
			child.layout(childLeft, childTop, childLeft + width, childTop + height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		View child = this.getChildAt(0);
		if(child != null && child.getVisibility() != View.GONE) {
			this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();
		} else {
			// With no visible child the view still reserves the ad size, so the space does not
			// jump when the ad arrives.
			AdSize adSize = null;

			try {
				// Until an ad size is set getAdSize gives null and the size stays 0 by 0; a
				// NullPointerException on the way is logged.
				adSize = this.getAdSize();
			} catch (NullPointerException e) {
				pf0.e("Unable to retrieve ad size.", e);
			}

			if(adSize != null) {
				Context context = this.getContext();
				width = adSize.getWidthInPixels(context);
				height = adSize.getHeightInPixels(context);
			}
		}

		// Each side is raised to the suggested minimum before resolveSize fits it to the parent's
		// measure spec.
		width = Math.max(width, this.getSuggestedMinimumWidth());
		height = Math.max(height, this.getSuggestedMinimumHeight());
		this.setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	public void setAdListener(AdListener adListener) {
		this.controller.setAdListener(adListener);
	}

	public void setAdSize(AdSize adSize) {
		this.controller.setAdSize(adSize);
	}

	public void setAdUnitId(String adUnitId) {
		this.controller.setAdUnitId(adUnitId);
	}
}
