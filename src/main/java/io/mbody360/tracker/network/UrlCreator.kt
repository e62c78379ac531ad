package io.mbody360.tracker.network

import javax.inject.Inject

class UrlCreator @Inject constructor()
