/*
 * Sends any exception that escapes a thread to the core error log, tagged with reportTag.
 */
package app.measurement.core;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
   public final ServiceProcessor owner;

   public final String reportTag;

   public UncaughtExceptionLogger(ServiceProcessor owner, String reportTag) {
      this.owner = owner;
      this.reportTag = reportTag;
   }

   @Override
   public final synchronized void uncaughtException(Thread thread, Throwable thrown) {
      AppLogger logger = ((AppMeasurementCore) this.owner.core).logger;
      AppMeasurementCore.checkState(logger);
      logger.errorLog.logWithValue(thrown, this.reportTag);
   }
}
