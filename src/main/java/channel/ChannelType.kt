package channel

/** Where the app was installed from / signed in with; value is what the server gets. */
enum class ChannelType(val value: String) {
    GOOGLE("google")
}
