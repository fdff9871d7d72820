/*
 * Renders a native ad into a future. canRender accepts only states whose render spec has content.
 * render then does all view work on the executor: it creates the ad view, loads the ad component
 * through the loader, and wires tracking, view release and click handling to the view. Finally it
 * maps the loaded layout into the result. A view tracker covers the whole render and is cleaned up
 * by a listener once the future completes.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class NativeAdRenderer
        implements AdRenderer<NativeAd> {
    public final NativeAdLoader adLoader;

    public final AdViewProvider sessionProvider;
    public final Context context;
    public final AdViewFactory viewFactory;
    public final AdRequestParams settings;

    public final AdClickHandler clickHandler;

    public final boolean isEnabled;
    public final Executor executor;

    public NativeAdRenderer(Context context, AdViewFactory viewFactory, AdRequestParams settings, Executor executor, NativeAdLoader adLoader, AdViewProvider sessionProvider, AdClickHandler clickHandler) {
        this.context = context;
        this.settings = settings;
        this.adLoader = adLoader;
        this.executor = executor;
        this.viewFactory = viewFactory;
        this.sessionProvider = sessionProvider;
        this.clickHandler = clickHandler;
        // Read once, at construction; it decides whether clickHandler reaches the click registrar
        // and the callbacks.
        this.isEnabled = FlagRegistry.getInstance().getValue(AdFlags.clickHandlerEnabled);
    }

    @Override
    public final boolean canRender(AdSignals adSignals, AdRenderState adRendererState) {
        RenderSpec renderSpec = adRendererState.renderSpec;
        return renderSpec != null && renderSpec.content != null;
    }

    @Override
    public final ListenableResult<NativeAd> render(AdSignals adSignals, AdRenderState adRendererState) {
        final AttachedViewTracker viewTracker = new AttachedViewTracker();

        // Chaining from an immediate null future moves the whole body onto the executor instead of
        // the calling thread.
        ListenableResult<NativeAd> future=FutureUtils.transformAsync(FutureUtils.immediateFuture(null), input -> {

            AdContentView view=sessionProvider.createView(settings.slotSize, adRendererState, adSignals.response.serverConfig);
            view.setAdConfig(adRendererState.viewConfig);

            viewTracker.track( context, (View) view);
            // The callbacks are built before the component exists, so they get this holder, which
            // is filled right after load returns.
            ValueHolder<NativeAdComponent> adas=new ValueHolder<>();
            final NativeAdCallbacks callbacks=new NativeAdCallbacks( context, sessionProvider, settings, viewFactory, adRendererState, adas, view, clickHandler, isEnabled);

            AdLoadRequest loadRequest=new AdLoadRequest(adSignals, adRendererState, null);


            final NativeAdComponent adas2=adLoader.load(loadRequest, new NativeAdLoaderParams(callbacks, view));

            adas.set(adas2);

            ViewBinder.bind(view, adas2.getTrackingInfo());

            adas2.getEventHub().register( new ViewReleaseListener(view), ProviderTags.sharedExecutor);

            // With the flag off, null is passed and no click handler is attached.
            adas2.getClickRegistrar().attach(view, true, isEnabled ? clickHandler : null);

            adas2.getClickRegistrar();

            RenderSpec renderSpec = adRendererState.renderSpec;

            // Relies on renderSpec and its content being non-null, which is exactly what canRender
            // checks.
            return FutureUtils.transform(ViewLoader.load(view, renderSpec.layout, renderSpec.content), new NativeAdResultMapper( this, view, adRendererState, adas2), executor);
        }, executor);

        // Runs once the future completes, whether it succeeds or fails, and releases the tracker.
        future.addListener( TrackerCleanup.create(viewTracker), executor);

        return future;
    }
}
