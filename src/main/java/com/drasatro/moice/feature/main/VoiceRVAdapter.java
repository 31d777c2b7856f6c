/*
 * Binds each Voice to an item_voice2 row showing title, duration, local creation time, top and
 * collect icons, a bookmark tinted by the voice's category colour, and the first non-empty sign
 * text. Category and sign data are read from CategoryDBHelper and SignDBHelper each time a row is
 * bound. A tap makes the voice current in MoicePlayer and opens PlayerFragment through
 * MainActivity.mContext. A long press opens the voice operation dialog along with the adapter's
 * whole data list.
 */
package com.drasatro.moice.feature.main;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.App;
import com.drasatro.moice.MainActivity;
import com.drasatro.moice.R;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.player.PlayerFragment;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.SignDBHelper;
import com.drasatro.moice.player.MoicePlayer;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.DrawableUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.Date;
import java.util.List;

public class VoiceRVAdapter extends BaseQuickAdapter<Voice, BaseViewHolder> {
    public VoiceRVAdapter() {
        super(R.layout.item_voice2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Voice item) {
        Date date = DateUtils.utcToLocalSSS(item.getCreateDate());
        // The voice time is multiplied by 1000 before it reaches millisFormat, so a voiceTime of
        // 65 is passed as 65000.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_duration, DateUtils.millisFormat(item.getVoiceTime() * 1000))
                .setText(R.id.tv_time, DateUtils.todoFormat.format(date))
                .setVisible(R.id.iv_top, item.getIsTop() == 1)
                .setGone(R.id.iv_collect, item.getIsCollect() == 1);

        ImageView ivBookmark = helper.getView(R.id.iv_bookmark);
        // With no category id, the bookmark gets the yellow colour resource; with an id, the
        // colour comes from the category row, and a missing row leaves the tint as it is.
        if (TextUtils.isEmpty(item.getCategoryId())) {
            int color = ContextCompat.getColor(App.getContext(), R.color.yellow);
            DrawableUtils.setTint(ivBookmark.getDrawable(), color, false);
        } else {
            Category category = CategoryDBHelper.queryCategory(item.getCategoryId());
            if (category != null) {
                // colorHex is prefixed with "#" before parsing, so a value such as FF0000 becomes
                // #FF0000; Color.parseColor throws IllegalArgumentException for text it cannot
                // read.
                DrawableUtils.setTint(ivBookmark.getDrawable(), Color.parseColor("#" + category.getColorHex()), false);
            }
        }

        /**
         * 获取第一个不为空的标签
         */
        final TextView tvSign = helper.getView(R.id.tv_sign);
        // hasSign is set only when a non-empty sign is found, so with signs "" and "meeting" the
        // row shows "meeting", and with only empty signs the view is hidden.
        boolean hasSign = false;
        List<Sign> signList = SignDBHelper.queryByVoice(item.getLocalId());
        for (Sign sign : signList) {
            if (!TextUtils.isEmpty(sign.getSignContent())) {
                hasSign = true;
                tvSign.setText(sign.getSignContent());
                break;
            }
        }
        tvSign.setVisibility(hasSign ? View.VISIBLE : View.GONE);

        helper.getView(R.id.cl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The voice is set as current before PlayerFragment is created, so it is already
                // in place when the fragment starts.
                QMUIKeyboardHelper.hideKeyboard(tvSign);
                MoicePlayer.getInstance().setCurrentVoice(item);
                MainActivity.mContext.start(PlayerFragment.newInstance());
            }
        });
        helper.getView(R.id.cl_container).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogManager.showVoiceOperateDialog(MainActivity.mContext, item, getData());
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }
}
