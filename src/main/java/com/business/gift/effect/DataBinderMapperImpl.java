package com.business.gift.effect;

// The com.business.gift.effect module's data-binding mapper; the module has no data-binding layouts.
public class DataBinderMapperImpl extends databinding.EmptyDataBinderMapper {}
