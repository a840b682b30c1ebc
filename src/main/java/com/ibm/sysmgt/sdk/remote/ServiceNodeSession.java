/*
 * Login session that creates a ServiceNode when it is constructed and reports itself active
 * without checking anything.
 */
package com.ibm.sysmgt.sdk.remote;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

public class ServiceNodeSession extends LoginSession {

	ServiceNode sn;

	public ServiceNodeSession(DirectorServer manager) {
		super(manager);

		// Each of the three caught ServiceNode exceptions is printed and swallowed, so the session
		// is still built with sn left null.
		try {
			sn = new ServiceNode();
		}
		catch (BadServiceNodeImplException bsne) {
			System.out.println("Exception " + bsne);
			bsne.printStackTrace();
		}
		catch (ServiceNodeClosedException snce) {
			System.out.println("Exception " + snce);
			snce.printStackTrace();
		}
		catch (ServiceNodeException snee) {
			System.out.println("Exception " + snee);
			snee.printStackTrace();
		}
	}

	/**
	 * Returns true whether or not sn was created.
	 */
	public boolean isActive() {
		return true;
	}
}
