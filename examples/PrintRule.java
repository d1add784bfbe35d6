/*
 * Writes the rule text from ParseEmail01003002.getRecerJson to standard output, one line, through
 * an autoflushing UTF-8 PrintStream.
 */
import cn.com.xy.sms.sdk.Iservice.ParseEmail01003002;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * Prints the rule "01003002" to standard output as UTF-8, whatever the locale.
 */
public class PrintRule
{
  /**
   * Fetches the rule text and writes it out on one line.
   */
  public static void main(String[] args) throws UnsupportedEncodingException
  {
    // The default output encoding under a C locale would turn the Chinese text into "?".
    PrintStream out = new PrintStream(System.out, true, "UTF-8");
    // Autoflush is on, so println pushes the text out at once.
    out.println(ParseEmail01003002.getRecerJson());
  }
}
