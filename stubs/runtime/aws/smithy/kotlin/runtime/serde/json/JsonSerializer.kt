// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde.json: only what this library calls.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import java.io.ByteArrayOutputStream
import java.util.Base64

/**
 * Writes JSON through jackson-core's streaming generator. Blobs are written as base64 strings.
 */
public class JsonSerializer : Serializer, StructSerializer, ListSerializer {
    /**
     * This stub implements only part of the runtime's JsonSerializer: it cannot write maps, nulls,
     * doubles or other primitives, and a list element can only be a string or a nested structure,
     * whereas the runtime class supports all of these.
     */
    private val out = ByteArrayOutputStream()
    private val generator = jsonFactory.createGenerator(out)

    override fun beginStruct(descriptor: SdkFieldDescriptor): StructSerializer {
        generator.writeStartObject()
        return this
    }

    override fun endStruct() {
        generator.writeEndObject()
    }

    override fun field(descriptor: SdkFieldDescriptor, value: String) {
        generator.writeStringField(descriptor.serialName, value)
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Boolean) {
        generator.writeBooleanField(descriptor.serialName, value)
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Int) {
        generator.writeNumberField(descriptor.serialName, value)
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Long) {
        generator.writeNumberField(descriptor.serialName, value)
    }

    override fun field(descriptor: SdkFieldDescriptor, value: ByteArray) {
        generator.writeStringField(descriptor.serialName, Base64.getEncoder().encodeToString(value))
    }

    override fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable) {
        generator.writeFieldName(descriptor.serialName)
        value.serialize(this)
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        generator.writeFieldName(descriptor.serialName)
        generator.writeStartArray()
        block()
        generator.writeEndArray()
    }

    override fun serializeString(value: String) {
        generator.writeString(value)
    }

    override fun serializeSdkSerializable(value: SdkSerializable) {
        value.serialize(this)
    }

    override fun toByteArray(): ByteArray {
        generator.flush()
        return out.toByteArray()
    }
}
