/*
 * Mutable set of print settings, holding timeouts, a carriage return flag and buffer size and
 * timeout, with their defaults.
 */
package uy.com.galvitro.eal.interpreter;

public class BTPrintProperties {
	  public long timeoutBeforePrint = 0;
	  public long timeoutPerLine = 100;
	  public boolean carriageReturn = false;
	  public int bufferSize = 1024;
	  public long bufferTimeout = 1;
}
