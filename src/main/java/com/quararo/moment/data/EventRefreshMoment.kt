package com.quararo.moment.data

/** A moment was published; moment lists reload. */
class EventRefreshMoment
