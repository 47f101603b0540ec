/*
 * Tests the nine-picture card and the full-size viewer BigPicActivity on a debug screen that hosts
 * an editable card and a view-only card in two fragment containers. Pictures enter through an
 * ACTION_GET_CONTENT result carrying ClipData, and leave through each cell's delete button or
 * through the viewer, whose result is fed back to the card to update its items. The main looper is
 * idled after each result so that posted updates land before cells or items are counted.
 */
package com.velratro.tmc.common.component.nine_pic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velratro.tmc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigPicActivityTest {

    /**
     * A RecyclerView has no child views until it is laid out, so the grid is measured and laid out
     * at a fixed 1000x1000 each time it is read; this also picks up changes made since the last
     * read.
     */
    private static RecyclerView grid(WxNinePicFragment fragment) {
        RecyclerView rv = (RecyclerView) fragment.getView().findViewById(R.id.listView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    private static WxNinePicFragment card(DebugWXNineActivity activity, int container) {
        return (WxNinePicFragment) activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void debugScreenShowsAnEditableAndAViewOnlyCard() {
        DebugWXNineActivity activity = Robolectric.buildActivity(DebugWXNineActivity.class).setup().get();
        WxNinePicFragment editable = card(activity, R.id.card_fragment_layout);
        WxNinePicFragment viewOnly = card(activity, R.id.card_fragment_layout2);
        assertEquals("管理模式", ((TextView) editable.getView().findViewById(R.id.title_view)).getText().toString());
        assertEquals("浏览模式", ((TextView) viewOnly.getView().findViewById(R.id.title_view)).getText().toString());
        // The view-only card has no pictures and shows no cells, whereas the editable card's first
        // cell is the add cell.
        assertEquals(0, grid(viewOnly).getChildCount());

        grid(editable).getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }

    @Test
    public void picturesAreAddedDeletedAndShownFullSize() throws Exception {
        DebugWXNineActivity activity = Robolectric.buildActivity(DebugWXNineActivity.class).setup().get();
        WxNinePicFragment card = card(activity, R.id.card_fragment_layout);
        ClipData clip = null;
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File file = new File(activity.getCacheDir(), name);
            // Empty files are created in the cache directory so each URI names an existing file.
            // The first file creates the ClipData and the others are added as items.
            new FileOutputStream(file).close();
            if (clip == null) {
                clip = ClipData.newRawUri(name, Uri.fromFile(file));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        grid(card).getChildAt(0).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the picker's result to the activity as if the user had picked three files.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        ShadowLooper.idleMainLooper();
        // The four cells are the three pictures plus the add cell, which now sits after them,
        // since cell 0 has a delete button.
        assertEquals(4, grid(card).getChildCount());

        grid(card).getChildAt(0).findViewById(R.id.del_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Deleting cell 0 drops a.png, leaving b.png first.
        assertEquals(2, card.getItems().size());
        assertEquals("b.png", ((BigPicActivity.Model) card.getItems().get(0)).getFile().getName());

        // Cell 1 is the second remaining picture; tapping it opens the viewer at index 1, shown as
        // "2/2".
        grid(card).getChildAt(1).findViewById(R.id.image_view).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra(BigPicActivity.EXTRA_INDEX, -1));
        BigPicActivity big = Robolectric.buildActivity(BigPicActivity.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) big.findViewById(R.id.apply_big_pic_index)).getText().toString());
        // Deleting in the viewer removes the current picture, so the indicator drops to "1/1".
        big.findViewById(R.id.apply_big_pic_del).performClick();
        assertEquals("1/1", ((TextView) big.findViewById(R.id.apply_big_pic_index)).getText().toString());
        ((android.view.ViewGroup) big.findViewById(R.id.apply_big_pic_vp)).getChildAt(0).performClick();

        assertEquals(BigPicActivity.RESULT_CODE, shadowOf(big).getResultCode());
        // Robolectric does not route results between separately built activities, so the viewer's
        // result is handed to the debug screen by hand.
        shadowOf(activity).receiveResult(viewer, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The card applies the viewer's deletion and keeps only b.png.
        assertEquals(1, card.getItems().size());
        assertEquals("b.png", ((BigPicActivity.Model) card.getItems().get(0)).getFile().getName());
    }
}
