/*
 * DataOutputStream with a length-prefixed UTF-8 string writer.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Utf8DataOutputStream
  extends DataOutputStream
{
  public Utf8DataOutputStream(OutputStream out)
  {
    super(out);
  }
  
  // Writes the UTF-8 byte length followed by the bytes
  public void writeString(String str)
    throws IOException
  {
    // The length counts bytes, not chars: "é" encodes to 2 bytes, so writeInt(2) precedes them.
    byte[] bytes = str.getBytes("UTF8");
    writeInt(bytes.length);
    write(bytes);
  }
}
