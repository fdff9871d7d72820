/*
 * Runs the app's home screen, which opens the ringtone tools, shows a native ad, and lists
 * promoted apps from a JSON feed that is cached in preferences. onCreate first builds both
 * adapters from the cached JSON. If there is no cache, or its next-call date has passed,
 * requestAds posts to the feed URL on a background thread. fetchAds hands the reply to
 * applyAdResponse on the UI thread, which refreshes both lists and stores the reply with a new
 * next-call date. Back presses and the back view close the more-apps panel first, then show a
 * rating or exit dialog based on a stored counter.
 */
package com.valteza.mynameringtonemaker.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valteza.mynameringtonemaker.R;
import com.valteza.mynameringtonemaker.googlead.GoogleNativeAdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RingtoneUtils;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.AdAppsAdapter;
import unnamed.AdSettings;
import unnamed.AppDialogs;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout myNameRingtoneLayout, cutRingtoneLayout, listRingtoneLayout, settingLayout;
    public LinearLayout adLayout, seeAllLayout, moreAppsLayout, backLayout;
    public RecyclerView appsRecyclerView, moreAppsRecyclerView;
    public ImageView adPlaceholder;
    public Animation slideDownAnimation, slideUpAnimation;
    public TextView allHeaderText, seeAllText;
    public AppPreferences preferences;
    public AdAppsAdapter adsAdapter;
    public MoreAppsAdapter moreAppsAdapter;
    /**
     * The same pattern formats nextCallDate in applyAdResponse and parses it in onCreate, so
     * changing it here keeps the two in step.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
    public String shareLink;
    /**
     * Holds the JSON parsed from the cache in onCreate; network replies update the adapters
     * directly and do not change this field.
     */
    public JSONObject adsJson = null;
    public GoogleNativeAdView nativeAdView;

    /**
     * Runs on the UI thread because it touches views. If the reply is not valid JSON, the outer
     * catch skips everything, so nothing is cached and the old next-call date stays. An empty
     * reply from a failed request is one such case.
     */
    private void applyAdResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            adsAdapter.setAdsJson(json);
            moreAppsAdapter.updateAds(json);

            try {
                // A reply without a "list" array, or with an empty one, hides the strip, while the
                // reply is still cached below.
                boolean hasApps = json.getJSONArray("list").length() > 0;
                adLayout.setVisibility(hasApps ? View.VISIBLE : View.INVISIBLE);
            } catch (JSONException e) {
                adLayout.setVisibility(View.INVISIBLE);
            }

            preferences.putString("AdJson", response);
            // The next fetch is due three days after this one, as computed by
            // RingtoneUtils.addDays from the current date.
            preferences.putString("nextCallDate", dateFormat.format(RingtoneUtils.addDays(new Date(), 3)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs off the main thread because Android rejects network calls on it. Any failure leaves
     * response empty, and applyAdResponse then ignores it.
     */
    private void fetchAds(String url) {
        String response = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // setDoOutput(true) together with writing to getOutputStream makes HttpURLConnection
            // send a POST with the form-encoded body.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            JSONObject object = new JSONObject();
            object.put("appId", "com.valteza.mynameringtonemaker");
            OutputStream outputStream = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            // With the single appId key, the body becomes "appId=com.valteza.mynameringtonemaker".
            writer.write(buildQuery(object));
            writer.flush();
            writer.close();
            outputStream.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a multi-line reply is joined into one line; this
                // is harmless for JSON.
                builder.append(line);
            }
            reader.close();
            response = builder.toString();
        } catch (Exception exception) {
            System.out.println("MainActivity.LongOperation.doInBackground()" + exception);
        }
        final String finalResponse = response;
        runOnUiThread(() -> applyAdResponse(finalResponse));
    }

    /**
     * Passed to the native ad view as its callback in loadNativeAd, where it swaps the placeholder
     * image for the ad view.
     */
    private void showNativeAd() {
        adPlaceholder.setVisibility(View.INVISIBLE);
        nativeAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Each call starts a new thread, and onCreate makes at most one call per screen creation.
     */
    public void requestAds(String url) {
        new Thread(() -> fetchAds(url)).start();
    }

    @Override
    public void onBackPressed() {
        if (moreAppsLayout.getVisibility() == View.VISIBLE) {
            moreAppsLayout.startAnimation(slideDownAnimation);
            moreAppsLayout.setVisibility(View.INVISIBLE);
        } else if (!preferences.getBoolean("ratingGiven", false)) {
            // The rating dialog appears when the counter is 0 or equals
            // RingtoneUtils.ratingPromptInterval, and the counter is then reset to 1. Every other
            // back press without a rating increments it and shows the exit dialog.
            if (preferences.getInt("ratingCnt") == RingtoneUtils.ratingPromptInterval || preferences.getInt("ratingCnt") == 0) {
                // Worked example with an interval of 5: a counter of 0 shows the rating dialog and
                // sets it to 1. The next four presses raise it to 2, 3, 4 and 5, each showing the
                // exit dialog. The press after that finds 5, shows the rating dialog again and
                // resets the counter to 1.
                preferences.putInt("ratingCnt", 1);
                AppDialogs.getInstance().showRatingDialog(this, preferences);
            } else {
                preferences.putInt("ratingCnt", preferences.getInt("ratingCnt") + 1);
                AppDialogs.getInstance().showExitDialog(this);
            }
        } else {
            AppDialogs.getInstance().showExitDialog(this);
        }
    }


    /**
     * Library-module resource IDs are not compile-time constants, so lint flags a switch on them;
     * the annotation silences that warning.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Guard against rapid repeated taps
        view.setEnabled(false);
        // The view is enabled again 600 ms later, so a quick double tap cannot start the same
        // screen twice.
        view.postDelayed(() -> view.setEnabled(true), 600);
        // Arrow-form cases do not fall through, so each tap runs only its own branch.
        switch (view.getId()) {

            case R.id.ivBack -> {
                if (moreAppsLayout.getVisibility() == View.VISIBLE) {
                    moreAppsLayout.startAnimation(slideDownAnimation);
                    moreAppsLayout.setVisibility(View.INVISIBLE);
                } else {
                    // As with the back key, the dialog that onBackPressed shows decides whether the
                    // screen closes.
                    onBackPressed();
                }
            }
            case R.id.rlMyNameringtone -> startActivity(new Intent(this, CreateNameRingtoneActivity.class));
            case R.id.rlCutRingtone -> startActivity(new Intent(this, AllMusicActivity.class));
            case R.id.rlListRingTone -> {
                Intent i = new Intent(this, CreatedRingtoneActivity.class);
                // The false extra tells CreatedRingtoneActivity that the user came from the home
                // screen and not from the ringtone maker.
                i.putExtra("isFromCreate", false);
                startActivity(i);
            }
            case R.id.rlSetting -> startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            case R.id.loutSeeAll -> {
                moreAppsLayout.startAnimation(slideUpAnimation);
                moreAppsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist only from API 23 (M), so older devices skip the check.
            RequestPermissionsActivity.checkPermissions(this);
        }
        initViews();
        // Must follow initViews, which assigns nativeAdView.
        loadNativeAd();

        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The default passed in is an empty object, which has no "list", so a first launch hides
        // the strip and the adapters start empty.
        String saved = "{}";
        try {
            adsJson = new JSONObject(preferences.getString("AdJson", saved));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adsAdapter = new AdAppsAdapter(this, adsJson);
        appsRecyclerView.setAdapter(adsAdapter);

        try {
            boolean hasApps = adsJson.getJSONArray("list").length() > 0;
            adLayout.setVisibility(hasApps ? View.VISIBLE : View.INVISIBLE);
        } catch (JSONException e) {
            adLayout.setVisibility(View.INVISIBLE);
        }

        // Tablets get five columns in the more-apps grid and phones three, based on the isTablet
        // boolean resource.
        int spanCount = getResources().getBoolean(R.bool.isTablet) ? 5 : 3;
        moreAppsRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));

        moreAppsAdapter = new MoreAppsAdapter(this, adsJson);
        moreAppsRecyclerView.setAdapter(moreAppsAdapter);

        // Fetch the ad list when nothing is cached or the cached list has expired
        if (preferences.getString("AdJson", null) == null
                || preferences.getString("nextCallDate", null) == null) {
            requestAds(getResources().getString(R.string.ads_json));
        } else {
            String nextCallDate = preferences.getString("nextCallDate", null);
            Date date = new Date();
            try {
                // A date that fails to parse is only logged, so no fetch happens on this launch.
                if (date.compareTo(dateFormat.parse(nextCallDate)) > 0) {
                    requestAds(getResources().getString(R.string.ads_json));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both directory helpers run on every resume; their return values are discarded.
        RingtoneUtils.getSaveDirectory(this);
        RingtoneUtils.getTextSpeechDirectory(this);
    }

    public final void initViews() {
        // Created here because onCreate reads preferences right after this method returns.
        preferences = new AppPreferences(this);
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.action_ads_down);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.action_ads_up);

        myNameRingtoneLayout = findViewById(R.id.rlMyNameringtone);
        cutRingtoneLayout = findViewById(R.id.rlCutRingtone);
        listRingtoneLayout = findViewById(R.id.rlListRingTone);
        settingLayout = findViewById(R.id.rlSetting);
        adPlaceholder = findViewById(R.id.img_ads_placeholder);
        adLayout = findViewById(R.id.adLayout);
        seeAllLayout = findViewById(R.id.loutSeeAll);
        appsRecyclerView = findViewById(R.id.recycler_view);
        moreAppsLayout = findViewById(R.id.loutMoreApps);
        backLayout = findViewById(R.id.ivBack);
        moreAppsRecyclerView = findViewById(R.id.recyclerViewMore);
        allHeaderText = findViewById(R.id.allHeaderText);
        seeAllText = findViewById(R.id.txtSeeAll);

        myNameRingtoneLayout.setOnClickListener(this);
        cutRingtoneLayout.setOnClickListener(this);
        listRingtoneLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        seeAllLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Starting hidden means back presses go to the dialogs until "See all" opens the panel.
        moreAppsLayout.setVisibility(View.INVISIBLE);
        nativeAdView = findViewById(R.id.adView);
    }

    /**
     * Joins every key and value of the object as URL-encoded UTF-8 key=value pairs separated by
     * "&", in the order keys() returns them. An empty object gives an empty string.
     */
    public String buildQuery(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Iterator<String> itr = params.keys(); itr.hasNext(); ) {
            String key = itr.next();
            Object value = params.get(key);
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Caches the card, icon and name views of one ad_item_more row so binding does not search the
     * row again.
     */
    public static class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView iconView;
        public TextView nameView;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view_more);
            iconView = itemView.findViewById(R.id.appIconMore);
            nameView = itemView.findViewById(R.id.appNameMore);
        }
    }

    /**
     * Declared as an inner class because its constructor writes the activity's shareLink field,
     * which onBindViewHolder then reads.
     */
    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppViewHolder> {
        public Context context;
        public LayoutInflater inflater;
        public JSONArray ads;
        public String baseUrl;

        public MoreAppsAdapter(Context context, JSONObject jsonObject) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            try {
                ads = jsonObject.getJSONArray("list");
                baseUrl = jsonObject.getString("url");
            } catch (JSONException e) {
                // After a failure here ads is never null, so getItemCount is safe even with the
                // empty-object default.
                ads = new JSONArray();
            }
            shareLink = context.getString(R.string.menu_share_link);
        }

        private void openUrl(String url, View view) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(browserIntent);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void updateAds(JSONObject data) {
            try {
                ads = data.getJSONArray("list");
                baseUrl = data.getString("url");
                notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return ads.length();
        }

        @Override
        public void onBindViewHolder(MoreAppViewHolder holder, int position) {
            try {
                JSONObject object = ads.getJSONObject(position);
                // Each entry supplies "ic", a path appended to the feed's base "url"; "id",
                // appended to shareLink to build the click link; and "nm", the label.
                String iconUrl = baseUrl + object.getString("ic");
                String linkId = shareLink + object.getString("id");

                holder.nameView.setText(object.getString("nm"));
                // Glide loads the icon with the rounded options from RingtoneUtils into the row's
                // image view.
                Glide.with(context)
                        .load(iconUrl)
                        .apply(RingtoneUtils.roundedOptions)
                        .into(holder.iconView);
                // Tapping the card opens the link with an ACTION_VIEW intent, so the system picks
                // the app that handles the URL.
                holder.cardView.setOnClickListener(view -> openUrl(linkId, view));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public MoreAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.ad_item_more, parent, false);
            return new MoreAppViewHolder(view);
        }
    }

    public final void loadNativeAd() {
        // The callback is registered before setup and loadAd so it is in place before any ad
        // arrives.
        nativeAdView.setCallback(this::showNativeAd);
        // The ad unit ID comes from the AdSettings singleton.
        nativeAdView.setup(AdSettings.getInstance().getNativeAdId(), false);
        nativeAdView.loadAd();
    }


}
