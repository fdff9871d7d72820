/*
 * Tests choosing a language and seeing it take effect. A pick in the language list stores an int
 * under "lang" in AppPreferences. Whether the list then starts the home screen or simply finishes
 * depends on the fromSetting extra. The tutorial screen reads the stored value to pick its locale,
 * shows four titled pages and finishes after the last one.
 */
package com.valteza.mynameringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valteza.mynameringtonemaker.activities.DrawTutorialActivity;
import com.valteza.mynameringtonemaker.activities.HomeActivity;
import com.valteza.mynameringtonemaker.activities.LanguagesListActivity;
import com.valteza.mynameringtonemaker.activities.SettingActivity;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import host.HostTest;
import unnamed.AppPreferences;

public class LanguagesTest extends HostTest {

    private LanguagesListActivity pick(Intent intent, String language) {
        // Clicks every item whose text equals the language. getChildAt(i) assumes the item is
        // among the laid-out children, so it is only reliable for items visible without scrolling.
        LanguagesListActivity languages = Robolectric.buildActivity(LanguagesListActivity.class, intent).setup().get();
        ListView list = languages.findViewById(R.id.lvLanguages);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(language)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return languages;
    }

    private int lang() {
        return new AppPreferences(RuntimeEnvironment.getApplication()).getInt("lang");
    }

    @Test
    public void firstStartPickStoresLanguageAndOpensHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguagesListActivity.class).putExtra("fromSetting", false);
        // "French" is stored as 5. Coming from first start, the list opens the home screen and
        // finishes.
        LanguagesListActivity languages = pick(intent, "French");
        assertEquals(5, lang());
        assertEquals(HomeActivity.class.getName(), shadowOf(languages).getNextStartedActivity().getComponent().getClassName());
        assertTrue(languages.isFinishing());
    }

    @Test
    public void settingsPickStoresLanguageAndReturns() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlLanguage).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("fromSetting", false));

        // "German" is stored as 6. Coming from settings, the list starts nothing and just
        // finishes.
        LanguagesListActivity languages = pick(intent, "German");
        assertEquals(6, lang());
        assertNull(shadowOf(languages).getNextStartedActivity());
        assertTrue(languages.isFinishing());
    }

    @Test
    public void tutorialInTheChosenLanguageShowsFourPagesThenFinishes() {
        // A stored 5 must give the tutorial a Locale.FRANCE configuration.
        new AppPreferences(RuntimeEnvironment.getApplication()).putInt("lang", 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawTutorialActivity.class).putExtra("ifFinish", true);
        DrawTutorialActivity tutorial = Robolectric.buildActivity(DrawTutorialActivity.class, intent).setup().get();
        assertEquals(Locale.FRANCE, tutorial.getResources().getConfiguration().getLocales().get(0));
        TextView title = tutorial.findViewById(R.id.tvTutorialTitle);
        // The title is checked before each of four Next presses. The press after page 4 leads to
        // finishing, which idling the looper completes.
        for (int page = 1; page <= 4; page++) {
            assertEquals(tutorial.getString(getTitle(page)), title.getText().toString());
            tutorial.findViewById(R.id.btnTutorialNext).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tutorial.isFinishing());
    }

    private static int getTitle(int page) {
        // Maps page 1 to 4 onto array indices 0 to 3. Any other page number throws
        // ArrayIndexOutOfBoundsException.
        return new int[]{R.string.tutorial_t_1, R.string.tutorial_t_2, R.string.tutorial_t_3, R.string.tutorial_t_4}[page - 1];
    }
}
