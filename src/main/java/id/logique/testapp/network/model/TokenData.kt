/*
 * Holds two non-null token strings, one named old and one named new.
 */
package id.logique.testapp.network.model

data class TokenData(
    val old: String,
    val new: String
)
