package com.ibm.sysmgt.raidmgr.util;

/**
 * Exception raised when an SMTP exchange fails.
 */
public class SmtpException extends Exception {
  /**
   * The message is a short code such as SMTPServiceNotFound, not prose.
   */
  public SmtpException(String message) {
    super(message);
  }
}
