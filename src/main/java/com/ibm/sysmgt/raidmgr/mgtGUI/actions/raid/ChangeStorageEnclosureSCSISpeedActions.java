/*
 * Builds a submenu of SCSI transfer-speed choices for a channel reached through a storage
 * enclosure and applies the chosen speed through the GUI data processor. The composite picks the
 * speed entries from enclosure capabilities and the channel's current speed, and holds the
 * enclosure, channel and Launch that each entry reads through its owner. Each entry is a radio
 * menu item that is checked and disabled at the channel's current speed. Choosing one blocks
 * input, sends the speed for the enclosure ID and channel ID, then posts an info event and
 * refreshes views, or resets its check state.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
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
class ChangeStorageEnclosureSCSISpeedActions         extends CompositeRaidAction
                                     implements Constants
{
    private
    StorageEnclosure enclosure;

    private
    SCSIChannel channel;

    private
    Launch launch;

    public
    ChangeStorageEnclosureSCSISpeedActions(StorageEnclosure enclosure, SCSIChannel channel)
    {
      super("actionChgSCSIXferSpeedSubMenu", "blank.gif");
      this.enclosure = enclosure;
      this.channel = channel;
      // Launch comes from the enclosure's raid system under the "launch" key and serves both the
      // enable rule and every entry's input blocking and refresh.
      this.launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
      // Auto (30) plus a NullAction, and then the 160 and 80 entries, appear only when the
      // enclosure reports the matching capability.
      if (enclosure.supports(5))
      {
          addSubAction(new ChangeSCSISpeedAction(this, 30));
                         // 30 indicates auto in speed field
          addSubAction(new NullAction());
      }
      if (enclosure.supports(28))
      {
          addSubAction(new ChangeSCSISpeedAction(this, 160));
      }
      if (enclosure.supports(24))
      {
          addSubAction(new ChangeSCSISpeedAction(this, 80));
      }
      // These four speeds are added for every enclosure channel, with async (0) added after them
      // only when the channel already runs at 0.
      addSubAction(new ChangeSCSISpeedAction(this, 40));
      addSubAction(new ChangeSCSISpeedAction(this, 20));
      addSubAction(new ChangeSCSISpeedAction(this, 10));
      addSubAction(new ChangeSCSISpeedAction(this, 5));
      // async (speed 0) is only offered when the channel currently runs async
      if (channel.getTransferSpeed() == 0)
      {
          addSubAction(new ChangeSCSISpeedAction(this, 0));
      }
      // With capability 54 the submenu is always enabled; without it, it is enabled only while
      // Launch is in pre-OS mode.
      if (enclosure.supports(54))
      {
          setEnabled(true);
      }
      else
      {
          setEnabled(launch.isInPreOSMode());
      }
    }

    /**
     * One speed choice; it keeps no enclosure or channel itself and reads them through owner.
     */
    static
    class ChangeSCSISpeedAction
                extends AbstractRaidAction
    {
        final
        int speed;

        /**
         * Null until addTo runs, which makes setSelected a no-op before then.
         */
        JMenuItem item;

        private final
        ChangeStorageEnclosureSCSISpeedActions owner;

        ChangeSCSISpeedAction(ChangeStorageEnclosureSCSISpeedActions owner, int speed)
        {
            super();
            this.owner = owner;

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
                // Any other value, including the auto value 30, is labelled optimal.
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
            GUIDataProc dp = (GUIDataProc)owner.enclosure.getRaidSystem().getGUIfield("dp");
            owner.launch.blockInput(true);
            int newSpeed = speed;
            // Auto is translated to 65535 before the device call, while the message text is still
            // built from the original speed 30.
            if (newSpeed == 30)
            {
                newSpeed = 65535;
            }
            StorRet ret = dp.setDevXferSpeed(owner.enclosure.getID(), owner.channel.getID(), newSpeed);
            // args carries the speed text and channel event ID for the informational message;
            // args2 carries only the event ID for the error message.
            Object[] args = 
                {
                    new String(Channel.mapTransferSpeed(speed)),
                    owner.channel.getEventID()
                };
            Object[] args2 = 
                {
                    owner.channel.getEventID()
                };
            // If checkRC returns false, an informational client event is raised against the
            // enclosure ID and all views are refreshed.
            if (OpFailedDialog.checkRC(ret, owner.launch, "guiEventErrChgSCSIXferSpeed", null,
                               "guiEventErrChgSCSIXferSpeed", args2, dp, owner.enclosure.getAdjustedID()) == false)
            {
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, null, null,
                                 JCRMUtil.makeNLSString("guiEventInfChgSCSIXferSpeed", args),
                                 owner.enclosure.getID()));
                owner.launch.refreshAllViews(false);
            }
            else
            {
                // Otherwise the radio item is rechecked against the channel's current speed,
                // undoing the check from the click.
                setSelected();
            }
        }

        /**
         * Releases the input block that actionPerformedImpl set.
         */
        protected
        void finallyImpl()
        {
            owner.launch.blockInput(false);
        }

        /**
         * Checks and disables the item when the channel's current speed equals this entry's, so
         * the active speed can't be chosen again.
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
         * Creates a new radio item per call, replacing item, with the help icon in help mode when
         * enabled and the blank icon otherwise; its state is set before the listener is attached.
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
          setSelected();
          item.addActionListener(this);
          return item;
        }

        public
        String getHelpContext()
        {
            return "helpStorageEnclosureChangeSCSISpeedAction";
        }

    }

}
