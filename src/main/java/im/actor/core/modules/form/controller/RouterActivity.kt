package im.actor.core.modules.form.controller

import android.os.Bundle
import im.actor.core.modules.form.controller.settings.ExportFragment
import im.actor.core.modules.form.controller.settings.QuestionResultFragment
import im.actor.core.modules.form.controller.settings.SettingsFragment
import im.actor.core.modules.form.controller.settings.SurveyResultsFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormFragment

class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FRAGMENT_ID selects the screen to show; a missing or unknown id shows nothing, since the
        // when has no else branch.
        if (savedInstanceState == null) when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            // Each screen is shown with false as the second argument; the case order does not
            // matter because every id is a separate constant.
            101 -> showFragment(BuilderFragment(), false)
            102 -> {
                // PARAM_1 is required for the table builder, and the !! throws when it is absent;
                // PARAM_2 may be null.
                val tableId = intent.getStringExtra("PARAM_1")
                val colId = intent.getStringExtra("PARAM_2")
                showFragment(FormTableBuilderFragment.createForTable(tableId!!, colId), false)
            }
            104 -> showFragment(EntryFragment(), false)
            105 -> showFragment(EntryPagesEditorFragment(), false)
            106 -> showFragment(TableEntryEditorFragment(), false)
            107 -> showFragment(EditFieldFragment(), false)
            120 -> showFragment(CascadeFragment(), false)
            108 -> showFragment(CountryDivisionsFragment(), false)
            110 -> showFragment(EditConditionFragment(), false)
            121 -> showFragment(EditFormulaFragment(), false)
            122 -> showFragment(EditPageFragment(), false)
            115 -> showFragment(EntriesFragment(), false)
            116 -> showFragment(SettingsFragment(), false)
            201 -> showFragment(ExportFragment(), false)
            118 -> showFragment(QuestionResultFragment(), false)
            119 -> showFragment(SurveyResultsFragment(), false)
            117 -> showFragment(ForwardedFormFragment(), false)
        }
    }
}
