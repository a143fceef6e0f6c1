package com.novell.appliance.client.graph;

/**
 * An exception indicating that the input format was not correct.
 */
class FileFormatException extends Exception {
  /**
   * msg becomes the detail message from getMessage().
   */
  public FileFormatException(String msg) {
    super(msg);
  }
}
