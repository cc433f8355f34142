/*
 * Writes a RotationRulesType as a JSON object with AutomaticallyAfterDays, Duration and
 * ScheduleExpression, leaving out each one that is null. It writes into the caller's serializer
 * between beginStruct and endStruct, so the object can sit nested inside a larger one.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.RotationRulesType
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeRotationRulesTypeDocument(serializer: Serializer, input: RotationRulesType) {
    // AutomaticallyAfterDays goes out as a JSON number; for example, 30 becomes
    // "AutomaticallyAfterDays":30.
    val AUTOMATICALLYAFTERDAYS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("AutomaticallyAfterDays"))
    val DURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Duration"))
    val SCHEDULEEXPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleExpression"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AUTOMATICALLYAFTERDAYS_DESCRIPTOR)
        field(DURATION_DESCRIPTOR)
        field(SCHEDULEEXPRESSION_DESCRIPTOR)
    }
    serializer.beginStruct(OBJ_DESCRIPTOR)
        .apply {
            input.automaticallyAfterDays?.let { field(AUTOMATICALLYAFTERDAYS_DESCRIPTOR, it) }
            input.duration?.let { field(DURATION_DESCRIPTOR, it) }
            // With all three members null, the nested object is {}.
            input.scheduleExpression?.let { field(SCHEDULEEXPRESSION_DESCRIPTOR, it) }
        }
        .endStruct()
}
