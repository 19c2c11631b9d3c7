/*
 * Robolectric tests of BannerAdView at xhdpi density. The setters read back the same objects, and
 * a visible child is centred in the measured box. Without a visible child the view reserves its ad
 * size converted from dp to pixels, and with no size set it reserves nothing.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import ads.core.AdListener;
import ads.core.AdSize;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BannerAdViewTest {
    private final BannerAdView view = new BannerAdView(RuntimeEnvironment.getApplication());
    /**
     * Exact specs force the view's size, while ANY leaves the size to the view's own measuring.
     */
    private static final int EXACTLY_400 = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
    private static final int EXACTLY_200 = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
    private static final int ANY = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    private View child(int visibility) {
        View child = new View(view.getContext());
        // LayoutParams sizes are pixels, so the child is 320x50 px at any density.
        child.setLayoutParams(new ViewGroup.LayoutParams(320, 50));
        child.setVisibility(visibility);
        view.addView(child);
        return child;
    }

    @Test
    public void settingsGoThroughTheControllerAndTheChildIsCentred() {
        AdListener listener = new AdListener() {
        };
        AdSize size = new AdSize(320, 50);
        view.setAdListener(listener);
        view.setAdSize(size);
        view.setAdUnitId("unit-1");
        assertSame(listener, view.getAdListener());
        assertSame(size, view.getAdSize());
        assertEquals("unit-1", view.getAdUnitId());

        View child = child(View.VISIBLE);
        view.measure(EXACTLY_400, EXACTLY_200);
        view.layout(0, 0, 400, 200);
        assertEquals(320, child.getMeasuredWidth());
        // Centred: (400 - 320) / 2 = 40 across and (200 - 50) / 2 = 75 down, so the bottom is 75 +
        // 50 = 125.
        assertEquals(40, child.getLeft());
        assertEquals(75, child.getTop());
        assertEquals(125, child.getBottom());
    }

    @Test
    public void withoutAVisibleChildTheAdSizeIsReservedInPixels() {
        View gone = child(View.GONE);
        view.setAdSize(new AdSize(320, 50));
        view.measure(ANY, ANY);
        // At xhdpi one dp is two pixels, so 320x50 dp becomes 640x100; the gone child does not
        // count.
        assertEquals(640, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());

        view.layout(0, 0, 640, 100);
        // The gone child gets no width from the layout.
        assertEquals(0, gone.getWidth());
    }

    @Test
    public void withoutAnAdSizeNothingIsReserved() {
        assertNull(view.getAdSize());
        view.measure(ANY, ANY);
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());
    }
}
