package host;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), part of the
 * Robolectric host: contacts with a name and a custom ringtone.
 */
public class ContactsProvider extends TableProvider {

    public ContactsProvider() {
        super("contacts", "display_name TEXT, custom_ringtone TEXT");
    }
}
