package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * Allow remote Service Node messaging to be received in the JCRM DP.
 */

public class ServiceNodeAdapter {

	/*
	 * Variables for receiving service node messages.  One
	 * thread opens the server socket and provides a
	 * "serverPort" to send messages to.
	 * Another thread is dedicated to the native processing
	 * of messages sent to that port.
	 */
	public static final int SERV_PORT = 32793;
	public static final int MAX_PORT = 65535;
	private ServiceNode serviceNode;
	private ServerSocket servSocket;
	private Socket socket;
	/**
	 * A zero-length array used only as the lock for the port handshake.
	 */
	private int[] monitor = new int[0];
	/**
	 * Stays -1 until a port is bound. It is volatile so the constructor and the native thread see
	 * the bound value.
	 */
	private volatile int serverPort = -1;

	/*
	 * Constructor method.  Spawns a thread listening on the
	 * socket and a thread for the native message processing.
	 */
	public ServiceNodeAdapter(ServiceNode sn) {
		this.serviceNode = sn;

		Thread t = new Thread(new Runnable() {
			public void run() {
				serviceReceive();
			}
		});
		t.setPriority(4);
		t.setDaemon(true);
		t.start();

		/*
		 * Wait for the server port to be set in order to continue.
		 */
		synchronized(monitor) {
			// Looping on serverPort means a notify sent before this wait starts is not lost.
			while (serverPort == -1) {
				try {
					monitor.wait();
				} catch (InterruptedException ignore) {
				}
			}
		}

		/*
		 * Setup thread for native processing of messages.
		 */
		Thread processMsgThread = new Thread(new Runnable() {
			public void run() {
				// Started only after the port is known, so the native side gets the bound port.
				nativeProcessMsg(serverPort);
			}
        });
        processMsgThread.setPriority(4);
        processMsgThread.setDaemon(true);
        processMsgThread.start();
	}

	/**
	 * method to start the JNI native processing of messages sent
	 * to the given server port.
	 */
	private native void nativeProcessMsg(int serverPort);

	/**
	 * Message receiver thread.  Opens the server socket and passes
	 * the received messages on to the ServiceNode.
	 */
	public void serviceReceive() {

		try {

            /*
             * Bind to the first free port starting at SERV_PORT.
             */
            int i = SERV_PORT;
            // Tries ports upward from SERV_PORT. For example, if 32793 and 32794 are busy, the
            // socket binds to 32795.
            while (serverPort == -1 && i <= MAX_PORT) {
                /*
                 * Set up the ServerSocket.
                 */
                try {
                    servSocket = new ServerSocket(i);
                    serverPort = i;
                }
                catch (IOException e) {
                    // port bind failed -- retry
                    i++;
                }
            }

            if (i > MAX_PORT) {
                JCRMUtil.ErrorLog("Failed to openthe " +
                    "server Socket in ServiceNodeAdapter");
            }
            else {
    			/*
    			 * unlock the waiting thread now that the socket
    			 * should be setup.
    			 */
    			synchronized(monitor) {
    				monitor.notify();
    			}
            }

            /*
             * Now process messages from the Socket.
             */
            socket = servSocket.accept();

            // Only one connection is accepted. Any read error ends the receiver and closes both
            // sockets.
            InputStream in = socket.getInputStream();

            /*
             * Loop -- read from socket
             */
            while (true) {

                // Each message is an ASCII decimal length, then '|', then that many bytes. For
                // example, "5|hello" enqueues 5 bytes.
                StringBuffer sb = new StringBuffer();
                int ch = in.read();

                /*
                 * Read until the '|' character is hit.
                 */
                while (ch != '|') {
                    if (ch < 0) {
                        throw new EOFException("Connection closed while reading length");
                    }
                    // At most 11 header characters are accepted. A value outside int range fails
                    // parsing and is reported as an invalid length.
                    if (sb.length() > 10) {
                        throw new IOException("Invalid message length header");
                    }
                    sb.append((char)ch);
                    ch = in.read();
                }

                /*
                 * Get the strlen to follow.
                 */
                int strlen;
                try {
                    strlen = Integer.parseInt(sb.toString());
                } catch (NumberFormatException nfe) {
                    throw new IOException("Invalid message length: " + sb);
                }
                if (strlen < 0) {
                    throw new IOException("Invalid message length: " + strlen);
                }

                /*
                 * Buffer for the data that follows, grown as it arrives.
                 */
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int count = 0;
                int remaining = strlen;

				/*
				 * Read the announced number of bytes.
				 */
				while (remaining > 0) {
					// Reads at most 8192 bytes per call and never past the message end. A read may
					// return fewer bytes, so the loop runs until remaining is zero.
					count = in.read(chunk, 0, Math.min(chunk.length, remaining));
					if (count < 0) {
						throw new EOFException("Connection closed while reading message");
					}
					data.write(chunk, 0, count);
					remaining = remaining - count;
				}

				// The copy is 30 bytes longer than the message and zero-filled at the end; only
				// the first strlen bytes are enqueued.
				byte[] destAddr = Arrays.copyOf(data.toByteArray(), strlen + 30);

				serviceNode.EnqueueReceiveBuffer(destAddr, 0, strlen);
			}
		}
		catch (IOException ioe)
		{
			 JCRMUtil.ErrorLog(ioe.toString());
		}
		catch (ServiceNodeClosedException snce)
		{
			/*
			 * The service node was closed; stop receiving.
			 */
			JCRMUtil.ErrorLog(snce.toString());
		}
		finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ignore) { }
			}
			if (servSocket != null) {
				try {
					servSocket.close();
				} catch (IOException ignore) { }
			}
		}
	}
}
