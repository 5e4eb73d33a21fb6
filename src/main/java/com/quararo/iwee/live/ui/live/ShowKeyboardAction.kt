/*
 * Asks the fragment's bottom view, if one exists, to show the keyboard at the height captured when
 * this object was built.
 */
package com.quararo.iwee.live.ui.live

internal class ShowKeyboardAction(
    private val fragment: LiveFragment,
    private val keyboardHeight: Int
) : () -> Unit {
    override fun invoke() {
        fragment.bottomView()?.showKeyboard(keyboardHeight)
    }
}
