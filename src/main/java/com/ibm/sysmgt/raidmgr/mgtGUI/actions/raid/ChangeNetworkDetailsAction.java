/*
 * Edits the host name, domain name, two DNS servers and default gateway of a storage enclosure.
 * The constructor takes the data processor and launch window from the enclosure's RAID system and
 * ties both validity and enablement to enclosure feature 131. actionPerformedImpl prefills a
 * NetworkDetailsDialog from the enclosure, sends the edited values through the data processor and,
 * on success, raises an informational alert, fetches the configuration again and refreshes all
 * views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.NetworkDetailsDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class ChangeNetworkDetailsAction
extends AbstractRaidAction implements Constants
{
  private Launch launch;
  private NimitzStorageEnclosure enclosure;
  private GUIDataProc dp;

  public ChangeNetworkDetailsAction(NimitzStorageEnclosure enclosure)
  {
    super("actionNetworkDetails", "blank.gif");
    setAsynchronous(true);
    this.enclosure = enclosure;
    this.dp = (GUIDataProc)enclosure.getRaidSystem().getGUIfield("dp");
    this.launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
    setValidInContext(enclosure.supports(131));
    setEnabled(enclosure.supports(131));
  }


  protected void actionPerformedImpl(ActionEvent evt)
  {
    // Bring up network details dialog
    NetworkDetailsDialog networkDetailsDialog = new NetworkDetailsDialog(launch);
    networkDetailsDialog.setHostname(enclosure.getHostName());
    networkDetailsDialog.setDomainname(enclosure.getDomainName());
    networkDetailsDialog.setDNS1(enclosure.getDNS1());
    networkDetailsDialog.setDNS2(enclosure.getDNS2());
    networkDetailsDialog.setDefaultGateway(enclosure.getDefaultGateway());
    networkDetailsDialog.setVisible(true);
    // Cancelling sends nothing; the launch window is blocked only after the dialog closes without
    // cancel.
    if (!networkDetailsDialog.getCancelled())
    {
        // On entry, block launch window
        launch.blockInput(true);

        // Setup parms object and tell DP to do the change.
        StorageControllerParms parms = new StorageControllerParms(enclosure.getID(), 0);
        StorRet ret = dp.setNetworkDetails(parms, networkDetailsDialog.getHostname(),
    										  networkDetailsDialog.getDomainname(),
    										  networkDetailsDialog.getDNS1(), networkDetailsDialog.getDNS2(),
    										  networkDetailsDialog.getDefaultGateway());

        // This single argument, the enclosure's event ID, feeds both the failure report and the
        // success alert.
        Object[] args = new Object[] { enclosure.getEventID() };

        if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrChangeNetworkDetails",
            null, "guiEventErrChangeNetworkDetails", args,  // make NLS for alert
              dp, enclosure.getAdjustedID())) {

  	        String msg = JCRMUtil.makeNLSString("guiEventInfChangeTimeDate", args);
  	        dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
  														1, "guiEventInfChangeTimeDate",
  														args, msg, enclosure.getID()));
  	    	// The configuration is fetched again before the views refresh, and only on success.
  	    	dp.getConfig();
  	        launch.refreshAllViews(false);
    	}
    }
  }

  protected void finallyImpl()
  {
    launch.blockInput(false);                 // reenable input on launch window
  }

  public String getHelpContext() { return "helpNetworkDetailsAction"; }
}
