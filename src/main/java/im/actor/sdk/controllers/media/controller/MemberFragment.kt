/*
 * Shows the members of one group in a searchable, paged list and offers per-member actions on long
 * press. onCreate reads the group id and a show-blocked flag from the hosting activity's intent.
 * Once the view exists, a view model is created and its member state feeds the list adapter and
 * the loading indicator. Search text and scroll-to-end events go back to the view model. Results
 * of messenger commands (kick, block, role changes) either update the adapter and view model
 * directly or trigger a reload. While subscribed, the fragment hears role and owner changes for
 * this group on the messenger event bus and passes them to the adapter on the main thread.
 */
package im.actor.sdk.controllers.media.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import im.actor.core.entity.GroupMember
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.groups.router.GroupRouter
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.CommandCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.group.view.MembersRVAdapter
import im.actor.sdk.databinding.FragmentGroupMembersBinding
import im.actor.sdk.databinding.NetworkPositionDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import java.util.Locale

/**
 * Implements BusSubscriber so that onBusEvent receives module events once onResume has subscribed
 * the fragment.
 */
class MemberFragment : BaseFragment(), BusSubscriber {

    lateinit var viewModel: MemberViewModel

    private lateinit var peer: Peer
    lateinit var groupVM: GroupVM

    /**
     * True when the screen lists blocked members; it then hides the kick, role and block actions
     * and offers the two unblock actions instead.
     */
    private var showBlocked: Boolean = false
    companion object{
        const val EXTRA_SHOW_BLOCKED = "show_blocked"
    }

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws
     * a NullPointerException.
     */
    private var _binding: FragmentGroupMembersBinding? = null
    private val binding get() = _binding!!

    lateinit var groupUserAdapter: MembersRVAdapter

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing group_id extra yields 0, and that 0 is then used both for the GroupVM lookup
        // and for the peer.
        val gid = requireActivity().intent.getIntExtra("group_id",0)
        showBlocked = requireActivity().intent.getBooleanExtra(EXTRA_SHOW_BLOCKED,false)
        // The cast throws if the lookup returns null or a value that is not a GroupVM.
        groupVM = ActorSDKMessenger.groups().get(gid.toLong()) as GroupVM
        peer = Peer.group(gid)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentGroupMembersBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The view model is scoped to this fragment, so the same instance is returned when the
        // view is recreated.
        viewModel = ViewModelProvider(this)[MemberViewModel::class.java]
        initRcy()
        // Tapping anywhere on the collapsed search view expands it for typing.
        binding.searchMemberFragSV.setOnClickListener {
            binding.searchMemberFragSV.isIconified = false
        }

        binding.searchMemberFragSV.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // The text is trimmed and lowercased with the default locale, so " Ann " becomes
                // "ann"; a null text passes null to setQuery.
                val query = newText?.trim()?.toString()?.lowercase(Locale.getDefault())
                viewModel.setQuery(query)
                // Returning false leaves the SearchView to its default handling; filtering happens
                // only through the view model.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
        subscribeObserverMemberState()
        // This runs after the observer is attached, so states produced for this group and flag
        // reach the list.
        viewModel.setPeerIdAndShowBlock(peer.peerId,showBlocked)


    }

    private fun initRcy() {
        // The owner id is read once here; later owner changes reach the adapter through
        // changeOwnerId in onBusEvent.
        groupUserAdapter = MembersRVAdapter(peer, groupVM.ownerId.get())
        binding.memberList.layoutManager = LinearLayoutManager(requireContext())
        binding.memberList.adapter = groupUserAdapter

        binding.memberList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // This runs on every scroll state change. With 20 items, seeing position 19 calls
                // loadMore, and it is called again on each later state change while that item
                // stays visible.
                val position =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (position == groupUserAdapter.itemCount -1){
                    viewModel.loadMore()
                }
            }
        })

        // A tap opens a private dialog with the member; a uid with no known UserVM does nothing.
        groupUserAdapter.clickListener = {
            val userVM = ActorSDKMessenger.users().get(it.uid.toLong())
            if (userVM != null) {
                ContextCompat.startActivity(requireContext(),
                    Intents.openPrivateDialog(userVM.id, true, requireContext()),
                    null)
            }
        }

        // The long press is consumed only when a UserVM exists for the member; otherwise it falls
        // through.
        groupUserAdapter.longClickListener = setLongClickListener@{
            val userVM = ActorSDKMessenger.users().get(it.uid.toLong())
            if (userVM != null) {
                onMemberLongClick(it, userVM)
                return@setLongClickListener true
            } else return@setLongClickListener false
        }
    }

    private fun onMemberLongClick(item: GroupMember, userVM: UserVM) {
        val groupType = groupVM.groupType
        // True when the pressed member is someone other than the current user; every menu item
        // below requires it, so one's own row gets no menu.
        val isPeerMe = userVM.id != ActorSDKMessenger.myUid()
        val adminContext = ContextMenu(requireActivity())
        val phones = userVM.phones.get()
        // Elvis binds tighter than ==, so the id is compared with the owner id, or with -1 when no
        // owner is known.
        val isOwner = userVM.id == groupVM.ownerId.get() ?: -1
        val invitedByMe: Boolean = item.inviterUid == ActorSDKMessenger.myUid()

        // Items are added in a fixed order, and each item's position (0 to 10) is both the index
        // used for hiding and the rowId the handler below switches on.
        adminContext.addItem(getString(im.actor.sdk.R.string.group_context_message),
            im.actor.sdk.R.drawable.ic_chat)
        adminContext.getItem(0).isVisible = isPeerMe
        adminContext.addItem(getString(im.actor.sdk.R.string.group_context_call),
            im.actor.sdk.R.drawable.ic_phone)
        adminContext.getItem(1).isVisible = isPeerMe && phones.isNotEmpty()
        adminContext.addItem(getString(im.actor.sdk.R.string.group_context_view),
            im.actor.sdk.R.drawable.ic_contact)
        adminContext.getItem(2).isVisible = isPeerMe
        adminContext.addItem(getString(im.actor.sdk.R.string.group_context_remove),
            im.actor.sdk.R.drawable.ic_delete)
        // Kicking needs either a kick-anyone right, or a kick-invited right when the current user
        // invited this member; owners are never kickable, and kick is hidden in the blocked list.
        adminContext.getItem(3).isVisible =
            isPeerMe && (groupVM.isCanKickAnyone.get() || groupVM.isCanKickInvited.get() && invitedByMe) && !isOwner && !showBlocked
        adminContext.addItem(getString(im.actor.sdk.R.string.group_revoke_admin_role),
            im.actor.sdk.R.drawable.ic_clear_white_24dp)
        // Revoking applies to admins and guests; for a guest the title switches to the guest
        // wording.
        adminContext.getItem(4).isVisible =
            isPeerMe && groupVM.isCanEditAdmins.get()
                    && (item.isAdministrator || item.isGuest) && !isOwner && !showBlocked
        if (adminContext.getItem(4).isVisible && item.isGuest) {
            adminContext.getItem(4)
                .setTitle(getString(im.actor.sdk.R.string.group_revoke_guest_role))
        }
        adminContext.addItem(getString(im.actor.sdk.R.string.group_make_admin),
            im.actor.sdk.R.drawable.ic_star_white_24dp)
        adminContext.getItem(5).isVisible =
            isPeerMe && groupVM.isCanEditAdmins.get() && !item.isAdministrator && !isOwner && !showBlocked
        adminContext.addItem(getString(im.actor.sdk.R.string.group_make_guest),
            im.actor.sdk.R.drawable.ic_lock)
        adminContext.getItem(6).isVisible =
            isPeerMe && groupVM.isCanEditAdmins.get() && !item.isGuest && !isOwner && !showBlocked
        adminContext.addItem(getString(im.actor.sdk.R.string.net_set_position),
            im.actor.sdk.R.drawable.ic_settings)
        // Setting a position is offered only in NETWORK groups, and unlike the role items it is
        // not hidden for the owner.
        adminContext.getItem(7).isVisible =
            isPeerMe && groupVM.groupType == GroupType.NETWORK && groupVM.isCanEditAdmins.get() && !showBlocked
        adminContext.addItem(getString(im.actor.sdk.R.string.group_block),
            im.actor.sdk.R.drawable.ic_block)
        adminContext.getItem(8).isVisible =
            isPeerMe && groupVM.isCanEditAdmins.get() && !isOwner && !showBlocked
        adminContext.addItem(getString(im.actor.sdk.R.string.group_unblock),
            im.actor.sdk.R.drawable.ic_check)
        adminContext.getItem(9).isVisible = isPeerMe && groupVM.isCanEditAdmins.get() && showBlocked
        adminContext.addItem(getString(im.actor.sdk.R.string.group_unblock_invite),
            im.actor.sdk.R.drawable.ic_read)
        adminContext.getItem(10).isVisible =
            isPeerMe && groupVM.isCanEditAdmins.get() && showBlocked

        // The menu is shown only if at least one item is visible
        var hasOnlyHidden: Boolean = true
        // The loop stops at the first visible item; if every item is hidden, hasOnlyHidden stays
        // true and no sheet is shown.
        for (i in 0 until adminContext.size) {
            hasOnlyHidden = !adminContext.getItem(i).isVisible
            if (!hasOnlyHidden) break
        }

        // Showcase groups hide block, kick and, for admins or guests, revoke. The visibility scan
        // above runs before these changes.
        if (groupType == GroupType.SHOWCASE) {
            adminContext.getItem(8).isVisible = false
            adminContext.getItem(3).isVisible = false
            if (item.isAdministrator) {
                adminContext.getItem(4).isVisible = false
            }
            if (item.isGuest) {
                adminContext.getItem(4).isVisible = false
            }
        }
        if (!adminContext.isEmpty && !hasOnlyHidden) {
            adminContext.showBottomSheet { _, _, _, rowId ->
                adminContext.btmSheetDlg.dismiss()
                // The branches follow the order in which the items were added.
                when (rowId.toInt()) {
                    0 -> {
                        startActivity(Intents.openPrivateDialog(userVM.id, true, requireContext()))
                    }
                    1 -> {
                        // A single phone number is dialled at once; with several, a chooser lists
                        // them.
                        if (phones.size == 1) {
                            startActivity(Intents.call(phones.get(0).phone))
                        } else {
                            val items = arrayOfNulls<CharSequence>(phones.size)
                            for (ii in items.indices) {
                                try {

                                    // Stored numbers are parsed with a leading "+", so "us" serves
                                    // only as the fallback region. A number that fails to parse is
                                    // shown raw as "title: +digits".
                                    val numberProto = PhoneNumberUtil.getInstance()
                                        .parse("+" + phones.get(ii).phone, "us")
                                    items[ii] =
                                        phones[ii].title + ": " + PhoneNumberUtil.getInstance()
                                            .format(numberProto,
                                                PhoneNumberFormat.INTERNATIONAL)
                                } catch (e: NumberParseException) {
                                    e.printStackTrace()
                                    items[ii] = phones[ii].title + ": +" + phones[ii].phone
                                }
                            }
                            AlertDialog.Builder(requireContext())
                                .setItems(items) { _, which ->
                                    startActivity(Intents.call(phones[which].phone))
                                }.show().setCanceledOnTouchOutside(true)
                        }
                    }
                    2 -> {
                        ActorSDKLauncher.startProfileActivity(requireContext(), userVM.id)
                    }
                    3 -> {
                        val builder = AlertDialog.Builder(requireContext())
                        // The group type is formatted into the string first, then "{0}" is
                        // replaced with the member's full name.
                        builder.setMessage(getString(im.actor.sdk.R.string.alert_group_remove_text,
                            LayoutUtil.formatGroupType(requireContext(), groupVM.groupType))
                            .replace("{0}", userVM.completeName.get()))
                            .setPositiveButton(im.actor.sdk.R.string.dialog_remove) { _, _ ->
                                execute(ActorSDKMessenger.messenger()
                                    .kickMember(groupVM.id, userVM.id),
                                    im.actor.sdk.R.string.progress_common,
                                    object :
                                        CommandCallback<Void> {
                                        override fun onResult(res: Void) {
                                            // On success the view model removes the user and
                                            // returns what the adapter needs to drop the row, so
                                            // no full reload is made.
                                            groupUserAdapter.deleteMember(viewModel.deleteMember(userVM.id))
                                        }

                                        override fun onError(e: Exception) {
                                            Toast.makeText(
                                                requireContext(),
                                                getString(im.actor.sdk.R.string.toast_unable_kick,
                                                    LayoutUtil.formatGroupType(
                                                        requireContext(),
                                                        groupVM.groupType)),
                                                Toast.LENGTH_SHORT).show()
                                        }

                                    })
                            }
                            .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null).show()
                            .setCanceledOnTouchOutside(true)
                    }
                    4 -> {
                        // Runs through the fragment's own execute with no callback; the
                        // role-change bus event is what updates the row.
                        execute(ActorSDKMessenger.messenger()
                            .revokeMemberRole(groupVM.id, userVM.id))
                    }
                    5 -> {
                        execute(ActorSDKMessenger.messenger().makeAdmin(groupVM.id, userVM.id))
                    }
                    6 -> {
                        execute(ActorSDKMessenger.messenger().makeGuest(groupVM.id, userVM.id))
                    }
                    7 -> {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle(getString(im.actor.sdk.R.string.net_set_position_hint,
                            userVM.completeName.get()))
                        val binding =
                            NetworkPositionDialogBinding.inflate(layoutInflater)
                        val input = binding.input
                        input.typeface = Fonts.light()
                        builder.setView(binding.root)
                        // The member's current position, if any, is prefilled so that accepting
                        // unchanged keeps it.
                        val currentPosition = ActorSDKMessenger.messenger().networkModule
                            .getMemberPosition(peer, userVM.id)
                        if (!StringUtil.isNullOrEmpty(currentPosition)) {
                            input.setText(currentPosition)
                        }
                        // The typed text is saved as entered, and the list reloads only after the
                        // save completes.
                        builder.setPositiveButton(im.actor.sdk.R.string.dialog_accept) { _, _ ->
                            ActorSDKMessenger.messenger().networkModule.setMemberPosition(peer,
                                userVM.id,
                                input.text.toString()).then {
                                viewModel.reloadMember()
                            }
                        }
                        builder.setNegativeButton(im.actor.sdk.R.string.dialog_cancel) { dialog, _ ->
                            dialog.cancel()
                        }
                        builder.show()
                    }
                    // Blocking runs through the hosting activity's execute; success reloads the
                    // list, and failure shows the error and reloads.
                    8 -> {
                        (requireActivity() as BaseActivity).execute(ActorSDKMessenger.messenger()
                            .blockMember(groupVM.id, userVM.id),
                            object :
                                CommandCallback<Void> {
                                override fun onResult(res: Void) {
                                    viewModel.reloadMember()
                                }

                                override fun onError(e: Exception) {
                                    showErrorAndReload(e)
                                }

                            })
                    }
                    9 -> {
                        (requireActivity() as BaseActivity).execute(ActorSDKMessenger.messenger()
                            .unblockMember(groupVM.id, userVM.id),
                            object :
                                CommandCallback<Void> {
                                override fun onResult(res: Void) {
                                    viewModel.reloadMember()
                                }

                                override fun onError(e: Exception) {
                                    showErrorAndReload(e)
                                }

                            })
                    }
                    // The member is unblocked first; the re-invite is sent only after the unblock
                    // succeeds and a reload has been requested.
                    10 -> {
                        (requireActivity() as BaseActivity).execute(ActorSDKMessenger.messenger()
                            .unblockMember(groupVM.id, userVM.id),
                            object :
                                CommandCallback<Void> {
                                override fun onResult(res: Void) {
                                    viewModel.reloadMember()
                                    (requireActivity() as BaseActivity).execute(
                                        ActorSDKMessenger.messenger().inviteMember(groupVM.id,
                                            userVM.id),
                                        object :
                                            CommandCallback<Void> {
                                            override fun onResult(res: Void) {

                                            }

                                            override fun onError(e: Exception) {

                                            }

                                        })
                                }

                                override fun onError(e: Exception) {
                                    showErrorAndReload(e)
                                }
                            })
                    }
                }
            }

        }
    }

    private fun subscribeObserverMemberState() {
        // Bound to the view lifecycle, so updates stop after onDestroyView clears the binding; a
        // null state is ignored.
        viewModel.memberState.observe(viewLifecycleOwner){
            if (it == null) return@observe
            groupUserAdapter.submitList(it.members)
            showProgress(it.inProgress)
        }
    }

    /**
     * Toggles between VISIBLE and GONE, so the hidden spinner takes no layout space.
     */
    private fun showProgress(isShow : Boolean) {
        if (isShow){
            binding.loading.visibility = View.VISIBLE
        }
        else  {
            binding.loading.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Pairs with the subscribe in onResume, so events stop once the fragment is destroyed.
        ActorSDKMessenger.messenger().getModuleContext().getEvents().unsubscribe(this);
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        ActorSDKMessenger.messenger().getModuleContext().getEvents().subscribe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is disposed before the binding is cleared; initRcy creates a fresh adapter
        // when the view is built again.
        groupUserAdapter.dispose()
        _binding = null
    }

    /** A failed block or unblock is shown, and the list is reloaded from the group. */
    private fun showErrorAndReload(e: Exception) {
        // Falls back to the exception's toString when it has no localized message.
        Toast.makeText(requireContext(), e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
        viewModel.reloadMember()
    }

    /**
     * Public entry point that lets the host screen force a reload through the view model.
     */
    fun reloadMember(){
        viewModel.reloadMember()
    }

    override fun onBusEvent(event: Event) {
        // Only events whose peer equals this group's peer are handled; the rest are ignored.
        if (event is GroupRouter.GroupMemberRoleChangedEvent && event.peer == peer) {
            // Adapter and view model updates are posted to the main thread, since bus events are
            // not assumed to arrive there.
            Runtime.postToMainThread {
                groupUserAdapter.memberRoleChanged(viewModel.memberRoleChanged(event.uid, event.isAdmin,event.isGuest))
            }
        } else if (event is GroupRouter.GroupOwnerChangedEvent && event.peer == peer) {
            Runtime.postToMainThread {
                groupUserAdapter.changeOwnerId(event.newOwnerId)
            }
        }
    }


}
