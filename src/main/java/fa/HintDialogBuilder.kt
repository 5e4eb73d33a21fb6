package fa

/** What a DialogFactory hint dialog shows: title, body (in [color] when set) and one button. */
class HintDialogBuilder {
    var title: String? = null
        private set
    var body: String? = null
        private set
    var color: Int? = null
        private set
    var buttonText: String? = null
        private set
    var buttonAction: (() -> Unit)? = null
        private set
    var exitAction: (() -> Unit)? = null
        private set

    fun title(title: String?) = apply { this.title = title }

    fun body(body: String?) = apply { this.body = body }

    /** The body's text colour. */
    fun color(color: Int) = apply { this.color = color }

    /** The button's text ([text] null = OK) and what a tap does before the dialog closes. */
    fun button(text: String?, action: () -> Unit) = apply {
        buttonText = text
        buttonAction = action
    }

    /** Runs once the dialog has closed, however it closed. */
    fun onExit(action: () -> Unit) = apply { exitAction = action }
}
