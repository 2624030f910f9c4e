/*
 * Declares a Kotlin singleton object that has no members.
 */
package app.network

object SingletonHolder {

}
