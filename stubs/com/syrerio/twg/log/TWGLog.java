/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

/**
 * A named log.
 */
public class TWGLog
{
  private TWGLogImpl impl;

  public TWGLog(String name)
  {
    impl = new TWGLogImpl(name);
  }

  public TWGLogImpl getLogImpl()
  {
    return impl;
  }
}
