// Stand-in for the ad SDK's view controller (the ad SDK can't be had here): it only keeps the
// settings that its banner view hands on, and loads or shows no ad.
package ads.client;

import android.view.ViewGroup;

import ads.core.AdListener;
import ads.core.AdSize;

public final class AdViewController {
	private final ViewGroup view;
	private AdListener adListener;
	private AdSize adSize;
	private String adUnitId;

	public AdViewController(ViewGroup view) {
		this.view = view;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	// A new size changes the space the view reserves, so it is laid out again.
	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		view.requestLayout();
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
}
