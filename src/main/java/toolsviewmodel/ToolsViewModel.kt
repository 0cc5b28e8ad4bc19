package toolsviewmodel

import androidx.lifecycle.ViewModel

/** The tools screen's view model (VslToolsActivity); it holds no state of its own. */
class ToolsViewModel : ViewModel()
