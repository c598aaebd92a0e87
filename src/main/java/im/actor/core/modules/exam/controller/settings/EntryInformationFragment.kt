/*
 * Shows the details of one exam submission as a list. On creation it reads the info page schema
 * for the peer, and the submission id from the activity intent extra "PARAM_1" (0 if missing).
 * Once the view exists, a coroutine tied to the view lifecycle loads the submission, merges its
 * info into the schema, builds form elements from the result, drops admin-only ones for users who
 * cannot edit admins, and binds the rest to the list. The options menu hides its delete, next and
 * edit items.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamInfoEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class EntryInformationFragment() :
    EntityFragment<ExamModule>(messenger().examModule, true) {

    private var _binding: ExamInfoEntryDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: ExamInfoEntryDetailsBinding get() = _binding!!
    private lateinit var model: SubmissionModel
    /**
     * Null until the coroutine in init fills it, so load must only run after that.
     */
    private var fields: List<BaseFormElement<*>>? = null
    private var schema: String? = null
    private var adapter: EntryDetailsAdapter? = null

    init {
        setTitle(R.string.exam_info_page)
    }

    private var submissionId: Long = 0

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = module.getInfoPageJsonSchema(peer)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ExamInfoEntryDetailsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // model is lateinit and is only set here, so reading it before this line runs throws.
            model = module.getSubmission(peer, submissionId)

            fields = FormBuilder.extractElementFromJson(
                Formatter.mergeJson(
                    schema,
                    model.info
                )
            )

            // The edit-admins flag goes to the adapter and is read again inside load.
            adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), null, load())

            binding.collection.adapter = adapter

            activity?.invalidateOptionsMenu()
        }
        // This runs at once, before the coroutine has loaded any data.
        changeElevationDuringScroll(binding.collection)
    }

    private fun load(): List<BaseFormElement<*>> {
        val list = ArrayList<BaseFormElement<*>>()
        for (formElement in fields!!) {
            // A user who cannot edit admins, viewing three fields with one marked forAdmin, gets
            // two rows; an admin gets all three.
            if (!groupVM.isCanEditAdmins.get() && formElement.forAdmin())
                continue
            list.add(formElement)
        }
        return list
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.next).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here, reading binding throws until onCreateView runs again.
        _binding = null
    }
}
