package t8

import androidx.lifecycle.MutableLiveData

/** The view models' observable value holder: a MutableLiveData under the name its callers use. */
typealias ObservableData<T> = MutableLiveData<T>
