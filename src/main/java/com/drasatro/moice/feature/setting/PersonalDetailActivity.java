/*
 * Shows one read-only entry describing a kind of personal data. show() passes a PersonalInfo as
 * the serializable "info" extra, and initView reads it back and copies its name, collection state,
 * detail, scene and target into text views. An avatar image is loaded with Glide only when an
 * avatar URL is present.
 */
package com.drasatro.moice.feature.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDetailActivity extends BaseActivity implements View.OnClickListener {

    private PersonalInfo mPersonalInfo;

    private CircleImageView mImageAvatar;
    private TextView mTextTitle;
    private TextView mTextScene;
    private TextView mTextDetail;
    private TextView mTextCollect;
    private TextView mTextTarget;

    /**
     * Entry point for callers. PersonalInfo must be Serializable for this putExtra overload, and
     * initView reads the same "info" key back.
     */
    public static void show(Context context, PersonalInfo info) {
        Intent intent = new Intent(context, PersonalDetailActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        initView();
    }

    private void initView() {
        // Reads the extra under the key set by show(). A launch without it finishes before any
        // view lookup, so the setText calls below never see a null info.
        mPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra("info");

        if (mPersonalInfo == null) {
            finish();
            return;
        }

        mImageAvatar = findViewById(R.id.iv_avatar);
        mTextTitle = findViewById(R.id.tv_title);
        mTextScene = findViewById(R.id.tv_scene);
        mTextDetail = findViewById(R.id.tv_detail);
        mTextCollect = findViewById(R.id.tv_collect);
        mTextTarget = findViewById(R.id.tv_target);

        mTextTitle.setText(mPersonalInfo.getName());
        mTextCollect.setText(mPersonalInfo.getCollect());
        mTextDetail.setText(mPersonalInfo.getDetail());
        mTextScene.setText(mPersonalInfo.getScene());
        mTextTarget.setText(mPersonalInfo.getTarget());
        // An empty or null avatar hides the image view entirely; otherwise Glide loads the avatar
        // as a bitmap into the circular view.
        if (TextUtils.isEmpty(mPersonalInfo.getAvatar())) {
            mImageAvatar.setVisibility(View.GONE);
        } else {
            mImageAvatar.setVisibility(View.VISIBLE);
            Glide.with(this).asBitmap()
                    .load(mPersonalInfo.getAvatar())
                    .into(mImageAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
