package im.actor.sdk.controllers.settings;

import android.os.Bundle;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Edits a name: the user's own (extra "edit_type" TYPE_ME) or the local name of a contact
 * (TYPE_USER with "edit_id" the uid).
 */
public class EditNameActivity extends BaseFragmentActivity {

    public static final int TYPE_ME = 0;
    public static final int TYPE_USER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.actor_menu_edit);
        if (savedInstanceState == null) {
            showFragment(EditNameFragment.editName(getIntent().getIntExtra("edit_type", TYPE_ME),
                    getIntent().getIntExtra("edit_id", 0)), false);
        }
    }
}
