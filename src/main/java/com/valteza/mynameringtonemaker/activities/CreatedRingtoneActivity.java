/*
 * Lists the audio files that RingtoneLoader returns as created ringtones and lets the user play,
 * delete, rename or share each one, or set it as a ringtone or contact ringtone. setupRingtoneList
 * runs loadRingtones on an RxJava io thread. The main thread then builds a RingtoneAdapter over
 * the shared ringtones list and starts a TextToSpeech engine for the chosen language. Each row's
 * popup menu records selectedPath and selectedName on the activity, and the menu handlers read
 * those fields. On Android 10 and later, deletion goes through a MediaStore Uri; when the system
 * needs user consent, the Uri and row index are kept in fields so onDeleteResult can finish the
 * removal after the consent screen. Permission answers and returned activity results are routed by
 * request code into list reloads or RingtoneActionHelper actions.
 */
package com.valteza.mynameringtonemaker.activities;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.valteza.mynameringtonemaker.R;
import com.valteza.mynameringtonemaker.googlead.GoogleNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AdSettings;
import unnamed.AppPreferences;
import unnamed.LoadingDialog;
import unnamed.RingtoneActionHelper;
import unnamed.RingtoneItem;
import unnamed.RingtoneLoader;
import unnamed.RingtoneUtils;

public class CreatedRingtoneActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView emptyView;
    public AppPreferences preferences;
    public ImageView backButton;
    public RecyclerView recyclerView;
    /**
     * Shared by the loader, the adapter and every menu handler; rows are addressed by their index
     * in this list, so removals and renames change it in place before the adapter is notified.
     */
    public List<RingtoneItem> ringtones;
    /**
     * Set by renameRingtone when the typed name equals selectedName, and read only later in that
     * same call.
     */
    public boolean nameExists = false;
    public RingtoneAdapter adapter;
    /**
     * Name without extension, and full path, of the row whose popup menu was last opened;
     * onBindViewHolder also writes selectedName for each row it binds.
     */
    public String selectedName;
    public String selectedPath;
    public TextToSpeech textToSpeech;
    public Locale locale;
    /**
     * Index of the row removed when a result with request code 15 comes back OK.
     */
    public int deletePosition;
    /**
     * deleteUriString holds, as text, the MediaStore Uri from insertRingtoneUri. deleteRingtone
     * parses it into deleteUri and stores the row in deleteIndex before trying the delete, so
     * onDeleteResult can repeat the delete after consent.
     */
    public Uri deleteUri;
    public String deleteUriString;
    public int deleteIndex = 0;
    public GoogleNativeAdView adView;
    /**
     * True when the launching intent carries "isFromCreate"; onCreate then opens the player on the
     * first row right after creation.
     */
    public boolean fromCreate = false;
    /**
     * Registered in a field initializer so it exists before the activity is started, as AndroidX
     * requires; its results go to onDeleteResult.
     */
    public ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    this::onDeleteResult);

    /**
     * Looks up the MIME type from the path's extension. For example, "/x/tone.mp3" gives the
     * extension "mp3" and the type audio/mpeg; an extension the map does not know yields null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    private void onBackClick(View v) {
        onBackPressed();
    }



    // Handle the result of the Delete request
    private void onDeleteResult( ActivityResult result ) {
        // Runs after the MediaStore consent screen launched by deleteRingtone; only RESULT_OK
        // repeats the delete, so a declined request leaves both the file and the list untouched.
        if ( result.getResultCode() == RESULT_OK ) {
            if ( getContentResolver() != null && deleteUri != null ) {

                // API 30 uses the delete overload that takes a Bundle, and every other version
                // uses the one with selection and arguments; both pass no filter, so the Uri alone
                // names the entry.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                    getContentResolver().delete(deleteUri, null);
                } else {
                    getContentResolver().delete(deleteUri, null, null);
                }
                // The scan reads the path still stored in the list, so it must run before the row
                // at deleteIndex is removed.
                RingtoneUtils.scanMp3(getApplicationContext(), ringtones.get(deleteIndex).path);
                ringtones.remove(deleteIndex);
                Toast.makeText(CreatedRingtoneActivity.this, getResources().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();
                updateEmptyView();


            }


        }
    }




    /**
     * Returns "Success" only when the loader finds at least one ringtone; an empty list or any
     * exception yields "fail". emptyView is switched on the main thread to match.
     */
    private ObservableSource<String> loadRingtones(String s) throws Exception {

        try {
            ringtones = new ArrayList<>();
            // Runs on the io scheduler chosen in setupRingtoneList, so the loader's work stays off
            // the main thread; the field is replaced as a whole, and the adapter reads whatever
            // list it holds.
            ringtones=RingtoneLoader.getRingtones(this, false);
            if (ringtones.isEmpty()) {
                // This method runs off the main thread, so view changes are posted with
                // runOnUiThread.
                runOnUiThread(() -> emptyView.setVisibility(View.VISIBLE));
                return Observable.just("fail");

            } else {
                runOnUiThread(() -> emptyView.setVisibility(View.GONE));

                return Observable.just("Success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.just("fail");
        }
    }

    public void requestContactsPermission() {
        // Request code 2 is matched in onRequestPermissionsResult, where grantResults follow this
        // array's order: index 0 is the read grant, index 1 the write grant.
        ActivityCompat.requestPermissions(this, new String[]{READ_CONTACTS, WRITE_CONTACTS}, 2);
    }

    public final void requestStoragePermission() {
        // Request code 1; the answer arrives in onRequestPermissionsResult, case 1.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setupRingtoneList() {
        RingtoneUtils.ttsActive = false;
        // Dismissed only when the result reaches onNext().
        LoadingDialog.show(this);
        // Observable.just("") only triggers the chain. flatMap calls loadRingtones on an io
        // thread, and its single "Success" or "fail" value is delivered on the main thread.
        // onComplete, onError and onSubscribe have empty bodies, so only onNext changes the
        // screen.
        Observable.just("").flatMap(this::loadRingtones).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object o) {
                LoadingDialog.dismiss();
                // On "Success", a fresh adapter and layout manager are attached on every load,
                // replacing whatever an earlier load had bound.
                if (String.valueOf(o).equals("Success")) {
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                            RecyclerView.VERTICAL,
                            false);


                    registerForContextMenu(recyclerView);
                    adapter = new RingtoneAdapter();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);

                    // The stored "lang" preference is an index into RingtoneUtils.locales; locale
                    // must be set before the engine is built because onInit reads it.
                    locale = RingtoneUtils.locales[preferences.getInt("lang")];


                    // Each reload replaces the engine, so the one before is shut down first.
                    if (textToSpeech != null) {
                        textToSpeech.shutdown();
                    }
                    // The engine starts asynchronously and reports its status later through
                    // onInit.
                    textToSpeech = new TextToSpeech(getApplicationContext(), CreatedRingtoneActivity.this::onInit, RingtoneUtils.ttsPackage);





                } else {
                    // "fail" covers both an empty list and a loader exception, and both show the
                    // placeholder.
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    private void onInit(int status) {
        // Any status other than ERROR sets the language from locale, which setupRingtoneList
        // assigned just before creating the engine.
        if (status != TextToSpeech.ERROR) {
            textToSpeech.setLanguage(locale);
        }
    }




    public boolean hasContactsPermission() {
        int read_contacts = ContextCompat.checkSelfPermission(this, READ_CONTACTS);
        int write_contacts = ContextCompat.checkSelfPermission(this, WRITE_CONTACTS);

        // Both contacts permissions must be granted; holding only one returns false.
        boolean has_permission = read_contacts == PackageManager.PERMISSION_GRANTED &&
                write_contacts == PackageManager.PERMISSION_GRANTED;

        return has_permission;
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here request code 1 is an activity result carrying a picked contact's Uri in data;
        // permission answers with the same code go to onRequestPermissionsResult instead.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                try {

                    Uri contactData = data.getData();


                    Cursor c = getContentResolver().query(contactData, new String[]{ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);


                    // Only the first row of the query is read, which gives the contact's _ID and
                    // DISPLAY_NAME.
                    c.moveToFirst();
                    String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    c.close();


                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, RingtoneUtils.contactRingtoneUri);

                    // The contact is selected by its _ID, and its CUSTOM_RINGTONE is set to the
                    // Uri held in RingtoneUtils.contactRingtoneUri.
                    getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = " + id, null);
                    SweetAlertDialog pDialog = new SweetAlertDialog(CreatedRingtoneActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText(getString(R.string.ringi_sucessful));

                    // The message joins the current file name, a localized text and the contact's
                    // display name.
                    String msg = "\"" + RingtoneUtils.currentFileName + "\" " + getString(R.string.success_contact_ring) + " \" " + name;

                    pDialog.setContentText(msg);
                    pDialog.show();


                } catch (Exception e) {


                    // Any failure in the lookup or update ends here and shows the exception
                    // message as a toast; this includes a null data Intent or an empty cursor,
                    // where getString throws.
                    Toast.makeText (this, e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }

        } else if (requestCode == 15) {
            // Request code 15 drops the row at deletePosition when the result is OK, then
            // refreshes the placeholder and rows.
            if (resultCode == RESULT_OK) {
                ringtones.remove(deletePosition);

                updateEmptyView();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();


            }
        } else if (requestCode == 3) {
            // Code 3 ignores resultCode. It checks whether the app may now write system settings
            // and, if so, repeats the action saved in RingtoneUtils.pendingPath, pendingAction and
            // pendingDetail.
            if (Settings.System.canWrite(this)) {
                RingtoneActionHelper.perform(this, RingtoneUtils.pendingPath, RingtoneUtils.pendingAction, RingtoneUtils.pendingDetail);
            }
        } else if (requestCode == 2) {
            // Code 2 comes back from PlayerActivity, which playRingtone and onCreate start with
            // that code; an OK result clears the rows and reloads the whole list.
            if (resultCode == RESULT_OK) {
                Log.println(Log.ASSERT, "neww","xcsiacsincm");
                recyclerView.removeAllViews();
                emptyView.setVisibility(View.VISIBLE);
                setupRingtoneList();
            }
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created_ringtone);
        fromCreate=getIntent().getBooleanExtra("isFromCreate", false);
        preferences = new AppPreferences(this);
        adView = findViewById(R.id.adView);
        // The ad height is 60 dp converted to pixels.
        adView.setHeight(RingtoneUtils.dpToPx(60));
        adView.loadAd(AdSettings.getInstance().getNativeAdId(), true);
        adView.showAd();
        // Views are looked up before the list loads, because loadRingtones and onNext use
        // emptyView and recyclerView.
        initViews();

        // Without storage permission, the list loads only after the answer reaches
        // onRequestPermissionsResult.
        if (hasStoragePermission()) {
            setupRingtoneList();
        } else {
            requestStoragePermission();
        }



        // When arriving from ringtone creation, the player opens at once on position 0 with
        // request code 2, so an OK return reloads this list.
        if(fromCreate)
        {
            LoadingDialog.dismiss();
            Intent intent1 = new Intent(getApplicationContext(), PlayerActivity.class);
            intent1.putExtra("position", 0);
            intent1.putExtra("isAllSong", false);
            startActivityIfNeeded(intent1, 2);
        }



    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults, as when the request is interrupted, changes nothing.
                if (grantResults.length > 0) {
                    boolean write_external_storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (write_external_storage) {
                        setupRingtoneList();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                        // A denial asks again while the system still shows the prompt.
                        requestStoragePermission();
                    } else {
                        // Once it no longer does, the list shows what can be read without it.
                        setupRingtoneList();
                    }
                }
                break;
            case 2:
                if (grantResults.length > 0) {
                    boolean read_contacts = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean write_contacts = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (read_contacts && write_contacts) {
                        // With both grants, the contact-assign action runs for selectedPath; the
                        // assign_contact menu item makes the same call when permission is already
                        // held.
                        RingtoneActionHelper.perform(this, selectedPath, 100, 200);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_CONTACTS)) {
                        // A denial asks again, until the user tells the system not to ask any
                        // more.
                        requestContactsPermission();
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Releases the engine created in setupRingtoneList; it stays null if the list never loaded
        // successfully.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    public boolean hasStoragePermission() {
        int write_external_storage = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return write_external_storage == PackageManager.PERMISSION_GRANTED;
    }


    public final void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        backButton = findViewById(R.id.imgBack);
        emptyView = findViewById(R.id.emptyView);


        // The back button goes through onBackPressed; onClick has an empty body and handles no
        // view.
        backButton.setOnClickListener(this::onBackClick);
    }


    @Override
    public void onClick(View v) {

    }

    @SuppressLint("Range")
    public Uri insertRingtoneUri(Context context, File file) {
        String absPath = file.getAbsolutePath();
        // query whether the ringtone already exists
        ContentResolver resolver = context.getContentResolver();
        // The lookup matches the DATA column against the absolute path, so only an exact path
        // match reuses an existing entry.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=? ",
                new String[]{absPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // if exists the ringtone, obtain uri directly
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The found _ID is appended to the external audio collection Uri to form the item's
            // own Uri.
            Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + id);
            return uri;
        }
        if (cursor != null) {
            cursor.close();
        }

        // not yet in MediaStore
        if (file.exists()) {
            // On Android 10 and later the entry goes under "Music/" plus a random UUID, so two
            // inserts with the same file name land in different folders.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 and above: insert the entry through MediaStore
                final String SAVE_FOLDER = "Music/"+ UUID.randomUUID();

                final ContentResolver r = getContentResolver();
                Uri audioCollection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                ContentValues songDetails = new ContentValues();
                songDetails.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
                songDetails.put(MediaStore.Audio.Media.MIME_TYPE, getMimeType(file.getAbsolutePath()));
                songDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, SAVE_FOLDER);
                // The entry is inserted with IS_PENDING set to 1, and the update that sets it back
                // to 0 publishes it; both calls use the activity's resolver rather than context's.
                songDetails.put(MediaStore.MediaColumns.IS_PENDING, 1);
                final Uri songContentUri = r.insert(audioCollection, songDetails);
                songDetails.clear();
                songDetails.put(MediaStore.MediaColumns.IS_PENDING, 0);
                r.update(songContentUri, songDetails, null, null);

                return songContentUri;
            }


            // Before Android 10 the entry is inserted with only its DATA path.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, absPath);

            Uri insertUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

            return insertUri;
        }
        return null;
    }


            @SuppressLint("NotifyDataSetChanged")
            public void updateEmptyView() {
                // Shows the placeholder when no ringtones remain, otherwise hides it, and redraws
                // every row.
                if (ringtones.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
            

            /**
             * Binds one row per entry in ringtones. Row taps go to the player and menu taps to the
             * popup handlers, and all of them act on the activity's fields.
             */
            public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {

                @SuppressLint("NonConstantResourceId")
                private void showRingtoneMenu(final int currentPosition, final RingtoneViewHolder holder, final View itemView) {
                    // These fields are written when the menu opens; the set, share and assign
                    // actions read selectedPath rather than the row index.
                    selectedPath = ringtones.get(currentPosition).path;
                    selectedName = RingtoneUtils.removeExtension(new File(ringtones.get(currentPosition).path).getName());
                    PopupMenu menu = new PopupMenu(getApplicationContext(), holder.menuButton);
                    menu.inflate(R.menu.ringtone_list_menu);
                    // The row index captured at bind time is passed on with the chosen item.
                    menu.setOnMenuItemClickListener(m -> onRingtoneMenuItemClick(currentPosition, m));
                    menu.show();
                }


                @SuppressLint("Range")
                private boolean onRingtoneMenuItemClick(final int index, final MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.delete:
                            // The File comes from the row at index, while the MediaStore Uri is
                            // built from selectedPath; both point at the row whose menu was
                            // opened.
                            final File ringtone = new File(ringtones.get(index).path);
                            // insertRingtoneUri runs before the dialog appears, so a missing
                            // MediaStore entry is created even if the user then taps NO.
                            deleteUriString = String.valueOf(insertRingtoneUri(getApplicationContext(), new File(selectedPath)));

                            AlertDialog.Builder mDialog = new AlertDialog.Builder(CreatedRingtoneActivity.this);
                            mDialog.setTitle(getResources().getString(R.string.str_dlg_confm_title));
                            mDialog.setMessage(getResources().getString(R.string.dlg_delete_msg));
                            mDialog.setPositiveButton("YES", (dialog, id) -> deleteRingtone(index, ringtone, dialog, id));
                            mDialog.setNegativeButton("NO", (dialog, id) -> {
                            });
                            mDialog.show();

                            break;
                        case R.id.set_ringtone:
                            // set_ringtone, assign_contact and share all hand selectedPath to
                            // RingtoneActionHelper, each with its own pair of numeric codes.
                            RingtoneActionHelper.perform(CreatedRingtoneActivity.this, selectedPath, 1, 0);
                            break;
                        case R.id.assign_contact:
                            try {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(selectedPath);

                                // Duration arrives in milliseconds. When the metadata has no
                                // duration, parseLong gets null and throws, and the catch shows
                                // the error toast.
                                long totalMillis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                retriever.release();

                                // Any readable duration goes on, whole minutes and clips under 1 s
                                // too.
                                if (totalMillis >= 0) {
                                    if (hasContactsPermission()) {
                                        RingtoneActionHelper.perform(CreatedRingtoneActivity.this, selectedPath, 100, 200);
                                    } else {
                                        requestContactsPermission();
                                    }
                                }
                            } catch (Exception ex) {

                                Toast.makeText(CreatedRingtoneActivity.this, getString(R.string.somthing_went_wrong), Toast.LENGTH_LONG).show();

                            }
                            break;
                        case R.id.share:
                            RingtoneActionHelper.perform(CreatedRingtoneActivity.this, selectedPath, 101, 0);
                            break;
                        case R.id.rename:
                            // The rename dialog has no title bar and starts with the current name
                            // without its extension.
                            final Dialog mDiaog = new Dialog(CreatedRingtoneActivity.this);
                            mDiaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mDiaog.setContentView(R.layout.dialog_rename);
                            TextInputEditText textInputEditText = mDiaog.findViewById(R.id.editText);
                            RelativeLayout okay = mDiaog.findViewById(R.id.okay);
                            RelativeLayout cancel = mDiaog.findViewById(R.id.cancel);
                            textInputEditText.setText(selectedName);

                            okay.setOnClickListener(view -> renameRingtone(textInputEditText, index, mDiaog, view));
                            cancel.setOnClickListener(view -> mDiaog.dismiss());
                            mDiaog.show();
                            break;
                        default:
                            break;
                    }
                    // Returning false tells PopupMenu the click was not consumed.
                    return false;
                }

                @SuppressLint("Range")
                private void renameRingtone(TextInputEditText textInputEditText, int index, Dialog mDiaog, View view) {
                    // requireNonNull throws if the field returns no text.
                    String newName = Objects.requireNonNull(textInputEditText.getText()).toString();
                    // Only an empty string or a single space is rejected here; a name such as two
                    // spaces passes on.
                    if (!newName.equals("") && !newName.equals(" ")) {
                        // Typing the unchanged name shows the error and stops, because nameExists
                        // is then true.
                        if (Objects.equals(newName, selectedName)) {
                            textInputEditText.setError(getResources().getString(R.string.error_file_exist));
                            nameExists = true;
                        } else {
                            nameExists = false;
                        }
                        if (!nameExists) {

                            String extension = RingtoneUtils.getExtension(new File(ringtones.get(index).path).getName());

                            File source = new File(selectedPath);
                            // The new file goes in the save directory with the old extension
                            // appended to the typed name, whatever folder the old file was in.
                            File renamedFile = new File(RingtoneUtils.getSaveDirectory(CreatedRingtoneActivity.this)
                                    + File.separator + newName + extension);


                            // If a file already exists at the target, a toast appears and the
                            // dialog stays open.
                            if (renamedFile.exists()) {
                                Toast.makeText(getApplicationContext(), getString(R.string.error_file_exist), Toast.LENGTH_SHORT).show();
                            } else {


                                // A rename the file system refuses keeps the dialog open.
                                if (!source.renameTo(renamedFile)) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Both paths are scanned, so the media index drops the old name
                                // and picks up the new one.
                                RingtoneUtils.scanMp3(CreatedRingtoneActivity.this, String.valueOf(source));
                                RingtoneUtils.scanMp3(CreatedRingtoneActivity.this, String.valueOf(renamedFile));
                                // The list entry is rebuilt with every value taken from the old
                                // item except the path, which becomes the renamed file's absolute
                                // path.
                                ringtones.set(index, new RingtoneItem(
                                        ringtones.get(index).id,
                                        ringtones.get(index).title,
                                        ringtones.get(index).artist,
                                        ringtones.get(index).album,
                                        ringtones.get(index).duration, renamedFile.getAbsolutePath(),
                                        ringtones.get(index).size,
                                        ringtones.get(index).dateAdded,
                                        ringtones.get(index).albumId,
                                        ringtones.get(index).year,
                                        ringtones.get(index).albumId
                                ));


                                updateEmptyView();
                                Toast.makeText(CreatedRingtoneActivity.this, getResources().getString(R.string.nameChangedSuccessfully), Toast.LENGTH_SHORT).show();
                                mDiaog.dismiss();

                            }
                        }


                    } else {
                        textInputEditText.setError(getResources().getString(R.string.error_filename));
                    }


                }

                private void playRingtone(final int currentPosition, final View itemView) {
                    // Opens PlayerActivity for the tapped position with request code 2, so an OK
                    // result reloads the list through onActivityResult.
                    Intent intent1 = new Intent(getApplicationContext(), PlayerActivity.class);
                    intent1.putExtra("position", currentPosition);
                    intent1.putExtra("isAllSong", false);
                    startActivityIfNeeded(intent1, 2);
                }

                private void deleteRingtone(final int index, final File ringtone, final DialogInterface dialog, final int id) {

                    // Android 10 and later delete through MediaStore; earlier versions delete the
                    // File directly and then scan its path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {

                            // deleteUri and deleteIndex are stored before the delete call, so if
                            // that call triggers a consent prompt, onDeleteResult can complete the
                            // delete.
                            deleteUri = Uri.parse(deleteUriString);
                            deleteIndex = index;
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                                getContentResolver().delete(deleteUri, null);
                            } else {
                                getContentResolver().delete(deleteUri, null, null);
                            }
                            // The scan after the delete lets the media index forget the path; here
                            // the path comes from the File, not from the list.
                            RingtoneUtils.scanMp3(getApplicationContext(), ringtone.getAbsolutePath());
                            ringtones.remove(index);
                            Toast.makeText(CreatedRingtoneActivity.this, getResources().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();
                            updateEmptyView();

                        } catch (Exception e) {
                            RecoverableSecurityException recoverableSecurityException;

                            // RecoverableSecurityException arrives when MediaStore needs the
                            // user's consent; its action intent asks the user, and the answer
                            // returns through intentSenderLauncher.
                            if (e instanceof RecoverableSecurityException) {
                                recoverableSecurityException = (RecoverableSecurityException) e;

                                // If a RecoverableSecurityException is thrown, construct the requestDelete IntentSenderRequest object so Media Store can handle the request.
                                // It then requests the user's permission to modify or delete the file.
                                IntentSender intentSender = recoverableSecurityException.getUserAction().getActionIntent().getIntentSender();
                                try {

                                    IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender).build();
                                    intentSenderLauncher.launch(intentSenderRequest);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            } else {
                                //Handle other exceptions.
                                e.printStackTrace();
                                // Other failures leave the row in place and show a generic error.
                                Toast.makeText(CreatedRingtoneActivity.this, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        ringtone.delete();
                        RingtoneUtils.scanMp3(getApplicationContext(), ringtone.getAbsolutePath());
                        ringtones.remove(index);
                        Toast.makeText(CreatedRingtoneActivity.this, getResources().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();
                        updateEmptyView();
                    }


                }

                @Override
                @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
                public void onBindViewHolder(RingtoneViewHolder holder, @SuppressLint("RecyclerView") int position) {
                    // The placeholder icon starts visible on each bind and is hidden only when the
                    // embedded art decodes to a bitmap.
                    holder.icon.setVisibility(View.VISIBLE);
                    try {

                        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                        metadataRetriever.setDataSource(ringtones.get(position).path);
                        byte[] art = metadataRetriever.getEmbeddedPicture();
                        metadataRetriever.release();
                        // For a file with no embedded picture, getEmbeddedPicture returns null, so
                        // art.length throws; the catch logs it and the placeholder stays visible.
                        Bitmap songImage = BitmapFactory
                                .decodeByteArray(art, 0, art.length);
                        if (songImage != null) {

                            holder.icon.setVisibility(View.INVISIBLE);
                            Glide.with(CreatedRingtoneActivity.this).load(songImage).centerCrop().apply(RingtoneUtils.plainOptions).into(holder.thumbnail);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // selectedName is overwritten here for every row that is bound.
                    selectedName = RingtoneUtils.removeExtension(new File(ringtones.get(position).path).getName());

                    // The title shows the file name including its extension.
                    holder.title.setText(new File(ringtones.get(position).path).getName());

                    // The listeners capture position at bind time; after a removal,
                    // updateEmptyView calls notifyDataSetChanged, which rebinds the rows with
                    // fresh positions.
                    holder.layout.setOnClickListener(v -> playRingtone(position, v));
                    holder.menuButton.setOnClickListener(v -> showRingtoneMenu(position, holder, v));
                }


                @NonNull
                @Override
                public RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                    // Each row inflates item_row_ringtone without attaching it to a parent.
                    return new RingtoneViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row_ringtone, null));
                }


                @Override
                public int getItemCount() {
                    // The count reads the shared list directly, so a removal shows up once
                    // updateEmptyView notifies the adapter.
                    return ringtones.size();
                }

                // View Holder Class to handle Recycler View.
                public class RingtoneViewHolder extends RecyclerView.ViewHolder {
                    public TextView title;
                    public ImageView thumbnail;
                    public ImageView menuButton;
                    public ImageView icon;
                    public RelativeLayout layout;


                    /**
                     * Looks up the row's views once per holder so that onBindViewHolder can reuse
                     * them.
                     */
                    public RingtoneViewHolder(View view) {
                        super(view);
                        title = view.findViewById(R.id.tvTitle);
                        menuButton = view.findViewById(R.id.imgDot);
                        thumbnail = view.findViewById(R.id.row_Thumb);
                        icon = view.findViewById(R.id.row_icon);
                        layout = view.findViewById(R.id.rl_mainLayout);
                    }


                }
            }
        }
