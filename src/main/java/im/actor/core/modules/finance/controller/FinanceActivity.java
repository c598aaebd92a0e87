/*
 * Hosts the finance screen: it marks itself with the FINANCE group type and, on creation, passes
 * the finance module, the HomeFragment class, a true flag and the finance menu to the shared
 * entity activity setup.
 */
package im.actor.core.modules.finance.controller;

import android.os.Bundle;

import im.actor.core.entity.GroupType;
import im.actor.core.modules.common.controller.EntityActivity;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class FinanceActivity extends EntityActivity<FinanceModule> {

    public FinanceActivity() {
        super(GroupType.FINANCE);
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        initialize(
                ActorSDKMessenger.messenger().getFinanceModule(),
                HomeFragment.class, true, R.menu.finance);
    }

    /**
     * Adds nothing beyond the superclass resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
