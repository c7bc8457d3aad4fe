/*
 * A RecyclerView adapter for one row layout. Subclasses fill each row in convert, and the adapter
 * wires a row tap to two optional listeners and gives rows a holder that works with Kotlin's
 * synthetic view lookups.
 */
package com.zd.corelibrary.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * A one-layout list adapter: each item is bound by [convert]; a tap on a row reports its position and
 * item.
 */
abstract class SimpleAdapter<T>(itemDatas: List<T?>?, @LayoutRes private val layoutId: Int) :
    RecyclerView.Adapter<SimpleAdapter.BaseViewHolder>() {

    /**
     * A null list becomes an empty one, so getItemCount never sees null.
     */
    private var items: List<T?> = itemDatas ?: mutableListOf()

    private var onItemClick: ((position: Int, item: T) -> Unit)? = null

    private var onStatusChange: ((Int) -> Unit)? = null

    private var itemClickListener: ItemClickListener? = null

    /** The context of the list this adapter shows in; null before it is attached. */
    var context: Context? = null
        private set

    /** The list shown, the very instance that was handed in. */
    val data: List<T?>?
        get() = items

    abstract fun convert(holder: BaseViewHolder, data: T, position: Int)

    fun setData(list: List<T?>?) {
        // Replaces the list and redraws every row; no item-level change events are sent.
        items = list ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (position: Int, item: T) -> Unit) {
        onItemClick = listener
    }

    /** A tap on a row, told with its holder. */
    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    /** For a status that a row changes; these rows change none, so it is kept only. */
    fun setOnStatusChangeListener(listener: (Int) -> Unit) {
        onStatusChange = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The context is captured when the adapter is attached, so a subclass can use it in
        // convert.
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position] as T
        // Set before convert, so that a row whose root is clickable itself keeps its own listener.
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so a moved row reports where it is now, or
            // NO_POSITION (-1) once it has been removed. The item is the one that was bound.
            // onItemClick runs before itemClickListener.
            onItemClick?.invoke(holder.adapterPosition, item)
            itemClickListener?.onItemClicked(holder)
        }
        convert(holder, item, position)
    }

    override fun getItemCount(): Int = items.size

    interface ItemClickListener {
        fun onItemClicked(holder: BaseViewHolder)
    }

    /**
     * containerView!! throws on null. LayoutContainer lets synthetic view lookups on the holder
     * cache their views.
     */
    class BaseViewHolder(override val containerView: View?) : RecyclerView.ViewHolder(containerView!!), LayoutContainer
}
