package com.valteza.mynameringtonemaker.googlead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the native ad view: the ad service is not rebuilt, so no ad ever loads, the view
 * stays empty and the loaded callback never runs.
 */
public class GoogleNativeAdView extends FrameLayout {

    public Runnable callback;

    public GoogleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    public void setup(String adId, boolean large) {
    }

    public void loadAd() {
    }

    public void loadAd(String adId, boolean large) {
    }

    public void showAd() {
    }
}
