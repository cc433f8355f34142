// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde.json: only what this library calls.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat
import com.fasterxml.jackson.core.JsonToken
import java.util.Base64

/**
 * Reads JSON through jackson-core's streaming parser. One object serves as the deserializer and as
 * the iterator of every structure, list and map in the payload, so nested values are read in
 * document order. Struct fields whose value is null are passed over; blobs are base64 strings;
 * timestamps are epoch seconds.
 */
public class JsonDeserializer(payload: ByteArray) :
    Deserializer, Deserializer.FieldIterator, Deserializer.ElementIterator, Deserializer.EntryIterator {
    private val parser = jsonFactory.createParser(payload)
    private var peeked: JsonToken? = null
    private val structs = ArrayDeque<SdkObjectDescriptor>()

    private fun peek(): JsonToken? = peeked ?: parser.nextToken().also { peeked = it }

    private fun next(): JsonToken? = (peeked ?: parser.nextToken()).also { peeked = null }

    private fun expect(vararg tokens: JsonToken): JsonToken {
        val token = next()
        if (token == null || token !in tokens) throw DeserializationException("expected ${tokens.joinToString(" or ")} but found $token")
        return token
    }

    override fun deserializeStruct(descriptor: SdkObjectDescriptor): Deserializer.FieldIterator {
        expect(JsonToken.START_OBJECT)
        structs.addLast(descriptor)
        return this
    }

    override fun deserializeList(descriptor: SdkFieldDescriptor): Deserializer.ElementIterator {
        expect(JsonToken.START_ARRAY)
        return this
    }

    override fun deserializeMap(descriptor: SdkFieldDescriptor): Deserializer.EntryIterator {
        expect(JsonToken.START_OBJECT)
        return this
    }

    override fun findNextFieldIndex(): Int? {
        while (true) {
            if (expect(JsonToken.FIELD_NAME, JsonToken.END_OBJECT) == JsonToken.END_OBJECT) {
                structs.removeLast()
                return null
            }
            val name = parser.currentName()
            if (peek() == JsonToken.VALUE_NULL) {
                next()
                continue
            }
            val fields = structs.last().fields
            return fields.firstOrNull { it.serialName == name }?.index ?: fields.size
        }
    }

    override fun skipValue() {
        val token = next()
        if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) parser.skipChildren()
    }

    override fun hasNextElement(): Boolean = if (peek() == JsonToken.END_ARRAY) next().let { false } else true

    override fun hasNextEntry(): Boolean = if (peek() == JsonToken.END_OBJECT) next().let { false } else true

    override fun key(): String {
        expect(JsonToken.FIELD_NAME)
        return parser.currentName()
    }

    override fun nextHasValue(): Boolean = peek() != JsonToken.VALUE_NULL

    override fun deserializeNull(): Nothing? {
        expect(JsonToken.VALUE_NULL)
        return null
    }

    /** Also takes a JSON number and gives its text. */
    override fun deserializeString(): String {
        expect(JsonToken.VALUE_STRING, JsonToken.VALUE_NUMBER_INT, JsonToken.VALUE_NUMBER_FLOAT)
        return parser.text
    }

    override fun deserializeBoolean(): Boolean = expect(JsonToken.VALUE_TRUE, JsonToken.VALUE_FALSE) == JsonToken.VALUE_TRUE

    override fun deserializeLong(): Long {
        expect(JsonToken.VALUE_NUMBER_INT)
        return parser.longValue
    }

    override fun deserializeByteArray(): ByteArray {
        expect(JsonToken.VALUE_STRING)
        return Base64.getDecoder().decode(parser.text)
    }

    /**
     * The format argument is ignored here. Only a JSON number is taken, and it is always read as
     * epoch seconds. The library's JSON deserializer chooses the reading by format, so a timestamp
     * sent as an ISO 8601 or RFC 5322 string throws in this stub.
     */
    override fun deserializeInstant(format: TimestampFormat): Instant {
        expect(JsonToken.VALUE_NUMBER_INT, JsonToken.VALUE_NUMBER_FLOAT)
        return Instant.fromEpochSeconds(parser.text)
    }
}
