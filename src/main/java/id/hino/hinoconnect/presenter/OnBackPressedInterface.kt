/*
 * Callback a component implements to receive back-press events.
 */
package id.hino.hinoconnect.presenter

interface OnBackPressedInterface {
    fun onBackPressed()
}
