// Stand-in for the ad SDK's ad size (the ad SDK can't be had here): a width and height in dp.
package ads.core;

import android.content.Context;

public final class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidthInPixels(Context context) {
		return toPixels(width, context);
	}

	public int getHeightInPixels(Context context) {
		return toPixels(height, context);
	}

	private static int toPixels(int dp, Context context) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
