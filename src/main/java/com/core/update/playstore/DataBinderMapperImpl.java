package com.core.update.playstore;

// The com.core.update.playstore module's data-binding mapper; the module has no data-binding layouts.
public class DataBinderMapperImpl extends databinding.EmptyDataBinderMapper {}
