/*
 * Renders debug records as table rows whose columns are built in code rather than declared in the
 * row layout. On the first bind of a holder, convert fills the container with a line-number column
 * and one fixed-width cell for each width the record's type supplies, each followed by a thin
 * divider, and gives the cells ids tv_1 to tv_14. Every bind then writes the row number and the
 * record's fields into those ids, branching on the record's concrete type. Long ids and names are
 * cut to their tail by getLastSix and getLastTen.
 */
package com.drasatro.moice.feature.debug;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.R;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.DebugPrint;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.utils.DataStatusUtils;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.UI;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are typed as DebugPrint, but only Category, Voice, Sign, SignTempPool and Enclosure get
 * cells and values; any other subtype shows just the row number.
 */
public class DebugPanelRVAdapter2 extends BaseQuickAdapter<DebugPrint, BaseViewHolder> {

    public DebugPanelRVAdapter2(List<DebugPrint> data) {
        super(R.layout.item_debug_2, data);
    }

    /**
     * Adds nothing to the base adapter's holder creation; the cells are built later in convert.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Cells are built at bind time because their count and widths depend on the item's type. The
     * layout is fixed by the first item bound to a holder, so a recycled holder keeps its cells
     * even when the next item is of another type.
     */
    @Override
    protected void convert(BaseViewHolder helper, DebugPrint item) {
        LinearLayout ll = helper.getView(R.id.ll_container);
        Context context = ll.getContext();
        TLog.e(TAG, "ll child:" + ll.getChildCount());
        // Build the row's cells once; recycled holders already have them
        if (ll.getChildCount() == 0) {
            // Line-number column, 30dp wide; it gets id tv_line so the later
            // helper.setText(R.id.tv_line, ...) can find it.
            TextView tv = new TextView(context);
            LinearLayout.LayoutParams lpTv = new LinearLayout.LayoutParams(UI.dipToPx(context, 30), LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(lpTv);
            // ARGB hex: alpha 0x90 over white, a semi-transparent white.
            tv.setTextColor(Color.parseColor("#90ffffff"));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(10);
            tv.setId(R.id.tv_line);
            ll.addView(tv);

            // Half-dp vertical divider between the line-number column and the first data cell.
            View v = new View(context);
            LinearLayout.LayoutParams lpV = new LinearLayout.LayoutParams(UI.dipToPx(context, .5f), LinearLayout.LayoutParams.MATCH_PARENT);
            v.setLayoutParams(lpV);
            v.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_radius_5));
            ll.addView(v);

            // Stays empty for unlisted types, leaving a row of just the line number and one
            // divider.
            List<Integer> cellWidth = new ArrayList<>();
            if (item instanceof Category) {
                cellWidth = Category.getCellWidths();
            } else if (item instanceof Voice) {
                cellWidth = Voice.getCellWidths();
            } else if (item instanceof Sign || item instanceof SignTempPool) {
                cellWidth = Sign.getCellWidths();
            } else if (item instanceof Enclosure) {
                cellWidth = Enclosure.getCellWidths();
            }

            // Adds one cell plus one trailing divider per width, so n widths give 2 + 2n children;
            // for example, four widths make ten.
            for (int i = 0; i < cellWidth.size(); i++) {
                TextView cell = new TextView(context);
                // Cell i gets id tv_(i+1); the switch covers i from 0 to 13, and any cell past the
                // fourteenth keeps no id and is never filled.
                switch (i) {
                    case 0:
                        cell.setId(R.id.tv_1);
                        break;
                    case 1:
                        cell.setId(R.id.tv_2);
                        break;
                    case 2:
                        cell.setId(R.id.tv_3);
                        break;
                    case 3:
                        cell.setId(R.id.tv_4);
                        break;
                    case 4:
                        cell.setId(R.id.tv_5);
                        break;
                    case 5:
                        cell.setId(R.id.tv_6);
                        break;
                    case 6:
                        cell.setId(R.id.tv_7);
                        break;
                    case 7:
                        cell.setId(R.id.tv_8);
                        break;
                    case 8:
                        cell.setId(R.id.tv_9);
                        break;
                    case 9:
                        cell.setId(R.id.tv_10);
                        break;
                    case 10:
                        cell.setId(R.id.tv_11);
                        break;
                    case 11:
                        cell.setId(R.id.tv_12);
                        break;
                    case 12:
                        cell.setId(R.id.tv_13);
                        break;
                    case 13:
                        cell.setId(R.id.tv_14);
                        break;
                }
                TLog.e(TAG, "tv.getId():" + cell.getId());
                // Widths are given in dp and converted to pixels for this device.
                LinearLayout.LayoutParams lpCell = new LinearLayout.LayoutParams(UI.dipToPx(context, cellWidth.get(i)), LinearLayout.LayoutParams.MATCH_PARENT);
                cell.setLayoutParams(lpCell);
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(ContextCompat.getColor(context, R.color.white));
                cell.setTextSize(12);
                ll.addView(cell);

                View divider = new View(context);
                LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(UI.dipToPx(context, .5f), LinearLayout.LayoutParams.MATCH_PARENT);
                divider.setLayoutParams(lpDivider);
                divider.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_radius_5));
                ll.addView(divider);
            }
        }
        // Written on every bind, including for recycled holders, because the position changes from
        // row to row.
        helper.setText(R.id.tv_line, String.valueOf(helper.getAdapterPosition() + 1));

        // Each branch writes only the ids its type uses; Category looks its cells up through
        // findViewById on the container, while the other types go through the holder.
        if (item instanceof Category) {
            Category category = (Category) item;
            TextView tv1 = ll.findViewById(R.id.tv_1);
            // Shows only the last six characters of the id; shorter or empty ids appear blank.
            tv1.setText(getLastSix(category.getUuid()));
            TextView tv2 = ll.findViewById(R.id.tv_2);
            tv2.setText(category.getName());
            TextView tv3 = ll.findViewById(R.id.tv_3);
            tv3.setText(category.getColorHex());
            TextView tv4 = ll.findViewById(R.id.tv_4);
            tv4.setText(category.getSort());
            TextView tv5 = ll.findViewById(R.id.tv_5);
            tv5.setText(DataStatusUtils.toString(category.getDataStatus()));
            TextView tv6 = ll.findViewById(R.id.tv_6);
            tv6.setText(category.getCreateDate());
            TextView tv7 = ll.findViewById(R.id.tv_7);
            tv7.setText(category.getUpdateDate());
        } else if (item instanceof Voice) {
            Voice voice = (Voice) item;
            // Flag fields show a check mark when equal to 1 and stay blank for any other value;
            // the url is cut to its last ten characters.
            helper.setText(R.id.tv_1, getLastSix(voice.getLocalId()))
                    .setText(R.id.tv_2, voice.getTitle())
                    .setText(R.id.tv_3, DataStatusUtils.toString(voice.getDataStatus()))
                    .setText(R.id.tv_4, getLastTen(voice.getUrl()))
                    .setText(R.id.tv_5, getLastSix(voice.getCategoryId()))
                    .setText(R.id.tv_6, voice.getIsTop() == 1 ? "√" : "")
                    .setText(R.id.tv_7, voice.getIsCollect() == 1 ? "√" : "")
                    .setText(R.id.tv_8, String.valueOf(voice.getVoiceSize()))
                    .setText(R.id.tv_9, String.valueOf(voice.getVoiceTime()))
                    .setText(R.id.tv_10, voice.getIsUploaded() == 1 ? "√" : "")
                    .setText(R.id.tv_11, voice.getCreateDate())
                    .setText(R.id.tv_12, voice.getUpdateDate())
                    .setText(R.id.tv_13, voice.getSyncTimestamp());
        } else if (item instanceof Sign) {
            Sign sign = (Sign) item;
            // Sign type 1 is labelled as text and every other value as image.
            helper.setText(R.id.tv_1, getLastSix(sign.getLocalId()))
                    .setText(R.id.tv_2, sign.getSignContent())
                    .setText(R.id.tv_3, DataStatusUtils.toString(sign.getDataStatus()))
                    .setText(R.id.tv_4, getLastSix(sign.getVoiceId()))
                    .setText(R.id.tv_5, sign.getSignType() == 1 ? "文本" : "图片")
                    .setText(R.id.tv_6, String.valueOf(sign.getSignTime()))
                    .setText(R.id.tv_7, sign.getCreateDate())
                    .setText(R.id.tv_8, sign.getUpdateDate())
                    .setText(R.id.tv_9, sign.getSyncTimestamp());
        } else if (item instanceof SignTempPool) {
            // Mirrors the Sign branch field for field, since SignTempPool exposes the same
            // getters.
            SignTempPool sign = (SignTempPool) item;
            helper.setText(R.id.tv_1, getLastSix(sign.getLocalId()))
                    .setText(R.id.tv_2, sign.getSignContent())
                    .setText(R.id.tv_3, DataStatusUtils.toString(sign.getDataStatus()))
                    .setText(R.id.tv_4, getLastSix(sign.getVoiceId()))
                    .setText(R.id.tv_5, sign.getSignType() == 1 ? "文本" : "图片")
                    .setText(R.id.tv_6, String.valueOf(sign.getSignTime()))
                    .setText(R.id.tv_7, sign.getCreateDate())
                    .setText(R.id.tv_8, sign.getUpdateDate())
                    .setText(R.id.tv_9, sign.getSyncTimestamp());
        } else if (item instanceof Enclosure) {
            Enclosure enclosure = (Enclosure) item;
            // Enclosure uses seven cells; the file name is cut to its last ten characters, so
            // 'recording_001.m4a' shows as 'ng_001.m4a'.
            helper.setText(R.id.tv_1, getLastSix(enclosure.getId()))
                    .setText(R.id.tv_2, getLastTen(enclosure.getFileName()))
                    .setText(R.id.tv_3, DataStatusUtils.toString(enclosure.getDataStatus()))
                    .setText(R.id.tv_4, String.valueOf(enclosure.getType()))
                    .setText(R.id.tv_5, getLastSix(enclosure.getLinkedId()))
                    .setText(R.id.tv_6, String.valueOf(enclosure.getSize()))
                    .setText(R.id.tv_7, enclosure.getCreateDate());
        }
    }

    /**
     * Returns the last ten characters, or an empty string for null, empty or shorter input; a
     * nine-character name therefore shows nothing rather than appearing in full.
     */
    private String getLastTen(String value) {
        if (!TextUtils.isEmpty(value) && value.length() >= 10) {
            return value.substring(value.length() - 10);
        }
        return "";
    }

    /**
     * Same rule with six characters: 'abc123456' gives '123456', while '12345' or null gives ''.
     */
    private String getLastSix(String id) {
        if (!TextUtils.isEmpty(id) && id.length() >= 6) {
            return id.substring(id.length() - 6);
        }
        return "";
    }
}
