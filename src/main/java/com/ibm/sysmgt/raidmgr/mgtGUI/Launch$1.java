/*
 * Mouse adapter that keeps the Launch instance passed to its constructor.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import java.awt.event.MouseAdapter;

class Launch$1 extends MouseAdapter
{

    private final Launch launch;

       Launch$1(Launch launch)
       {
          this.launch = launch;
       }
}
