package com.drasatro.moice.feature.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseActivity;
import com.drasatro.moice.data.model.Category;

/**
 * Hosts a new recording (RecordFragment) in the folder it is given; the fragment finishes it.
 */
public class RecordActivity extends BaseActivity {

    public static Intent actionIntent(Context context, Category category) {
        return new Intent(context, RecordActivity.class).putExtra("category", category);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        if (savedInstanceState == null) // else Android restores the one it had
            loadRootFragment(R.id.fl_container, RecordFragment.newInstance(null, (Category) getIntent().getSerializableExtra("category"), false));
    }
}
