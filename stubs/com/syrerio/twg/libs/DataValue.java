/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.io.Serializable;

/**
 * A typed attribute value.
 */
public abstract class DataValue implements Serializable
{
}
