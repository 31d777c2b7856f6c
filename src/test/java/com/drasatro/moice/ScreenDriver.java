package com.drasatro.moice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.main.VoiceRVAdapter;
import com.drasatro.moice.feature.splash.SplashFragment;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;
import com.drasatro.moice.utils.NoDoubleClickUtils;
import com.drasatro.moice.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import moice.server.MoiceServer;

/**
 * Drives the app as a user does, against the stand-in server started on a free port for each
 * test: launch MainActivity from the launcher, tap and type on the top fragment's views, and
 * run the main looper until the server's answers have arrived.
 */
public abstract class ScreenDriver {

    protected static final String EMAIL = "ann@example.com";
    protected static final String PASSWORD = "secret1";

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void setUp() throws Exception {
        SPUtils.put(App.getContext(), Constants.SP_BASE_URL, MoiceServer.start());
        SPUtils.put(App.getContext(), Constants.SP_FIRST_INSTALL_AGREEMENT, true);
        // The preferences are new for each test; the cached user is not.
        UserHelper.getInstance().updateUser();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        DialogManager.dismissAll(); // they go with the process
        MoiceServer.stop();
    }


    /** An account made on the server the way the login page's register does it. */
    protected User register() {
        RegisterParams.Email email = new RegisterParams.Email();
        email.email = EMAIL;
        email.password = PASSWORD;
        RegisterParams params = new RegisterParams();
        params.setEmailRegisterQuery(email);
        return HttpHelper.getService(ApiService.class).register(params, params.getCookie()).toBlocking().first().getResult();
    }

    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> top() != null && !(top() instanceof SplashFragment));
    }

    protected Fragment top() {
        return (Fragment) activity.getTopFragment();
    }

    protected View view(int id) {
        View view = top().getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    protected void click(int id) {
        tap(view(id));
    }

    protected static void tap(View view) {
        userPause();
        view.performClick();
        idle(300);
    }

    /**
     * A user taps more slowly than this test: the double-click guard (500 ms of real time) forgets
     * the last tap.
     */
    protected static void userPause() {
        try {
            Field lastClick = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
        idle(0);
    }

    protected List<Voice> rows() {
        return ((VoiceRVAdapter) ((RecyclerView) view(R.id.recyclerView)).getAdapter()).getData();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, letting the server answer on the io threads, until cond holds. */
    protected static void waitUntil(BooleanSupplier cond) {
        for (int i = 0; !cond.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
