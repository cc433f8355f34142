package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.ValidateResourcePolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class ValidateResourcePolicyOperationDeserializer : HttpDeserialize<ValidateResourcePolicyResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): ValidateResourcePolicyResponse {
        val response = call.response
        // A non-success status throws here, so an error body never reaches the success parser.
        if (!response.status.isSuccess()) {
            throwValidateResourcePolicyError(context, call)
        }
        val builder = ValidateResourcePolicyResponse.Builder()
        val payload = response.body.readAll()
        // With no body, the builder keeps its defaults and deserialization is skipped.
        if (payload != null) {
            deserializeValidateResourcePolicyOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
