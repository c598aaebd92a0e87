/*
 * Shows a swipe-refreshable, paged list of wallet transactions for the user's first wallet
 * account. onCreateView sets up the list and the refresh gesture, then calls loadData. loadData
 * gets the accounts through the view model, builds a Pager over TransactionDataSource and feeds
 * its LiveData to the adapter. Each reload detaches the previous observer and load-state collector
 * before adding new ones, so that a single pager drives the adapter. TransactionDataSource pages
 * by a skip offset and waits on a channel until the wallet module's promise callbacks hand back a
 * page or an error.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import im.actor.core.api.ApiWalletTransaction
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.adapter.WalletTransactionsAdapter
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WalletTransactionsFragment : BaseFragment() {
    /**
     * Created in onCreateView; the LiveData observer and the load-state collector both use this
     * same instance.
     */
    lateinit var walletTransactionsAdapter: WalletTransactionsAdapter

    private lateinit var walletViewModel: WalletViewModel

    /**
     * LiveData from the latest loadData call, kept so the next call can detach its observer.
     */
    private var transactionsLiveData: LiveData<PagingData<ApiWalletTransaction>>? = null

    /**
     * Load-state collector from the latest loadData call, cancelled and replaced on each reload.
     */
    private var loadStatesJob: Job? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val res = inflater.inflate(R.layout.wallet_transactions_fragment, container, false)

        walletTransactionsAdapter = WalletTransactionsAdapter()

        res.findViewById<RecyclerView>(R.id.walletTransactionsRV).adapter = walletTransactionsAdapter

        res.findViewById<SwipeRefreshLayout>(R.id.walletTransactionsSR).setOnRefreshListener {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                res.findViewById<SwipeRefreshLayout>(R.id.walletTransactionsSR).isRefreshing = false
                return@setOnRefreshListener
            } else {
                loadData(res)
            }
        }

        // Must be set before the loadData call below, because its coroutine calls into the view
        // model.
        walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

        loadData(res)
        return res
    }

    private fun loadData(res: View) {
        // When offline, stop any spinner a pull may have started and skip the load.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            res.findViewById<SwipeRefreshLayout>(R.id.walletTransactionsSR).isRefreshing = false
            return
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            val walletAccounts = walletViewModel.getWalletAccounts()

            // user has not any wallet account yet
            if (walletAccounts.isNullOrEmpty()) {
                res.findViewById<SwipeRefreshLayout>(R.id.walletTransactionsSR).isRefreshing = false
                return@launch
            }

            // The first load asks for 20 items and each append asks for 10. An append starts once
            // the user is within 5 items of the end.
            val config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 5,
                enablePlaceholders = false,
                initialLoadSize = 20
            )

            val pager =
                Pager(config) {
                    // Only the first account is listed, and the factory builds a new source each
                    // time the pager needs one.
                    TransactionDataSource(walletAccounts[0].accountNumber)
                }

            val flowable =
                PagingLiveData.getLiveData(pager)

            // Detach the previous pager's observer so that two PagingData streams don't submit to
            // the same adapter.
            transactionsLiveData?.removeObservers(viewLifecycleOwner)
            transactionsLiveData = flowable
            flowable.observe(viewLifecycleOwner) {
                walletTransactionsAdapter.submitData(lifecycle, it)
            }

            loadStatesJob?.cancel()
            loadStatesJob = viewLifecycleOwner.lifecycleScope.launch {
                walletTransactionsAdapter.loadStateFlow
                    .collectLatest { loadStates ->
                        res.findViewById<SwipeRefreshLayout>(R.id.walletTransactionsSR).isRefreshing =
                            loadStates.refresh is LoadState.Loading
                        // The empty text shows only after the refresh has finished, no more pages
                        // remain and the adapter holds no rows; otherwise it stays hidden.
                        if (loadStates.source.refresh is LoadState.NotLoading &&
                            loadStates.append.endOfPaginationReached
                        ) {
                            if (walletTransactionsAdapter.itemCount < 1)
                                res.findViewById<AppCompatTextView>(R.id.walletTransactionsEmptyTV)
                                    .visible()
                            else
                                res.findViewById<AppCompatTextView>(R.id.walletTransactionsEmptyTV)
                                    .gone()
                        } else
                            res.findViewById<AppCompatTextView>(R.id.walletTransactionsEmptyTV).gone()
                    }
            }
        }
    }

    inner class TransactionDataSource(val accountNumber: String) :
        PagingSource<Long, ApiWalletTransaction>() {

        /**
         * Unbuffered channel that lets load resume once a promise callback sends.
         */
        private val channel = Channel<Unit>()
        /**
         * A refresh restarts from the anchor position, which is used directly as the skip offset.
         */
        override fun getRefreshKey(state: PagingState<Long, ApiWalletTransaction>): Long? =
            state.anchorPosition?.toLong()

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ApiWalletTransaction> {
            return try {
                // The key is the number of transactions to skip, and the first load has no key, so
                // it starts at 0.
                val skip = params.key ?: 0L

                var page: LoadResult.Page<Long, ApiWalletTransaction>? = null

                ActorSDKMessenger.messenger().moduleContext.walletModule.getWalletTransactions(
                    skip,
                    params.loadSize,
                    accountNumber,
                    false
                ).then {

                    // Example: skip 20 with 10 transactions returned gives nextKey 30, while an
                    // empty batch gives null, which ends appending.
                    val lastKey: Long? =
                        if ((skip + it.transactions.size) == 0L || it.transactions.size == 0) null
                        else (skip + it.transactions.size)

                    // prevKey is null, so the list only grows forward.
                    page = LoadResult.Page(
                        data = it.transactions,
                        prevKey = null,
                        nextKey = lastKey
                    )
                    channel.trySend(Unit)
                }.failure { ex ->
                    ex.printStackTrace()

                    // The screen may be gone by the time a failure arrives; the toast needs it.
                    context?.let {
                        // The error's tag is mapped to a message; page stays null, so load returns
                        // an error.
                        toast(
                            WalletConstants.getWalletErrorText(
                                (ex as RpcException).tag,
                                it
                            )
                        )
                    }

                    channel.trySend(Unit)
                }
                // suspends until one of the promise callbacks has fired
                channel.receive()

                // page is still null when the failure callback ran, which yields an error with no
                // cause.
                page ?: LoadResult.Error(Throwable())

            } catch (e: Exception) {
                // Any exception thrown while requesting or waiting becomes an error result instead
                // of propagating to the pager.
                LoadResult.Error(e)
            }
        }
    }
}
