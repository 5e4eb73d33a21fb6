package com.core.pay.playstore;

// The com.core.pay.playstore module's data-binding mapper; the module has no data-binding layouts.
public class DataBinderMapperImpl extends databinding.EmptyDataBinderMapper {}
