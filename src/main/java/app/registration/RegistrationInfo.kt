/*
 * Holds a stored registration record (timestamp, optional last full upload time, channel payload
 * and location) and converts it to and from JSON. The JsonMap constructor reads the four fields
 * and hands payload decoding to parsePayload. parsePayload walks the nested "channel" and
 * "identity_hints" maps and feeds each entry into a ChannelPayloadBuilder. toJsonValue writes back
 * the same four keys the constructor reads. equals and hashCode both cover all four fields.
 */
package app.registration

import app.json.JsonException
import app.json.JsonMap
import app.json.JsonSerializable
import app.json.JsonValue
import app.utils.CommonUtils

class RegistrationInfo(
    val dateMillis: Long,
    val lastFullUploadMillis: Long?,
    val payload: ChannelPayload,
    val location: String
) : JsonSerializable {

    /**
     * Missing "date" or "location" throws JsonException, while a missing "last_full_upload_date"
     * just leaves that field null. Arguments are evaluated in order, so the payload is parsed only
     * after "date" has been found.
     */
    @Throws(JsonException::class)
    constructor(json: JsonMap) : this(
        dateMillis = (json.find("date") ?: throw JsonException("Missing required field: 'date'")).getLong(0),
        lastFullUploadMillis = json.find("last_full_upload_date")?.getLong(0),
        payload = parsePayload(json),
        location = (json.find("location") ?: throw JsonException("Missing required field: 'location'")).requireString()
    )

    override fun toJsonValue(): JsonValue {
        // The four key-value pairs use the keys the JsonMap constructor expects and are passed to
        // a helper whose result is converted to JSON; lastFullUploadMillis may be null here.
        return com.bumptech.glide.d_2.y(
            Pair("date", dateMillis),
            Pair("last_full_upload_date", lastFullUploadMillis),
            Pair("payload", payload),
            Pair("location", location)
        ).toJsonValue()
    }

    override fun toString(): String {
        return "RegistrationInfo(" +
                "dateMillis=" + dateMillis + ", " +
                "lastFullUploadMillis=" + lastFullUploadMillis + ", " +
                "payload=" + payload + ", " +
                "location=" + location +
                ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is RegistrationInfo) {
            return false
        }
        return dateMillis == other.dateMillis &&
                lastFullUploadMillis == other.lastFullUploadMillis &&
                payload == other.payload &&
                location == other.location
    }

    override fun hashCode(): Int {
        var result = dateMillis.hashCode()
        // Calling hashCode on a null Long? gives 0 in Kotlin, so a missing upload time adds 0 at
        // this step; the 31 multiplier keeps field order significant.
        result = 31 * result + lastFullUploadMillis.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + location.hashCode()
        return result
    }

    companion object {

        // Builds the channel payload from the "payload" entry of the stored registration JSON.
        @Throws(JsonException::class)
        private fun parsePayload(jsonMap: JsonMap): ChannelPayload {
            // "payload" is read with require and requireMap, while the two sections are read
            // through opt.
            val payloadJson: JsonValue = jsonMap.require("payload")
            val payloadMap: JsonMap = payloadJson.requireMap()
            val channel: JsonMap = payloadMap.opt("channel").requireMap()
            val identity: JsonMap = payloadMap.opt("identity_hints").requireMap()
            // The payload is rejected only when both sections are empty; one non-empty section is
            // enough.
            if (channel.isEmpty && identity.isEmpty) {
                throw JsonException("Invalid channel payload: $payloadJson")
            }
            val tags = HashSet<String>()
            // Every tag must hold a String, and one non-string element fails the whole record.
            // Tags go into a HashSet, so duplicates collapse: ["a","a","b"] yields {a, b}.
            channel.opt("tags").requireList().forEach { tag ->
                if (tag.value !is String) {
                    throw JsonException("Invalid tag: $tag")
                } else {
                    tags.add(tag.string)
                }
            }
            // An empty tag_changes map is passed to the builder below as null, not as an empty
            // map.
            val tagChanges = channel.opt("tag_changes").requireMap()
            // containsKey separates absent from present: an absent location_settings gives null,
            // otherwise the entry is read with getBoolean(false). android_api_version follows the
            // same rule, using getInt(-1).
            val location = if (channel.containsKey("location_settings")) {
                channel.opt("location_settings").getBoolean(false)
            } else {
                null
            }
            val androidApi = if (channel.containsKey("android_api_version")) {
                channel.opt("android_api_version").getInt(-1)
            } else {
                null
            }
            // delivery_type sits one level deeper than the other channel fields, inside the
            // channel's "android" map.
            val deliveryType = channel.opt("android")
                .requireMap().opt("delivery_type").string
            // Permissions stay null when the key is absent, but become an empty map when the key
            // is present with no entries.
            val androidPermissions: MutableMap<String, String>? = if (channel.containsKey("permissions")) {
                val permissions = HashMap<String, String>()
                channel.opt("permissions").requireMap().map.forEach { (key, value) ->
                    permissions[key] = value.string
                }
                permissions
            } else {
                null
            }
            // Booleans are read with getBoolean(false). user_id becomes null when
            // CommonUtils.isEmpty reports it empty, and is_activity feeds setContactEnabled.
            return ChannelPayloadBuilder()
                .setOptIn(channel.opt("opt_in").getBoolean(false))
                .setBackgroundEnabled(channel.opt("background").getBoolean(false))
                .setDeviceType(channel.opt("device_type").string)
                .setPushAddress(channel.opt("push_address").string)
                .setLocaleLanguage(channel.opt("locale_language").string)
                .setLocaleCountry(channel.opt("locale_country").string)
                .setTimezone(channel.opt("timezone").string)
                .setSetTagsEnabled(channel.opt("set_tags").getBoolean(false))
                .setTags(tags)
                .setTagChanges(if (tagChanges.isEmpty) null else tagChanges)
                .setUserId(identity.opt("user_id").string.let { if (CommonUtils.isEmpty(it)) null else it })
                .setAccengageDeviceId(identity.opt("accengage_device_id").string)
                .setLocationSettings(location)
                .setAppVersion(channel.opt("app_version").string)
                .setSdkVersion(channel.opt("sdk_version").string)
                .setDeviceModel(channel.opt("device_model").string)
                .setAndroidApiVersion(androidApi)
                .setOptionalCarrier(channel.opt("carrier").string)
                .setDeliveryType(deliveryType)
                .setContactId(channel.opt("contact_id").string)
                .setContactEnabled(channel.opt("is_activity").getBoolean(false))
                .setAndroidPermissions(androidPermissions).build()
        }
    }
}
