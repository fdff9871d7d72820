/*
 * Runs the launch screen: it hides the system bars, then takes one of two routes. When
 * FileUtils.shouldShowAds allows it, the screen asks for consent through the User Messaging
 * Platform, initializes the application, loads an ad and shows it. Otherwise it initializes the
 * application and moves on at once. The proceeded flag makes sure the ad route starts at most
 * once, even though the consent request, the consent form callback and the exception fallback can
 * each start it. openNextScreen ends the screen, sending first launches to the language list and
 * later ones to HomeActivity.
 */
package com.valteza.mynameringtonemaker.splashactivty;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.valteza.mynameringtonemaker.R;
import com.valteza.mynameringtonemaker.activities.HomeActivity;
import com.valteza.mynameringtonemaker.activities.LanguagesListActivity;
import com.valteza.mynameringtonemaker.utils.MyNameRingApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppPreferences;
import unnamed.FileUtils;
import unnamed.SplashAdManager;

public class SplashScreen extends AppCompatActivity {

    public AppPreferences prefs;
    public ConsentInformation consentManager;
    public SplashAdManager adLoader;
    /**
     * Starts false. startAdFlow flips it to true atomically, so of several callers only the first
     * goes ahead.
     */
    public final AtomicBoolean proceeded = new AtomicBoolean(false);

    @Override
    public void onBackPressed() {
        finish();
        // Ends the whole process, not just this activity, so Back on the splash exits the app.
        System.exit(0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new AppPreferences(this);
        hideSystemUi();
        // Whenever the fullscreen flag is cleared, for example when the user reveals the bars, the
        // immersive flags are applied again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                hideSystemUi();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(LayoutParams.FLAG_LAYOUT_NO_LIMITS, LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Lets the window draw into display cutouts along the short edges. This field is only
            // set on Android P and later.
            attributes.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        if (FileUtils.shouldShowAds(this)) {
            requestConsent();
        } else {
            ((MyNameRingApplication) getApplicationContext()).initialize();
            openNextScreen();
        }
    }

    public final void hideSystemUi() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // IMMERSIVE_STICKY keeps the bars hidden after a swipe reveals them for a moment.
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public final void requestConsent() {
        try {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            // The failure callback only logs. After a failed update, progress depends on the
            // canRequestAds check that follows.
            consentManager = UserMessagingPlatform.getConsentInformation(this);
            consentManager.requestConsentInfoUpdate(
                    this,
                    params,
                    () -> loadConsentForm(),
                    formError -> logConsentError(formError)
            );
            // When canRequestAds() already returns true the ad flow starts now; otherwise it waits
            // for the form callback in loadConsentForm.
            if (consentManager.canRequestAds()) startAdFlow();
        } catch (Exception ex) {
            // Any exception while setting up consent falls back to the ad flow, so the app can
            // still continue.
            startAdFlow();
        }
    }

    private void loadConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                formError -> {
                    if (formError != null) {
                        Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                    }
                    // Runs after the form closes or is not needed. formError is null on success,
                    // and the ads start only if consent now allows it.
                    if (consentManager.canRequestAds()) {
                        startAdFlow();
                    }
                }
        );
    }

    public static void logConsentError(FormError formError) {
        Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    /**
     * Runs only once: initializes the application and starts loading the ad,
     * continuing with {@link #proceedWhenAdReady()} when loading finishes.
     */
    public final void startAdFlow() {
        // getAndSet returns the previous value, so a second call, such as the form callback after
        // the immediate check already passed, sees true and returns.
        if (proceeded.getAndSet(true)) return;

        MyNameRingApplication application = (MyNameRingApplication) getApplicationContext();
        application.initialize();

        adLoader = new SplashAdManager(this, this::proceedWhenAdReady);
        adLoader.load();
    }

    public void cancelAd() {
        if (adLoader != null) {
            // Setting adLoader to null makes repeated calls do nothing and sends showAdThenProceed
            // straight to openNextScreen.
            adLoader.destroy();
            adLoader = null;
        }
    }

    private void proceedWhenAdReady() {
        showAdThenProceed();
    }

    private void showAdThenProceed() {
        if (adLoader != null) {
            // openNextScreen is passed as the continuation, so navigation happens through the ad
            // loader's callback and not here.
            adLoader.show(this, this::openNextScreen);
        } else {
            openNextScreen();
        }
    }

    public final void openNextScreen() {
        // The flag is stored as true before navigating, so only the first run, while it still
        // reads false, opens the language list.
        if (!prefs.getBoolean("isFirst")) {
            prefs.putValue("isFirst", true);
            Intent i = new Intent(SplashScreen.this, LanguagesListActivity.class);
            i.putExtra("fromSetting", false);
            startActivity(i);
            SplashScreen.this.finish();
        } else {
            Intent i = new Intent(SplashScreen.this, HomeActivity.class);
            i.putExtra("fromLuncher", false);
            startActivity(i);
            SplashScreen.this.finish();
        }
        // Runs after either branch, releasing the ad loader once navigation has started.
        cancelAd();
    }
}
