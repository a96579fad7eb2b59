/*
 * Status is a Boolean here, unlike the String status in CognitoClientResponse, and the Token data
 * may be null.
 */
package id.logique.testapp.network.model

data class TokenResponse(
    val status: Boolean,
    val status_code: Int,
    val message: String,
    val data: Token?
)
