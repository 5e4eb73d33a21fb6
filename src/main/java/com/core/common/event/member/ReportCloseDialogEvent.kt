package com.core.common.event.member

/** Closes every open step of the report flow. */
class ReportCloseDialogEvent
