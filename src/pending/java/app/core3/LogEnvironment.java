/*
 * Enumerates four logging environments, each carrying a fixed number from 0 to 3 that getNumber
 * returns to satisfy NumberedValue.
 */
package app.core3;

import protocol.NumberedValue;

public enum LogEnvironment implements NumberedValue {
  LOG_ENVIRONMENT_UNKNOWN(0),
  LOG_ENVIRONMENT_AUTOPUSH(1),
  LOG_ENVIRONMENT_STAGING(2),
  LOG_ENVIRONMENT_PROD(3);

  public final int number;

  private LogEnvironment(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return number;
  }
}
