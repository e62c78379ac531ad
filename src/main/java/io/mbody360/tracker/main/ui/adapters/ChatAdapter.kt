/*
 * A RecyclerView adapter that shows chat messages as two kinds of rows, chosen by whether a
 * message's fromId equals the stored senderId. Matching messages get the right-hand layout and
 * ChatViewHolder; all others get the left-hand layout and PractitionerChatViewHolder, which also
 * shows an avatar. The list is appended to by add, replaced by addAll, or merged through DiffUtil
 * by mergeMessages. setSenderId and setPractitionerAvatar trigger no redraw, so they should be
 * called before rows are created and bound. Media messages load through Picasso into a square
 * preview that is then clipped to rounded corners, text messages get web links made clickable, and
 * image taps go to the listener.
 */
package io.mbody360.tracker.main.ui.adapters

import android.net.Uri
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import io.mbody360.tracker.R
import io.mbody360.tracker.databinding.ItemChatMessageLeftBinding
import io.mbody360.tracker.databinding.ItemChatMessageRightBinding
import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem
import io.mbody360.tracker.db.model.EMBEntity
import io.mbody360.tracker.ui.extensions.clipImageViewFromDrawable
import kotlin.math.roundToInt

class ChatAdapter(
    val listener: ChatMessageClicked,
    val picasso: Picasso
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<MessageWithMediaItem> = mutableListOf()
    /**
     * Read by getItemViewType for every row; a change takes effect only when rows are next bound,
     * because this setter notifies nothing.
     */
    private var senderId: String? = null
    /**
     * Passed into each PractitionerChatViewHolder when it is created, so holders made before
     * setPractitionerAvatar keep the earlier value.
     */
    private var practitionerAvatarUri: Uri? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_SEND) {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_chat_message_right,
                    parent,
                    false
                )
            return ChatViewHolder(view, listener, picasso)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_chat_message_left,
                    parent,
                    false
                )
            // The avatar URI is captured here once per holder, not on every bind.
            return PractitionerChatViewHolder(view, listener, picasso, practitionerAvatarUri)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast relies on onCreateViewHolder having built a ChatViewHolder for TYPE_SEND and a
        // PractitionerChatViewHolder otherwise.
        if (getItemViewType(position) == TYPE_SEND) {
            (holder as ChatViewHolder).bind(item, item.message.fromId == senderId)
        } else
            (holder as PractitionerChatViewHolder).bind(item)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Example: with senderId "u1", a message whose fromId is "u2" gives TYPE_FROM and a
        // left-hand row, and one from "u1" gives TYPE_SEND.
        return if (items[position].message.fromId != senderId) TYPE_FROM
        else TYPE_SEND
    }

    fun add(item: MessageWithMediaItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list rather than appending, then redraws every row.
     */
    fun addAll(items: List<MessageWithMediaItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setPractitionerAvatar(uri: Uri?) {
        this.practitionerAvatarUri = uri
    }

    fun mergeMessages(list: List<MessageWithMediaItem>) {
        // The diff must be computed while items still holds the old list; clearing it first would
        // make the old size 0 and every row an insert. calculateDiff runs on the calling thread.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return items.size
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[oldItemPosition].message.id == list[newItemPosition].message.id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Only syncStatus is compared, so a message with the same id and syncStatus but
                // different text is not reported as changed and its row is not rebound. Example:
                // old [A pending], new [A up to date, B] gives a change at 0 and an insert at 1.
                return items[oldItemPosition].message.syncStatus == list[newItemPosition].message.syncStatus
            }
        })
        // The new list is stored before dispatching so the rebinds that follow read the new items.
        items.clear()
        items.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setSenderId(senderId: String?) {
        this.senderId = senderId
    }

    /**
     * Passed to clipImageViewFromDrawable: right-hand rows use ALL_BUT_TOP_RIGHT, left-hand rows
     * ALL_BUT_TOP_LEFT.
     */
    enum class RoundCornerType {
        ALL_BUT_TOP_RIGHT, ALL_BUT_TOP_LEFT
    }

    class ChatViewHolder(
        view: View,
        val listener: ChatMessageClicked,
        val picasso: Picasso
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemChatMessageRightBinding.bind(itemView)
        val text: TextView = binding.text
        val image: ImageView = binding.image
        val syncStatus: View = binding.syncStatus
        val imageProgressBar: ProgressBar = binding.imageProgress
        /**
         * Side of the square preview as a fraction of screen width, e.g. 1080 px × 0.75 = 810 px.
         */
        private val previewSize: Int = (view.context.resources.displayMetrics.widthPixels * IMAGE_PREVIEW_SIZE).toInt()
        /**
         * Set in bind; the click listener reads it at tap time, so a tap before the first bind
         * would throw, and after that it always refers to the last bound message.
         */
        private lateinit var chatMessage: MessageWithMediaItem

        init {
            image.setOnClickListener { onViewClicked() }
        }

        fun onViewClicked() {
            listener.onMessageClicked(chatMessage)
        }

        fun bind(m: MessageWithMediaItem, sendingMessage: Boolean) {
            chatMessage = m
            val hasMedia = m.mediaItem != null
            // The text view's old content is left in place on this path; it is hidden by the
            // visibility lines at the end of bind.
            if (hasMedia) {
                image.clipToOutline = true
                imageProgressBar.visibility = View.VISIBLE
                picasso.load(m.mediaItem?.url)
                    .placeholder(R.color.lightGrey)
                    .centerCrop()
                    .resize(previewSize, previewSize)
                    .error(R.drawable.ic_file_broken)
                    .into(image, object : Callback {
                        override fun onSuccess() {
                            // Replaces the loaded drawable with a bitmap clipped using
                            // chat_bubble_radius.
                            image.setImageBitmap(
                                image.drawable.clipImageViewFromDrawable(
                                    RoundCornerType.ALL_BUT_TOP_RIGHT,
                                    image.context.resources.getDimensionPixelSize(R.dimen.chat_bubble_radius)
                                )
                            )
                            image.visibility = View.VISIBLE
                            imageProgressBar.visibility = View.GONE
                        }

                        // The error drawable stays in the image; only the spinner is hidden.
                        override fun onError() {
                            imageProgressBar.visibility = View.GONE
                        }
                    })
            } else {
                text.text = m.message.text
                Linkify.addLinks(text, Linkify.WEB_URLS)
            }
            if (sendingMessage) {
                // The sync-status view appears only for UP_TO_DATE messages, with larger bottom
                // padding to make room for it. Padding is set on every branch so a recycled holder
                // never keeps the previous message's padding.
                if (m.message.syncStatus == EMBEntity.UP_TO_DATE) {
                    syncStatus.visibility = View.VISIBLE
                    addPaddingBottomToBubble(
                        syncStatus.context.resources.getDimension(R.dimen.chat_bubble_right_bottom_padding)
                    )
                } else {
                    syncStatus.visibility = View.GONE
                    addPaddingBottomToBubble(
                        syncStatus.context.resources.getDimension(R.dimen.chat_bubble_padding)
                    )
                }
            } else {
                syncStatus.visibility = View.GONE
                addPaddingBottomToBubble(
                    syncStatus.context.resources.getDimension(R.dimen.chat_bubble_padding)
                )
            }
            // Set on every bind so a reused holder switches cleanly between text and image rows.
            text.visibility = if (hasMedia) View.GONE else View.VISIBLE
            image.visibility = if (hasMedia) View.VISIBLE else View.GONE
        }

        private fun addPaddingBottomToBubble(padding: Float) {
            // Only the bottom edge changes; e.g. 12.6 px rounds to 13.
            text.setPadding(text.paddingLeft, text.paddingTop, text.paddingRight, padding.roundToInt())
        }
    }

    /**
     * Left-hand row for messages from anyone other than senderId.
     */
    class PractitionerChatViewHolder(
        view: View,
        val listener: ChatMessageClicked,
        val picasso: Picasso,
        private val practitionerAvatarUri: Uri?
    ) : RecyclerView.ViewHolder(view) {
        private val binding = ItemChatMessageLeftBinding.bind(itemView)
        val text: TextView = binding.text
        val image: ImageView = binding.image
        val avatar: CircleImageView = binding.avatar
        val progress: ProgressBar = binding.progress
        val imageProgressBar: ProgressBar = binding.imageProgress
        private val previewSize: Int = (view.context.resources.displayMetrics.widthPixels * IMAGE_PREVIEW_SIZE).toInt()
        private lateinit var chatMessage: MessageWithMediaItem

        init {
            image.setOnClickListener { onViewClicked() }
        }

        fun onViewClicked() {
            listener.onMessageClicked(chatMessage)
        }

        fun bind(m: MessageWithMediaItem) {
            // Placeholder and error share one drawable, and both callbacks reveal the avatar and
            // hide the spinner, so the spinner goes away even when the load fails.
            picasso.load(practitionerAvatarUri)
                .error(R.drawable.no_profile_picture)
                .placeholder(R.drawable.no_profile_picture)
                .into(avatar, object : Callback {
                    override fun onSuccess() {
                        avatar.visibility = View.VISIBLE
                        progress.visibility = View.GONE
                    }

                    override fun onError() {
                        avatar.visibility = View.VISIBLE
                        progress.visibility = View.GONE
                    }
                })
            chatMessage = m
            val hasMedia = m.mediaItem != null
            // Unlike the right-hand row, clipToOutline is not set here; rounding comes only from
            // the clipped bitmap in onSuccess.
            if (hasMedia) {
                imageProgressBar.visibility = View.VISIBLE
                picasso.load(m.mediaItem?.url)
                    .placeholder(R.color.lightGrey)
                    .centerCrop()
                    .resize(previewSize, previewSize)
                    .error(R.drawable.ic_file_broken)
                    .into(image, object : Callback {
                        override fun onSuccess() {
                            image.setImageBitmap(
                                image.drawable.clipImageViewFromDrawable(
                                    RoundCornerType.ALL_BUT_TOP_LEFT,
                                    image.context.resources.getDimensionPixelSize(R.dimen.chat_bubble_radius)
                                )
                            )
                            image.visibility = View.VISIBLE
                            imageProgressBar.visibility = View.GONE
                        }

                        override fun onError() {
                            imageProgressBar.visibility = View.GONE
                        }
                    })
            } else {
                text.text = m.message.text
                Linkify.addLinks(text, Linkify.WEB_URLS)
            }
            text.visibility = if (hasMedia) View.GONE else View.VISIBLE
            image.visibility = if (hasMedia) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both holders call this only from taps on the message image.
     */
    interface ChatMessageClicked { fun onMessageClicked(message: MessageWithMediaItem) }

    companion object {
        /**
         * View-type ids returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        private const val TYPE_SEND = 0
        private const val TYPE_FROM = 1
        private const val IMAGE_PREVIEW_SIZE = 0.75f
    }
}
