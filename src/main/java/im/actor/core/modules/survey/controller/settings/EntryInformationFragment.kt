/*
 * Shows the info-page fields of one survey submission as a list. onCreate reads the peer's
 * info-page JSON schema and the submission id from the activity intent; onCreateView then loads
 * the submission in a coroutine, merges its info into the schema, builds form elements, filters
 * them through load() and hands them to EntryDetailsAdapter. The fields, model and adapter exist
 * only after that coroutine finishes.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class EntryInformationFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    private lateinit var model: SubmissionModel
    private var schema: String? = null
    private var fields: List<BaseFormElement<*>>? = null

    private var collection: RecyclerView? = null
    private var adapter: EntryDetailsAdapter? = null
    private var submissionId: Long = 0

    init {
        setTitle(im.actor.sdk.R.string.survey_info_page)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = module.getInfoPageJsonSchema(peer)
        // A missing "PARAM_1" extra yields 0. onCreate runs before onCreateView, so schema and
        // submissionId are set before the coroutine reads them.
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.survey_info_entry_details, container, false)
        collection = view.findViewById(R.id.collection)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // model and fields are assigned only here, inside the view-lifecycle coroutine, so
            // nothing outside it can read them before loading finishes.
            model = module.getSubmission(peer, submissionId)
            fields = FormBuilder.extractElementFromJson(
                Formatter.mergeJson(
                    schema,
                    model.info
                )
            )
            // load() dereferences fields with !!, so it must run after fields is assigned above.
            adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), null, load())
            view.findViewById<RecyclerView>(R.id.collection).adapter = adapter
            // Asks the activity to rebuild the options menu once the data has loaded.
            activity?.invalidateOptionsMenu()
        }
        return view
    }

    // Admin-only fields are shown only to users who can edit admins
    private fun load(): List<BaseFormElement<*>> {
        // Example: 5 elements with 2 marked forAdmin return all 5 when isCanEditAdmins is true,
        // otherwise 3, in their original order.
        val res: MutableList<BaseFormElement<*>> = ArrayList()
        for (el in fields!!) {
            if (groupVM.isCanEditAdmins.get() || !el.forAdmin()) {
                res.add(el)
            }
        }
        return res
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // The inflated menu's delete, next and edit items are all hidden on this page.
        menu.findItem(im.actor.sdk.R.id.delete).isVisible = false
        menu.findItem(R.id.next).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }
}
