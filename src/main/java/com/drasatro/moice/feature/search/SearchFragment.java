/*
 * Reruns one search for each text edit. The trimmed text becomes a LIKE pattern, matched against
 * mark contents to collect voice ids and against voice titles, with both queries limited to the
 * current user's rows whose DataStatus is not 4. The resulting list replaces both the adapter's
 * data and the player's voice list. A CRUDVoice event reruns the same search with whatever the
 * field holds.
 */
package com.drasatro.moice.feature.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.data.greendao.SignDao;
import com.drasatro.moice.data.greendao.VoiceDao;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.CRUDVoice;
import com.drasatro.moice.feature.main.VoiceRVAdapter;
import com.drasatro.moice.helper.SignDBHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.player.MoicePlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches the user's voices by title and mark text as the text is typed; the rows are the home
 * list's, so a tap opens the player and a long press the voice menu.
 */
public class SearchFragment extends BaseFragment {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created along with the fragment, not the view, and set on each new RecyclerView in
     * onViewCreated.
     */
    private VoiceRVAdapter mAdapter = new VoiceRVAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return attachToSwipeBack(inflater.inflate(R.layout.fragment_search, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so CRUDVoice events only reach this fragment
        // while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        mRecyclerView.setAdapter(mAdapter);
        // Only afterTextChanged does any work: each edit reruns search with the field's full
        // current text.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // Counts a search-screen visit for analytics each time the view is created.
        MobclickAgent.onEvent(_mActivity, Constants.UM_SEARCH_COUNT);
    }

    /** Edits and deletions made from the results show at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CRUDVoice event) {
        search();
    }

    /**
     * Text that is empty or only whitespace skips both queries and clears the list. Otherwise a
     * key such as "dog" becomes "%dog%": marks whose text contains dog supply their voice ids, and
     * a voice matches if its title contains dog or its LocalId is one of those ids. A typed % or _
     * acts as a LIKE wildcard.
     */
    private void search() {
        String key = mEtSearch.getText().toString().trim();
        List<Voice> voices = new ArrayList<>();
        if (!key.isEmpty()) {
            String like = "%" + key + "%";
            // Holds the voiceId of each matching mark. One voice with several matching marks
            // appears several times, which IN does not mind.
            List<String> marked = new ArrayList<>();
            for (Sign sign : App.getSignDao().queryBuilder()
                    .where(SignDBHelper.getUserCondition(), SignDao.Properties.DataStatus.notEq(4),
                            SignDao.Properties.SignContent.like(like)).list()) {
                marked.add(sign.getVoiceId());
            }
            // Pinned first, then newest, as on the home list.
            voices = App.getVoiceDao().queryBuilder()
                    .where(VoiceDBHelper.getUserCondition(), VoiceDao.Properties.DataStatus.notEq(4))
                    .whereOr(VoiceDao.Properties.Title.like(like), VoiceDao.Properties.LocalId.in(marked))
                    .orderDesc(VoiceDao.Properties.IsTop, VoiceDao.Properties.CreateDate)
                    .list();
        }
        // The player steps through the list on screen.
        MoicePlayer.getInstance().setVoiceList(voices);
        mAdapter.setNewData(voices);
    }

    /**
     * The back icon is the only click target; it pops this fragment.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(Constants.UM_PAGE_SEARCH);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Constants.UM_PAGE_SEARCH);
    }
}
