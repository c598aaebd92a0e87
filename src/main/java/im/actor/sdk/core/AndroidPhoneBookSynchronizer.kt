/*
 * Mirrors messenger users as raw contacts under an app-owned account in the Android contacts
 * provider, and watches the phone book for changes. The public synchronizer methods pass work to
 * an inner ContactsController held in the companion. When there is no controller, or a write
 * cannot go ahead, the uid is queued in the PENDING_ADD or PENDING_DELETE string set of the
 * "contacts" preferences, and checkPending replays those queues at start. Contact adds and deletes
 * run one at a time on a single-thread dispatcher and raise ignoreChanges around each write. A
 * hash of phone, name and surname stored per uid lets an update skip users whose data has not
 * changed.
 */
package im.actor.sdk.core

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProviderOperation
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.ContactsContract.RawContacts
import im.actor.core.modules.contacts.BookImportActor
import im.actor.core.providers.PhoneBookSynchronizer
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Log
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.BuildConfig
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

/**
 * Public entry point that forwards to the shared ContactsController. start must run first: until
 * it does, add and delete requests are only queued, and deleteAll does nothing.
 */
class AndroidPhoneBookSynchronizer(val context: Context) : PhoneBookSynchronizer {

    companion object {
        /**
         * Preference key for the one-shot flag read by isFirstTime.
         */
        private val FIRST_TIME= "firstTime"

        /**
         * Preference key of the string set of uids still waiting to be written as contacts. An
         * entry is removed only after a successful batch insert.
         */
        private val PENDING_ADD="pendingAdd"

        /**
         * Preference key of the string set of uids whose contacts are still waiting to be deleted.
         * An entry is removed only after the provider delete succeeds.
         */
        private val PENDING_DELETE="pendingDelete"

        /**
         * Held in the companion, so every instance and the observer share one controller. Each
         * call to start replaces it.
         */
        private var contactsController: ContactsController? = null

        /**
         * A single thread, so coroutines launched on it run one at a time, in the order they were
         * submitted. updateBalonetContact depends on this to run its delete before its add.
         */
        private val writeDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        /**
         * Used only by the pre-M permission probes, which need just enough columns to run a query
         * over phone rows.
         */
        private val projectionPhones = arrayOf<String>(
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL,
                ContactsContract.Contacts.DISPLAY_NAME,
                RawContacts.ACCOUNT_TYPE
        )

        /**
         * The lock covers only fetching the preferences object. The read-modify-write steps on the
         * pending sets take prefLock again themselves.
         */
        fun getBalonetContactsPref():SharedPreferences{
            synchronized(prefLock) {
                return AndroidContext.getContext().getSharedPreferences("contacts", Context.MODE_PRIVATE)
            }
        }

        /**
         * Does nothing while instance is null.
         */
        fun start() {
            instance?.start()
        }

        var instance: AndroidPhoneBookSynchronizer? = null

        /**
         * Serialises read-modify-write updates of the shared "contacts" preferences. Without it,
         * two coroutines adding uids at the same moment could each write back a set that lacks the
         * other's uid.
         */
        private val prefLock = Any()

        val TAG = "AndroidPhoneBookSynchronizer"

        /**
         * The dev flavor adds a ".dev" suffix, so dev and other builds use separate account types
         * and never remove each other's accounts.
         */
        val ACCOUNT_TYPE: String
            get() = "link.zamin.balonet.messenger.220" + if (BuildConfig.FLAVOR == "dev") ".dev" else ""

        /**
         * Custom data MIME type for the profile row attached to each raw contact. It carries the
         * same flavor suffix as ACCOUNT_TYPE.
         */
        val MIME_TYPE: String
            get() = "vnd.android.cursor.item/link.zamin.balonet.messenger.220" + if (BuildConfig.FLAVOR == "dev") ".dev" else ""
    }

    /**
     * Order matters. The controller must exist before checkPending and checkContacts use it, and
     * the observer is registered only when contacts can be read. Any failure here is swallowed, so
     * start leaves the object in whatever state it had reached.
     */
    fun start() {
        try {
            AndroidPhoneBookSynchronizer.contactsController = ContactsController()
            AndroidPhoneBookSynchronizer.contactsController?.checkPending()
            AndroidPhoneBookSynchronizer.contactsController?.checkContacts()
            if (hasReadContactsPermission()) {
                context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, PhoneBookObserver())
            }
        } catch (e: Throwable) {

        }

    }

    /**
     * On M and later this asks the runtime permission. On older platforms it runs a probe query
     * instead: an empty table gives false, and a failing query gives true.
     */
    private fun hasReadContactsPermission():Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        } else {
            // Older platforms: a readable, non-empty phone table means access is granted
            var hasContact = false
            var cursor: Cursor? = null
            try {
                cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projectionPhones, null, null, null)
                hasContact = cursor != null && cursor.getCount() != 0
            } catch (e: Throwable) {
                hasContact = true
                e.printStackTrace()
            } finally {
                try {
                    cursor?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return hasContact

        }
    }

    /**
     * On older platforms this runs the same probe query over phone rows as the read check, so a
     * failing query also counts as permission granted.
     */
    fun  hasWriteContactsPermission():Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
        } else {
            var hasContact = false
            var cursor: Cursor? = null
            try {
                cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projectionPhones, null, null, null)
                hasContact = cursor != null && cursor.getCount() != 0
            } catch (e: Throwable) {
                hasContact = true
                e.printStackTrace()
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return hasContact
        }
    }

    /**
     * Runs off the caller's thread. Without a controller, or with a user who has no phones, the
     * uid is queued in PENDING_ADD. The read and the write both run under prefLock.
     */
    override fun addOrUpdateBalonetContact(uid: Int) {
        // Runs on the default coroutine dispatcher. The user lookup happens there, so it does not
        // block the caller.
        GlobalScope.launch {
            val user = ActorSDKMessenger.messenger()?.users?.getOrNull(uid.toLong())
            // A user with no phone numbers cannot be written, because addBalonetContact needs the
            // first number. Such a uid is queued and retried by checkPending.
            if (contactsController != null && user != null && user.phones.get() != null && user.phones.get().size > 0) {
                contactsController?.updateBalonetContact(user)
            } else {
                val pref = getBalonetContactsPref()
                synchronized(prefLock) {
                    val set = HashSet<String>()
                    // SharedPreferences requires that the set it returns is not modified. The
                    // entries are therefore copied into a new set before the uid is added.
                    set.addAll(pref.getStringSet(PENDING_ADD, LinkedHashSet<String>())?.toList() ?: emptyList())
                    set.add(uid.toString())
                    pref.edit().putStringSet(PENDING_ADD, set).apply()
                }
            }
        }
    }

    /**
     * Returns true once, on the first call after the preferences are cleared, and stores false for
     * every later call.
     */
    override fun isFirstTime(): Boolean {
        val f = getBalonetContactsPref().getBoolean(FIRST_TIME, true)
        if (f) {
            synchronized(prefLock) {
                getBalonetContactsPref().edit().putBoolean(FIRST_TIME, false).apply()
            }
        }
        return f
    }

    /**
     * With no controller this does nothing; unlike the per-uid calls, it queues nothing.
     */
    override fun deleteAll() {
        GlobalScope.launch {
            contactsController?.deleteAllContactsAndAccounts()
        }
    }

    /**
     * Without a controller the uid is queued in PENDING_DELETE. With one, the controller decides
     * whether it can delete now or queues the uid itself.
     */
    override fun deleteBalonetContact(uid: Int) {
        GlobalScope.launch {
            if (contactsController != null) {
                contactsController?.deleteBalonetContact(uid)
            } else {
                val pref = getBalonetContactsPref()
                synchronized(prefLock) {
                    // The stored set is copied before it is changed, for the same reason as in
                    // addOrUpdateBalonetContact.
                    val set = HashSet<String>(pref.getStringSet(PENDING_DELETE, HashSet<String>()) ?: HashSet<String>())
                    set.add(uid.toString())
                    pref.edit().putStringSet(PENDING_DELETE, set).apply()
                }
            }
        }

    }

    /**
     * A null handler means onChange is called on a binder thread. That is acceptable because
     * checkContacts immediately moves its work into a coroutine.
     */
    private inner class PhoneBookObserver : ContentObserver(null) {

        public override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            contactsController?.checkContacts()
        }

        override fun deliverSelfNotifications(): Boolean {
            return false
        }
    }

    /**
     * Holds the contact writing logic. lock guards ignoreChanges, which each add or delete sets to
     * true for the length of its write and then clears.
     */
    inner class ContactsController {
        val lock = Any()
        var ignoreChanges: Boolean = false

        /**
         * While a write is in progress the check returns early and leaves contacts_version as it
         * is. The next check that does run still sees the changed version and reports it.
         */
        fun checkContacts() {
            GlobalScope.launch {
                synchronized(lock) {
                    if (ignoreChanges) {
                        return@launch
                    }
                    if (ActorSDKMessenger.messenger() == null) {
                        return@launch
                    }
                    // If onPhoneBookChanged throws, the stored version is removed. The next check
                    // then compares against an empty string, reports a change again, and gives the
                    // import another try.
                    if (checkContactsInternal()) {
                        Log.d("detected contacts change", "")
                        try {
                            ActorSDKMessenger.messenger().moduleContext.contactsModule.onPhoneBookChanged()
                        } catch (e: Throwable) {
                            Log.d("detected contacts changes were not applied", e.message ?: "")
                            val pref = pref
                            synchronized(prefLock) {
                                pref.edit().remove("contacts_version").apply()
                            }
                            return@launch
                        }

                    }
                }
            }
        }

        /**
         * Builds a fingerprint by joining the VERSION of every raw contact in cursor order. For
         * example, versions 3, 12 and 5 give "3125". Any edit that bumps a version, and any insert
         * or delete, changes the string, and then the new value is stored and true is returned. A
         * missing read permission, a null cursor or an exception all give false.
         */
        private fun checkContactsInternal(): Boolean {
            try {
                if (!hasReadContactsPermission()) {
                    return false
                }
                val contentResolver = context.getContentResolver()
                val pref = pref
                val localVersion = pref.getString("contacts_version", "") ?: ""
                contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts.VERSION), null, null, null)?.use { c ->
                    val builder = StringBuilder()
                    while (c.moveToNext()) {
                        builder.append(c.getString(c.getColumnIndex(ContactsContract.RawContacts.VERSION)))
                    }
                    val incomingVersion = builder.toString()
                    if (localVersion != incomingVersion) {
                        synchronized(prefLock) {
                            pref.edit().putString("contacts_version", incomingVersion).apply()
                        }
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * Plain reads bypass prefLock; a read whose set is written back takes it with the write.
         */
        private val pref: SharedPreferences
            get() = context.getSharedPreferences("contacts", Context.MODE_PRIVATE)

        /**
         * Keeps only accounts named after the own uid and removes every account after the first.
         * It returns the sole account found when it carries the own uid, otherwise adds one with an
         * empty password. It returns
         * null on any failure, and callers then queue the work.
         */
        private fun checkAppAccount(): Account? {
            // Stray accounts are removed asynchronously, because no callback or handler is passed
            // to removeAccount. The method does not wait for them to go.
            val am = AccountManager.get(context)
            try {
                val accounts = am.getAccountsByType(ACCOUNT_TYPE)
                for (a in accounts) {
                    if (a.name != ActorSDKMessenger.myUid().toString()) {
                        am.removeAccount(a, null, null)
                    }
                }

                for (i in 1 until accounts.size) {
                    am.removeAccount(accounts[i], null, null)
                }
                // The own account is reused only when it is the only one of this type. In every
                // other case a new account with the own uid as its name is added.
                if (accounts.size == 1 && accounts[0].name == ActorSDKMessenger.myUid().toString()) {
                    return accounts[0]
                }
                val account = Account(ActorSDKMessenger.myUid().toString(), ACCOUNT_TYPE)
                am.addAccountExplicitly(account, "", null)
                return account
            } catch (e: Throwable) {
                return null
            }

        }

        /**
         * The sync-adapter flag makes the provider remove the rows outright instead of only
         * marking them deleted. The account name and type parameters limit the delete to this
         * app's own account. The rows are deleted before the accounts are removed, and the two
         * steps fail independently.
         */
        fun deleteAllContactsAndAccounts() {
            GlobalScope.launch {
                if (!hasWriteContactsPermission()) {
                    return@launch
                }
                synchronized(lock) {
                    ignoreChanges = true
                }
                try {
                    val contentResolver = context.getContentResolver()
                    val uri = RawContacts.CONTENT_URI.buildUpon()
                            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                            .appendQueryParameter(RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid().toString())
                            .appendQueryParameter(RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
                            .build()
                    contentResolver.delete(uri, null, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                try {
                    val am = AccountManager.get(context)
                    val accounts = am.getAccountsByType(ACCOUNT_TYPE)
                    for (a in accounts) {
                        am.removeAccount(a, null, null)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                synchronized(lock) {
                    ignoreChanges = false
                }
            }
        }

        /**
         * Uses one batch for three inserts: the raw contact, its structured name, and a custom
         * profile row. SYNC2 holds the uid and is what deleteBalonetContact matches on. For
         * example, phone 15551234 is stored as "+15551234" in SYNC1 and in DATA3.
         */
        fun addBalonetContact(userVM: UserVM) {
            GlobalScope.launch(writeDispatcher) {
                val account = checkAppAccount()
                // When write permission is missing, or no account could be set up, the uid goes to
                // PENDING_ADD for checkPending to retry later.
                if (hasWriteContactsPermission() && account != null) {

                    synchronized(lock) {
                        ignoreChanges = true
                    }

                    try {
                        val contentResolver = context.getContentResolver()
                        val operationList = ArrayList<ContentProviderOperation>()
                        // Create our RawContact
                        val builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        builder.withValue(RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid())
                        builder.withValue(RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
                        val phone =if (userVM.phones==null||userVM.phones.get()==null||userVM.phones.get().size<=0|| userVM.phones.get()[0]==null )"" else userVM.phones.get()[0].phone.toString()
                        // The early return skips the reset of ignoreChanges further down, so the
                        // flag must be cleared here or later contact checks would be suppressed.
                        if(phone.isNullOrBlank()){
                            addPendingAdd(userVM.id)
                            synchronized(lock) {
                                ignoreChanges = false
                            }
                            return@launch
                        }
                        val mobilePhoneNumber = "+$phone"
                        builder.withValue(RawContacts.SYNC1, mobilePhoneNumber)
                        builder.withValue(RawContacts.SYNC2, userVM.id.toString())
                        operationList.add(builder.build())

                        //Create structured name

                        var nameBuilder = ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
                        // Back reference 0 points at the raw contact insert, which is the first
                        // entry of operationList. The raw contact must stay first for both data
                        // rows to attach to it.
                        nameBuilder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                        nameBuilder.withValue(android.provider.ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        nameBuilder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, userVM.name.get())
                        nameBuilder.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, userVM.surname.get())
                        operationList.add(nameBuilder.build())

                        // Create a Data record attaching it to our RawContact
                        val profileBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        profileBuilder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        profileBuilder.withValue(ContactsContract.Data.MIMETYPE, MIME_TYPE)
                        profileBuilder.withValue(ContactsContract.Data.DATA1, userVM.id.toString())
                        profileBuilder.withValue(ContactsContract.Data.DATA2, "Balonet Profile")
                        profileBuilder.withValue(ContactsContract.Data.DATA3, mobilePhoneNumber)
                        operationList.add(profileBuilder.build())

                        contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList)
                        removePendingAdd(userVM.id)
                        // The stored hash covers the same three fields, in the same order, as the
                        // one updateBalonetContact computes. If they ever differed, every update
                        // would rewrite the contact.
                        val hash = BookImportActor.hash(arrayOf<String>(userVM.phones.get()[0].phone.toString(), userVM.name.get() ?: "", userVM.surname.get() ?: ""))
                        pref.edit().putLong(userVM.id.toString(), hash).apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    synchronized(lock) {
                        ignoreChanges = false
                    }
                } else {
                    addPendingAdd(userVM.id)
                }
            }


        }

        /**
         * Goes through every phone data row whose number matches phone through LIKE. From each row
         * it reads the contact id, display name, photo id and number. The !! throws when the
         * provider returns no cursor.
         */
        private fun findDuplicatePhones(phone: String) {
            val uri: Uri = ContactsContract.Data.CONTENT_URI
            val projection = arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.DATA1)
            val selection = ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' " +
                    "AND " + ContactsContract.CommonDataKinds.Phone.DATA1 + "LIKE?"
            val selectionArgs = arrayOf(phone)
            val cursor: Cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)!!
            if (cursor.moveToFirst()) {
                do {
                    val contactId = cursor.getLong(cursor.getColumnIndex(projection[0]))
                    val displayName = cursor.getString(cursor.getColumnIndex(projection[1]))
                    val photoId = cursor.getString(cursor.getColumnIndex(projection[2]))
                    val phNumber = cursor.getString(cursor.getColumnIndex(projection[3]))
                } while (cursor.moveToNext())
            }
        }

        /**
         * Sorts the ids in ascending order and pairs each later id with the smallest, using
         * TYPE_KEEP_TOGETHER. For example, ids 9, 4 and 7 become 4, 7, 9, which gives the pairs
         * (4,7) and (4,9). A single id gives an empty batch and nothing is applied; an empty list
         * throws at ids[0].
         */
        private fun mergeContacts(ids: ArrayList<Long>) {
            ids.sortWith(Comparator { x, y -> x.compareTo(y) })
            val contactIdMaster: Long = ids[0]
            val operation = ArrayList<ContentProviderOperation>()
            for (i in 1 until ids.size) {
                val contactIdSlave = ids[i]
                operation.add(
                        ContentProviderOperation.newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
                                .withValue(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER)
                                .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, contactIdMaster)
                                .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, contactIdSlave)
                                .build())
                Log.d(TAG, "merge contacts: $contactIdSlave")
            }

            if (operation.isNotEmpty())
                try {
                    val results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operation)
                    Log.d(TAG, "result: ${results.size}")
                } catch (e: Exception) {
                    Log.e(TAG, e)
                }
        }

        /**
         * Selects the raw contacts of the own account whose SYNC2 equals uid. On success it clears
         * both the pending entry and the stored hash, so a later update writes the contact again.
         */
        fun deleteBalonetContact(uid: Int) {
            GlobalScope.launch(writeDispatcher) {
                val account = checkAppAccount()
                if (hasWriteContactsPermission() && account != null) {
                    synchronized(lock) {
                        ignoreChanges = true
                    }
                    try {
                        val contentResolver = context.getContentResolver()
                        contentResolver.delete(RawContacts.CONTENT_URI.buildUpon()
                                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                                .appendQueryParameter(RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid().toString())
                                .appendQueryParameter(RawContacts.ACCOUNT_TYPE,
                                        ACCOUNT_TYPE)
                                .build(), "${RawContacts.SYNC2} = $uid", null)
                        removePendingDelete(uid)
                        pref.edit().remove(uid.toString()).apply()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }

                    synchronized(lock) {
                        ignoreChanges = false
                    }
                } else {
                    // Queued without calling the provider, so checkPending retries once permission
                    // and the account are available.
                    addPendingDelete(uid)
                }
            }
        }

        /**
         * A missing hash reads as -1, so a user never written before is normally treated as
         * changed. The delete and the add both go to writeDispatcher, so the old row is removed
         * before the new one is inserted.
         */
        fun updateBalonetContact(userVM: UserVM) {
            val lastHash = pref.getLong(userVM.id.toString(), -1)
            val hash = BookImportActor.hash(arrayOf<String>(userVM.phones.get()?.getOrNull(0)?.phone?.toString() ?: "", userVM.name.get() ?: "", userVM.surname.get() ?: ""))
            if (lastHash != hash) {
                deleteBalonetContact(userVM.id)
                addBalonetContact(userVM)
            }
        }

        /**
         * Removes the uid from the queued set using the same copy-and-write-back pattern under
         * prefLock as the other three pending helpers.
         */
        fun removePendingAdd(uid: Int) {
            val pref = pref
            synchronized(prefLock) {
                val pending = HashSet<String>(pref.getStringSet(PENDING_ADD, LinkedHashSet<String>()) ?: LinkedHashSet<String>())
                pending.remove(uid.toString())
                pref.edit().putStringSet(PENDING_ADD, pending).apply()
            }
        }

        fun removePendingDelete(uid: Int) {
            val pref = pref
            synchronized(prefLock) {
                val pending = HashSet<String>(pref.getStringSet(PENDING_DELETE, LinkedHashSet<String>()) ?: LinkedHashSet<String>())
                pending.remove(uid.toString())
                pref.edit().putStringSet(PENDING_DELETE, pending).apply()
            }
        }

        fun addPendingAdd(uid: Int) {
            val pref = pref
            synchronized(prefLock) {
                val pending = HashSet<String>(pref.getStringSet(PENDING_ADD, LinkedHashSet<String>()) ?: LinkedHashSet<String>())
                pending.add(uid.toString())
                pref.edit().putStringSet(PENDING_ADD, pending).apply()
            }
        }

        fun addPendingDelete(uid: Int) {
            val pref = pref
            synchronized(prefLock) {
                val pending = HashSet<String>(pref.getStringSet(PENDING_DELETE, LinkedHashSet<String>()) ?: LinkedHashSet<String>())
                pending.add(uid.toString())
                pref.edit().putStringSet(PENDING_DELETE, pending).apply()
            }
        }

        /**
         * Deletes are launched before adds. Since both use the single write thread, stale rows go
         * before new ones are inserted. Each call only launches a coroutine, so pending entries
         * are removed later, when each write succeeds.
         */
        fun checkPending() {
            if (!hasWriteContactsPermission()) {
                return
            }

            val pref = pref
            val pendingDelete = HashSet<String>(pref.getStringSet(PENDING_DELETE, LinkedHashSet<String>())
                    ?: LinkedHashSet<String>())
            for (id in pendingDelete) {
                try {
                    deleteBalonetContact(id.toInt())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            val pendingAdd = HashSet<String>(pref.getStringSet(PENDING_ADD, LinkedHashSet<String>())
                    ?: LinkedHashSet<String>())
            // Users who are not loaded, or who have no phone, stay in PENDING_ADD until a later
            // checkPending.
            for (id in pendingAdd) {
                try {
                    val user = ActorSDKMessenger.messenger().users?.getOrNull(id.toLong())
                    // Goes through updateBalonetContact rather than adding directly, so a user
                    // whose stored hash already matches is not written again.
                    if (user?.phones?.get()?.isNotEmpty() == true) {
                        updateBalonetContact(user)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()

                }

            }
        }
    }
}
