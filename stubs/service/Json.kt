// Stand-in for the secrets service, used by the tests and the example: JSON helpers for its
// requests and answers (members left out when null, timestamps as epoch seconds, blobs as base64).
package stubs.service

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.DecimalNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.math.BigDecimal
import java.time.Instant
import java.util.Base64

internal val mapper = ObjectMapper()

/** An error answer: HTTP 400 (500 for InternalServiceError) with `__type` and `Message`. */
internal class ServiceError(val code: String, message: String) : RuntimeException(message) {
    val status: Int get() = if (code == "InternalServiceError") 500 else 400
}

internal fun invalidParameter(message: String) = ServiceError("InvalidParameterException", message)

internal fun invalidRequest(message: String) = ServiceError("InvalidRequestException", message)

internal fun notFound(message: String) = ServiceError("ResourceNotFoundException", message)

internal fun now(): Instant = Instant.ofEpochMilli(System.currentTimeMillis())

internal fun newObject(): ObjectNode = mapper.createObjectNode()

internal fun newArray(): ArrayNode = mapper.createArrayNode()

/** The member [name] of a request, or null when it is absent or JSON null. */
internal fun JsonNode.member(name: String): JsonNode? = get(name)?.takeUnless { it.isNull }

internal fun JsonNode.string(name: String): String? = member(name)?.asText()

internal fun JsonNode.boolean(name: String): Boolean? = member(name)?.asBoolean()

internal fun JsonNode.long(name: String): Long? = member(name)?.let {
    if (it.isIntegralNumber) it.asLong() else throw invalidParameter("$name must be a whole number.")
}

internal fun JsonNode.bytes(name: String): ByteArray? = string(name)?.let {
    try {
        Base64.getDecoder().decode(it)
    } catch (e: IllegalArgumentException) {
        throw invalidParameter("$name is not valid base64.")
    }
}

/** Reads a list of `{Key, Value}` objects. */
internal fun JsonNode.pairs(name: String): List<Pair<String, String>>? =
    member(name)?.map { (it.string("Key") ?: "") to (it.string("Value") ?: "") }

/** Sets member [name] to [value] unless it is null. */
internal fun ObjectNode.opt(name: String, value: Any?): ObjectNode {
    when (value) {
        null -> {}
        is String -> put(name, value)
        is Boolean -> put(name, value)
        is Long -> put(name, value)
        is Instant -> set<JsonNode>(name, DecimalNode.valueOf(BigDecimal.valueOf(value.toEpochMilli(), 3)))
        is ByteArray -> put(name, Base64.getEncoder().encodeToString(value))
        is JsonNode -> set<JsonNode>(name, value)
        else -> throw IllegalArgumentException("Unsupported JSON value for $name")
    }
    return this
}

internal fun keyValues(pairs: List<Pair<String, String>>): ArrayNode =
    newArray().also { array -> pairs.forEach { array.add(newObject().put("Key", it.first).put("Value", it.second)) } }

internal fun strings(values: Collection<String>): ArrayNode =
    newArray().also { array -> values.forEach { array.add(it) } }
