/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

public class InvalidObjectIDException extends Exception
{
}
