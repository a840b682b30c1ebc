/*
 * Mouse-motion adapter that keeps the Launch instance passed to its constructor.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import java.awt.event.MouseMotionAdapter;

class Launch$2 extends MouseMotionAdapter
{

    private final Launch launch;

       Launch$2(Launch launch)
       {
          this.launch = launch;
       }
}
