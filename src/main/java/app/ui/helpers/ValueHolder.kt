package app.ui.helpers

/**
 * A value that is to be acted on once: the observer that handles it sets hasBeenHandled.
 */
class ValueHolder<out T>(val content: T) {
    var hasBeenHandled = false
}
