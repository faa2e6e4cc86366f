/*
 * Drives HighScoreActivity against rows written through MyDBHandler. It checks the text listed for
 * each game, the settings menu item, the cancel and delete buttons of the delete dialog, the error
 * path for a table without score columns, and deleteScores by time. Each test writes its rows
 * first and only then builds the activity, so the rows are in place when the screen is created.
 */
package com.talradex.redorblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HighScoreActivityTest {

    private final MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);

    /**
     * setup() takes the activity through create, start and resume, so the list text is filled
     * before the test reads it.
     */
    private HighScoreActivity open() {
        return Robolectric.buildActivity(HighScoreActivity.class).setup().get();
    }

    @Test
    public void listsTheTenBestOfEachGameWithTiesByTime() {
        db.addScore(new Score(30, 80.0, "in 30 sec", "rb"));
        db.addScore(new Score(20, 80.0, "in 20 sec", "rb"));
        db.addScore(new Score(10, 66.666, "in 10 sec", "rb"));
        for (int i = 0; i < 9; i++) {
            db.addScore(new Score(i, 50 - i, "in " + i + " sec", "rb"));
        }
        db.addScore(new Score(5, 90.0, "in 5 sec", "hl"));

        // Each row is a tab, its place, a tab, the percentage, a tab, the time text, then a
        // newline and a space. The value 66.666 is expected as 66.7, while whole values such as
        // 80.0 show as 80.
        StringBuilder expected = new StringBuilder("Highscores: \n\n Red or Black\n"
                + "\t1. \t80%\tin 20 sec\n \t2. \t80%\tin 30 sec\n \t3. \t66.7%\tin 10 sec\n ");
        for (int i = 0; i < 7; i++) {
            expected.append("\t" + (i + 4) + ". \t" + (50 - i) + "%\tin " + i + " sec\n ");
        }
        expected.append("\n Higher Lower\n\t1. \t90%\tin 5 sec\n ");
        assertEquals(expected.toString(), open().highScoreList.getText().toString());
    }

    @Test
    public void settingsItemIsHandled() {
        HighScoreActivity screen = open();
        // Runs pending main-thread tasks before the click; clickMenuItem answers true only when
        // the activity handles the item.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_settings));
    }

    @Test
    public void deleteDialogCancelKeepsScoresAndDeleteEmptiesTheList() {
        db.addScore(new Score(30, 80.0, "in 30 sec", "rb"));
        HighScoreActivity screen = open();
        screen.deleteScores.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back can't dismiss the dialog, so one of its buttons has to be pressed.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Rows added with "rb" are read back under "RedBlack"; after cancel the one row is still
        // there.
        assertEquals(1, db.findAllScores("RedBlack").length);

        // The screen is rebuilt from the intent that the cancel button started.
        screen = Robolectric.buildActivity(HighScoreActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
        screen.deleteScores.performClick();
        // The neutral button is the one that deletes; its toast confirms the list was cleared.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("A fresh highscore list!", ShadowToast.getTextOfLatestToast());
        screen = Robolectric.buildActivity(HighScoreActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get();
        // With no rows, only the two game headings remain.
        assertEquals("Highscores: \n\n Red or Black\n\n Higher Lower\n", screen.highScoreList.getText().toString());
    }

    @Test
    public void databaseErrorShowsItsToastAndOpensTheMainMenu() {
        // Makes a scores table holding only an id column and sets its version to 1, so the table
        // stays as it is and reading score rows from it fails.
        SQLiteDatabase broken = RuntimeEnvironment.getApplication().openOrCreateDatabase("scores.db", 0, null);
        broken.execSQL("CREATE TABLE scores(_id INTEGER PRIMARY KEY)");
        broken.setVersion(1);
        broken.close();

        HighScoreActivity screen = open();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("It seems that this error occured: "));
        // On that error the screen shows a toast, finishes, and starts the main menu.
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteScoresByTimeAnswersWhetherItFoundOne() {
        db.addScore(new Score(30, 80.0, "in 30 sec", "rb"));
        db.addScore(new Score(40, 70.0, "in 40 sec", "rb"));
        // deleteScores answers true when a row with that time existed; the second call finds none
        // and answers false, and only the 40-second row is left.
        assertTrue(db.deleteScores(30));
        assertFalse(db.deleteScores(30));
        Score[] left = db.findAllScores("RedBlack");
        assertEquals(1, left.length);
        assertEquals(40, left[0].getTime());
    }
}
