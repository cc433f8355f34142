// Stand-in for the secrets service, used by the tests and the example: a small HTTP server on the
// loopback address that speaks the service's JSON 1.1 protocol and keeps its secrets in memory.
package stubs.service

import com.fasterxml.jackson.core.JacksonException
import com.fasterxml.jackson.databind.JsonNode
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

private const val TARGET_PREFIX = "secretsmanager."
private const val CONTENT_TYPE = "application/x-amz-json-1.1"

class SecretsService {
    private val store = SecretStore()
    private var server: HttpServer? = null

    /** Serves on the loopback address at [port] (0: a free port) and returns the bound port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        check(server == null) { "The service is already started." }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        server = http
        return http.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val (status, body) = try {
            200 to handle(exchange)
        } catch (e: ServiceError) {
            e.status to newObject().put("__type", e.code).put("Message", e.message)
        } catch (e: Exception) {
            500 to newObject().put("__type", "InternalServiceError").put("Message", e.toString())
        }
        val bytes = mapper.writeValueAsBytes(body)
        exchange.responseHeaders.add("Content-Type", CONTENT_TYPE)
        exchange.responseHeaders.add("X-Amzn-RequestId", UUID.randomUUID().toString())
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun handle(exchange: HttpExchange): JsonNode {
        if (exchange.requestMethod != "POST" || exchange.requestURI.path != "/") {
            throw invalidRequest("Requests are POSTs to /.")
        }
        val target = exchange.requestHeaders.getFirst("X-Amz-Target") ?: ""
        if (!target.startsWith(TARGET_PREFIX)) throw ServiceError("UnknownOperationException", "Unknown target '$target'.")
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val request = try {
            if (text.isBlank()) newObject() else mapper.readTree(text)
        } catch (e: JacksonException) {
            throw invalidRequest("The request body is not JSON.")
        }
        if (!request.isObject) throw invalidRequest("The request body is not a JSON object.")
        return store.handle(target.removePrefix(TARGET_PREFIX), request)
    }
}

/** Starts the service on the port in args[0] (default 8080). */
fun main(args: Array<String>) {
    val port = SecretsService().start(args.firstOrNull()?.toInt() ?: 8080)
    println("Stand-in secrets service listening on http://localhost:$port")
}
