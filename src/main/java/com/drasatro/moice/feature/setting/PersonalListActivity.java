/*
 * Lists categories of personal data the app holds. ButterKnife routes each row tap to onClick,
 * which reads the logged-in User from UserHelper and builds a PersonalInfo with a label, purpose,
 * scene, collected flag and a masked detail. It then opens PersonalDetailActivity with that info.
 * showDetail fills the five text fields, while showDetailAvatar fixes the label, purpose and scene
 * for an avatar row and adds the avatar URL.
 */
package com.drasatro.moice.feature.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseActivity;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.utils.Platform;

public class PersonalListActivity extends BaseActivity implements View.OnClickListener {

    public static void show(Context context) {
        Intent intent = new Intent(context, PersonalListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_list);
        // Attaches the @OnClick list to onClick; without this call the four rows have no
        // listeners.
        ButterKnife.bind(this);
    }

    private void showDetail(String name, String target, String scene, String collect, String detail) {
        PersonalInfo info = new PersonalInfo();
        info.setName(name);
        info.setTarget(target);
        info.setScene(scene);
        info.setCollect(collect);
        info.setDetail(detail);

        PersonalDetailActivity.show(this, info);
    }

    private void showDetailAvatar(String collect, String detail, String avatar) {
        PersonalInfo info = new PersonalInfo();
        info.setName("头像");
        info.setTarget("完善用户资料");
        info.setScene("用户填写/更改个人基本资料时");
        info.setCollect(collect);
        info.setDetail(detail);
        info.setAvatar(avatar);

        PersonalDetailActivity.show(this, info);
    }

    @Override
    @OnClick({R.id.ll_email, R.id.ll_wx, R.id.ll_app_info, R.id.ll_system_info})
    public void onClick(View v) {
        // With no logged-in user every tap just closes the screen, so the branches below can read
        // user fields without null checks.
        User user = UserHelper.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_email) {
            // The flag reads "已收集" when an email exists and "未收集" otherwise; detail keeps the
            // placeholder for the empty case.
            String collect = TextUtils.isEmpty(user.getEmail()) ? "未收集" : "已收集";
            String detail = "无内容";
            if (!TextUtils.isEmpty(user.getEmail())) {
                String[] segments = user.getEmail().split("@");

                int endIndex = 3;
                if (segments[0].length() > 3) {
                    detail = user.getEmail().substring(0, endIndex) + "****@" + segments[1];
                } else {
                    detail = segments[0] + "****@" + segments[1];
                }
            }
            showDetail("邮箱号", "账号注册/登录", "账号注册/登录时和绑定其他登录方式时", collect, detail);

        } else if (v.getId() == R.id.ll_wx) {
            String detail = "无内容";
            // The union id is shown as its first three characters, fourteen asterisks and its last
            // two characters, or as the placeholder when it is empty.
            showDetail("微信", "账号注册/登录", "账号注册/登录时和绑定其他登录方式时",
                    TextUtils.isEmpty(user.getWxUnionId()) ? "未收集" : "已收集",
                    TextUtils.isEmpty(user.getWxUnionId()) ? detail : user.getWxUnionId().substring(0, 3) + "**************" + user.getWxUnionId().substring(user.getWxUnionId().length() - 2));

        } else if (v.getId() == R.id.ll_app_info) {
            // These rows are always reported as collected; the detail joins the Android version
            // with a fixed app version string.
            showDetail("操作系统和应用程序版本", "安全保障", "用户冷启动App时或安全保障需重新采集时", "已收集", Platform.getAndroidVersion() + "、" + "1.3.5");

        } else if (v.getId() == R.id.ll_system_info) {
            showDetail("设备参数及系统信息", "安全保障", "用户向后台反馈建议、应用问题时", "已收集", Platform.getPhoneVersion() + "、" + Platform.getAndroidVersion());
        }
    }
}
