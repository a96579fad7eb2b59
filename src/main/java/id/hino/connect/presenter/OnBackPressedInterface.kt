/*
 * A single back-press callback, and the implementer decides what it does.
 */
package id.hino.connect.presenter

interface OnBackPressedInterface {
    fun onBackPressed()
}
