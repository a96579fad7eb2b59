/*
 * Gson models for a single geofence's detail response: a status flag wraps the shape data, which
 * names its type and carries up to two optional shape forms.
 */
package id.hino.connect.model.geozone

import com.google.gson.annotations.SerializedName

/**
 * type "circle" comes with circle, any other type with an encoded polyline.
 */
data class GeoZoneDetailModel(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    val data: DataGeoZoneDetail
)

/**
 * Both shapes are nullable, so a reader checks the one its type calls for.
 */
data class DataGeoZoneDetail(
    @SerializedName("type")
    val type: String?,
    @SerializedName("circle")
    val circle: Circle?,
    @SerializedName("polyline")
    val polyline: Polyline?
)

/**
 * Centre and radius of a round zone, each of which can be null.
 */
data class Circle(
    @SerializedName("radius")
    val radius: Double?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
)

/**
 * The encoded path is declared non-null and sits in a nested JSON object of its own.
 */
data class Polyline(
    @SerializedName("polyline")
    val polyline: String
)
