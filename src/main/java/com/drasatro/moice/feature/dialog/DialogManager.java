/*
 * Builds and shows every pop-up dialog in the app as a chain of CustomDialog builder calls:
 * layout, dim, margin, cancelable flag, an optional dismiss listener, and a convert listener that
 * runs when the dialog is shown. Each convert step binds text to the layout's views, wires the
 * buttons, and adds the dialog to one shared weak set, so dismissAll and hasDialogShowing can act
 * on all of them. Dialogs often open others: the voice menu leads to the folder picker, which can
 * open the folder editor, or to export, loading and success dialogs. Analytics page starts in
 * convert are paired with page ends in dismiss listeners.
 */
package com.drasatro.moice.feature.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasatro.moice.R;
import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Announcement;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.feature.helper.HelperFragment;
import com.drasatro.moice.feature.login.LoginFragment;
import com.drasatro.moice.feature.player.PlayerFragment;
import com.drasatro.moice.feature.vip.VIPFragment;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.manager.PermissionManager;
import com.drasatro.moice.manager.SyncManager;
import com.drasatro.moice.player.MoicePlayer;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.ExportUtils;
import com.drasatro.moice.utils.KeyboardUtils;
import com.drasatro.moice.utils.MarketUtils;
import com.drasatro.moice.utils.SPUtils;
import com.drasatro.moice.utils.SpannableUtils;
import com.drasatro.moice.utils.ToastUtils;
import com.drasatro.moice.utils.UI;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Holds only static members: the shared dialog set, static show methods and the callback types
 * those methods take. No instance is ever needed, and a dialog's state lives in the anonymous
 * listeners created for that dialog.
 */
public class DialogManager {
    private static final String TAG = "DialogManager";
    /**
     * Every dialog shown by this class is added here in its convert step. The set holds them
     * weakly: a dialog closed by its own buttons goes, with its activity, once nothing else holds
     * it, while a showing one stays until dismissAll.
     */
    private static Set<Dialog> dialogs = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Convenience overload that passes a null listener. A folder added through this path is still
     * written to the database, but no caller is told about it.
     */
    public static void showEditFolderDialog(final Context context, final Category category) {
        showEditFolderDialog(context, category, null);
    }

    /**
     * A null category puts the dialog in add mode and a non-null one puts it in edit mode; isAdd
     * below reads this on every check. The confirm button validates the name, writes a new or
     * updated Category to the database, and then closes every tracked dialog. The cancel button
     * closes only this one.
     */
    public static void showEditFolderDialog(final Context context, final Category category, OnFolderCreateListener listener) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_edit_folder)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The page name is chosen by the same category test used at the page start
                        // in convert, so each start is closed by an end with the same name
                        // whichever mode is open.
                        MobclickAgent.onPageEnd(category == null ? "编辑文件夹弹窗(新增)" : "编辑文件夹弹窗(修改)");
                    }
                })
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    // Working copy that the colour clicks and the confirm button write to. In add
                    // mode it is a new Category with a fresh uuid. In edit mode it comes from
                    // category.pureClone(). The database call on confirm always receives this
                    // copy, not the category argument.
                    private Category clone;

                    private boolean isAdd() {
                        return category == null;
                    }

                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        MobclickAgent.onPageStart(category == null ? "编辑文件夹弹窗(新增)" : "编辑文件夹弹窗(修改)");
                        // Registering here lets dismissAll, called from the confirm button, close
                        // this dialog together with any other dialog it was opened from.
                        dialogs.add(dialog);
                        holder.showKeyboard(R.id.et_content, true);
                        final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        final ColorRVAdapter adapter = new ColorRVAdapter();
                        recyclerView.setAdapter(adapter);
                        // Folder list read once, when the dialog is shown. The duplicate-name
                        // check on confirm compares against this snapshot only, so the list is not
                        // reread on each click.
                        final List<Category> categories = CategoryDBHelper.getNoDeleteCategories();
                        if (isAdd()) {
                            clone = new Category();
                            clone.setUuid(Common.uuid());
                            // Picks a random palette index from 1 to size-1, so index 0 is never
                            // picked. Example with 10 colours: Math.random() is in [0,1), times 9
                            // plus 1 is in [1,10), and the int cast gives 1 to 9. That colour is
                            // scrolled into view, highlighted, and stored on the new folder as its
                            // starting colour.
                            int position = (int) (Math.random() * (adapter.getData().size() - 1) + 1);
                            String hex = adapter.getItem(position);
                            recyclerView.scrollToPosition(position);
                            adapter.setSelectedColor(hex);
                            clone.setColorHex(hex);
                        } else {
                            // In edit mode the field is pre-filled with the current name and the
                            // cursor is placed after its last character, so typing continues at
                            // the end of the name.
                            holder.setText(R.id.et_content, category.getName())
                                    .setText(R.id.tv_title, "修改文件夹")
                                    .setSelection(R.id.et_content, category.getName().length());
                            clone = category.pureClone();
                            adapter.setSelectedColor(category.getColorHex());
                            // Scrolls to the palette position of the folder's saved colour, found
                            // by indexOf on the adapter's hex strings.
                            recyclerView.scrollToPosition(adapter.getData().indexOf(clone.getColorHex()));
                        }
                        // A tap keeps the adapter highlight and the clone's colour in step.
                        // Without the setColorHex call the highlight would change but the saved
                        // folder would keep its old colour.
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                                String hex = adapter.getItem(position);
                                adapter.setSelectedColor(hex);
                                clone.setColorHex(hex);
                            }
                        });
                        holder.addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String name = holder.getTextString(R.id.et_content);
                                        // An empty name only shows a toast. The dialog stays open
                                        // and nothing is written.
                                        if (TextUtils.isEmpty(name)) {
                                            ToastUtils.showToast(context, R.string.hint_input_content);
                                        } else {
                                            for (Category existing : categories) {
                                                // In add mode any existing folder with the same name
                                                // blocks saving. In edit mode a match blocks only
                                                // when its uuid differs from the folder being
                                                // edited, so keeping the same name is allowed.
                                                // Example: editing folder A named "Work" and
                                                // confirming "Work" passes, because the only match
                                                // is A itself; confirming "Home" while folder B is
                                                // named "Home" shows the toast and returns.
                                                if ((isAdd() && name.equals(existing.getName())) || (name.equals(existing.getName()) && !isAdd() && !existing.getUuid().equals(category.getUuid()))) {
                                                    ToastUtils.showToast(context, "已存在相同名称的文件夹");
                                                    return;
                                                }
                                            }
                                            clone.setName(name);
                                            // New folders are inserted and the optional listener
                                            // receives the saved clone before dismissAll runs, so
                                            // a caller such as the folder picker can act on it.
                                            // Edits are written with update and send no callback.
                                            if (isAdd()) {
                                                CategoryDBHelper.insert(clone);
                                                if (listener != null)
                                                    listener.onCreate(clone);
                                                MobclickAgent.onEvent(context, "new_category_name", name);
                                            } else {
                                                CategoryDBHelper.update(clone);
                                            }
                                            // The keyboard is hidden from the clicked view before
                                            // the dialogs close. dismissAll then closes every
                                            // tracked dialog, not only this one, which also closes
                                            // a folder picker that opened this editor.
                                            KeyboardUtils.hideSoftInput(v);
                                            dismissAll();
                                        }
                                    }
                                })
                                .addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        KeyboardUtils.hideSoftInput(v);
                                        // Cancel closes only this dialog and leaves the database
                                        // and any parent dialog untouched.
                                        dialog.dismiss();
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Action menu for one recording. Each action closes the menu. Top, collect and move change the
     * Voice, write it with VoiceDBHelper.update and request a sync. Export and delete open further
     * dialogs first. The voices parameter is not read here.
     */
    public static void showVoiceOperateDialog(final SupportActivity context, final Voice voice,
                                              final List<Voice> voices) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_voice_operate)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MobclickAgent.onPageEnd("音频菜单弹窗");
                    }
                })
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        MobclickAgent.onPageStart("音频菜单弹窗");
                        dialogs.add(dialog);
                        // The two labels reflect the current flags, so the same row reads as
                        // either set or unset depending on the voice's state when the menu opens.
                        holder.setText(R.id.tv_top, voice.getIsTop() == 1 ? "取消置顶" : "置顶")
                                .setText(R.id.tv_collection, voice.getIsCollect() == 1 ? "取消收藏" : "收藏");

                        holder.addOnClickListener(R.id.view_top, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        voice.setIsTop(voice.getIsTop() == 0 ? 1 : 0);
                                        VoiceDBHelper.update(voice);
                                        // Each local change is followed by a sync request, so the
                                        // updated row is pushed by SyncManager rather than left
                                        // for a later sync.
                                        SyncManager.getInstance().sync();
                                        MobclickAgent.onEvent(context, "top_count");
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(R.id.view_collection, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        voice.setIsCollect(voice.getIsCollect() == 0 ? 1 : 0);
                                        VoiceDBHelper.update(voice);
                                        SyncManager.getInstance().sync();
                                        MobclickAgent.onEvent(context, "collect_count");
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(R.id.view_move, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The menu is closed before the folder picker opens. The
                                        // picker reports the chosen folder, or null from its
                                        // header row, and the voice's category id is set to that
                                        // folder's uuid or to null.
                                        dialog.dismiss();
                                        showFolderDialog(context, voice.getCategory(), new OnFolderClickListener() {
                                            @Override
                                            public void clickItem(Category category) {
                                                voice.setCategoryId(category == null ? null : category.getUuid());
                                                VoiceDBHelper.update(voice);
                                                SyncManager.getInstance().sync();
                                            }
                                        });
                                    }
                                })
                                .addOnClickListener(R.id.view_export, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Export needs the audio file at the voice's local path.
                                        // If the file is missing, a message dialog offers to make
                                        // this voice the player's current voice and open the
                                        // player screen instead of exporting.
                                        if (!new File(voice.getLocalUrl()).exists()) {
                                            showMessageDialog(context, "无法导出",
                                                    "该音频文件未下载，请先下载再进行导出", "取消", "去下载", new OnConfirmListener() {
                                                        @Override
                                                        public void confirm() {
                                                            MoicePlayer.getInstance().setCurrentVoice(voice);
                                                            context.start(PlayerFragment.newInstance());
                                                        }
                                                    });
                                        } else {
                                            // With the file present, storage permission is checked
                                            // first. Only once it is granted does the user's login
                                            // state decide between the export dialog and the login
                                            // prompt for the export function.
                                            PermissionManager.checkStoragePermission(context, new PermissionManager.OnCheckPermissionListener() {
                                                @Override
                                                public void onGranted() {
                                                    if (UserHelper.getInstance().isLogin())
                                                        showExportDialog(context, voice);
                                                    else
                                                        showLoginContinueDialog(context, "导出");
                                                }
                                            });
                                        }
                                    }
                                })
                                .addOnClickListener(R.id.view_delete, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Deletion happens only from the confirm button of this
                                        // second dialog. Cancel there leaves the voice in place.
                                        showMessageDialog(context, "确认删除该录音文件（包括标记）吗？", "这个操作不可以恢复喔", "取消", "确认删除", new OnConfirmListener() {
                                            @Override
                                            public void confirm() {
                                                VoiceDBHelper.delete(voice);
                                                SyncManager.getInstance().sync();
                                                MobclickAgent.onEvent(context, "delete_voice_count");
                                            }
                                        });
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Each pair of vipType values fills the same HTML template with the same wording: 41 and 4, 31
     * and 3, 21 and 2. The template takes two values: a plan label and either a fixed phrase or
     * the user's VIP end date formatted by DateUtils.vipTimeFormat.
     */
    public static void showOpenedLetterDialog(Context context, int vipType) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_opened_letter)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        dialogs.add(dialog);
                        // Starts empty, so any vipType outside the six cases leaves the message
                        // view with empty parsed text.
                        String html = "";
                        switch (vipType) {
                            case 41:
                                html = String.format(context.getString(R.string.html_vip_opened_hint), "永久会员", "你若不离不弃,我必生死相依");
                                break;
                            case 4:
                                html = String.format(context.getString(R.string.html_vip_opened_hint), "永久会员", "你若不离不弃,我必生死相依");
                                break;
                            case 31:
                                html = String.format(context.getString(R.string.html_vip_opened_hint), "一年会员", DateUtils.vipTimeFormat(UserHelper.getInstance().getUser().getVipEndDate()));
                                break;
                            case 3:
                                html = String.format(context.getString(R.string.html_vip_opened_hint), "一年会员", DateUtils.vipTimeFormat(UserHelper.getInstance().getUser().getVipEndDate()));
                                break;
                            case 21:
                                html = String.format(context.getString(R.string.html_vip_opened_hint), "半年会员", DateUtils.vipTimeFormat(UserHelper.getInstance().getUser().getVipEndDate()));
                                break;
                            case 2:
                                html = String.format(context.getString(R.string.html_vip_opened_hint), "半年会员", DateUtils.vipTimeFormat(UserHelper.getInstance().getUser().getVipEndDate()));
                                break;
                        }
                        holder.setText(R.id.tv_message, Html.fromHtml(html))
                                .addOnClickListener(R.id.iv_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Same as the full version with a null title, so the title view is treated as empty.
     */
    public static void showMessageDialog(Context context, String message, String cancel, String confirm, final OnConfirmListener listener) {
        showMessageDialog(context, null, message, cancel, confirm, listener);
    }

    /**
     * The message is always parsed with Html.fromHtml. Cancel only closes the dialog. Confirm
     * calls the optional listener's confirm and then closes it, so a listener that opens another
     * dialog does so while this one is still showing.
     */
    public static void showMessageDialog(Context context, String title, String message, String cancel, String confirm, final OnConfirmListener listener) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_message)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        dialogs.add(dialog);
                        // A null or empty title is shown as "". Whether the title and the cancel
                        // button are shown is passed to setGone from whether their text is
                        // non-empty, so a caller can hide the cancel button by passing an empty
                        // cancel string.
                        holder.setText(R.id.tv_title, TextUtils.isEmpty(title) ? "" : title)
                                .setGone(R.id.tv_title, !TextUtils.isEmpty(title))
                                .setGone(R.id.tv_cancel, !TextUtils.isEmpty(cancel))
                                .setText(R.id.tv_message, Html.fromHtml(message))
                                .setText(R.id.tv_cancel, cancel)
                                .setText(R.id.tv_confirm, confirm)
                                .addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null)
                                            listener.confirm();
                                        dialog.dismiss();
                                    }
                                });
                    }
                }).show();
    }

    public static void showMessage2Dialog(Context context, String title, String message, String cancel, String confirm, final OnConfirmListener listener) {
        // Defaults the html flag to true, so the message is parsed as HTML.
        showMessage2Dialog(context, title, message, cancel, confirm, listener, true);
    }

    /**
     * Differs from showMessageDialog in two ways. The html flag decides whether the message is
     * parsed as HTML or shown as plain text. Both buttons call the listener's dismiss hook: cancel
     * calls dismiss only, and confirm calls dismiss and then confirm, in that order, before the
     * dialog closes.
     */
    public static void showMessage2Dialog(Context context, String title, String message, String cancel, String confirm, final OnConfirmListener listener, boolean html) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_message_2)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        dialogs.add(dialog);
                        holder.setText(R.id.tv_title, TextUtils.isEmpty(title) ? "" : title)
                                .setGone(R.id.tv_title, !TextUtils.isEmpty(title))
                                .setGone(R.id.tv_cancel, !TextUtils.isEmpty(cancel))
                                .setText(R.id.tv_message, html ? Html.fromHtml(message) : message)
                                .setText(R.id.tv_cancel, cancel)
                                .setText(R.id.tv_confirm, confirm)
                                .addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.dismiss();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.dismiss();
                                            listener.confirm();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Shown after a successful export. Confirm only closes it, while either question view opens
     * the helper screen and then closes the dialog.
     */
    public static void showExportSuccessDialog(SupportActivity context) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_export_success)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        dialogs.add(dialog);
                        // Android 10 (API 29, Build.VERSION_CODES.Q) and later get a different
                        // HTML message from older releases. Both branches are parsed with
                        // Html.fromHtml before they are shown.
                        holder.setText(R.id.tv_message, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Html.fromHtml(context.getString(R.string.html_export_q_success)) :
                                Html.fromHtml(context.getString(R.string.html_export_success)))
                                .addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        context.start(new HelperFragment());
                                        dialog.dismiss();
                                    }
                                }, R.id.tv_question_1, R.id.tv_question_2);
                    }
                }).show();
    }

    /**
     * Password prompt. The confirm button is enabled only while the field has at least six
     * characters. On click the trimmed password must also pass both checks before the listener
     * receives it and the dialog closes.
     */
    public static void showUpdateEmailDialog(Context context, final OnPasswordListener listener) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_update_email)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MobclickAgent.onPageEnd("更换邮箱-密码弹窗");
                    }
                })
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        MobclickAgent.onPageStart("更换邮箱-密码弹窗");
                        dialogs.add(dialog);
                        holder.showKeyboard(R.id.et_password, true);
                        final EditText etPassword = holder.getView(R.id.et_password);
                        final TextView tvConfirm = holder.getView(R.id.tv_confirm);
                        etPassword.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Counts characters before trimming. Example: "  abc  " has 7
                                // characters and enables the button, but the click handler trims
                                // it to "abc" and shows the six-character hint instead of
                                // confirming.
                                tvConfirm.setEnabled(editable.toString().length() >= 6);
                            }
                        });
                        holder.addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Empty and too-short inputs each show their own toast and
                                        // keep the dialog open. Only a trimmed password of six or
                                        // more characters reaches listener.confirm.
                                        String password = etPassword.getText().toString().trim();
                                        if (TextUtils.isEmpty(password))
                                            ToastUtils.showToast(context, R.string.hint_input_password);
                                        else if (password.length() < 6)
                                            ToastUtils.showToast(context, R.string.hint_input_password_min_six);
                                        else {
                                            listener.confirm(password);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Folder picker. The category argument is the current folder and may be null. The listener
     * receives the picked folder, null from the header row, or a folder newly created from here,
     * and each of these paths then closes the picker.
     */
    public static void showFolderDialog(SupportActivity context, Category category, final OnFolderClickListener listener) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_category)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MobclickAgent.onPageEnd("移动文件夹弹窗");
                    }
                })
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        MobclickAgent.onPageStart("移动文件夹弹窗");
                        dialogs.add(dialog);
                        final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                        final FolderSelectRVAdapter adapter = new FolderSelectRVAdapter();
                        recyclerView.setAdapter(adapter);
                        List<Category> categories = CategoryDBHelper.getNoDeleteCategories();
                        adapter.setNewData(categories);
                        // The current folder is highlighted, and it is scrolled into view only
                        // when one exists, so a null category gets no scroll.
                        adapter.setSelectedItem(category);
                        if (category != null) recyclerView.scrollToPosition(adapter.getData().indexOf
                                (category));
                        adapter.setOnItemHeaderClickListener(new FolderSelectRVAdapter.OnItemHeaderClickListener() {
                            @Override
                            public void onItemHeaderClick() {
                                // The header row reports null instead of a folder. In the voice
                                // menu this clears the voice's category id.
                                listener.clickItem(null);
                                dialog.dismiss();
                            }
                        });
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                                // This local shadows the method's category parameter and holds the
                                // tapped row. It is highlighted, passed to the listener, and the
                                // picker closes.
                                Category category = adapter.getItem(position);
                                adapter.setSelectedItem(category);
                                listener.clickItem(category);
                                dialog.dismiss();
                            }
                        });
                        holder.addOnClickListener(R.id.view_create, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When CategoryDBHelper.isOverCount reports the folder limit as
                                // reached, the click stops here and no editor opens.
                                if (CategoryDBHelper.isOverCount(context))
                                    return;
                                // Opens the folder editor in add mode. When a folder is created,
                                // it is handed to the picker's listener as if it had been tapped,
                                // and the picker closes. The editor then closes every tracked
                                // dialog through dismissAll.
                                showEditFolderDialog(context, null, new OnFolderCreateListener() {
                                    @Override
                                    public void onCreate(Category category) {
                                        listener.clickItem(category);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                }).show();
    }

    /**
     * Bottom sheet with three choices. Delete-all asks again in a message dialog and deletes the
     * folder and its voices only on confirm. Delete-folder-only acts at once and then closes every
     * tracked dialog. Cancel closes only this sheet.
     */
    public static void showFolderDeleteDialog(Context context, Category category) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_folder_delete)
                .setDimAmount(0.2f)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.SlideAnimation)
                .setMargin(20)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        dialogs.add(dialog);
                        holder.addOnClickListener(R.id.tv_delete_all, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The sheet is closed before the confirmation opens, so
                                        // cancelling there returns to no dialog at all rather than
                                        // to this sheet.
                                        showMessageDialog(context, "确认删除该文件夹及录音文件吗？",
                                                "这个操作不可以恢复喔", "取消", "确认删除", new OnConfirmListener() {
                                                    @Override
                                                    public void confirm() {
                                                        CategoryDBHelper.deleteFolderAndVoices(category);
                                                    }
                                                });
                                    }
                                })
                                .addOnClickListener(R.id.tv_delete_folder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Runs without a confirmation step. dismissAll then closes
                                        // this sheet and any other tracked dialog that is still
                                        // showing.
                                        CategoryDBHelper.deleteOnlyFolder(category);
                                        dismissAll();
                                    }
                                })
                                .addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Offer dialog. The listener's dismiss hook runs on every close, whether from the confirm
     * button or the close icon. Confirm opens the VIP screen with argument 1.
     */
    public static void showDiscountsDialog(final SupportActivity context , final OnConfirmListener listener) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_discounts)
                .setDimAmount(0.2f)
                .setMargin(40)
                .setCancelable(false)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Calling the hook from the dismiss listener, not from each button, means
                        // it fires on both close paths.
                        listener.dismiss();
                        MobclickAgent.onPageEnd("限时优惠弹窗");
                    }
                })
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        MobclickAgent.onPageStart("限时优惠弹窗");
                        dialogs.add(dialog);
                        // The number shown is the user's index plus 1000, formatted as a decimal
                        // string. Example: an index of 5 gives "1005", which fills the placeholder
                        // in the HTML string resource.
                        String discount = String.valueOf(UserHelper.getInstance().getUser().getIndex() + 1000L);
                        holder.setText(R.id.tv_message, Html.fromHtml(context.getString(R.string.html_discounts, discount)));
                        holder.addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        context.start(VIPFragment.newInstance(1));
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(R.id.iv_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Upgrade prompt with the given message text. Confirm opens the app market but does not close
     * the dialog, so it stays showing until cancel is pressed.
     */
    public static void showUpgradeDialog(Context context, String message) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_upgrade)
                .setDimAmount(0.2f)
                .setMargin(40)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MobclickAgent.onPageEnd("新版本弹窗");
                    }
                })
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        dialogs.add(dialog);
                        MobclickAgent.onPageStart("新版本弹窗");
                        holder.setText(R.id.tv_content, message)
                                .addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MarketUtils.openMarket();
                                    }
                                })
                                .addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Rating prompt. Confirm and the second action view share one listener that opens the app
     * market and closes the dialog. The close icon only closes it, except when it was shown for a
     * first install.
     */
    public static void showGoodAppraiseDialog(final Context context, final boolean firstIntallShow) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_good_appraise)
                .setDimAmount(0.2f)
                .setMargin(40)
                .setCancelable(false)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MobclickAgent.onPageEnd("好评弹窗");
                    }
                })
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        dialogs.add(dialog);
                        MobclickAgent.onPageStart("好评弹窗");
                        holder.addOnClickListener(R.id.iv_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only when firstIntallShow is true does closing store 3
                                        // under the good_appraise_voice_insert_count preference
                                        // key before the dialog closes.
                                        if (firstIntallShow)
                                            SPUtils.put(context, "good_appraise_voice_insert_count", 3);
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MarketUtils.openMarket();
                                        dialog.dismiss();
                                    }
                                }, R.id.tv_confirm, R.id.tv_tucao);
                    }
                }).show();
    }

    /**
     * Prompt shown when a feature needs login. The function name fills the hint template. Register
     * opens the login screen built by newInstance(true), login opens a plain LoginFragment, and
     * both then close every tracked dialog. The close icon closes only this one.
     */
    public static void showLoginContinueDialog(final SupportActivity context, final String function) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_login_continue)
                .setDimAmount(0.2f)
                .setMargin(40)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        MobclickAgent.onPageEnd("未登录弹窗");
                    }
                })
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        MobclickAgent.onPageStart("未登录弹窗");
                        dialogs.add(dialog);
                        // Example: the export flow in the voice menu passes its own label, which
                        // is inserted into the HTML hint through getString's format argument.
                        holder.setText(R.id.tv_hint, Html.fromHtml(context.getString(R.string.html_login_hint_continue, function)));
                        holder.addOnClickListener(R.id.iv_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(R.id.tv_register, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        context.start(LoginFragment.newInstance(true));
                                        // dismissAll rather than dialog.dismiss, so a voice menu
                                        // or other dialog still showing under this prompt does not
                                        // remain over the login screen.
                                        DialogManager.dismissAll();
                                    }
                                })
                                .addOnClickListener(R.id.tv_login, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        context.start(new LoginFragment());
                                        DialogManager.dismissAll();
                                    }
                                });
                    }
                }).show();
    }

    /**
     * VIP prompt whose wording and layout depend on type. VIPHelper supplies the hint resource,
     * the over-count text and the value passed to VIPFragment. Confirm opens that screen and
     * closes every tracked dialog.
     */
    public static void showVipDialog(final SupportActivity context, final int type) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_vip)
                .setDimAmount(0.2f)
                .setMargin(40)
                .setDismissListener(new CustomDialogListener.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The page name is picked from the login state at dismiss time. If login
                        // changes while the dialog is open, the end name differs from the start
                        // name recorded in convert.
                        MobclickAgent.onPageEnd(UserHelper.getInstance().isLogin() ? "开通VIP弹窗(已登录)" : "开通VIP弹窗(未登录)");
                    }
                })
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(DialogViewHolder holder, Dialog dialog) {
                        super.convert(holder, dialog);
                        MobclickAgent.onPageStart(UserHelper.getInstance().isLogin() ? "开通VIP弹窗(已登录)" : "开通VIP弹窗(未登录)");
                        dialogs.add(dialog);
                        TextView tvOverCount = holder.getView(R.id.tv_over_count);

                        holder.setText(R.id.tv_message_hint, Html.fromHtml(context.getString(VIPHelper.getVipMessageHint(type))));
                        TextView tvConfirm = holder.getView(R.id.tv_confirm);
                        View tvHint2 = holder.getView(R.id.tv_hint_2);
                        // The second hint is visible only for type 7 and hidden for every other
                        // type.
                        if (type == 7)
                            tvHint2.setVisibility(View.VISIBLE);
                        else
                            tvHint2.setVisibility(View.GONE);
                        // Types 3 and 6 pass false to setGone for the two lines, hide the
                        // over-count text and replace the confirm label. Every other type passes
                        // true, shows the over-count text and keeps the layout's confirm label.
                        if (type == 3 || type == 6) {
                            holder.setGone(R.id.line1, false).setGone(R.id.line2, false);
                            tvOverCount.setVisibility(View.GONE);
                            tvConfirm.setText("了解Moice高级账户");
                        } else {
                            holder.setGone(R.id.line1, true).setGone(R.id.line2, true);
                            tvOverCount.setVisibility(View.VISIBLE);
                            tvOverCount.setText(VIPHelper.getOverCountHint(type));
                        }

                        holder.addOnClickListener(R.id.iv_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        context.start(VIPFragment.newInstance(VIPHelper.getPayFromValue(type)));
                                        DialogManager.dismissAll();
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Export format chooser. Either option starts ExportUtils.export and closes this dialog at
     * once. A reused loading dialog then shows progress, then either the success dialog or a
     * failure state that closes itself.
     */
    public static void showExportDialog(final SupportActivity context, final Voice voice) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_export)
                .setDimAmount(0.2f)
                .setMargin(20)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    // Formats progress with exactly two decimals. Example: 42.5 becomes "42.50",
                    // so the label reads the export text, a line break, then "42.50%".
                    DecimalFormat percentFormat = new DecimalFormat("0.00");
                    // These fields belong to this one convert-listener instance, so each export
                    // dialog has its own loading dialog and views, and the export callbacks below
                    // still reach them after the export dialog is dismissed.
                    CustomDialog mSavingDialog;

                    ImageView ivFailed;
                    View animationView;
                    TextView tvHint;

                    // The loading dialog is built once per export dialog and reused. The view
                    // fields below are filled only once its convert runs, which is when it is
                    // first shown. Its label is set to text and then overwritten with "导出中".
                    private void showSavingDialog(Context context , String text) {
                        if (mSavingDialog == null) {
                            mSavingDialog = new CustomDialog(context)
                                    .setLayoutId(R.layout.dialog_loading)
                                    .setGravity(Gravity.CENTER)
                                    .setDimAmount(0.2f)
                                    .setCancelable(false)
                                    .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                                        @Override
                                        public void convert(DialogViewHolder holder, Dialog dialog) {
                                            super.convert(holder, dialog);
                                            dialogs.add(dialog);
                                            holder.setText(R.id.tv, text);
                                            tvHint = holder.getView(R.id.tv);
                                            ivFailed = holder.getView(R.id.iv_failed);
                                            tvHint.setText("导出中");
                                            animationView = holder.getView(R.id.animationView);
                                        }
                                    });
                        }
                        mSavingDialog.show();
                    }

                    // Switches the loading dialog to its failure state, showing the failed icon
                    // and hiding the animation, then closes it after 1000 ms through
                    // UI.runDelayed, so the failure is visible for about a second. If no loading
                    // dialog was ever built, it returns at once.
                    private void dismissSavingFailedDialog() {
                        if (mSavingDialog == null) return;
                        tvHint.setText("导出失败");
                        ivFailed.setVisibility(View.VISIBLE);
                        animationView.setVisibility(View.INVISIBLE);
                        UI.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSavingDialog.dismiss();
                            }
                        }, 1000);
                    }

                    // Success path: closes the loading dialog at once, and does nothing if none
                    // was built.
                    private void dismissSavingDialog() {
                        if (mSavingDialog == null) return;
                        mSavingDialog.dismiss();
                    }

                    @Override
                    public void convert(DialogViewHolder holder, final Dialog dialog) {
                        dialogs.add(dialog);
                        holder.getView(R.id.view_compress).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(context, "export_voice_count", "m4a");
                                // The compress option requests export code 4 and logs the m4a
                                // label. exporting opens the loading dialog, which fills tvHint,
                                // and progress rewrites that label with a percentage.
                                ExportUtils.export(context, 4, voice, new ExportUtils.OnExportListener() {
                                    @Override
                                    public void exporting() {
                                        showSavingDialog(context, "导出中");
                                    }

                                    @Override
                                    public void success() {
                                        // Success records the export with putExportLimit, opens
                                        // the success dialog, and only then closes the loading
                                        // dialog, so a dialog is showing throughout the handover.
                                        ExportUtils.putExportLimit(context);
                                        showExportSuccessDialog(context);
                                        dismissSavingDialog();
                                    }

                                    @Override
                                    public void failed() {
                                        dismissSavingFailedDialog();
                                    }

                                    @Override
                                    public void progress(float progress) {
                                        tvHint.setText("导出中\n" + percentFormat.format(progress) + "%");
                                    }
                                });
                                // Closes the chooser right after the export call. The callbacks
                                // keep working because they use the listener's own fields, not the
                                // chooser's views.
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.view_source).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(context, "export_voice_count", "wav");
                                // The source option requests export code 2 and logs the wav label.
                                // Its progress callback is empty, so the loading label stays on
                                // the text set when the dialog is shown.
                                ExportUtils.export(context, 2, voice, new ExportUtils.OnExportListener() {
                                    @Override
                                    public void exporting() {
                                        showSavingDialog(context, "导出中");
                                    }

                                    @Override
                                    public void success() {
                                        ExportUtils.putExportLimit(context);
                                        showExportSuccessDialog(context);
                                        dismissSavingDialog();
                                    }

                                    @Override
                                    public void failed() {
                                        dismissSavingFailedDialog();
                                    }

                                    @Override
                                    public void progress(float progress) {
                                    }
                                });
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Agreement dialog. Confirm calls the listener and closes. Cancel closes the dialog and
     * finishes the activity, so declining leaves the screen.
     */
    public static void showArgreementDialog(final SupportActivity context , final OnConfirmListener listener) {
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_agreement)
                .setDimAmount(0.2f)
                .setMargin(18)
                .setCancelable(false)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(final DialogViewHolder holder, final Dialog dialog) {
                        dialogs.add(dialog);
                        QMUISpanTouchFixTextView view = holder.getView(R.id.tv_html);
                        view.setSelected(true);
                        view.setMovementMethodDefault();
                        // SpannableUtils.generateSp receives the two bracketed document titles and
                        // the HTML agreement text. setMovementMethodDefault on the QMUI text view
                        // lets those spans receive taps.
                        view.setText(SpannableUtils.generateSp(context, "《隐私政策》", "《用户条款》", context.getString(R.string.html_agreement)));
                        TextView tv1 = holder.getView(R.id.tv_1);
                        // Each of the five text views has its layout-defined text re-read and
                        // parsed as HTML, so markup written in the layout is rendered rather than
                        // shown as raw tags.
                        tv1.setText(Html.fromHtml(tv1.getText().toString()));
                        TextView tv2 = holder.getView(R.id.tv_2);
                        tv2.setText(Html.fromHtml(tv2.getText().toString()));
                        TextView tv3 = holder.getView(R.id.tv_3);
                        tv3.setText(Html.fromHtml(tv3.getText().toString()));
                        TextView tv4 = holder.getView(R.id.tv_4);
                        tv4.setText(Html.fromHtml(tv4.getText().toString()));
                        TextView tv5 = holder.getView(R.id.tv_5);
                        tv5.setText(Html.fromHtml(tv5.getText().toString()));
                        holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.confirm();
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                context.finish();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Shown once per install. When the first_install_agreement_checkbox preference is already
     * true, the listener's confirm runs immediately and no dialog appears. Confirming stores true
     * before calling the listener, so later calls skip the dialog. Cancel only closes it without a
     * callback, so the next call shows it again.
     */
    public static void showAgreementAlertDialog(Context context , final OnConfirmListener listener) {
        boolean checkbox = (boolean) SPUtils.get(context, "first_install_agreement_checkbox", false);
        if (checkbox) {
            listener.confirm();
            return;
        }
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_agreement_alert)
                .setDimAmount(0.2f)
                .setMargin(18)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(final DialogViewHolder holder, final Dialog dialog) {
                        dialogs.add(dialog);
                        QMUISpanTouchFixTextView view = holder.getView(R.id.tv_message);
                        view.setSelected(true);
                        view.setMovementMethodDefault();
                        view.setText(SpannableUtils.generateSp(context, context.getString(R.string.html_login_agreement)));
                        holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtils.put(context, "first_install_agreement_checkbox", true);
                                listener.confirm();
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Same once-only pattern as the agreement alert, with its own preference key
     * first_install_record_permission. It reuses the agreement alert layout and replaces the
     * message and both button labels in code.
     */
    public static void showRecordPermissionDialog(Context context, final OnConfirmListener listener) {
        boolean checkbox = (boolean) SPUtils.get(context, "first_install_record_permission", false);
        if (checkbox) {
            listener.confirm();
            return;
        }
        new CustomDialog(context)
                .setLayoutId(R.layout.dialog_agreement_alert)
                .setDimAmount(0.2f)
                .setMargin(18)
                .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                    @Override
                    public void convert(final DialogViewHolder holder, final Dialog dialog) {
                        dialogs.add(dialog);
                        QMUISpanTouchFixTextView view = holder.getView(R.id.tv_message);
                        view.setText("录音Moice在录音时，为了保证能够在应用位于后台时，不被系统强制结束导致录音失败，请允许保持APP后台运行和自启动权限");
                        holder.setText(R.id.tv_cancel, "拒绝");
                        holder.setText(R.id.tv_confirm, "同意");
                        holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtils.put(context, "first_install_record_permission", true);
                                listener.confirm();
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();
    }

    /**
     * The image is loaded with Glide before anything is shown. The dialog is built only inside
     * onResourceReady, so nothing here shows it unless the load succeeds.
     */
    public static void showAnnouncementImageDialog(final SupportActivity context, final Announcement bean , final OnConfirmListener listener) {
        Glide.with(context).load(bean.getImgUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                new CustomDialog(context)
                        .setLayoutId(R.layout.dialog_announcement_image)
                        .setDimAmount(0.2f)
                        .setMargin(40)
                        .setCancelable(false)
                        .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                            @Override
                            public void convert(DialogViewHolder holder, Dialog dialog) {
                                dialogs.add(dialog);
                                holder.setText(R.id.tv_title, bean.getTitle())
                                        .setText(R.id.tv_message, bean.getContent())
                                        .setText(R.id.tv_confirm, bean.getRightButtonText())
                                        .setText(R.id.tv_cancel, bean.getLeftButtonText());
                                ImageView imageView = holder.getView(R.id.image);
                                // The drawable already loaded is handed to Glide again to fill the
                                // image view, so no second network fetch of the image URL is
                                // needed here.
                                Glide.with(context).load(resource).into(imageView);
                                holder.addOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Both buttons call the listener's dismiss hook
                                                // before the dialog closes. Only the right-hand
                                                // confirm button also calls confirm, after dismiss.
                                                listener.dismiss();
                                                listener.confirm();
                                                dialog.dismiss();
                                            }
                                        })
                                        .addOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                listener.dismiss();
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }).show();
            }
        });
    }

    /**
     * Dismisses every tracked dialog that is still showing, then empties the set, so dialogs that
     * were not showing are forgotten too. The dismiss listeners of the closed dialogs run as part
     * of each dismiss call.
     */
    public static void dismissAll() {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }
        dialogs.clear();
    }

    /**
     * Returns true as soon as one tracked dialog is showing. A dialog removed by dismissAll or
     * already released from the weak set is not counted.
     */
    public static boolean hasDialogShowing() {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) return true;
        }
        return false;
    }

    /**
     * Receives the trimmed password from showUpdateEmailDialog after it has passed the empty and
     * six-character checks.
     */
    public interface OnPasswordListener {
        void confirm(String password);
    }

    /**
     * Called by the folder editor with the newly inserted folder, after the database insert and
     * before dismissAll.
     */
    public interface OnFolderCreateListener {
        void onCreate(Category category);
    }

    /**
     * Receives the folder picked in showFolderDialog, or null from the header row.
     */
    public interface OnFolderClickListener {
        void clickItem(Category category);
    }

    /**
     * Class rather than interface, with empty bodies, so callers override only the hooks they
     * need. Dialogs call dismiss and confirm in different orders, as noted at each call site.
     * confirm(boolean) is not called anywhere in this class.
     */
    public static class OnConfirmListener {
        public void dismiss() {
        }

        public void confirm() {
        }

        public void confirm(boolean b) {
        }
    }
}
