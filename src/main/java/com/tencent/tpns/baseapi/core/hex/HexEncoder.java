/*
 * Turns a byte array into a string of two characters per byte, each looked up by nibble in
 * hexDigits, high nibble first.
 */
package com.tencent.tpns.baseapi.core.hex;

import apkmanager.stringen.v1.Hd47efa63;

public class HexEncoder
{
  private static final char[] hexDigits = Hd47efa63._se_v1("").intern().toCharArray();
  
  public static String toHex(byte[] paramArrayOfByte)
  {
    StringBuilder localStringBuilder = new StringBuilder(paramArrayOfByte.length * 2);
    int j = paramArrayOfByte.length;
    for (int i = 0; i < j; i++)
    {
      int b = paramArrayOfByte[i];
      // b is sign-extended, but masking after the shift keeps the index in 0 to 15; byte -1
      // indexes 15 twice.
      localStringBuilder.append(hexDigits[(b >> 4 & 0xF)]);
      localStringBuilder.append(hexDigits[(b & 0xF)]);
    }
    return localStringBuilder.toString();
  }
}
