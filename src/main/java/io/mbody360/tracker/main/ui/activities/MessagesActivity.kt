package io.mbody360.tracker.main.ui.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.db.MBodyDatabase
import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.db.model.EMBChatMessage
import io.mbody360.tracker.db.model.EMBTrack
import io.mbody360.tracker.main.ui.adapters.ChatAdapter
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.ui.activities.BaseActivity

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

import javax.inject.Inject

/**
 * The chat messages of one track, oldest at the top. The client's own messages use the right-hand
 * layout. Open it with [start].
 */
class MessagesActivity : BaseActivity(), ChatAdapter.ChatMessageClicked {

  @Inject
  lateinit var db: MBodyDatabase

  @Inject
  lateinit var picasso: Picasso

  @Inject
  lateinit var urlCreator: UrlCreator

  lateinit var adapter: ChatAdapter

  private lateinit var list: RecyclerView

  private var subscription: Subscription? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    MBodyApplication[this].appComponent().inject(this)
    adapter = ChatAdapter(this, picasso)
    list = RecyclerView(this)
    list.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
    list.adapter = adapter
    setContentView(list)
  }

  /** Reloads the messages each time the screen shows, so messages synced meanwhile appear. */
  override fun onStart() {
    super.onStart()
    val trackId = intent.getLongExtra(EXTRA_TRACK_ID, -1)
    subscription = Observable.fromCallable<Pair<TrackWithClientAndPlan?, List<MessageWithMediaItem>>> {
      Pair(EMBTrack.getById(db, trackId), EMBChatMessage.getForTrack(db, trackId))
    }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ (track, messages) ->
        // Both are set before the first rows are created, which read them.
        adapter.setSenderId(track?.client?.serverId)
        adapter.setPractitionerAvatar(
          track?.let { urlCreator.practitionerPhoto(it.practitioner.photoId) }?.let { Uri.parse(it) }
        )
        adapter.mergeMessages(messages)
        if (messages.isNotEmpty()) {
          list.scrollToPosition(messages.size - 1)
        }
      }) {
        Timber.e(it, "Loading the messages of track %d failed", trackId)
      }
  }

  override fun onStop() {
    subscription?.unsubscribe()
    super.onStop()
  }

  /** Only image messages are clickable; the image opens in a viewer app. */
  override fun onMessageClicked(message: MessageWithMediaItem) {
    val url = message.mediaItem?.url ?: return
    try {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
      Timber.e(e, "No app opens %s", url)
    }
  }

  companion object {
    private const val EXTRA_TRACK_ID = "track_id"

    /** Opens the messages of the track with this local id (EMBTrack.id). */
    @JvmStatic
    fun start(context: Context, trackId: Long) {
      context.startActivity(Intent(context, MessagesActivity::class.java).putExtra(EXTRA_TRACK_ID, trackId))
    }
  }
}
