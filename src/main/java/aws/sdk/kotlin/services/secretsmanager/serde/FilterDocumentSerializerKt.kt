/*
 * Writes a Filter through the given Serializer as a struct, using JSON field names. Key is written
 * from the enum's value string, and Values is written as a list of strings. Each field appears
 * only when it is non-null, so a filter with neither field set gives an empty struct.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.Filter
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun serializeFilterDocument(serializer: Serializer, input: Filter) {
    val KEY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Key"))
    val VALUES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Values"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KEY_DESCRIPTOR)
        field(VALUES_DESCRIPTOR)
    }
    serializer.beginStruct(OBJ_DESCRIPTOR)
        .apply {
            input.key?.let{field(KEY_DESCRIPTOR, it.value)}
            if (input.values != null) {
                listField(VALUES_DESCRIPTOR) {
                    // Elements are written as plain strings in list order, and a non-null empty
                    // list still writes the Values field with no elements.
                    for(el in input.values) {
                        serializeString(el)
                    }
                }
            }
        }
        .endStruct()
}
