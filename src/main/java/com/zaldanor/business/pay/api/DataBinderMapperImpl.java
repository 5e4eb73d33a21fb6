package com.zaldanor.business.pay.api;

// The com.zaldanor.business.pay.api module's data-binding mapper; the module has no data-binding layouts.
public class DataBinderMapperImpl extends databinding.EmptyDataBinderMapper {}
