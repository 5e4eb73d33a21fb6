package com.core.common.event

/** Asks for the beauty resources to be downloaded. */
class EventFaceunityDownload
