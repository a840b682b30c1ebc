/*
 * Builds a submenu of SCSI transfer-speed choices for one adapter channel and applies the chosen
 * speed through the GUI data processor. The outer composite decides which speed entries exist from
 * adapter capabilities and the channel's current speed. It holds the adapter, channel and Launch,
 * which every entry reads through its owner reference. Each entry shows as a radio menu item that
 * is checked and disabled when it matches the channel's speed. Choosing one blocks input and sends
 * the speed, then either posts an info event and refreshes all views or resets the item's check
 * state.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPSCSIChannel;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public
class ChangeSCSISpeedActions         extends CompositeRaidAction
                                     implements Constants
{
    private
    Adapter adapter;

    private
    SCSIChannel channel;

    private
    Launch launch;

    public
    ChangeSCSISpeedActions(Adapter adapter, SCSIChannel channel)
    {
      super("actionChgSCSIXferSpeedSubMenu", "blank.gif");
      this.adapter = adapter;
      this.channel = channel;
      // The Launch is read from the raid system's GUI field table under "launch"; the enable rule
      // below and every entry's input blocking and view refresh go through it.
      this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
      // Capability checks add the auto entry (passed as 30) with a NullAction after it, then 160
      // and 80, each only when the adapter reports the matching capability.
      if (adapter.supports(5))
      {
          addSubAction(new ChangeSCSISpeedAction(this, 30));
                         // 30 indicates auto in speed field
          addSubAction(new NullAction());
      }
      if (adapter.supports(28))
      {
          addSubAction(new ChangeSCSISpeedAction(this, 160));
      }
      if (adapter.supports(24))
      {
          addSubAction(new ChangeSCSISpeedAction(this, 80));
      }
      // The entries for 40, 20, 10 and 5 are added whatever the adapter supports.
      addSubAction(new ChangeSCSISpeedAction(this, 40));
      addSubAction(new ChangeSCSISpeedAction(this, 20));
      addSubAction(new ChangeSCSISpeedAction(this, 10));
      addSubAction(new ChangeSCSISpeedAction(this, 5));
      // async (speed 0) is only offered when the channel currently runs async
      if (channel.getTransferSpeed() == 0)
      {
          addSubAction(new ChangeSCSISpeedAction(this, 0));
      }
      // The whole submenu is usable only while Launch reports pre-OS mode, though its entries are
      // built either way.
      setEnabled(launch.isInPreOSMode());
    }

    /**
     * ICP channels get only the 160 and 80 entries, each gated by a capability, with no auto,
     * lower-speed or async entry.
     */
    public
    ChangeSCSISpeedActions(Adapter adapter, ICPSCSIChannel channel)
    {
      super("actionChgSCSIXferSpeedSubMenu", "blank.gif");
      this.adapter = adapter;
      this.channel = channel;
      this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");

      if (adapter.supports(28))
      {
          addSubAction(new ChangeSCSISpeedAction(this, 160));
      }
      if (adapter.supports(24))
      {
          addSubAction(new ChangeSCSISpeedAction(this, 80));
      }
      // Enabled only if at least one entry was added, so an adapter with neither capability gets a
      // disabled, empty submenu.
      setEnabled(getSubActionCount() > 0);
    }

    /**
     * One speed choice in the submenu; it holds no adapter or channel of its own and reads them
     * through owner.
     */
    static
    class ChangeSCSISpeedAction
                extends AbstractRaidAction
    {
        final
        int speed;

        /**
         * Null until addTo runs; setSelected does nothing while it is null.
         */
        JMenuItem item;

        private final
        ChangeSCSISpeedActions owner;

        ChangeSCSISpeedAction(ChangeSCSISpeedActions owner, int speed)
        {
            super();
            this.owner = owner;

            // Marked asynchronous; input is blocked in actionPerformedImpl and released in
            // finallyImpl.
            setAsynchronous(true);
            this.speed = speed;
            switch (speed)
            {
                case 0 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChannelSCSI1"));
                    break;
                }
                case 5 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChannelSCSI2"));
                    break;
                }
                case 10 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChannelFastSCSI2"));
                    break;
                }
                case 20 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChannelUltra"));
                    break;
                }
                case 40 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChannelUltra2"));
                    break;
                }
                case 80 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChannelUltra160"));
                    break;
                }
                case 160 :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChannelUltra320"));
                    break;
                }
                // Any speed not listed above, including the auto value 30, gets the optimal label.
                default :
                {
                    putValue(NAME, JCRMUtil.getNLSString("actionChannelOptimal"));
                    break;
                }
            }
        }

        protected
        void actionPerformedImpl(ActionEvent e)
        {
            GUIDataProc dp = (GUIDataProc)owner.adapter.getRaidSystem().getGUIfield("dp");
            owner.launch.blockInput(true);
            int newSpeed = speed;
            // Auto goes to the device as 65535, not 30: picking auto passes 65535 to
            // setDevXferSpeed, while the message below still maps the unchanged speed 30.
            if (newSpeed == 30)
            {
                newSpeed = 65535;
            }
            StorRet ret = dp.setDevXferSpeed(owner.adapter.getID(), owner.channel.getID(), newSpeed);
            // args fills the informational message with the speed text and the channel's event ID;
            // args2 holds only the event ID and fills the error message.
            Object[] args = 
                {
                    new String(Channel.mapTransferSpeed(speed)),
                    owner.channel.getEventID()
                };
            Object[] args2 = 
                {
                    owner.channel.getEventID()
                };
            // When checkRC returns false, an informational client event is raised against the
            // adapter ID and every view is refreshed so the new speed shows.
            if (OpFailedDialog.checkRC(ret, owner.launch, "guiEventErrChgSCSIXferSpeed", null,
                               "guiEventErrChgSCSIXferSpeed", args2, dp, owner.adapter.getAdjustedID()) == false)
            {
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, null, null,
                                 JCRMUtil.makeNLSString("guiEventInfChgSCSIXferSpeed", args),
                                 owner.adapter.getID()));
                owner.launch.refreshAllViews(false);
            }
            else
            {
                // Otherwise the item is rechecked against the channel's current speed, clearing
                // the check Swing put on the clicked radio item.
                setSelected();
            }
        }

        /**
         * Releases the input block set at the start of actionPerformedImpl.
         */
        protected
        void finallyImpl()
        {
            owner.launch.blockInput(false);
        }

        /**
         * Checks the item when the channel's current transfer speed equals this entry's speed, and
         * disables it then so the active speed can't be picked again.
         */
        private
        void setSelected()
        {
            if (item != null)
            {
                boolean select = owner.channel.getTransferSpeed() == speed;
                item.setSelected(select);
                item.setEnabled(!select);
            }
        }

        /**
         * Builds a new radio item on each call, replacing item; in help mode it gets the help icon
         * when enabled and the blank icon otherwise.
         */
        public
        JMenuItem addTo(JCRMMenu menu)
        {
          item = new JRadioButtonMenuItem((String)getValue(NAME));
          if (isInHelpMode())
          {
              item.setIcon(isEnabled() ? helpIcon : blankIcon);
          }
          menu.add(item);
          // Check state is taken from the channel before this action is attached as the item's
          // listener.
          setSelected();
          item.addActionListener(this);
          return item;
        }

        public
        String getHelpContext()
        {
            return "helpChangeSCSISpeedAction";
        }

    }

}
