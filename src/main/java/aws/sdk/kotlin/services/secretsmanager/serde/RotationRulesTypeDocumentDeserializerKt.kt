/*
 * Reads a RotationRulesType from a JSON object. Each key is matched by descriptor index and its
 * value is stored on a builder, which is then corrected and built. Keys missing from the input
 * leave the matching builder fields unset.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.RotationRulesType
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeRotationRulesTypeDocument(deserializer: Deserializer): RotationRulesType {
    val builder =  RotationRulesType.Builder()
    val AUTOMATICALLYAFTERDAYS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("AutomaticallyAfterDays"))
    val DURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Duration"))
    val SCHEDULEEXPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleExpression"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AUTOMATICALLYAFTERDAYS_DESCRIPTOR)
        field(DURATION_DESCRIPTOR)
        field(SCHEDULEEXPRESSION_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // findNextFieldIndex returns null once the object has no more keys, which ends the
            // loop. A key with no matching descriptor falls to the else branch, and its value is
            // skipped so reading can go on to the next key.
            when(findNextFieldIndex()) {
                AUTOMATICALLYAFTERDAYS_DESCRIPTOR.index -> builder.automaticallyAfterDays = deserializeLong()
                DURATION_DESCRIPTOR.index -> builder.duration = deserializeString()
                SCHEDULEEXPRESSION_DESCRIPTOR.index -> builder.scheduleExpression = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
