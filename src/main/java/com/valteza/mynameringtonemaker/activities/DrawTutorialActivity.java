/*
 * Shows a fullscreen tutorial of four illustrated steps and keeps the system bars hidden while it
 * is open. onCreate reads three boolean extras from the launching intent, builds the tutorial
 * items from drawable and string resources, and hands them with those flags to
 * TutorialLauncher.show. The bars are hidden once in onCreate, and handleSystemUiVisibility,
 * reached through the static onSystemUiVisibilityChanged entry, hides them again when the
 * fullscreen flag clears. The locale is applied in attachBaseContext, before onCreate resolves any
 * strings.
 */
package com.valteza.mynameringtonemaker.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.valteza.mynameringtonemaker.R;

import java.util.ArrayList;

import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.LocaleHelper;
import unnamed.SystemUiListener;
import unnamed.TutorialBinding;
import unnamed.TutorialItem;
import unnamed.TutorialLauncher;

public class DrawTutorialActivity extends BaseActivity {

   public AppPreferences preferences;

   public boolean finishOnExit;

   public TutorialBinding binding;

   public ArrayList<TutorialItem> tutorialItems;

   public boolean canvasMode;

   public boolean tripodMode;

   /**
    * Only defaults are set here; onCreate replaces both flags with the intent extras.
    */
   public DrawTutorialActivity() {
      tutorialItems = new ArrayList<>();
      canvasMode = false;
      tripodMode = false;
   }

   /**
    * Static entry that forwards a system UI visibility value to the private handler.
    */
   public static void onSystemUiVisibilityChanged(DrawTutorialActivity activity, int visibility) {
      activity.handleSystemUiVisibility(visibility);
   }

   /**
    * For example, a visibility of 0 masked with SYSTEM_UI_FLAG_FULLSCREEN gives 0, so the bars are
    * hidden again. A value with that bit set gives non-zero, so nothing happens.
    */
   private void handleSystemUiVisibility(int visibility) {
      // Hide the bars again once they become visible
      if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
         hideSystemBars();
      }
   }

   @Override
   public void attachBaseContext(Context context) {
      // attachBaseContext runs before onCreate, so the getString calls there resolve against the
      // wrapped, localized context.
      super.attachBaseContext(LocaleHelper.applyLocale(context));
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      finish();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      TutorialBinding inflated = TutorialBinding.inflate(getLayoutInflater());
      binding = inflated;
      setContentView(inflated.getRoot());

      // Each extra defaults to false when the intent lacks that exact key.
      finishOnExit = getIntent().getBooleanExtra("ifFinish", false);
      tripodMode = getIntent().getBooleanExtra("isTripod", false);
      canvasMode = getIntent().getBooleanExtra("isCanvas", false);

      preferences = new AppPreferences(this);

      // The short-edges cutout mode exists only from API 28; older devices skip it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         getWindow().getAttributes().layoutInDisplayCutoutMode =
                 WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      }
      // Lets content draw under the system bars.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
              WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      // The listener is registered before the first hideSystemBars call, so visibility changes
      // after that point reach it.
      getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
      hideSystemBars();

      // Items are added in the order 1 to 4, and the list is passed to TutorialLauncher in that
      // order.
      tutorialItems.add(new TutorialItem(R.drawable.tutorial_1, getString(R.string.tutorial_t_1),
              getString(R.string.tutorial_1)));
      tutorialItems.add(new TutorialItem(R.drawable.tutorial_2, getString(R.string.tutorial_t_2),
              getString(R.string.tutorial_2)));
      tutorialItems.add(new TutorialItem(R.drawable.tutorial_3, getString(R.string.tutorial_t_3),
              getString(R.string.tutorial_3)));
      tutorialItems.add(new TutorialItem(R.drawable.tutorial_4, getString(R.string.tutorial_t_4),
              getString(R.string.tutorial_4)));

      // This runs last, so the list holds all four items and the three flags already come from the
      // intent.
      TutorialLauncher.show(this, tutorialItems, null, finishOnExit, tripodMode, canvasMode);
   }

   public final void hideSystemBars() {
      // The action bar may be null, and the window flags are still applied in that case.
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
         actionBar.hide();
      }
      // Immersive sticky fullscreen with hidden navigation and stable layout
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LOW_PROFILE);
   }
}
