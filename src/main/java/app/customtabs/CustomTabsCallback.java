package app.customtabs;

import android.os.IInterface;

/**
 * The client's callback for a Custom Tabs session; the service receives it as a binder.
 */
public interface CustomTabsCallback extends IInterface {
}
