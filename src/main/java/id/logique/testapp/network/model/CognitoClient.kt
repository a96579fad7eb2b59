/*
 * Holds an integer id plus nullable client id, client type and secret key strings.
 */
package id.logique.testapp.network.model

data class CognitoClient(
    val id: Int,
    val client_id: String?,
    val client_type: String?,
    val secret_key: String?
)
