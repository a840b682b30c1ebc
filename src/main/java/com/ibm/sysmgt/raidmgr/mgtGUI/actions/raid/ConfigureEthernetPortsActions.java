/*
 * Builds a submenu for a Nimitz storage enclosure, with one sub-action per Ethernet host interface
 * of a controller, each editing that port's network settings. The composite looks up the Launch
 * and GUIDataProc from the enclosure's RAID system, and nested actions reach them through their
 * owner reference. When a port dialog is confirmed, the nested action blocks input and sends the
 * settings through setEthernetPortConfig. On success it posts a client event, reloads the
 * configuration and refreshes all views. finallyImpl releases the input block, and enclosure
 * capability 132 decides whether any sub-actions are created.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.ChannelInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.EthernetInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInterface;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigureEthernetPortDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

public class ConfigureEthernetPortsActions extends CompositeRaidAction
                                            implements Constants {
    private NimitzStorageController controller;
    private NimitzStorageEnclosure enclosure;
    private Launch launch;
    private GUIDataProc dp;

    /**
     * The enclosure is taken from the controller and must be a NimitzStorageEnclosure.
     */
    public ConfigureEthernetPortsActions(NimitzStorageController controllerIN) {
        super("actionConfigureEthernetPortsSubMenu", "blank.gif");
        controller = controllerIN;
       enclosure = (NimitzStorageEnclosure)controller.getEnclosure();
        setUpAction();
        
    }
    /**
     * The controller used is whichever one the enclosure reports as working.
     */
    public ConfigureEthernetPortsActions(NimitzStorageEnclosure enclosureIN) {
        super("actionConfigureEthernetPortsSubMenu", "blank.gif");
        controller = (NimitzStorageController)enclosureIN.getAWorkingController(); 
        enclosure = enclosureIN;
        setUpAction();
    }

     /**
      * Reads the shared launch and dp first; without capability 132 no sub-actions are added and
      * the submenu is disabled.
      */
     private void setUpAction() {


        launch = (Launch)enclosure.getRaidSystem()
        .getGUIfield("launch");       
        dp = (GUIDataProc)enclosure.getRaidSystem()
        .getGUIfield("dp");  

         if (enclosure.supports(132)) {
             setUpSubActions();
             setEnabled(true);
             setValidInContext(true);

            } else {
                setEnabled(false);
                setValidInContext(false);
            }
     }

     private void setUpSubActions() {

         Vector v = new Vector();

         // Sorting needs mutually comparable elements and gives the menu entries the interfaces'
         // natural order.
         Vector hostInterfaces = controller.getHostInterfaces();
        //lets sort the host interfaces
        Collections.sort(hostInterfaces);

        // create an action for each Ethernet host interface
        Enumeration e = hostInterfaces.elements();
  
        while (e.hasMoreElements()) {
                ChannelInterface hostInterface = ((ChannelInterface)e.nextElement());
                // Only Ethernet interfaces get an entry; other host interface kinds are skipped.
                if (hostInterface instanceof com.ibm.sysmgt.raidmgr.dataproc.config.external.EthernetInterface) {

                    addSubAction(new ConfigureEthernetPortAction(this, 
                                                            controller,
                                            (EthernetInterface) hostInterface));
                }
         }




    }

    /**
     * Menu entry for one Ethernet port; it keeps the controller and interface it was built with
     * and reads launch and dp from its owner.
     */
    static class ConfigureEthernetPortAction extends AbstractRaidAction {
        NimitzStorageController controller;
        EthernetInterface ethInterface;
        String subMenu;
        private final ConfigureEthernetPortsActions owner;
        
        ConfigureEthernetPortAction(ConfigureEthernetPortsActions owner, NimitzStorageController controllerIN, EthernetInterface interfaceIN) {
            this.owner = owner;
            // Marked asynchronous, so the port update runs through the base class's asynchronous
            // path.
            setAsynchronous(true);
            controller = controllerIN;
            ethInterface = interfaceIN;
            
            // The label is the "ethernetInterface" text formatted with the interface number,
            // followed by a parenthesised iSCSI or management suffix.
            Object[] args = {new Integer(ethInterface.getInterfaceNumber())};
            
            subMenu = (ethInterface instanceof iScsiInterface) ?
            " ("+JCRMUtil.getNLSString("actionConfigureEthernetiSCSI") + ")" :
            " ("+JCRMUtil.getNLSString("actionConfigureEthernetManagement") + ")";
            
            putValue(NAME, JCRMUtil.makeNLSString("ethernetInterface", args) + subMenu);           
            
        }

        protected void actionPerformedImpl(ActionEvent evt) {
            Object[] args = {new Integer(ethInterface.getInterfaceNumber())};
            // VLAN editing needs enclosure capability 122 for management ports and 123 for iSCSI
            // ports.
            boolean vlanOK = ((ethInterface instanceof iScsiInterface) == false &&  controller.getEnclosure().supports(122)) ||
                             ((ethInterface instanceof iScsiInterface) && controller.getEnclosure().supports(123));
            boolean mgmtPort = ((ethInterface instanceof iScsiInterface) == false);
            
            String modifier = JCRMUtil.makeNLSString("ethernetInterface", args) + subMenu;
	        ConfigureEthernetPortDialog ethPortDialog = new ConfigureEthernetPortDialog(
                                                        owner.launch,
                                                        modifier,
                                                        vlanOK,
                                                        mgmtPort);
            
            // The dialog is seeded with the interface's current settings, so confirming without
            // edits sends them back unchanged.
            ethPortDialog.setDhcpEnable(ethInterface.dhcpEnabled());
            ethPortDialog.setIpAddress(ethInterface.getIpAddress());
            
            ethPortDialog.setSubnetMask(ethInterface.getIpMask());
            ethPortDialog.setBroadcastAddress(ethInterface.getBroadcastAddress());
            ethPortDialog.setMtuSize(ethInterface.getMtuSize());            
            String linkSpeedSelect;
            // Maps the link speed code to the dialog's choice: 1 gives 10MB, 2 gives 100MB, 3
            // gives 1000MB, and any other code, such as 0, gives AUTO.
            switch(ethInterface.getLinkSpeed()) {
                case 1:
                linkSpeedSelect = "10MB";
                break;
                case 2:
                linkSpeedSelect = "100MB";
                break;
                case 3:
                linkSpeedSelect = "1000MB";
                break;
                default:
                linkSpeedSelect = "AUTO";
            }
            
            ethPortDialog.setEtherphySpeed(linkSpeedSelect);

            // VLAN fields are seeded only when VLAN editing is allowed for this port type.
            if (vlanOK) {
                    ethPortDialog.setVlanEnabled(ethInterface.vlanEnabled());
                    ethPortDialog.setVlanId(ethInterface.getVlanID());
                } 
            ethPortDialog.setVisible(true);

             // A cancelled dialog sends nothing and leaves the configuration untouched.
             if (!ethPortDialog.getCancelled()) {
                 // Input stays blocked during the update; finallyImpl releases it.
                 owner.launch.blockInput(true);

                 StorageControllerParms parms = new StorageControllerParms(owner.enclosure.getID(), controller.getID());
                 // The port is always reported as locally owned.
                 boolean isLocallyOwned = true;
                 
                 // The chosen speed is uppercased before sending; for example, "Auto" becomes
                 // "AUTO".
                 StorRet ret = owner.dp.setEthernetPortConfig(parms,
                                                  ethInterface.getInterfaceNumber(),
                                                      isLocallyOwned,
                                                      ethPortDialog.vlanEnabled(), 
                                                      ethPortDialog.getVlanId(),
                                                      ethPortDialog.dhcpEnabled(),
                                                      ethPortDialog.getIpAddress(), 
                                                      ethPortDialog.getSubnetMask(),
                                                      ethPortDialog.getBroadcastAddress(),
                                                      ethPortDialog.getMtuSize(), 
                                                      ethPortDialog.getEtherphySpeed().toUpperCase());
            
                  // The enclosure's event ID fills both the error and the success message.
                  Object[] argsTmp = {owner.enclosure.getEventID()};
                    // The success branch runs only when checkRC returns false for this result.
                    if (!OpFailedDialog.checkRC(ret, owner.launch, "guiEventErrChangeEthInterface", 
                                           null, "guiEventErrChangeEthInterface", argsTmp, owner.dp, 
                                           owner.enclosure.getAdjustedID())) {               

                      String s2 = JCRMUtil.makeNLSString("guiEventInfChangeEthInterface", argsTmp);
                      
                      // Posts a client-generated event, tied to the enclosure ID, that records the
                      // port change.
                      owner.dp.getManagedSystem().clientGeneratedAlert(new 
                              ClientRaidEvent(owner.dp.getServerName(), 1, 
                              "guiEventInfChangeEthInterface", argsTmp, s2, owner.enclosure.getID()));
                  
                      // reload the configuration and refresh the views
                      owner.dp.getConfig();
                      // The configuration is reloaded first so that the refreshed views show the
                      // new port settings.
                      owner.launch.refreshAllViews(false);
                    }
                
             } 

                
            
        }  

        /**
         * Releases the input block taken in actionPerformedImpl.
         */
        protected void finallyImpl() {
            owner.launch.blockInput(false);
        }
        
        public String getHelpContext() {
            return "helpConfigureEthernetPortAction";
        }
    }
}
