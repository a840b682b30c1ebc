package com.ibm.sysmgt.raidmgr.agent.service.services;

/**
 * An HTTP error reply.  Services throw it where no throws clause stands; the multiplexor catches
 * it and sends the status line, a blank line and the message (if any) to the client.
 *
 * @see MultiplexorService
 */
public class HTTPException extends RuntimeException
{

	/**
	 * Not checked against any range. Any int goes into the status line as given.
	 */
	private int statusCode;

	/**
	 * @param statusCode   The HTTP status code, e.g. HttpURLConnection.HTTP_NOT_FOUND.
	 */
	public HTTPException(int statusCode)
	{

		super();
		this.statusCode = statusCode;

	}

	/**
	 * @param statusCode   The HTTP status code.
	 * @param message   The body sent after the status line.
	 */
	public HTTPException(int statusCode, String message)
	{

		super(message);
		this.statusCode = statusCode;

	}

	/**
	 * Returns the HTTP/1.1 status line of this error, e.g. "HTTP/1.1 404 Not Found".
	 */
	public String getHTTPResponseStatusLine()
	{
		return "HTTP/1.1 " + statusCode + " " + getReasonPhrase(statusCode);
	}

	private static String getReasonPhrase(int code)
	{

		switch (code)
		{
			case 400: return "Bad Request";
			case 401: return "Unauthorized";
			case 403: return "Forbidden";
			case 404: return "Not Found";
			case 500: return "Internal Server Error";
			case 501: return "Not Implemented";
			case 503: return "Service Unavailable";
			case 505: return "HTTP Version Not Supported";
			// Codes not listed get a generic phrase. For example, 502 gives "HTTP/1.1 502 Error".
			default: return "Error";
		}

	}

	public String toString()
	{
		// The message is appended only when one was given. The one-argument constructor leaves it
		// null.
		return getClass().getName() + ": " + getHTTPResponseStatusLine() + (getMessage() != null ? " " + getMessage() : "");
	}

}
