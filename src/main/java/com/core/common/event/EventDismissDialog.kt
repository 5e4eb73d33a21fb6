package com.core.common.event

/** Asks open pop dialogs to close, e.g. when a room is entered. */
class EventDismissDialog
