/*
 * Pairs a required TokenData with an owner and a type, both of which may be null.
 */
package id.logique.testapp.network.model

data class Token(
    val owner: String?,
    val token: TokenData,
    val type: String?
)
