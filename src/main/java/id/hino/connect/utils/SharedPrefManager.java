/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every write goes
 * through apply, so it is saved asynchronously while reads on the same preferences see it at once.
 * The sign-in client is stored as a Gson JSON string and rebuilt on each read. Instances share
 * state only through the file, so callers create a new one wherever they need it.
 */
package id.hino.connect.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import id.logique.testapp.network.model.CognitoClient;

/**
 * The session (token, login flag, sign-in client) and the language choice, in one preferences file.
 */
public class SharedPrefManager {

    private static final String PREF_NAME = "hino_connect_pref";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_COGNITO_CLIENT = "cognito_client";

    /**
     * This is a public per-instance field, unlike the static keys, and no method here reads it.
     */
    public final String KEY_LANGUAGE = "language";
    public SharedPreferences pref;

    public SharedPrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        // Returns an empty string, not null, when no token has been stored.
        return pref.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        pref.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean isLogin() {
        return pref.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setLogin(boolean isLogin) {
        pref.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Writes under a key the caller chooses, in the same file, so resetData also clears these
     * values.
     */
    public void setSharedPref(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public CognitoClient getCognitoClientId() {
        // With nothing stored, null goes to fromJson, and Gson returns null for null input.
        return new Gson().fromJson(pref.getString(KEY_COGNITO_CLIENT, null), CognitoClient.class);
    }

    public void setCognitoClientId(CognitoClient client) {
        pref.edit().putString(KEY_COGNITO_CLIENT, new Gson().toJson(client)).apply();
    }

    /**
     * clear() removes every key: the token, login flag, client, language and any setSharedPref
     * values.
     */
    public void resetData() {
        pref.edit().clear().apply();
    }
}
