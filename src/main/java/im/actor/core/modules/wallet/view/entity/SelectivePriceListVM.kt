package im.actor.core.modules.wallet.view.entity

/**
 * One price of a selective price list; the list is kept as its gson json, and the adapter's item
 * id is the hashCode, which follows the title.
 */
data class SelectivePriceListVM(var title: String)
