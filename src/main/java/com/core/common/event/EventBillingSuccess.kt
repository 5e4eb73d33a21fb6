package com.core.common.event

/** Posted after a purchase succeeds. */
class EventBillingSuccess
