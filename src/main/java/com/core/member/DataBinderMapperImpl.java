package com.core.member;

// The com.core.member module's data-binding mapper; the module has no data-binding layouts.
public class DataBinderMapperImpl extends databinding.EmptyDataBinderMapper {}
