/*
 * Backs a RecyclerView list of saved UserInfoForSaved entries, each shown as a card, and lets one
 * card at a time be highlighted. The list is filled and changed through addItems, clearItems and
 * replaceUser. Tapping a card records its index and passes a BusEvent to c_2.c().l. The next bind
 * paints that card purple and passes another BusEvent, keyed itemForConnect. Each card's menu
 * offers delete, which asks for confirmation before removing the entry, and edit, which opens
 * SavedDialog. onAttachedToRecyclerView and onDetachedFromRecyclerView hand the adapter to
 * c_2.c().p and c_2.c().r, and getSavedAdapter, given a BusEvent keyed userForUpdateAdapter,
 * overwrites one entry and saves the whole list.
 */
package ru.raltaria.snr.cpeconfig

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import p7.c_2
import p7.m_2

import ru.raltaria.snr.cpeconfig.api28.R

/**
 * [RecyclerView.Adapter] that can display entries.
 */
class SavedRecyclerViewAdapter2 (
    private val fragment: SavedFragment
) : RecyclerView.Adapter<SavedRecyclerViewAdapter2.ViewHolder>() {

    /**
     * Taken from the inflated item view's context in onCreateViewHolder, so it stays null until
     * the first view holder is created; the edit menu later casts it to MainActivity.
     */
    private var activity: BaseActivity? = null
    /**
     * Backing list in display order; getUsers returns this same list object, not a copy, and
     * SavedDialog receives it as well.
     */
    private var users: MutableList<UserInfoForSaved> = mutableListOf()
    /**
     * Index of the highlighted card, with -1 meaning no card is highlighted; removeItem resets it
     * to -1.
     */
    private var selectedPosition: Int = -1

    /**
     * Removes the entry at pos, clears the selection and redraws the whole list, then passes a
     * BusEvent keyed itemforButtonInSaved with an empty UserInfoForSaved and position -1, the same
     * key handleItemClick sends with a real entry. Example: users [A, B, C] with pos 1 leave [A,
     * C] and no highlighted card.
     */
    private fun removeItem(pos: Int) {
        users.removeAt(pos)
        selectedPosition = -1
        notifyDataSetChanged()
        val userForConnect = UserInfoForSaved.create("", "", "", "", -1, null)
        c_2.c().l(
            BusEvent(
                data = userForConnect,
                key = "itemforButtonInSaved",
                position = -1
            )
        )
    }

    fun clearItems() {
        users.clear()
        notifyDataSetChanged()
    }

    fun addItems(list: List<UserInfoForSaved>) {
        users.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matches by name only: an entry with the same name is removed and the new one is appended at
     * the end, so [A, B, C] with a new B becomes [A, C, B]; with no match the user is simply
     * appended.
     */
    fun replaceUser(user: UserInfoForSaved) {
        users.find {
            it.name == user.name
        }
            ?.let { users.remove(it) }

        users.add(user)
        notifyDataSetChanged()
    }

    fun getUsers(): List<UserInfoForSaved> = users

    override fun getItemCount(): Int = users.size

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val userInfo = users[pos]
        holder.bindUser(userInfo)

        // The highlight is recomputed on every bind, and every bind of the selected position also
        // passes an itemForConnect event, so a full refresh repeats it. The item layout's root
        // must be a CardView, or these casts throw.
        if (selectedPosition == pos) {
            (holder.itemView as CardView).setCardBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.purple
                )
            )
            c_2.c().l(BusEvent(data = userInfo, key = "itemForConnect"))
        } else {
            (holder.itemView as CardView).setCardBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.gray
                )
            )
        }

        // Set again on every bind so the captured userInfo and pos match the entry the holder now
        // shows; pos is the index at bind time.
        holder.constraintLayout!!.setOnClickListener() {
            handleItemClick(userInfo, pos, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_saved3,
                parent,
                false
            )
        val pContext = itemView.context
        // Throws ClassCastException if the list is hosted by a context that is not a BaseActivity.
        activity = pContext as BaseActivity

        return ViewHolder(itemView)
    }


    /**
     * ButterKnife.bind in init fills the annotated fields from the item view. The holder also acts
     * as the click handler for the menu icon.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        @JvmField
        @BindView(R.id.item_menus)
        var ivMenu: ImageView? = null

        @JvmField
        @BindView(R.id.IP_address)
        var tvIP: TextView? = null

        @JvmField
        @BindView(R.id.description)
        var tvName: TextView? = null

        @JvmField
        @BindView(R.id.ConstrLay)
        var constraintLayout: ConstraintLayout? = null

        init {
            ButterKnife.bind(this, view)
        }

        fun bindUser(user: UserInfoForSaved) {
            tvIP?.text = user.ip
            // tvIP may be missing, but tvName must exist, because a layout without the description
            // view throws here.
            tvName!!.text = user.name
        }

        @OnClick(R.id.item_menus, R.id.ConstrLay)
        @SuppressLint("RestrictedApi")
        override fun onClick(v: View) {
            v7.a_2.a.j("onClick(%d)", v.id)
            // Only the menu icon's id is handled; any other id does nothing.
            when (v.id) {
                ivMenu!!.id -> {
                    val popup = PopupMenu(v.context, ivMenu!!, Gravity.END, 0, R.style.MyPopupMenu)
                    popup.menuInflater.inflate(
                        R.menu.menu_saved,
                        popup.menu
                    )
                    popup.setOnMenuItemClickListener { item ->
                        handleMenuItem(this, v, item)
                    }

                    // The helper shows popup.menu anchored at ivMenu with icons forced visible,
                    // which PopupMenu on its own does not display; popup itself is never shown.
                    val popupHelper = MenuPopupHelper(
                        v.context,
                        popup.menu as MenuBuilder, ivMenu!!, false, 0, R.style.MyPopupMenu
                    )
                    popupHelper.setForceShowIcon(true)
                    popupHelper.show()
                }
            }
        }

        /**
         * Always returns true, marking every item as handled. Both actions read users[holder.k()]
         * at the moment the menu item is chosen.
         */
        private fun handleMenuItem(holder: ViewHolder, v: View, item: MenuItem): Boolean {
            when (item.getItemId()) {
                R.id.menu_saved_delete -> {
                    v.context.showConfirmDialog(
                        R.string.confirm_network_delete_title,
                        R.string.confirm_network_delete,
                        {
                            v7.a_2.a.a("YES")
                            // Runs only from the confirm button; the empty lambda that follows
                            // makes cancel do nothing.
                            removeItem(holder.k())
                        },
                        {},
                        users[holder.k()].name,
                        R.style.YesNoDlgTheme,
                        R.string.delete,
                        R.string.button_cancel
                    )
                }

                R.id.menu_saved_edit -> {
                    // SavedDialog receives the entry, its index and the whole backing list.
                    val dialog = SavedDialog(users[holder.k()], holder.k(), users)
                    // The stored activity must be a MainActivity; a BaseActivity of any other type
                    // throws here.
                    val tContext = activity as MainActivity
                    dialog.B(tContext.supportFragmentManager, "SavedDialog")
                }

                else -> { }

            }
            return true
        }
    }


    /**
     * Acts only on key userForUpdateAdapter and ignores all other keys. It overwrites
     * users[event.position], which must lie within 0 until users.size, and redraws the list. If
     * the fragment still has a context, it then stores the whole list through
     * SavedFragment.saveUsers.
     */
    @m_2
    fun getSavedAdapter(event: BusEvent) {
        v7.a_2.a.j("qqq getSavedAdapter($event)")
        when (event.key) {

            "userForUpdateAdapter" -> {
                v7.a_2.a.a("qqq if (event.key == USER_FOR_UPDATE_ADAPTER_KEY)")
                users[event.position] = event.getUserForKey("userForUpdateAdapter")
                notifyDataSetChanged()
                val pContext = fragment.context

                pContext?.let { SavedFragment.saveUsers(users, AppPrefs.getPrefs(it)) }
            }
        }
    }

    /**
     * Redraws all cards and passes the tapped entry and its index in an itemforButtonInSaved
     * event. Setting selectedPosition after notifyDataSetChanged still takes effect, because the
     * rebind runs on a later layout pass and then paints pos purple.
     */
    private fun handleItemClick(userInfo: UserInfoForSaved, pos: Int, v: View) {
        notifyDataSetChanged()
        c_2.c().l(
            BusEvent(
                data = userInfo,
                key = "itemforButtonInSaved",
                position = pos
            )
        )
        selectedPosition = pos
    }

    /**
     * c_2.c().j(this) is checked first, so c_2.c().p is not called a second time for an adapter
     * that is attached again.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        v7.a_2.a.j("qqq onAttachedToRecyclerView")
        super.onAttachedToRecyclerView(recyclerView)
        // Subscribe to Bus events
        if (!c_2.c().j(this)) {
            c_2.c().p(this)
        }
    }

    /**
     * Hands the adapter to c_2.c().r on every detach, mirroring the p call made on attach.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        v7.a_2.a.j("qqq onDetachedFromRecyclerView")
        super.onDetachedFromRecyclerView(recyclerView)
        // Unsubscribe from Bus events
        c_2.c().r(this)
    }

}
