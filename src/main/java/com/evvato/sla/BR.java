/*
 * Binding variable indices; each value indexes the mapper's name array.
 */
package com.evvato.sla;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
