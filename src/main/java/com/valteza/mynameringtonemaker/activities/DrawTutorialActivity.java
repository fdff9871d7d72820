package com.valteza.mynameringtonemaker.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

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

   public AppPreferences drawHelper;

   public boolean finishOnExit;

   public TutorialBinding binding;

   public ArrayList<TutorialItem> tutorialItems;

   public boolean canvasMode;

   public boolean tripodMode;

   public DrawTutorialActivity() {
      tutorialItems = new ArrayList<>();
      canvasMode = false;
      tripodMode = false;
   }

   /**
    * Static entry that forwards a system UI visibility value to the private handler; it does not
    * change tutorial steps.
    */
   public static void navigateToStep(DrawTutorialActivity activity, int visibility) {
      activity.handleSystemUiVisibility(visibility);
   }

   private void handleSystemUiVisibility(int visibility) {
      // Bit 4 is the fullscreen flag; hide the bars again once they become visible
      if ((visibility & 4) == 0) {
         hideSystemBars();
      }
   }

   @Override
   public void attachBaseContext(Context context) {
      // The locale has to be applied before super so every resource lookup, including the tutorial
      // strings, uses the chosen language.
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

      // Missing extras read as false, so a plain launch leaves all three modes off.
      finishOnExit = getIntent().getBooleanExtra("ifFinish", false);
      tripodMode = getIntent().getBooleanExtra("isTripod", false);
      canvasMode = getIntent().getBooleanExtra("isCanvas", false);

      drawHelper = new AppPreferences(this);

      // Cutout mode 1 (short edges) exists only from API 28; older devices skip it.
      if (Build.VERSION.SDK_INT >= 28) {
         getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
      }
      // 512 is FLAG_LAYOUT_NO_LIMITS, letting content draw under the system bars.
      getWindow().setFlags(512, 512);
      getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
      hideSystemBars();

      // The order added here is the order the pages are handed to the launcher.
      tutorialItems.add(new TutorialItem(R.drawable.tutorial_1, getString(R.string.tutorial_t_1),
              getString(R.string.tutorial_1)));
      tutorialItems.add(new TutorialItem(R.drawable.tutorial_2, getString(R.string.tutorial_t_2),
              getString(R.string.tutorial_2)));
      tutorialItems.add(new TutorialItem(R.drawable.tutorial_3, getString(R.string.tutorial_t_3),
              getString(R.string.tutorial_3)));
      tutorialItems.add(new TutorialItem(R.drawable.tutorial_4, getString(R.string.tutorial_t_4),
              getString(R.string.tutorial_4)));

      TutorialLauncher.show(this, tutorialItems, null, finishOnExit, tripodMode, canvasMode);
   }

   public final void hideSystemBars() {
      // The session may be null, and the window flags are still applied in that case.
      ActionBar session = getSupportActionBar();
      if (session != null) {
         session.hide();
      }
      // Immersive sticky fullscreen with hidden navigation and stable layout
      getWindow().getDecorView().setSystemUiVisibility(4871);
   }
}
