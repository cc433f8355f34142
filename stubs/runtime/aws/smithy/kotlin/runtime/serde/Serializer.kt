// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde: only what this library calls.
package aws.smithy.kotlin.runtime.serde

/**
 * Writes values in a wire format; a nested structure starts with [beginStruct].
 */
public interface Serializer {
    public fun beginStruct(descriptor: SdkFieldDescriptor): StructSerializer

    /** The bytes written so far. */
    public fun toByteArray(): ByteArray
}

/**
 * Writes the fields of one structure; [endStruct] closes it.
 */
public interface StructSerializer {
    public fun field(descriptor: SdkFieldDescriptor, value: String)
    public fun field(descriptor: SdkFieldDescriptor, value: Boolean)
    public fun field(descriptor: SdkFieldDescriptor, value: Int)
    public fun field(descriptor: SdkFieldDescriptor, value: Long)
    public fun field(descriptor: SdkFieldDescriptor, value: ByteArray)
    public fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable)
    public fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit)
    public fun endStruct()
}

/**
 * Writes the elements of one list.
 */
public interface ListSerializer {
    public fun serializeString(value: String)
    public fun serializeSdkSerializable(value: SdkSerializable)
}

/**
 * A value that knows how to write itself.
 */
public fun interface SdkSerializable {
    public fun serialize(serializer: Serializer)
}

public fun <T> T.asSdkSerializable(serializeFn: (Serializer, T) -> Unit): SdkSerializable =
    SdkSerializable { serializer -> serializeFn(serializer, this) }

/**
 * Writes [value] as a nested structure through its document serializer.
 */
public fun <T> StructSerializer.field(descriptor: SdkFieldDescriptor, value: T, serializeFn: (Serializer, T) -> Unit) {
    field(descriptor, value.asSdkSerializable(serializeFn))
}

public inline fun Serializer.serializeStruct(descriptor: SdkFieldDescriptor, block: StructSerializer.() -> Unit) {
    val struct = beginStruct(descriptor)
    struct.block()
    struct.endStruct()
}
