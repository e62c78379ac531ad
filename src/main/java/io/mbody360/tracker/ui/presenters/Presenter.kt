package io.mbody360.tracker.ui.presenters

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Holds the bound view and the subscriptions that end with it. view() is read from background
 * threads too, hence the volatile field.
 */
abstract class Presenter<V> {

    @Volatile
    private var view: V? = null

    private val subscriptions = CompositeSubscription()

    open fun bindView(view: V) {
        this.view = view
    }

    open fun unbindView() {
        view = null
        subscriptions.clear()
    }

    fun view(): V? = view

    fun unsubscribeOnUnbindView(vararg subscriptions: Subscription) {
        this.subscriptions.addAll(*subscriptions)
    }
}
