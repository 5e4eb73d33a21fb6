package viewmodel

import base.BaseViewModel

/** The moment publish page's view model: its loading state (BaseViewModel.loadingData). */
class MomentPublishViewModel : BaseViewModel()
