package host;

import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric host of the app: before each run it installs the device's stand-ins, MediaStore
 * and contacts on SQLite, and makes the device's Music and Ringtones folders.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    public MediaStoreProvider mediaStore;
    public ContactsProvider contacts;

    @Before
    public void installDevice() {
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).mkdirs();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).mkdirs();
    }
}
