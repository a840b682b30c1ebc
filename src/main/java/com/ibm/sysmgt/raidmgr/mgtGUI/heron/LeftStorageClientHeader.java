package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.images.JCRMOverlayIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.PopupMenuSourceIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMPopupMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Header row for one storage client: a bold label with icon and tooltip, placed after a fixed left
 * gap and followed by glue, with its own right-click and keyboard popup menu.
 */
public class LeftStorageClientHeader extends JPanel implements Constants, PopupMenuSourceIntf  {  
	//======================================================================
	// Static and Instance Data Members
	//======================================================================
	private final int rigidAreaWidth = 10;
	/**
	 * The left gap's width is subtracted again in trimToFit, so changing rigidAreaWidth keeps the
	 * label inside the volumes column.
	 */
	private final int rigidAreaHeight = 24;
	private StorageClient storageClient;
	ChangeListener changeListener;
	private HeronLabel storageClientLabel;
	private JPopupMenu lastPopup;

	//======================================================================
	// Constructors
	//======================================================================
	LeftStorageClientHeader( StorageClient storageClientIN,
			                 ChangeListener changeListenerIN,
	                         FocusListener focusListener)
	{
		super();
		//panel label
		storageClient= storageClientIN;
		changeListener=changeListenerIN;
		setLayout( new BoxLayout(this,BoxLayout.X_AXIS));
		storageClientLabel = new HeronLabel(storageClient,focusListener);
		storageClientLabel.setBorder( null);
		storageClientLabel.setFont( storageClientLabel.getFont().deriveFont( Font.BOLD));
		storageClientLabel.setText( storageClient.getIbisDisplayName());
		storageClientLabel.setIcon( new JCRMOverlayIcon(
				                                        storageClient.getDisplayIconFilename(),
				                                        storageClient.getOverlayDisplayIconFilenames()));
		storageClientLabel.setForeground( UIManager.getColor( "windowText"));
		storageClientLabel.setBackground( JCRMColorManager.getColor( "desktop"));
		storageClientLabel.setOpaque(false);
		storageClientLabel.addMouseListener(new LabelMouseAdapter(this));
		addDefaultKeyBindings(storageClientLabel);
		storageClientLabel.setToolTipText( storageClient.getIbisDisplayName());
		add( Box.createRigidArea( new Dimension( rigidAreaWidth, rigidAreaHeight)));
		add( storageClientLabel);
		add( Box.createHorizontalGlue());
		setBackground( JCRMColorManager.getColor( "desktop"));
		setBorder( new LineBorder(UIManager.getColor( "window")));
		// Closes any popup left from before and trims the label, so a freshly built header already
		// fits the column.
		updateControls();
		
	}
	
	//======================================================================
	// Service Methods
	//======================================================================
	void updateControls()
	{
		closePopup();
		trimToFit();		
	}
	
	/**
	 * Causes this container to lay out its components, then trims the
	 * label so that it fits in the header.
	 */
	public void doLayout() {
		super.doLayout();
		// Trimming runs after the superclass layout so it uses the current insets and column width
		// on every relayout.
		trimToFit();
	}	
	
	/**
	 * If the storage client label is too wide for the header, limits its
	 * preferred width to the width available in the volumes column.
	 */
	public void trimToFit()
	{
		// Clearing the preferred size first lets the label report its natural width again;
		// otherwise a width capped by an earlier, narrower column would stay in place once the
		// column grows.
		storageClientLabel.setPreferredSize(null);
		storageClientLabel.setText(storageClient.getIbisDisplayName());
		Insets insets = new Insets(0,0,0,0);
		insets = getInsets(insets);
		// Width left for the label is the volumes column minus the left gap and this panel's
		// border insets. For example, a 200 pixel column with a 10 pixel gap and 1 pixel insets on
		// each side leaves 188.
		int maxWidth = StorageClientDetailsPanel.getVolumesWidth() - rigidAreaWidth - insets.left - insets.right;
		
		// Only the width is capped; the height is kept, so a narrow column shortens the label
		// while the row height stays the same.
		if (storageClientLabel.getPreferredSize().getWidth() > maxWidth)
		{
			Dimension d = new Dimension(maxWidth,(int)storageClientLabel.getPreferredSize().getHeight());
			storageClientLabel.setPreferredSize( d);	
		}
		
	}
	//======================================================================
	// Inner Classes
	//======================================================================
	
	
	static class LabelMouseAdapter extends MouseAdapter {
	//======================================================================
	// Instance Data Members
	//======================================================================
	private final LeftStorageClientHeader header;
	//======================================================================
	// Constructors
	//======================================================================
	LabelMouseAdapter( LeftStorageClientHeader header) { this.header = header; }
	
	// Event Handlers
	public void mousePressed( MouseEvent evt)
	{
		Component srcObject; // the component that created the event
		
		srcObject = evt.getComponent();
		// Focus moves to the label before selection is reported, so the Enter and Space bindings
		// act on the label that was clicked.
		srcObject.requestFocus();
	
		if( srcObject instanceof HeronLabel) {
				//update selections to contain the pseudo tree panel or
				//pseudo tree panel parent (left and right headers)
					header.changeListener.stateChanged(
																new ChangeEvent(
																		((HeronLabel)srcObject).getRaidObject()));
		}
		
	}
	
	public void mouseReleased( MouseEvent evt)
	{
  		// A single click counts as a popup request either when the platform reports a popup
  		// trigger or when button 3 is held. This also covers platforms where the trigger flag is
  		// set on press rather than release.
  		if( evt.getClickCount()==1 && 
			( evt.isPopupTrigger()|| 
			  (evt.getModifiers()&MouseEvent.BUTTON3_MASK)!=0))
		    {			
			handlePopup( evt);
		} else {
			// any other release closes the popup
			header.closePopup();
		}
		// The event is consumed on both branches so that the same release does not reach other
		// listeners.
		evt.consume();
	
	} // end of mouse released event

	public void mouseEntered( MouseEvent evt)
	{
		Object source = evt.getSource();
		if( source instanceof HeronLabel) {
			HeronLabel label = (HeronLabel)source;
			label.setMouseOver(true);
		}
	} // end of mouse entered event
	
	public void mouseExited( MouseEvent evt)
	{
		Object source = evt.getSource();
		if( source instanceof HeronLabel) {
			HeronLabel label = (HeronLabel)source;
			label.setMouseOver(false);
		}
		
	} // end of mouse exited event
	
	private void handlePopup( MouseEvent evt){
		Object source = evt.getSource();
		
		if (source instanceof HeronLabel) {
			HeronLabel label = (HeronLabel) source;
			header.handlePopup(label,evt.getX(),evt.getY());
		}
	}

	} // end of class LabelMouseAdapter
	
	final void handlePopup( HeronLabel source, int x, int y ){
		final RaidObject object = source.getRaidObject();
		// If there are no actions, or the list is null, no menu is shown and lastPopup keeps its
		// previous value.
		final Vector actions = Launch.getSecureActions(object);

		if (actions==null ||actions.isEmpty()) return;
		
		JPopupMenu menu =null;
		menu = new JCRMPopupMenu();
		final JCRMPopupMenu finalMenu = (JCRMPopupMenu) menu;

        // Skip separators at the start and next to each other.
        boolean ismacro = true;
        // ismacro is true when the last item kept was a separator, or when nothing has been kept
        // yet. A NullAction that follows either of these is dropped, so the menu never starts with
        // a separator or has two in a row. A trailing separator can still remain.
        boolean prev = true;
        for (Enumeration e = actions.elements ();
             e.hasMoreElements ();
             ) {
	    final AbstractRaidAction action = (AbstractRaidAction) e.nextElement ();
            action.setHelpProvider(null);
	    // Actions that are not valid in this context are skipped without changing the separator
	    // state.
	    if (action.isValidInContext() ) {
		if ( action instanceof NullAction ) {
		    prev = ismacro;
		    ismacro = true;
		    if (prev) continue;
		}
		else {
		    prev = ismacro;
		    ismacro = false;
        	}
		action.addTo(finalMenu);

	    }
	}	
	lastPopup = finalMenu;
	// lastPopup is set before show so that closePopup and isPopupVisible can see this menu.
	finalMenu.show(source,x,y);
		
	}
	
		/** Close popup menu; no side effect if popup is not visible.
		* Hides the popup and its submenus and disposes the window
		* holding it unless that window is a frame.
		*/
	 public void closePopup()
		{
			
				
		  Window w=null;
		  if(lastPopup==null)
			return;
		  // Open submenus are hidden before the popup itself, so none of them stay on screen.
		  if ((lastPopup!= null )&& (lastPopup.isVisible()))
		  {
			  w = SwingUtilities.getWindowAncestor(lastPopup);
			
			   int menuItemCount = lastPopup.getComponentCount();
		   
			   for ( int index=0; index < menuItemCount; index++ ) 
			   {
					Component c = lastPopup.getComponent( index );
					if (c instanceof JMenu )
						((JMenu)c).setPopupMenuVisible(false);
			   }
		   
		   	lastPopup.setVisible(false);
		   	// A heavyweight popup sits in its own window, and that window is disposed here. A
		   	// JFrame ancestor is the application frame, so it is left alone.
		   	if ((w!= null) && (!(w instanceof JFrame)))	
		   		w.dispose();
		   
		  } // end if
		  
		} // end  void closePopup()
	/**  Check if a popup menu is visible on the panel
	 *  @return true if a menu is visible, false otherwise
	 */
	public boolean isPopupVisible()
	{
		boolean visible=false;
		if(lastPopup!=null )
			visible= lastPopup.isVisible();
		
		return (visible);
	}
	
	private void addDefaultKeyBindings(HeronLabel label) 
	{
		Action enterAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)	
			{
				Object source = e.getSource();
				HeronLabel label = (HeronLabel)source;
				changeListener.stateChanged(
						new ChangeEvent(
								((HeronLabel)source).getRaidObject()));
				// Enter selects the label's object first and then opens its menu at a fixed offset
				// of 5,5 inside the label, because there is no mouse position to use.
				handlePopup(label,5,5);
			}
		};
		
		label.addKeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"enterAction", enterAction);
		
		//Listen for space bar
		Action spaceBarAction = new AbstractAction()
		{			
			public void actionPerformed( ActionEvent evt)
			{
				HeronLabel label = (HeronLabel)evt.getSource();
				changeListener.stateChanged(
						new ChangeEvent(label.getRaidObject()));
			}
		};
	
		label.addKeyBinding(
				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
				"spaceBarAction", spaceBarAction);
	}
	} // end of class LeftStorageClientHeader
