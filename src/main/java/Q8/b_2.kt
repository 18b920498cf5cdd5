/*
 * Performs one HTTP exchange end to end. It hands the request to the exchange, writes the body
 * when f_2.b allows one, reads a response builder (skipping one interim 100), stamps the send and
 * receive times, and then attaches a body. Every step goes through the exchange taken from the
 * chain, so the order of these calls must stay as it is. The constructor flag only matters for a
 * 101 response.
 */
package Q8

import K8.B_2
import K8.v_2
import Y8.o_2
import java.net.ProtocolException

class b_2(private val a: Boolean) : v_2 {
  override fun intercept(chain: v_2.a_2): B_2 {
    val realChain = chain as g_2
    val exchange = realChain.f()!!
    val request = realChain.h()
    val requestBody = request.a()
    // The time is taken before any body is written, so the sent timestamp covers the whole upload.
    val sentRequestMillis = System.currentTimeMillis()

    exchange.t(request)
    // Ensures that exchange.r() runs exactly once, whether on the Expect path, the normal read or
    // the 100 retry.
    var invokeStartEvent = true
    var responseBuilder: B_2.a_2? = null
    if (f_2.b(request.h()) && requestBody != null) {
      // An "Expect: 100-continue" request reads the response headers before the body is written.
      if ("100-continue".equals(request.d("Expect"), ignoreCase = true)) {
        exchange.f()
        // A non-null builder means the server replied before any body was sent. In that case the
        // body is never written.
        responseBuilder = exchange.p(true)
        invokeStartEvent = false
        exchange.r()
      }
      if (responseBuilder == null) {
        if (requestBody.isDuplex()) {
          // A duplex body is written without closing its sink here.
          exchange.f()
          requestBody.writeTo(o_2.c(exchange.c(request, true)))
        } else {
          val bufferedRequestBody = o_2.c(exchange.c(request, false))
          requestBody.writeTo(bufferedRequestBody)
          bufferedRequestBody.close()
        }
      } else {
        exchange.n()
        if (!exchange.h().v()) {
          exchange.m()
        }
      }
    } else {
      exchange.n()
    }

    // Skipped for duplex bodies, whose sink is left open above.
    if (requestBody == null || !requestBody.isDuplex()) {
      exchange.e()
    }

    if (responseBuilder == null) {
      responseBuilder = exchange.p(false)!!
      if (invokeStartEvent) {
        exchange.r()
        invokeStartEvent = false
      }
    }

    var response = responseBuilder
      .s(request)
      .j(exchange.h().r())
      .t(sentRequestMillis)
      .r(System.currentTimeMillis())
      .c()
    var code = response.k()
    // Example: a server that sends 100 and then 200 gives code 100 first, so a second builder is
    // read and code becomes 200. Only one interim response is skipped.
    if (code == 100) {
      // An interim 100 response is skipped and the next response is read.
      responseBuilder = exchange.p(false)!!

      if (invokeStartEvent) {
        exchange.r()
      }

      response = responseBuilder
        .s(request)
        .j(exchange.h().r())
        .t(sentRequestMillis)
        .r(System.currentTimeMillis())
        .c()
      code = response.k()
    }

    exchange.q(response)

    // With the flag set, a 101 response gets L8.d_2.c as its body. Every other case, including a
    // 101 with the flag unset, takes its body from exchange.o(response).
    response = if (a && code == 101) {
      response.t().b(L8.d_2.c).c()
    } else {
      response.t().b(exchange.o(response)).c()
    }

    // A "close" value in either header lookup, ignoring case, triggers exchange.m().
    if ("close".equals(response.d0().d("Connection"), ignoreCase = true) ||
      "close".equals(B_2.o(response, "Connection", null, 2, null), ignoreCase = true)
    ) {
      exchange.m()
    }

    // Example: a 204 with Content-Length 12 throws "HTTP 204 had non-zero Content-Length: 12". A
    // length of 0 or -1, or a missing body, passes through.
    if ((code == 204 || code == 205) && response.b()?.contentLength()?.let { it > 0 } ?: false) {
      throw ProtocolException(
        "HTTP $code had non-zero Content-Length: ${response.b()?.contentLength()}",
      )
    }
    return response
  }
}
