/*
 * Shows one forwarded form entry read-only. The serialized content in the host activity's intent
 * is parsed in onCreate. Once the view exists, the schema and form data are merged into form
 * elements, admin-only elements are dropped, and the rest go to a ForwardedFormDetailsAdapter on
 * the collection list. The sender header is shown only when the content carries a sender id.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FormEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ForwardedFormFragment : BaseFragment() {

    private lateinit var forwardedFormContent: ForwardedFormContent

    /**
     * Set in init just before load runs, because load reads it with a non-null assertion.
     */
    private var fields: List<BaseFormElement<*>>? = null
    private lateinit var adapter: ForwardedFormDetailsAdapter

    /**
     * Holds a value only between onCreateView and onDestroyView, so reading binding outside that
     * span throws.
     */
    private var _binding: FormEntryDetailsBinding? = null
    private val binding: FormEntryDetailsBinding
        get() = _binding!!

    init {
        setTitle(R.string.form_entry_details)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Needs the activity intent to carry the content bytes under "PARAM_1"; content of any
        // other type makes the cast throw.
        forwardedFormContent = AbsContent.parse(requireActivity().intent.getByteArrayExtra("PARAM_1")) as ForwardedFormContent
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FormEntryDetailsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        with(binding) {
            date.typeface = Fonts.light()
            val schema = forwardedFormContent.schema
            fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, forwardedFormContent.formData))
            adapter = ForwardedFormDetailsAdapter(forwardedFormContent, load())
            collection.adapter = adapter
            changeElevationDuringScroll(collection)
            activity?.invalidateOptionsMenu()
            setTitle(R.string.form_entry_details)
        }
    }

    /**
     * Fills the sender header as a side effect, then keeps the elements whose forAdmin() is false
     * in their original order. For example, three fields with one admin-only give a two-item list.
     */
    private fun load(): List<BaseFormElement<*>> {
        val senderId = forwardedFormContent.senderId
        if (senderId != null) {
            with(binding) {
                visible(formEntrySenderInfoLL)
                val userVM = ActorSDKMessenger.users()[senderId] as UserVM
                owner.text = userVM.completeName.get()
                avatar.bind(userVM)
                avatar.setOnClickListener {
                    ActorSDKLauncher.startProfileActivity(context, senderId)
                }
                val formDate = forwardedFormContent.date
                // Without a date the text is cleared, so the header shows no stale value.
                date.text = if (formDate != null) ActorSDKMessenger.messenger().formatter.formatDateFull(formDate) else ""
            }
        } else {
            gone(binding.formEntrySenderInfoLL)
        }
        val items = mutableListOf<BaseFormElement<*>>()
        for (item in fields!!) {
            if (!item.forAdmin()) {
                items.add(item)
            }
        }
        return items
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
