/*
 * Tests the home library as a guest would use it. Helpers create folders and recorded voices
 * through the app's own DB helpers, then the app is launched and the drawer and voice lists are
 * read back as text. titles joins the header with each listed title, count reads the counter on
 * one folder row, and row walks the view tree to find the row that shows a given text. Drawer
 * steps draw frames so the drawer animation settles, and menu opens a voice's long-press dialog
 * and taps one item.
 */
package com.drasatro.moice.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The library on the home screen, as a guest drives it from the launcher: folders in the drawer,
 * and a voice's long-press menu (pin, favourite, move, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends ScreenDriver {

    /** A folder as the folder editor makes it. */
    static Category folder(String name) {
        Category category = new Category();
        // The uuid comes from the name, so "Work" gets "uuid-Work" and voices are filed under it
        // by that id.
        category.setUuid("uuid-" + name);
        category.setName(name);
        category.setColorHex("3F7FBF");
        CategoryDBHelper.insert(category);
        return category;
    }

    /** A voice as the recorder saves it: a 3 s WAV (16 kHz, 16 bit, mono tone) under PATH_AUDIO. */
    public static Voice voice(String title, String categoryId, String createDate) {
        // The title also serves as local id and file name, so "old" is stored as old.wav and found
        // by queryVoiceById("old").
        Voice voice = new Voice(title, title, title + ".wav", categoryId, "", 0, "", createDate, "", 0, 0, 0, 0, 0, "", 6);
        // Three seconds at 16000 samples a second, two bytes each: 96000 bytes.
        byte[] pcm = new byte[3 * 16000 * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            // A 440 Hz sine at amplitude 8000, well inside the 16-bit range. Each sample is
            // written low byte first.
            short s = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        // getLocalUrl gives the path the app will open, so the WAV is written exactly there,
        // creating its folders first.
        File wav = new File(voice.getLocalUrl());
        wav.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(wav)) {
            // The header describes the 96000 data bytes as 16000 Hz, one channel, 16 bits.
            out.write(WavUtils.generateWavFileHeader(pcm.length, 16000, 1, 16));
            out.write(pcm);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        VoiceDBHelper.insert(voice);
        // saveRecordingVoice runs after the insert, on the voice that was just stored.
        VoiceDBHelper.saveRecordingVoice(voice);
        return voice;
    }

    /** The row (cl_container) under root that shows text. */
    public static View row(View root, String text) {
        // On a match, it climbs the parents up to the enclosing cl_container row.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View row = root;
            while (row.getId() != R.id.cl_container) {
                row = (View) row.getParent();
            }
            return row;
        }
        // Otherwise it searches the children depth-first, in order, and the first row found wins.
        // It returns null when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = row(((ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private String titles() {
        // The header comes first, so all files with three voices reads as the header followed by
        // three titles.
        StringBuilder titles = new StringBuilder(((TextView) view(R.id.tv_title)).getText());
        for (Voice voice : rows()) {
            titles.append(' ').append(voice.getTitle());
        }
        return titles.toString();
    }

    private String count(String folder) {
        return ((TextView) row(view(R.id.rvFolder), folder).findViewById(R.id.tv_count)).getText().toString();
    }

    /** Runs the main looper for ms, drawing a frame each 16 ms as Android does: drawers settle as drawn. */
    private void frames(long ms) {
        // A 1x1 bitmap canvas is enough for draw to run on the whole window each frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // For 400 ms this draws 25 frames, at t = 0, 16, … 384.
        for (long t = 0; t < ms; t += 16) {
            idle(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private void menu(String title, int item) {
        // A long press opens the voice menu. Each step idles 300 ms so the dialog and the change
        // can settle.
        row(view(R.id.recyclerView), title).performLongClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        idle(300);
    }

    @Test
    public void browseFoldersInTheDrawer() {
        Category work = folder("Work");
        voice("standup", work.getUuid(), "20240103000000000");
        Voice lecture = voice("lecture", "", "20240102000000000");
        lecture.setIsCollect(1);
        VoiceDBHelper.update(lecture);
        voice("memo", "", "20240101000000000");
        launch();
        // After the header, the voices are listed newest first by create date.
        assertEquals("所有文件 standup lecture memo", titles());
        assertEquals(0, view(R.id.iv_sync).getAlpha(), 0); // a guest never syncs
        assertFalse(view(R.id.recyclerView).canScrollVertically(-1)); // so a pull refreshes

        click(R.id.iv_menu);
        DrawerLayout drawer = (DrawerLayout) view(R.id.drawerLayout);
        frames(400);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        View folders = view(R.id.rvFolder);
        // All files 3; favourites 1 (lecture); uncategorised 2 (lecture and memo); Work 1
        // (standup).
        assertEquals("3", count("所有文件"));
        assertEquals("1", count("我的收藏"));
        assertEquals("2", count("未分类"));
        assertEquals("1", count("Work"));

        // Picking a folder closes the drawer and narrows the list to that folder.
        row(folders, "Work").performClick();
        frames(400);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("Work standup", titles());
        click(R.id.iv_menu);
        frames(400);
        row(folders, "我的收藏").performClick();
        frames(400);
        assertEquals("我的收藏 lecture", titles());
        click(R.id.iv_menu);
        frames(400);
        row(folders, "未分类").performClick();
        frames(400);
        // Uncategorised shows every voice with an empty category id, favourite or not.
        assertEquals("未分类 lecture memo", titles());
    }

    @Test
    public void deleteTheFolderOnScreen() {
        Category work = folder("Work");
        voice("standup", work.getUuid(), "20240101000000000");
        launch();
        click(R.id.iv_menu);
        frames(400);
        row(view(R.id.rvFolder), "Work").performClick();
        frames(400);
        click(R.id.iv_menu);
        frames(400);
        click(R.id.view_folder_manager);
        row(view(R.id.rvFolder), "Work").findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_folder).performClick();
        idle(0);

        assertEquals("Work", titles()); // its list, now empty, until home turns to all files
        // Once frames run, home switches to all files, and the voice from the deleted folder is
        // still listed.
        frames(400);
        assertEquals("所有文件 standup", titles());
    }

    @Test
    public void pinFavouriteAndMoveAVoice() {
        Category work = folder("Work");
        Category deleted = folder("Old stuff");
        deleted.setDataStatus(4); // deleted offline, not synced yet
        App.getCategoryDao().update(deleted);
        voice("new", "", "20240102000000000");
        voice("old", "", "20240101000000000");
        launch();

        // Pinning moves "old" above the newer voice.
        menu("old", R.id.view_top);
        assertEquals("所有文件 old new", titles());
        assertEquals(View.VISIBLE, row(view(R.id.recyclerView), "old").findViewById(R.id.iv_top).getVisibility());
        menu("old", R.id.view_collection);
        menu("old", R.id.view_move);
        View folders = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The folder with dataStatus 4 is not offered as a target.
        assertNull(row(folders, "Old stuff"));
        row(folders, "Work").performClick();
        idle(300);

        // The database shows all three menu actions applied to the same voice.
        Voice old = VoiceDBHelper.queryVoiceById("old");
        assertEquals(1, old.getIsTop());
        assertEquals(1, old.getIsCollect());
        assertEquals(work.getUuid(), old.getCategoryId());
        assertEquals(View.VISIBLE, row(view(R.id.recyclerView), "old").findViewById(R.id.iv_collect).getVisibility());
        assertEquals("1", count("Work"));
        assertEquals("1", count("我的收藏"));
    }

    @Test
    public void deleteAVoice() {
        Voice gone = voice("gone", "", "20240102000000000");
        voice("kept", "", "20240101000000000");
        launch();

        // Deleting needs a confirmation in a second dialog.
        menu("gone", R.id.view_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle(300);

        assertEquals("所有文件 kept", titles());
        assertNull(VoiceDBHelper.queryVoiceById("gone"));
        // The WAV file is removed from disk, and the enclosure table is left with one row.
        assertFalse(new File(gone.getLocalUrl()).exists());
        assertEquals(1, App.getEnclosureDao().count());
    }
}
