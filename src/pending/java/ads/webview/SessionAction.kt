package ads.webview

/** Applies a message to a session: 0 injects its custom JS, 1 sets visibility, 2 sets bounds, otherwise transparency. */
class SessionAction(
    private val session: SessionListener,
    private val message: BridgeMessage,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 0, 1 or 2 falls through to transparency; only kind 0 reads
        // custom_js.
        when (kind) {
            0 -> session.injectScript(message.params.getString("custom_js"))
            1 -> session.setVisible(message)
            2 -> session.setBounds(message)
            else -> SessionListener.applyTransparent(session, message.params.getBoolean("transparent"))
        }
    }
}
