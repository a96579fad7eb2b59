/*
 * Wraps exactly one non-null CognitoClient with a nullable text status, a numeric status code and
 * a message.
 */
package id.logique.testapp.network.model

data class CognitoClientResponse(
    val status: String?,
    val status_code: Int,
    val message: String?,
    val data: CognitoClient
)
