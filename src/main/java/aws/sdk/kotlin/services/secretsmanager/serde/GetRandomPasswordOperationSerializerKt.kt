/*
 * Encodes a GetRandomPasswordRequest as a JSON object and returns its bytes. Field descriptors
 * pair each request property with its wire name and kind, and the object descriptor registers
 * them. The struct is then written, skipping every property left null, so the body holds only the
 * options the caller set.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.GetRandomPasswordRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeGetRandomPasswordOperationBody(context: ExecutionContext, input: GetRandomPasswordRequest): ByteArray {
    val serializer = JsonSerializer()
    // Descriptors are rebuilt on every call. The JsonSerialName strings are the exact keys written
    // to the body, so changing one changes the wire format.
    val EXCLUDECHARACTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExcludeCharacters"))
    val EXCLUDELOWERCASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("ExcludeLowercase"))
    val EXCLUDENUMBERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("ExcludeNumbers"))
    val EXCLUDEPUNCTUATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("ExcludePunctuation"))
    val EXCLUDEUPPERCASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("ExcludeUppercase"))
    val INCLUDESPACE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("IncludeSpace"))
    val PASSWORDLENGTH_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("PasswordLength"))
    val REQUIREEACHINCLUDEDTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RequireEachIncludedType"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXCLUDECHARACTERS_DESCRIPTOR)
        field(EXCLUDELOWERCASE_DESCRIPTOR)
        field(EXCLUDENUMBERS_DESCRIPTOR)
        field(EXCLUDEPUNCTUATION_DESCRIPTOR)
        field(EXCLUDEUPPERCASE_DESCRIPTOR)
        field(INCLUDESPACE_DESCRIPTOR)
        field(PASSWORDLENGTH_DESCRIPTOR)
        field(REQUIREEACHINCLUDEDTYPE_DESCRIPTOR)
    }
    // Fields are written in the order of these calls. For example, a request with only
    // excludeNumbers = true and passwordLength = 32 produces
    // {"ExcludeNumbers":true,"PasswordLength":32}.
    serializer.beginStruct(OBJ_DESCRIPTOR)
        .apply {
            input.excludeCharacters?.let{field(EXCLUDECHARACTERS_DESCRIPTOR, it)}
            input.excludeLowercase?.let{field(EXCLUDELOWERCASE_DESCRIPTOR, it)}
            input.excludeNumbers?.let{field(EXCLUDENUMBERS_DESCRIPTOR, it)}
            input.excludePunctuation?.let{field(EXCLUDEPUNCTUATION_DESCRIPTOR, it)}
            input.excludeUppercase?.let{field(EXCLUDEUPPERCASE_DESCRIPTOR, it)}
            input.includeSpace?.let{field(INCLUDESPACE_DESCRIPTOR, it)}
            input.passwordLength?.let{field(PASSWORDLENGTH_DESCRIPTOR, it)}
            input.requireEachIncludedType?.let{field(REQUIREEACHINCLUDEDTYPE_DESCRIPTOR, it)}
        }
        .endStruct()
    // toByteArray runs after endStruct, so the returned bytes hold the closed object.
    return serializer.toByteArray()
}
