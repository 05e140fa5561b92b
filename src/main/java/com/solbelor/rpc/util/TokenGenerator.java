/*
 * Derives request tokens by hashing a key together with a timestamp. The same timestamp goes on
 * the request, so the server can recompute the token and compare it.
 */
package com.solbelor.rpc.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TokenGenerator {

  private TokenGenerator() {
  }

  /**
   * The SHA-1 of key followed by timestamp, in lower-case hex.
   */
  public static String generateToken(final String key, final String timestamp) {
    final byte[] digest;
    try {
      digest = MessageDigest.getInstance("SHA-1").digest(
          (key + timestamp).getBytes(StandardCharsets.UTF_8));
    } catch (final NoSuchAlgorithmException e) {
      // Every Java platform must provide SHA-1, so this branch is not expected to run.
      throw new IllegalStateException(e);
    }
    final StringBuilder hex = new StringBuilder(digest.length * 2);
    for (final byte b : digest) {
      // Each byte becomes two hex digits, high nibble first. Masking with 0xf drops the sign bits,
      // so the byte -1 yields ff.
      hex.append(Character.forDigit((b >> 4) & 0xf, 16));
      hex.append(Character.forDigit(b & 0xf, 16));
    }
    return hex.toString();
  }
}
