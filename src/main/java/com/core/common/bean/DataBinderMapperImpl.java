package com.core.common.bean;

// The com.core.common.bean module's data-binding mapper; the module has no data-binding layouts.
public class DataBinderMapperImpl extends databinding.EmptyDataBinderMapper {}
