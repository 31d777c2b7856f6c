/*
 * Drives home as a registered user against the server: the bell's unread dot, the notice list it
 * opens with one row that a long press and a confirm delete, and the announcement dialog at a
 * fresh start. Each step waits on the visible result before going on, so the test keeps to the
 * order the screens are built in.
 */
package com.drasatro.moice.feature.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatro.moice.R;
import com.drasatro.moice.ScreenDriver;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.params.DataToParams;
import com.drasatro.moice.feature.vip.VIPFragment;
import com.drasatro.moice.helper.CookieHelper;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** Home's bell (notifications) and the announcement home shows a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ScreenDriver {

    @Test
    public void notificationsListedReadAndDeleted() {
        UserHelper.getInstance().saveUser(register());
        launch();
        // The dot is looked up once and kept, so the later wait sees the same view hide.
        View unread = view(R.id.view_unread_notice);
        waitUntil(() -> unread.getVisibility() == View.VISIBLE);
        click(R.id.iv_notice);
        RecyclerView list = (RecyclerView) view(R.id.recyclerView);
        // Exactly one notification comes back for a newly registered account.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // the list marks what it shows read; home's dot follows the server's count
        waitUntil(() -> unread.getVisibility() == View.GONE);
        // Lets the list lay out, so position 0 has a view holder to read.
        idle(0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("欢迎使用", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // A long press asks for confirmation in a dialog; its confirm button deletes the row.
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> view(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount()); // the deleted row is gone
        assertTrue(view(R.id.ll_empty).isOpaque());
    }

    @Test
    public void announcementShownAtStartAndMarkedRead() {
        User user = register();
        UserHelper.getInstance().saveUser(user);
        BaseFragment.IS_ACTIVE = false; // a new process
        launch();
        // The announcement comes as a dialog once home starts, so the test polls until one is
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("云端同步", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // Confirming leaves home for the VIP page once the transition has run.
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle(300);
        assertTrue(top() instanceof VIPFragment);
        // Asks the server directly, with the user's cookie, until the announcement's status is no
        // longer 1, which proves the confirm marked it read there.
        DataToParams params = new DataToParams();
        waitUntil(() -> HttpHelper.getService(ApiService.class).announcement(params,
                CookieHelper.getCookie(user.getGuid(), params.getDataTo())).toBlocking().first().getStatus() != 1);
    }
}
