/*
 * Opens the folder and message dialogs that DialogManager offers, on a freshly launched
 * MainActivity with no user logged in. Each step works on the latest dialog Robolectric recorded,
 * and every click idles the main looper, so the dialog's handlers, database writes and toasts
 * finish before the asserts read CategoryDBHelper, VoiceDBHelper or the toast. The last test
 * checks that a closed dialog leaves nothing holding its destroyed activity.
 */
package com.drasatro.moice.feature.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.drasatro.moice.App;
import com.drasatro.moice.MainActivity;
import com.drasatro.moice.R;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.DBHelperTest;
import com.drasatro.moice.helper.VoiceDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

/**
 * The folder dialogs, opened through DialogManager as the home screen's drawer opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Logging out first makes each test start as a guest, whatever an earlier test saved.
        UserHelper.getInstance().logout();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks a view in the latest dialog and returns that dialog, so callers can check whether it
     * closed once the looper has run.
     */
    private Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private Dialog confirmName(String name) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText(name);
        return click(R.id.tv_confirm);
    }

    @Test
    public void newFolderNeedsANameNoOtherFolderHas() {
        DBHelperTest.folder("工作");
        DialogManager.showEditFolderDialog(activity, null);

        // An empty name is refused with the input hint as its toast.
        confirmName("");
        assertEquals(activity.getString(R.string.hint_input_content), ShadowToast.getTextOfLatestToast());
        // A name that a folder already holds is refused, and no second folder is added.
        confirmName("工作");
        assertEquals("已存在相同名称的文件夹", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CategoryDBHelper.getNoDeleteCategories().size());

        // A new name closes the dialog, and both folders are then stored with dataStatus 1.
        Dialog dialog = confirmName("生活");
        assertFalse(dialog.isShowing());
        StringBuilder names = new StringBuilder();
        for (Category saved : CategoryDBHelper.getNoDeleteCategories()) {
            assertEquals(1, saved.getDataStatus());
            names.append(saved.getName()).append(' ');
        }
        // The helper's order is not fixed here, so either order is accepted.
        assertTrue(names.toString(), names.toString().matches("(工作 生活|生活 工作) "));
    }

    @Test
    public void deletingAFolderWithItsVoicesOrAlone() {
        Category both = DBHelperTest.folder("both");
        Voice inBoth = DBHelperTest.voice("v1", "both", 1);
        Category alone = DBHelperTest.folder("alone");
        Voice inAlone = DBHelperTest.voice("v2", "alone", 1);

        DialogManager.showFolderDeleteDialog(activity, both);
        // Delete-all asks for confirmation, and after it the folder's voice is gone from the
        // database.
        click(R.id.tv_delete_all);
        click(R.id.tv_confirm);
        DialogManager.showFolderDeleteDialog(activity, alone);
        // Deleting the folder alone keeps its voice, which is left with an empty category id.
        click(R.id.tv_delete_folder);

        assertEquals(0, CategoryDBHelper.getNoDeleteCategories().size());
        assertNull(VoiceDBHelper.queryVoiceById(inBoth.getLocalId()));
        assertEquals("", VoiceDBHelper.queryVoiceById(inAlone.getLocalId()).getCategoryId());
    }

    @Test
    public void aDialogClosedByItsButtonLeavesWithItsActivity() throws InterruptedException {
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        WeakReference<Activity> closed = new WeakReference<>(other.get());
        // The weak reference lets the test see whether anything still holds the activity once the
        // dialog is closed and the activity destroyed.
        DialogManager.showMessageDialog(other.get(), "确认删除该通知消息吗？", "取消", "确认删除", null);
        click(R.id.tv_cancel);
        other.pause().stop().destroy();
        // Clearing the local variable stops it from keeping the activity reachable.
        other = null;
        ShadowDialog.reset(); // Robolectric's own list of the dialogs shown
        // Collection is requested up to 50 times, 10 ms apart, and the loop stops as soon as the
        // activity is gone. If something still holds it after that, the assert fails.
        for (int i = 0; closed.get() != null && i < 50; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(closed.get());
    }
}
