// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde: only what this library calls.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Reads values in a wire format, one after the other. The iterators of structures, lists and maps
 * are deserializers themselves, so a nested value is read through the iterator at hand.
 */
public interface Deserializer {
    public fun deserializeStruct(descriptor: SdkObjectDescriptor): FieldIterator
    public fun deserializeList(descriptor: SdkFieldDescriptor): ElementIterator
    public fun deserializeMap(descriptor: SdkFieldDescriptor): EntryIterator

    public fun deserializeString(): String
    public fun deserializeBoolean(): Boolean
    public fun deserializeLong(): Long
    public fun deserializeByteArray(): ByteArray
    public fun deserializeInstant(format: TimestampFormat): Instant

    /** Reads a null value. */
    public fun deserializeNull(): Nothing?

    public interface FieldIterator : Deserializer {
        /**
         * The index of the next field's descriptor, an index that matches no descriptor for an
         * unknown field, or null at the end of the structure.
         */
        public fun findNextFieldIndex(): Int?

        /** Skips the current field's value. */
        public fun skipValue()
    }

    public interface ElementIterator : Deserializer {
        public fun hasNextElement(): Boolean

        /** False when the next value is null. */
        public fun nextHasValue(): Boolean
    }

    public interface EntryIterator : Deserializer {
        public fun hasNextEntry(): Boolean
        public fun key(): String

        /** False when the next value is null. */
        public fun nextHasValue(): Boolean
    }
}

public inline fun <T> Deserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: Deserializer.FieldIterator.() -> T): T =
    deserializeStruct(descriptor).block()

public inline fun <T> Deserializer.deserializeList(descriptor: SdkFieldDescriptor, block: Deserializer.ElementIterator.() -> T): T =
    deserializeList(descriptor).block()

public inline fun <T> Deserializer.deserializeMap(descriptor: SdkFieldDescriptor, block: Deserializer.EntryIterator.() -> T): T =
    deserializeMap(descriptor).block()

public class DeserializationException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
