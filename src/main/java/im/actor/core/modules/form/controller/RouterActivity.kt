/*
 * Opens one form-related screen inside a BaseFragmentActivity, chosen by the integer FRAGMENT_ID
 * extra of the launching intent and matched against FormConstants ids.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import im.actor.core.modules.form.controller.settings.ExportFragment
import im.actor.core.modules.form.controller.settings.QuestionResultFragment
import im.actor.core.modules.form.controller.settings.SettingsFragment
import im.actor.core.modules.form.controller.settings.SurveyResultsFragment
import im.actor.core.modules.form.util.FormConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormFragment

class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when the activity is recreated with saved state, so a second fragment is not
        // added over the one the system restores. If the id matches no constant (it defaults to 0
        // when absent), no fragment is shown.
        if (savedInstanceState == null) when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            FormConstants.FRAG_EDITOR -> showFragment(BuilderFragment(), false)
            FormConstants.FRAG_TABLE_EDITOR -> {
                // The table editor is the only screen that reads parameters. PARAM_1, the table
                // id, is required and throws if missing because of the non-null assertion.
                // PARAM_2, the column id, may be null.
                val tableId = intent.getStringExtra("PARAM_1")
                val colId = intent.getStringExtra("PARAM_2")
                showFragment(FormTableBuilderFragment.createForTable(tableId!!, colId), false)
            }
            FormConstants.FRAG_ENTRY -> showFragment(EntryFragment(), false)
            FormConstants.FRAG_ENTRY_EDITOR -> showFragment(EntryPagesEditorFragment(), false)
            FormConstants.FRAG_TABLE_ENTRY_EDITOR -> showFragment(TableEntryEditorFragment(), false)
            FormConstants.FRAG_EDIT_FIELD -> showFragment(EditFieldFragment(), false)
            FormConstants.FRAG_CASCADE_ENTRY_EDITOR -> showFragment(CascadeFragment(), false)
            FormConstants.FRAG_COUNTRY_ENTRY_EDITOR -> showFragment(CountryDivisionsFragment(), false)
            FormConstants.FRAG_EDIT_CONDITION -> showFragment(EditConditionFragment(), false)
            FormConstants.FRAG_FORMULA_EDITOR -> showFragment(EditFormulaFragment(), false)
            FormConstants.FRAG_PAGE_EDITOR -> showFragment(EditPageFragment(), false)
            FormConstants.FRAG_ENTRIES_ROOT -> showFragment(EntriesFragment(), false)
            FormConstants.FRAG_SETTINGS -> showFragment(SettingsFragment(), false)
            FormConstants.FRAG_SETTINGS_EXPORT -> showFragment(ExportFragment(), false)
            FormConstants.FRAG_QUESTION_RESULT -> showFragment(QuestionResultFragment(), false)
            FormConstants.FRAG_SURVEY_RESULT -> showFragment(SurveyResultsFragment(), false)
            FormConstants.FRAG_FORWARDED_FORM -> showFragment(ForwardedFormFragment(), false)
        }
    }
}
