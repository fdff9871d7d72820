/*
 * Fills a RecyclerView from one JSON answer. setAdsJson stores the "list" array and the "url"
 * base. onBindViewHolder reads the entry at its position and loads that entry's icon through Glide
 * with rounded options. The holder looks up the icon and name views once, and bind reuses them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valteza.mynameringtonemaker.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HomeActivity's horizontal row of other apps: one item per entry of the answer's "list", with the
 * icon at "url" + "ic" and the name "nm"; a tap opens the store link of the entry's "id".
 */
public class AdAppsAdapter extends RecyclerView.Adapter<AdAppsAdapter.AppViewHolder> {
    public Context context;
    public JSONArray ads;
    public String baseUrl;

    public AdAppsAdapter(Context context, JSONObject jsonObject) {
        this.context = context;
        setAdsJson(jsonObject);
    }

    /** Takes a new answer; one without "list" or "url" leaves the row empty. */
    @SuppressLint("NotifyDataSetChanged")
    public void setAdsJson(JSONObject jsonObject) {
        // Both keys are read in one try. If "list" is read but "url" is missing, the catch still
        // empties the row, so no entry is bound without a base.
        try {
            ads = jsonObject.getJSONArray("list");
            baseUrl = jsonObject.getString("url");
        } catch (JSONException e) {
            ads = new JSONArray();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ads.length();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        try {
            // A missing key stops binding at that step, and the exception is only printed. A
            // recycled row can then keep the text, icon or click it got for an earlier entry.
            JSONObject object = ads.getJSONObject(position);
            // The link is the string resource followed by the entry's "id". It is built before the
            // click, so the lambda captures a fixed string.
            String link = context.getString(R.string.menu_share_link) + object.getString("id");
            holder.nameView.setText(object.getString("nm"));
            Glide.with(context)
                    .load(baseUrl + object.getString("ic"))
                    .apply(RingtoneUtils.roundedOptions)
                    .into(holder.iconView);
            holder.itemView.setOnClickListener(view ->
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_item, parent, false));
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.appIcon);
            nameView = itemView.findViewById(R.id.appName);
        }
    }
}
