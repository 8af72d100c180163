/*
 * Holds one process-wide SharedConfig in a volatile static field.
 */
package net.velmetor;

public final class ServiceHolder {
  public static volatile SharedConfig sharedConfig;
}
