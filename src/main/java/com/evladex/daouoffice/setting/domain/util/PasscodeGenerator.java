package com.evladex.daouoffice.setting.domain.util;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Makes the one-time passcode for a moving factor: the factor signed as 8 big-endian bytes, truncated dynamically to
 * 31 bits and shown as the given number of decimal digits.
 */
public class PasscodeGenerator {

  /** Signs data with the account's key. */
  public interface Signer {
    byte[] sign(byte[] data) throws GeneralSecurityException;
  }

  private final Signer signer;
  private final int codeLength;

  public PasscodeGenerator(Signer signer, int codeLength) {
    this.signer = signer;
    this.codeLength = codeLength;
  }

  public String generateResponseCode(long state) throws GeneralSecurityException {
    byte[] hash = signer.sign(ByteBuffer.allocate(8).putLong(state).array());
    int offset = hash[hash.length - 1] & 0xF;
    int truncated = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7FFFFFFF;
    int code = truncated % (int) Math.pow(10, codeLength);
    StringBuilder result = new StringBuilder(Integer.toString(code));
    while (result.length() < codeLength) {
      result.insert(0, '0');
    }
    return result.toString();
  }
}
