/*
 * Carries no data; the event's class alone is the signal.
 */
package com.core.common.event

class EventClearMomentNotification
