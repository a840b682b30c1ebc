/*
 * A debug window for slot power control: two text fields give an adapter and a slot number, and
 * four buttons power the slot on or off, read its power state, or ask whether it is a hot PCI
 * slot. Each button's listener reads both fields when clicked and calls the GUIDataProc given to
 * the constructor. It then appends either the result or the text of any exception to the shared
 * text area. buildGUI creates every field and button, so it must run before the listeners are
 * attached.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HotSwapDebugger extends JFrame {
   private JButton statusButton,
                   powerOnButton,
                   powerOffButton,
                   scrollClearButton,
                   hotSlotsButton;
   /**
    * Output log shared by all four handlers, which only append to it; parse errors, call
    * exceptions and results all land here.
    */
   private JTextArea textArea;
   /**
    * Both start as "0" and are read afresh on every click, so an edit takes effect on the next
    * button press.
    */
   private JCRMTextField adapterNum,
                         slotNum;
   private Launch launch;
   private GUIDataProc dp;
   
   public HotSwapDebugger(Launch l,
                          GUIDataProc dpIN,
                          String title) {
      // The managed system name goes into the title, so dpIN is dereferenced before any field is
      // set and must not be null.
      super(title + " (" + dpIN.getManagedSystem().getManagedSystemName() + ")");
      launch = l;
      dp = dpIN;
      // Must come before the addActionListener calls below, since the buttons are still null until
      // buildGUI creates them.
      buildGUI();

      // Powers the slot on; a parse failure or an exception from the call is logged and ends the
      // handler, so the result line appears only for a call that returned.
      ActionListener onAL = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Both numbers start at 0; if either field fails to parse, the message is logged and
            // the handler ends without making the call.
            int adapter = 0, slot = 0;

            try {
               adapter = Integer.parseInt(adapterNum.getText().trim());
               slot = Integer.parseInt(slotNum.getText().trim());
            } catch (NumberFormatException ex) {
               textArea.append(ex + "\n");
               return;
            }

            // Placeholder that the call's result replaces; when the call throws, the handler
            // returns before this value is read.
            StorRet ret = new StorRet(-1);

            try { ret = dp.setSlotPowerState(adapter, slot, true); }
            catch (Exception ex) { 
               textArea.append(ex + "\n"); 
               return; 
            }

            // Prints the return code and the signed return value as they come back, without
            // interpreting either.
            textArea.append("Set slot " + 
                            slot + 
                            " power state on returned (ReturnCode = " + 
                            ret.iReturnCode + 
                            "  ReturnValue = " + 
                            ret.iSignedReturnValue + 
                            ").\n");
         }
      };

      // Same steps as the power-on handler, but passes false to switch the slot off.
      ActionListener offAL = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Same parsing rule as the power-on handler: a bad field is logged and the handler
            // ends without making the call.
            int adapter = 0, slot = 0;

            try {
               adapter = Integer.parseInt(adapterNum.getText().trim());
               slot = Integer.parseInt(slotNum.getText().trim());
            } catch (NumberFormatException ex) {
               textArea.append(ex + "\n");
               return;
            }

            StorRet ret = new StorRet(-1);

            try { ret = dp.setSlotPowerState(adapter, slot, false); }
            catch (Exception ex) { 
               textArea.append(ex + "\n"); 
               return; 
            }

            textArea.append("Set slot " + 
                            slot + 
                            " power state off returned (ReturnCode = " + 
                            ret.iReturnCode + 
                            "  ReturnValue = " + 
                            ret.iSignedReturnValue + 
                            ").\n");
         }
      };

      // Unlike the power handlers, this one goes on after a bad field and queries whatever numbers
      // were parsed.
      ActionListener statusAL = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // A bad field is logged and 0 is used for
            // the unparsed values.
            int adapter = 0, slot = 0;

            try {
               adapter = Integer.parseInt(adapterNum.getText().trim());
               slot = Integer.parseInt(slotNum.getText().trim());
            } catch (NumberFormatException ex) {
               // If only the slot fails to parse, adapter keeps its parsed value and slot stays 0;
               // for example adapter "1" with slot "x" queries adapter 1, slot 0.
               textArea.append(ex + "\n");
            }

            StorRet ret = new StorRet(-1);

            try { ret = dp.getSlotPowerState(adapter, slot); }
            catch (Exception ex) {
               textArea.append(ex + "\n");
               return;
            }

            // Only 1 and 0 are mapped; any other value, such as -1, shows as Unknown, and the raw
            // value is printed on the line before.
            String onOrOff = new String("Unknown");
            
            if (ret.iSignedReturnValue == 1) { onOrOff = "ON"; }
            else if (ret.iSignedReturnValue == 0) { onOrOff = "OFF"; }
            
            textArea.append("ret.iSignedReturnValue = " +
                            ret.iSignedReturnValue + "\n");
            textArea.append("Slot " + 
                            slot + 
                            " is powered " + onOrOff + 
                            " (ReturnCode =" + 
                            ret.iReturnCode + 
                            ").\n");
         }
      };
      
      // Fetches the hot-slot list before reading the fields and stops if that call throws, so a
      // bad field is reported only once the list was obtained.
      ActionListener slotsAL = new ActionListener() {
         public void actionPerformed(ActionEvent e) {         
            int adapter = 0,
                slot = 0;
            HotPCISlots slots = new HotPCISlots();
            
            try { slots = dp.findHotPCISlots(); }
            catch (Exception ex) { 
               textArea.append(ex + "\n");
               return;
            }
            
            try {
               adapter = Integer.parseInt(adapterNum.getText().trim());
               slot = Integer.parseInt(slotNum.getText().trim());
            } catch (NumberFormatException ex) {
               textArea.append(ex + "\n");
            }            
            
            // A null list is reported the same way as a slot missing from the list; only the slot
            // number is checked against the list, not the adapter.
            if (slots == null) {
               // Its not a Hot PCI slot
                textArea.append("NOT a Hot PCI Slot.\n");
            } else if (slots.isHotSlot(slot)) {
               // It is a Hot PCI slot
                textArea.append("Slot " + slot + " is hot.\n");
            } else {   
               // Its not a Hot PCI slot
                textArea.append("NOT a Hot PCI Slot.\n");
            }
         }
      };
      
      powerOnButton.addActionListener(onAL);
      powerOffButton.addActionListener(offAL);
      statusButton.addActionListener(statusAL);
      hotSlotsButton.addActionListener(slotsAL);
   }

   /**
    * Lays out the frame with the fields on top, the buttons at the bottom and the scrolling log in
    * the centre, then sizes it to 400 by 200 and centres it on the screen.
    */
   private void buildGUI() {
      int frameWidth = 400;
      int frameHeight = 200;
      JPanel fieldPanel = new JPanel();
      JPanel buttonPanel = new JPanel();
      JPanel outputPanel = new JPanel();
      // Zero rows lets the grid grow as needed; four columns keep both label and field pairs on
      // one row.
      fieldPanel.setLayout(new GridLayout(0, 4, 5, 5));
      // With three columns the four buttons fill two rows, with the hot-slot button alone on the
      // second.
      buttonPanel.setLayout(new GridLayout(0, 3, 5, 5));
      outputPanel.setLayout(new BorderLayout());
      JLabel adapterNumLabel = new JLabel("Adapter Number");
      JLabel slotNumLabel    = new JLabel("Slot Number");
      adapterNum       = new JCRMTextField("0");
      slotNum          = new JCRMTextField("0");

      powerOnButton    = new JButton("Power On");
      powerOffButton   = new JButton("Power Off");
      statusButton     = new JButton("Get Status");
      scrollClearButton= new JButton("C");
      hotSlotsButton   = new JButton("Hot PCI Slot?");

      fieldPanel.add(adapterNumLabel);
      fieldPanel.add(adapterNum);
      fieldPanel.add(slotNumLabel);
      fieldPanel.add(slotNum);      

      buttonPanel.add(powerOnButton);
      buttonPanel.add(powerOffButton);
      buttonPanel.add(statusButton);
      buttonPanel.add(hotSlotsButton);
      
      textArea = new JTextArea(6, 30);
      // Word wrapping keeps long exception messages readable without horizontal scrolling.
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      JScrollPane s = new JScrollPane(textArea);
      // The width leaves 20 pixels of the 400-pixel frame for borders, giving a 380 by 125 scroll
      // area.
      s.setPreferredSize(new Dimension(frameWidth - 20, 125));
      outputPanel.add(s, BorderLayout.CENTER);
      
      Dimension screenSize =
         Toolkit.getDefaultToolkit().getScreenSize();
      // On a 1024 by 768 screen the corner lands at 512 - 200 = 312 and 384 - 100 = 284.
      setLocation(screenSize.width/2 - frameWidth/2,
                  screenSize.height/2 - frameHeight/2);

      setSize(new Dimension(frameWidth, frameHeight));
      getContentPane().setLayout(new BorderLayout(10, 10));
      getContentPane().add(fieldPanel, BorderLayout.NORTH);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      getContentPane().add(outputPanel, BorderLayout.CENTER);
      
      // The icon is looked up by file name, and its image becomes the frame's window icon.
      ImageIcon icon = JCRMImageIcon.getIcon("bug6.gif");
      setIconImage(icon.getImage());
   }
   
}
