/*
 * Robolectric tests of the categories screen, reusing MainActivityTest's static helpers. The first
 * test checks that unticking a row writes the "cats" preference at once and that a new screen
 * restores those ticks. The second checks that leaving the categories screen makes the main list
 * restart at quote 1.
 */
package com.example.allquotes;

import static com.example.allquotes.MainActivityTest.FIRST;
import static com.example.allquotes.MainActivityTest.idle;
import static com.example.allquotes.MainActivityTest.tap;
import static com.example.allquotes.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListViewMyTest {

    private static String cats() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("cats", "");
    }

    /**
     * Returns the checkbox in the visible row at that index; index 1 is "Love (500)" in
     * ListInfo.categories.
     */
    private static CheckBox row(ListViewMy list, int index) {
        return list.getListView().getChildAt(index).findViewById(R.id.check);
    }

    @Test
    public void ticksAreSavedAtOnceAndCheckAllTicksEveryRow() {
        ActivityController<ListViewMy> first = Robolectric.buildActivity(ListViewMy.class).setup();
        assertTrue(((CheckBox) first.get().findViewById(R.id.check_all)).isChecked());
        // Unticking row 1 must be saved at once, before any pause: the saved string is every title
        // joined by "#" with "#Love (500)" removed.
        row(first.get(), 1).performClick();
        assertEquals(String.join("#", ListInfo.categories).replace("#Love (500)", ""), cats());
        first.pause().stop().destroy();

        // A fresh screen rebuilds its ticks from the saved string, so Love stays unticked and
        // check all starts unticked.
        ActivityController<ListViewMy> second = Robolectric.buildActivity(ListViewMy.class).setup();
        ListViewMy list = second.get();
        CheckBox checkAll = list.findViewById(R.id.check_all);
        assertFalse(row(list, 1).isChecked());
        assertTrue(row(list, 2).isChecked());
        assertFalse(checkAll.isChecked());
        checkAll.performClick();
        assertEquals(String.join("#", ListInfo.categories), cats());
        // Row views are checked again only after the pending main-thread tasks have run.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertTrue(row(list, 1).isChecked());
        second.pause().stop().destroy();
    }

    @Test
    public void leavingTheCategoriesRestartsTheListAtOne() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().buttonRefresh(null);
        tap(main.get(), R.string.categories);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ListViewMy.class.getName(), started.getComponent().getClassName());
        main.pause();
        // Pausing the categories screen writes need_update, so on resume the main screen is
        // expected to drop from quote 2 back to 1.
        Robolectric.buildActivity(ListViewMy.class, started).setup().pause().stop().destroy();
        main.resume();
        idle();
        assertEquals("1 из 6000", text(main.get(), R.id.category));
        assertEquals(FIRST, text(main.get(), R.id.quote));
        main.pause().stop().destroy();
    }
}
