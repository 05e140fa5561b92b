/*
 * Sends every call through one POST helper. invokeBlockingRPC serializes the request with Java
 * object serialization and deserializes the reply as an RpcResponse, while invokeBlockingJSON
 * sends and returns UTF-8 text. Both block the calling thread until the whole answer has been read
 * or a timeout ends the call.
 */
package com.solbelor.rpc.http;

import com.solbelor.rpc.RpcChannel;
import com.solbelor.rpc.RpcRequest;
import com.solbelor.rpc.RpcResponse;
import com.solbelor.rpc.config.GameBoxTransportConfig;
import com.solbelor.rpc.config.WallPaperConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

/**
 * RpcChannel over HTTP POST. An RPC request is posted, Java-serialized, to the config's address;
 * a JSON call posts its params to address/service. Any status but 2xx is an IOException.
 */
public class RpcHttpChannel implements RpcChannel {
  /**
   * Applies both to connecting and to each read. A server that stays silent for 15 seconds fails
   * the call with an IOException.
   */
  private static final int TIMEOUT_MILLIS = 15000;

  private final String address;

  /**
   * Either config supplies only the address, so the channel behaves the same whichever one built
   * it.
   */
  public RpcHttpChannel(final GameBoxTransportConfig config) {
    address = config.getAddress();
  }

  public RpcHttpChannel(final WallPaperConfig config) {
    address = config.getAddress();
  }

  @Override
  public RpcResponse invokeBlockingRPC(final RpcRequest request)
      throws URISyntaxException, ClassNotFoundException, IOException {
    final ByteArrayOutputStream body = new ByteArrayOutputStream();
    // Closing the ObjectOutputStream before toByteArray flushes its buffered bytes; reading body
    // earlier could send a truncated stream.
    try (ObjectOutputStream out = new ObjectOutputStream(body)) {
      out.writeObject(request);
    }
    final byte[] answer = post(new URI(address),
        "application/x-java-serialized-object", body.toByteArray());
    try (ObjectInputStream in = new ObjectInputStream(
        new ByteArrayInputStream(answer))) {
      // The cast throws ClassCastException if the server answers with a serialized object of
      // another type.
      return (RpcResponse) in.readObject();
    }
  }

  @Override
  public String invokeBlockingJSON(final String service, final String params)
      throws URISyntaxException, IOException {
    // The service name is appended after a slash; for example, base …/services with service list
    // posts to …/services/list.
    final byte[] answer = post(new URI(address + "/" + service),
        "application/json; charset=utf-8", params.getBytes(StandardCharsets.UTF_8));
    return new String(answer, StandardCharsets.UTF_8);
  }

  private static byte[] post(final URI uri, final String contentType,
      final byte[] body) throws IOException {
    final HttpURLConnection connection = (HttpURLConnection) uri.toURL()
        .openConnection();
    try {
      connection.setConnectTimeout(TIMEOUT_MILLIS);
      connection.setReadTimeout(TIMEOUT_MILLIS);
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", contentType);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body);
      }
      final int status = connection.getResponseCode();
      // Integer division keeps the hundreds digit, so 200 to 299 pass, while 404 gives 4 and
      // throws before any body is read.
      if (status / 100 != 2) {
        throw new IOException("HTTP " + status + " from " + uri);
      }
      try (InputStream in = connection.getInputStream()) {
        final ByteArrayOutputStream answer = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        // Reads in 8 KiB chunks until the end of the stream, since the length of the answer is not
        // known in advance.
        for (int read; (read = in.read(buffer)) != -1;) {
          answer.write(buffer, 0, read);
        }
        return answer.toByteArray();
      }
    } finally {
      // Runs on success and on every exception, releasing the connection either way.
      connection.disconnect();
    }
  }
}
