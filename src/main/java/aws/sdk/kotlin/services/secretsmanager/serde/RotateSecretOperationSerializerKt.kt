/*
 * Writes the JSON body of a RotateSecret request as bytes. Field descriptors set each JSON key and
 * kind, and the object descriptor groups them. serializeStruct then writes every non-null request
 * property under its key and leaves null properties out. ClientRequestToken is the exception: it
 * is always written, taken either from the request or from the context's idempotency token
 * provider. Metadata list items and rotation rules are written by their own document serializers.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.RotateSecretRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeRotateSecretOperationBody(context: ExecutionContext, input: RotateSecretRequest): ByteArray {
    val serializer = JsonSerializer()
    // Descriptors are built anew on each call, and the JsonSerialName strings are the exact keys
    // in the output; for example, rotationLambdaArn is written as RotationLambdaARN.
    val CLIENTREQUESTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientRequestToken"))
    val EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ExternalSecretRotationMetadata"))
    val EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExternalSecretRotationRoleArn"))
    val ROTATEIMMEDIATELY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RotateImmediately"))
    val ROTATIONLAMBDAARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RotationLambdaARN"))
    val ROTATIONRULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("RotationRules"))
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))
    
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTREQUESTTOKEN_DESCRIPTOR)
        field(EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR)
        field(EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR)
        field(ROTATEIMMEDIATELY_DESCRIPTOR)
        field(ROTATIONLAMBDAARN_DESCRIPTOR)
        field(ROTATIONRULES_DESCRIPTOR)
        field(SECRETID_DESCRIPTOR)
        
    }
    
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Exactly one token is written per request: this line writes a supplied token, and the
        // block below writes a generated one when none is supplied.
        input.clientRequestToken?.let { field(CLIENTREQUESTTOKEN_DESCRIPTOR, it) }
        // Without a caller-supplied token, an idempotency token is generated
        if (input.clientRequestToken == null) {
            field(CLIENTREQUESTTOKEN_DESCRIPTOR, context.idempotencyTokenProvider.generateToken())
        }
        input.externalSecretRotationMetadata?.let { 
            listField(EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR) {
                for(element0 in it) {
                    // Each list element becomes one entry, written by
                    // serializeExternalSecretRotationMetadataItemDocument.
                    serializeSdkSerializable(element0.asSdkSerializable(::serializeExternalSecretRotationMetadataItemDocument))
                }
                
            }
        }
        
        input.externalSecretRotationRoleArn?.let { field(EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR, it) }
        // Only null is skipped, so an explicit false is still sent.
        input.rotateImmediately?.let { field(ROTATEIMMEDIATELY_DESCRIPTOR, it) }
        input.rotationLambdaArn?.let { field(ROTATIONLAMBDAARN_DESCRIPTOR, it) }
        // RotationRules is written as a nested JSON object through
        // serializeRotationRulesTypeDocument.
        input.rotationRules?.let { field(ROTATIONRULES_DESCRIPTOR, it, ::serializeRotationRulesTypeDocument) }
        input.secretId?.let { field(SECRETID_DESCRIPTOR, it) }
    }
    
    return serializer.toByteArray()
}
