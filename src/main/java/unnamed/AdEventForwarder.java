/*
 * Receives ad callbacks from six listener interfaces and relays some of them to one
 * AdEventDelegate: load failure, completion, mute, click, leaving the app, opening, generic events
 * and rewards. Callbacks with empty bodies are accepted and dropped. The error details given to
 * the load-failure and leave-application callbacks are not passed on. The reward value comes from
 * the ValueSource, not from the callback's own arguments.
 */
package unnamed;

public final class AdEventForwarder implements AdLoadListener, AdClickListener, AdImpressionListener, AdMetadataListener, AdOverlayListener, AdRewardListener {
    public final ValueSource wrapper;
    public final AdEventDelegate delegate;

    @Override
    public final void onAdClosed() {}

    @Override
    public final void onAdFailedToLoad(AdErrorInfo error) {
        delegate.onLoadFailed();
    }

    @Override
    public final void onAdImpression() {}

    @Override
    public final void onAdCompleted() {
        delegate.onCompleted();
    }

    @Override
    public final void onAdStarted() {}

    @Override
    public final void onAdFetchSuccess(boolean z) {}

    @Override
    public final void onAdMute() {
        delegate.setMuted(true);
    }

    /**
     * Not an interface override; callers reach the delegate's event handling through it directly.
     */
    public final void onAdEvent(AdEvent event) {
        delegate.handleEvent(event);
    }

    @Override
    public final void onRewardGranted(RewardData reward, String s, String s1) {

    }

    /**
     * Reads the signal from the delegate on each call; nothing is cached here.
     */
    public final String getSignal() {
        return delegate.getSignal();
    }

    @Override
    public final void onRewardedVideoCompleted() {}

    @Override
    public final void onRewardedVideoStarted() {}

    @Override
    public final void onRewarded(AdSignals signals) {
        // The AdSignals argument is ignored; the delegate gets whatever value the wrapper holds
        // when the reward arrives.
        delegate.onRewarded(wrapper.currentValue());
    }

    @Override
    public final void onAdClicked() {
        delegate.onClicked();
    }

    @Override
    public final void onAdLeftApplication(AdErrorInfo error) {
        delegate.onLeftApplication();
    }

    @Override
    public final void onAdOpened() {
        delegate.onOpened();
    }

    @Override
    public final void onAdClosed(AdErrorInfo error) {

    }

    public AdEventForwarder(ValueSource wrapper, AdEventDelegate delegate) {
        this.wrapper = wrapper;
        this.delegate = delegate;
    }

    @Override
    public final void onAdVisibilityChanged(boolean visible) {

    }

    @Override
    public final void onAdLoadResult(AdLoadResult result) {

    }
}
