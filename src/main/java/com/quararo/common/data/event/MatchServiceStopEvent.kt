package com.quararo.common.data.event

/** Asks the match service to stop. */
class MatchServiceStopEvent
