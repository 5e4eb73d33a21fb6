package com.core.common.event

/** A new moment notification arrived. */
class EventMomentNotification
