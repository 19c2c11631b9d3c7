// Stand-in for the ad SDK's ad listener (the ad SDK can't be had here): a banner view's owner
// subclasses it; no ad events are sent.
package ads.core;

public abstract class AdListener {
}
