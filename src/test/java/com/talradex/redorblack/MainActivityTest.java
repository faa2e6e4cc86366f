/*
 * Checks that the launcher intent from the manifest targets MainActivity and that each menu button
 * carries its label. Pressing a button must start its screen, and that screen is then built from
 * the started intent to check that it sets up.
 */
package com.talradex.redorblack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as the launcher would, then opens each screen from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensMainMenuWhoseButtonsOpenEachScreen() {
        // The game screens built below play sounds, so Robolectric's MediaPlayer is given a 500 ms
        // duration for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launch intent, which comes from the manifest's launcher
        // entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        int[] buttons = {R.id.redOrBlackButton, R.id.higherLowerButton, R.id.highscoresButton};
        String[] texts = {"Red or Black", "Higher Lower", "Highscores"};
        List<Class<? extends Activity>> screens =
                Arrays.asList(RedOrBlackGame.class, HigherLowerGame.class, HighScoreActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            Button button = (Button) menu.findViewById(buttons[i]);
            assertEquals(texts[i], button.getText().toString());
            button.performClick();
            // The shadow records each activity the menu starts, and this takes the one the click
            // just started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Building each screen through setup() checks that it starts from the intent the menu
            // sent.
            Robolectric.buildActivity(screens.get(i), started).setup();
        }
    }
}
