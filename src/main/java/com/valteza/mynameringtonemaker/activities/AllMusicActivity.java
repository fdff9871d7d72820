/*
 * Lists the device's audio files from two MediaStore queries, filters them by file name as the
 * user types, and sends a chosen song to the ringtone editor, the player or the ringtone and
 * contact-ringtone actions. onCreate builds the views and adapter, then an RxJava chain reads both
 * cursors on an io thread and posts each SongItem to the main thread. There SongAdapter appends it
 * to allSongs, and to the visible songs list when no search is active. The search box swaps songs
 * for a filtered copy of allSongs. Row taps return through SongClickListener to onSongClick, while
 * selectedPath carries a contact action across the permission dialog, and onActivityResult handles
 * the audio file picker and a picked contact.
 */
package com.valteza.mynameringtonemaker.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.valteza.mynameringtonemaker.R;
import com.valteza.mynameringtonemaker.googlead.GoogleNativeAdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AdSettings;
import unnamed.BaseActivity;
import unnamed.MediaStoreHelper;
import unnamed.RingtoneActionHelper;
import unnamed.RingtoneUtils;
import unnamed.SongClickListener;
import unnamed.SongItem;
import unnamed.UriPathResolver;

/**
 * Acts as the header buttons' click listener and as the SongClickListener handed to SongAdapter,
 * so a tap on a row comes back to onSongClick here.
 */
public class AllMusicActivity extends BaseActivity implements SongClickListener, View.OnClickListener {

    public SweetAlertDialog progressDialog;
    public List<SongItem> songs;
    public SongAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    public long lastClickTime = 0;

    public GoogleNativeAdView adView;
    public ImageView backButton, browseButton;

    public PopupMenu popupMenu;

    /**
     * The song last tapped, taken from the adapter's visible list and not from allSongs.
     */
    public SongItem selectedSong;

    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("finish_activity")) {
                finish();
            }
        }
    };
    /**
     * Set by the popup menu's contact and ringtone items; onRequestPermissionsResult reads
     * selectedPath once the permission dialog closes, so the menu sets it before asking for
     * permission.
     */
    public String selectedPath, selectedName;

    @Override
    public void onCreate(Bundle bundle) {
        // Passing null instead of bundle makes the base class restore no saved state, even when
        // the activity is recreated.
        super.onCreate(null);
        setContentView(R.layout.activity_all_music);

        // Any screen can close this one by broadcasting "finish_activity". From Android 13 on the
        // receiver is marked as taking no other app's broadcasts; Android 14 refuses it unmarked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, new IntentFilter("finish_activity"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("finish_activity"));
        }
        adView = findViewById(R.id.adView);
        // The ad slot is 60 dp tall, converted to pixels for this screen's density.
        adView.setHeight(RingtoneUtils.dpToPx(60));
        adView.loadAd(AdSettings.getInstance().getNativeAdId(), true);
        adView.showAd();

        progressDialog = new SweetAlertDialog(this,
                SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Audio Format ! \n Converting Please Wait..");
        progressDialog.setCancelable(false);

        // bindViews must run first, because setupSongList attaches the adapter to recyclerView,
        // and the search listener then calls into that adapter.
        bindViews();

        setupSongList();

        setupSearchView();

    }

    public final void bindViews() {
        recyclerView = findViewById(R.id.recycleView);
        backButton = findViewById(R.id.imgBack);
        browseButton = findViewById(R.id.imgBrowse);
        emptyView = findViewById(R.id.tv_empty);
        progressBar = findViewById(R.id.progress);

        backButton.setOnClickListener(this);
        browseButton.setOnClickListener(this);
    }

    public final void setupSearchView() {
        SearchView searchView = findViewById(R.id.svSongs);
        // search_src_text is the SearchView's own text field, looked up so that the query text can
        // be drawn in black.
        EditText editText = searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(Color.BLACK);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The flag is set before the filter starts, so songs that arrive while the filter
                // runs in the background stay out of the filtered list that is about to replace
                // songs.
                isFiltering = newText.length() != 0;
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * Read on the main thread by the loader's posted tasks; true for any non-empty query, and
     * false again once the box is cleared.
     */
    public boolean isFiltering = false;

    public final void setupSongList() {
        // The adapter starts empty; rows appear one at a time as loadSongs posts them.
        adapter = new SongAdapter(this, new ArrayList<SongItem>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Observable.just("") only seeds flatMap, so that loadSongs runs on the io scheduler; its
        // single "Success" or "fail" value is handled on the main thread.
        Observable.just("")
                .flatMap((query) -> loadSongs(query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // Any value other than "Success" means loadSongs caught an exception; the
                        // songs it had already posted stay in the list.
                        if (String.valueOf(value).equals("Success")) {
                            // The count is that of the visible list, so while a search is active
                            // the empty text follows the number of matches.
                            if (adapter.getItemCount() != 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Walks the cursor from querySongs and then the one from queryInternalSongs, turning each row
     * into a SongItem and skipping rows that give null. Adapter changes must happen on the main
     * thread, so every song is posted with runOnUiThread. The tasks run in the order they were
     * posted, which puts the first query's songs ahead of the second query's in allSongs.
     */
    private ObservableSource loadSongs(String query) throws Exception {
        Log.e("call", "observal");
        try {
            // A new list on every call; the adapter keeps its own lists and does not read this
            // field.
            songs = new ArrayList<>();

            Cursor cursor = MediaStoreHelper.querySongs(this, true);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    final SongItem songItem = MediaStoreHelper.readSong(cursor);
                    if (songItem != null) {
                        // Each posted task adds one song; songItem is final so that the lambda can
                        // capture it.
                        runOnUiThread(() -> addSongOnMainThread(songItem));

                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();


            Cursor cursor1 = MediaStoreHelper.queryInternalSongs(this);

            if (cursor1 != null && cursor1.moveToFirst()) {

                do {
                    final SongItem songItem = MediaStoreHelper.readInternalSong(cursor1);
                    if (songItem != null) {
                        runOnUiThread(() -> addSongFromSecondQuery(songItem));
                    }
                } while (cursor1.moveToNext());
            }
            if (cursor1 != null)
                cursor1.close();

            return Observable.just("Success");
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.just("fail");
        }
    }


    /**
     * isFiltering is read when the task runs on the main thread, so it follows the search state at
     * the moment the song is added, not when its row was read.
     */
    private void addSongOnMainThread(SongItem songItem) {
        adapter.addSong(songItem, isFiltering);
    }

    private void addSongFromSecondQuery(SongItem songItem) {
        adapter.addSong(songItem, isFiltering);
    }


    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onSongClick(int position) {
        // The position is the holder's adapter position, so it indexes the visible, possibly
        // filtered, list.
        selectedSong = adapter.getItem(position);
        try {
            startRingtoneEditor(selectedSong.path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        hideKeyboard(this);
    }

    @SuppressLint("DefaultLocale")
    public void startRingtoneEditor(String path) throws IOException {
        final File file;
        String extension;
        file = new File(path);
        String mp3FileDirPath = String.valueOf(getCacheDir());
        if (getCacheDir().exists()) {
            RingtoneUtils.ignoreBoolean(getCacheDir().delete());
        }

        try {
            // A name without an extension throws here and ends in the toast below.
            final String mp3FilePath = mp3FileDirPath + "/" + file.getName().substring(0, file.getName().lastIndexOf(".")) + "_" + Long.toString(System.currentTimeMillis() / 1000) + ".mp3";
            extension = path.substring(path.lastIndexOf("."));
            String duration = RingtoneUtils.getDurationString(path);
            // "skipTrack" is the value from getDurationString that this class treats as an
            // unreadable track; playSong makes the same check.
            if (duration.equals("skipTrack")) {
                Toast.makeText(this, this.getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse(path));
            intent.setClass(getApplicationContext(), RingtoneEditActivity.class).putExtra("endtime", duration);

            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(this, this.getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 returns a picked contact whose _id and display
        // name are read from the first row.
        if (resultCode == RESULT_OK && requestCode == 1) {
            try {
                Uri data = intent.getData();
                Cursor query = getContentResolver().query(data, new String[]{"_id", "display_name"}, null, null, null);
                query.moveToFirst();
                String contactId = query.getString(query.getColumnIndexOrThrow("_id"));
                String contactName = query.getString(query.getColumnIndexOrThrow("display_name"));
                query.close();
                ContentValues contentValues = new ContentValues();
                // Sets the contact's custom_ringtone column to RingtoneUtils.contactRingtoneUri,
                // matching the row by _id.
                contentValues.put("custom_ringtone", RingtoneUtils.contactRingtoneUri);
                // Only the one contact whose _id was read above gets its row changed.
                getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "_id = ?", new String[]{contactId});
                // The message quotes RingtoneUtils.currentFileName and then the picked contact's
                // display name.
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.ringi_sucessful))
                        .setContentText("\"" + RingtoneUtils.currentFileName + "\" " + getString(R.string.success_contact_ring) + " \" " + contactName).show();

            } catch (Exception e) {
                // Any failure in this block, such as a null intent or cursor or a refused update,
                // shows the exception's message.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Request 8 is the audio chooser opened by the browse button.
        if (requestCode == 8) {
            if (resultCode == RESULT_OK) {
                Uri data = intent.getData();
                // Turns the returned content URI into a file path, because startRingtoneEditor and
                // getDurationString take paths; a null result gets a toast instead.
                String path = UriPathResolver.getPath(this, data);
                Log.println(Log.ASSERT, "Path", "Result : " + data);
                Log.println(Log.ASSERT, "Path", "Result : " + data.getAuthority());
                Log.println(Log.ASSERT, "Path", "Result : " + path);
                if (path == null) {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        startRingtoneEditor(path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 matches requestContactPermissions. Index
        // 0 is read and 1 is write, in the order they were requested.
        if (requestCode == 2 && grantResults.length > 0) {
            boolean readGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (readGranted && writeGranted) {
                // The contact action resumes with the same arguments the menu uses when both
                // permissions are already held.
                RingtoneActionHelper.perform(this, selectedPath, 100, 201);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_CONTACTS")) {
                // A denial asks again, until the user tells the system not to ask any more.
                requestContactPermissions();
            }
        }
    }

    public void requestContactPermissions() {
        // Request code 2 and the read-then-write order are what onRequestPermissionsResult relies
        // on.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 2);
    }

    public boolean hasContactPermissions() {
        // Both permissions are needed. PermissionChecker also takes the app-op state into account,
        // not only the granted permission.
        return PermissionChecker.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_CONTACTS") == PermissionChecker.PERMISSION_GRANTED;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        Intent intent;

        // The back button leaves the screen; the browse button opens a system chooser for audio
        // files.
        switch (view.getId()) {

            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgBrowse:
                try {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("audio/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityIfNeeded(Intent.createChooser(intent, getString(R.string.plese_select_audio_file)), 8);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard for the focused view. When nothing has focus, a new View stands in
     * so that there is still a view to ask for a window token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * An inner class, so it uses the activity's popupMenu, selectedPath, permission helpers and
     * context directly. It keeps two lists: allSongs grows with every loaded song, and songs is
     * what the RecyclerView shows and what every position refers to.
     */
    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> implements Filterable {

        public final Context context;
        public final DisplayImageOptions imageOptions;
        /**
         * Starts as the list passed to the constructor and is replaced by each filter result in
         * publishResults.
         */
        public List<SongItem> songs;
        public final SongClickListener itemListener;
        /**
         * Copy-on-write, so the filter thread can iterate it while the main thread adds songs.
         * Nothing here removes songs from it.
         */
        public final List<SongItem> allSongs = new CopyOnWriteArrayList<>();

        public SongAdapter(Context context, ArrayList<SongItem> songs, SongClickListener listener) {
            this.context = context;
            this.itemListener = listener;
            this.songs = songs;
            // Rounded corners with radius 78, memory and disk caching, RGB_565 bitmaps with half
            // the bytes per pixel of ARGB_8888, and R.drawable.file as the stub while an image
            // loads.
            this.imageOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(78))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showStubImage(R.drawable.file)
                    .build();
        }

        public void addSong(SongItem songItem, boolean isFiltering) {
            allSongs.add(songItem);
            Log.e("Sizkhgkje", "" + songItem);
            // While a search query is active the song stays out of the filtered list on screen;
            // filtering always reads allSongs, so the song shows up the next time the filter runs.
            if (!isFiltering) {
                this.songs.add(songItem);
                // Only the new last position is announced, so rows already on screen are not bound
                // again.
                notifyItemInserted(this.songs.size() - 1);
            }
        }

        @Override
        public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.row_audio_list, parent, false);
            return new SongViewHolder(view, this.itemListener);
        }

        public SongItem getItem(int position) {
            return this.songs.get(position);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(SongViewHolder holder, int position) {
            // The image URI given here is the drawable id as a decimal string; every listener
            // callback is left empty.
            ImageLoader.getInstance().displayImage(String.valueOf(R.drawable.file), holder.iconView, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
            }, (imageUri, view, current, total) -> {
            });


            String path = this.songs.get(position).path;
            Log.println(Log.ASSERT, "fff", path);

            File file = new File(path);
            // The title is the file's name, extension included, not a tag read from the audio.
            holder.titleText.setText(file.getName());
            holder.sizeText.setText(RingtoneUtils.formatFileSize(file));

            try {
                // Splits the duration on ":" and drops the hour part when it is zero: "01:02:03"
                // stays "01:02:03", while "00:03:25" becomes "03:25". "skipTrack" splits to one
                // part, parseInt fails, and the row shows "00:00".
                String[] separated = RingtoneUtils.getDurationString(file.getAbsolutePath()).split(":");
                String dur;
                if (Integer.parseInt(separated[0]) > 0) {
                    dur = separated[0] + ":" + separated[1] + ":" + separated[2];
                } else {
                    dur = separated[1] + ":" + separated[2];
                }
                holder.timeText.setText(dur);
            } catch (Exception e) {
                holder.timeText.setText("00:00");
            }


            // A one-element array, so that the io thread can store the bitmap and the main-thread
            // observer can read it.
            final Bitmap[] thumbs = new Bitmap[1];

            // The embedded cover art is read off the main thread each time a row is bound.
            Observable.just("")
                    .flatMap((query) -> loadEmbeddedArt(position, thumbs, query))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            if (String.valueOf(value).equals("Success")) {
                                // No embedded picture leaves thumbs[0] null, and the thumbnail is
                                // then left as it is; the bitmap is scaled to 80×80 before Glide
                                // loads it.
                                if (thumbs[0] != null)
                                    Glide.with(SongAdapter.this.context)
                                            .load(Bitmap.createScaledBitmap(thumbs[0], 80, 80, true))
                                            .centerCrop().apply(RingtoneUtils.plainOptions).skipMemoryCache(true).into(holder.thumbView);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // The play area opens the player, while a tap anywhere else on the row goes to
            // onSongClick and the editor.
            holder.playLayout.setOnClickListener(view -> {
                playSong(file, position, view);
            });

            holder.menuButton.setOnClickListener(view -> {
                openItemMenu(holder, position, view);
            });

        }

        private void openItemMenu(SongViewHolder holder, int position, View view) {
            holder.showPopupMenu(view, position, this.itemListener);
        }

        /**
         * Reads the picture embedded in the song file at this position of the visible list. It
         * returns "Success" even when there is none, and "fail" with nothing drawn if the
         * retriever throws.
         */
        private ObservableSource loadEmbeddedArt(int position, Bitmap[] thumbs, String query) throws Exception {
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(this.songs.get(position).path);
                byte[] data = mmr.getEmbeddedPicture();
                mmr.release();
                if (data != null) {
                    thumbs[0] = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                return Observable.just("Success");
            } catch (Exception e) {
                e.printStackTrace();
                return Observable.just("fail");
            }
        }


        private void playSong(File file, int position, View view) {

            // An unreadable track gets a toast and never reaches the player.
            String duration = RingtoneUtils.getDurationString(file.getAbsolutePath());
            if (duration.equals("skipTrack")) {
                Toast.makeText(AllMusicActivity.this, AllMusicActivity.this.getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
                return;
            }
            try {
                Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                // The player gets an index plus "isAllSong" rather than the path: the row's index
                // in allSongs, the list in MediaStore's order that the player reads.
                intent.putExtra("position", allSongs.indexOf(songs.get(position)));
                intent.putExtra("isAllSong", true);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, context.getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public int getItemCount() {
            return this.songs.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so an id changes whenever the filter reorders or shrinks the
            // list.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a recycled holder only comes back for the
            // same position, and onCreateViewHolder runs for each new position.
            return position;
        }

        @Override
        public Filter getFilter() {
            // A new Filter on each call. Filter runs performFiltering on a worker thread and
            // publishResults on the thread that called filter, here the main thread.
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    // This runs on the filter's own thread: it reads allSongs, which the main
                    // thread may add to, and leaves songs to publishResults.
                    List<SongItem> shown;
                    if (charString.isEmpty()) {
                        // An empty query shows a copy of allSongs, so that addSong adds a later
                        // song to each list once.
                        shown = new ArrayList<>(allSongs);
                    } else {
                        List<SongItem> filteredList = new ArrayList<>();
                        for (SongItem row : allSongs) {
                            // Only the part after the last "/" is matched, case-insensitively: the
                            // query "Love" matches "/sdcard/Music/my_love.mp3", but a folder named
                            // "Love" does not.
                            String filename = row.path.substring(row.path.lastIndexOf("/") + 1);
                            Log.e("filename>", filename + "");
                            if (filename.toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        shown = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    // publishResults makes this list songs on the main thread before notifying.
                    filterResults.values = shown;
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    songs = (List<SongItem>) results.values;
                    // A null result falls back to an empty list, so getItemCount and getItem never
                    // see null.
                    if (songs == null) {
                        songs = new ArrayList<>();
                    }
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Holds one row's views. A tap on the row reports its current adapter position to the
         * listener; the menu button opens the popup.
         */
        public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public final TextView titleText;
            public final TextView timeText;
            public final TextView sizeText;
            public final ImageView iconView, thumbView;
            public RelativeLayout playLayout;
            public SongClickListener itemListener;
            public final ImageView menuButton;

            public SongViewHolder(View itemView, SongClickListener listener) {
                super(itemView);
                this.titleText = itemView.findViewById(R.id.recordtxt);
                this.timeText = itemView.findViewById(R.id.time);
                this.sizeText = itemView.findViewById(R.id.size);
                this.iconView = itemView.findViewById(R.id.row_icon);
                this.thumbView = itemView.findViewById(R.id.row_Thumb);
                this.playLayout = itemView.findViewById(R.id.rlPlay);
                this.menuButton = itemView.findViewById(R.id.menu);
                this.itemListener = listener;
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so it reflects the list as it is after
                // any filtering since the row was bound.
                this.itemListener.onSongClick(getAdapterPosition());
            }

            /**
             * The popup goes into the activity's popupMenu field, and the position captured when
             * the row was bound is passed to the item handler.
             */
            public final void showPopupMenu(View v, int position, SongClickListener listener) {
                this.itemListener = listener;
                popupMenu = new PopupMenu(v.getContext(), v);
                popupMenu.getMenuInflater().inflate(R.menu.music_list_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(position, v, item));
                popupMenu.show();
            }

            private boolean onMenuItemSelected(int position, View v, MenuItem item) {
                // Every item reads the file from the visible list at the position captured when
                // the menu was opened.
                File file = new File(songs.get(position).path);
                int menuId = item.getItemId();
                if (menuId == R.id.cut) {
                    try {
                        // "cut" reuses the row tap, so the editor opens through onSongClick with
                        // the holder's current adapter position.
                        onClick(v);
                    } catch (Exception e) {
                        Toast.makeText(context, context.getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
                    }
                } else if (menuId == R.id.contact) {
                    // Stored on the activity before any permission request, because
                    // onRequestPermissionsResult has only these fields to go on.
                    selectedPath = file.getAbsolutePath();
                    selectedName = file.getName();
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(selectedPath);
                        // If the duration cannot be read, extractMetadata gives null, parseLong
                        // throws, and the catch below shows a toast.
                        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;//duration in seconds
                        retriever.release();

                        // Any readable duration goes on, whole minutes and clips under 1 s too.
                        if (duration >= 0) {
                            if (hasContactPermissions()) {
                                RingtoneActionHelper.perform(AllMusicActivity.this, selectedPath, 100, 201);
                            } else
                                requestContactPermissions();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, context.getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();
                    }

                } else if (menuId == R.id.ringtone) {
                    selectedPath = file.getAbsolutePath();
                    // Sets the ringtone directly; no contact permission is needed on this path.
                    RingtoneActionHelper.perform(AllMusicActivity.this, selectedPath, 1, 0);
                } else if (menuId == R.id.play) {
                    // The play item takes the same guard and extras as the row's play button.
                    playSong(file, position, v);
                }
                // Returning true marks the click as handled for every item, matched or not.
                return true;
            }

        }
    }
}
