package com.ibm.sysmgt.raidmgr.mgtGUI.dialogs;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginInfo;
import com.ibm.sysmgt.raidmgr.util.CenteredDialog;
import com.ibm.sysmgt.raidmgr.util.IntTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMTextField;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.apache.log4j.Logger;

/**
 * The Login Dialog
 */
public final class
LoginDialog extends CenteredDialog
    implements ActionListener, KeyListener
{
        // The possible field to initially have the focus on
    public static final int HOSTNAME_FOCUS = 1;
    public static final int PORTNUM_FOCUS  = 2;
    public static final int USERID_FOCUS   = 3;
    public static final int PASSWORD_FOCUS = 4;
    public static final int DEFAULT_FOCUS  = HOSTNAME_FOCUS;

    private static final int NUM_COLS      = 20; // width of text fields

    private static final String LOGIN      = "L";
    private static final String CANCEL     = "C";

    private Component      component;
    private Launch         launch;
    private LoginInfo      theLoginInfo = null;
    private boolean        isHostInfoEditable = true;
    private boolean        isLocalSystem = false;
    private boolean        isSan = false;
    private boolean        cancelled;

    // to get exact location of various elements see initLayout()
    protected JCRMTextField hostnameField;        // input fields
    protected JCRMTextField userField;
    protected IntTextField portField;
    protected JPasswordField pwField;
    protected JCheckBox savePWCheckBox;
    protected MultiLineLabel helpText;
    protected MultiLineLabel jlFootnote;        // "footnote" label at bottom of window

    protected JButton loginButton;
    protected JPanel  inputPanel;

    protected JPanel  buttonPanel;
    protected JPanel  bannerPanel;

    protected GridBagLayout	 gridbag;
    protected GridBagConstraints constraints;

    protected JLabel hostnameLabel;
    protected JLabel portLabel;
    protected JLabel userLabel;
    protected JLabel pwLabel;
    protected JLabel typeLabel;

    protected JComboBox typeComboBox;
    private static Logger logger = Logger.getLogger(LoginDialog.class);

    /**
    * Class Initializer / Constructor
    */
    public
    LoginDialog(Component c, LoginInfo initialLoginInfo, boolean hostInfoEditable)
    {
        this( c, initialLoginInfo, hostInfoEditable, false, false );
    }

    public LoginDialog(Component c, LoginInfo initialLoginInfo, boolean hostInfoEditable, boolean localSystem, boolean san, boolean disableSelectionType)
    {
        this( c, initialLoginInfo, hostInfoEditable, localSystem, san);
        if ( disableSelectionType )
        {
            typeComboBox.setEditable(false);
            typeComboBox.setEnabled(false);
            typeComboBox.setSelectedIndex(1);
        }
    }

    public
    LoginDialog(Component c, LoginInfo initialLoginInfo, boolean hostInfoEditable, boolean localSystem, boolean san)
    {
        super( c, "", true );
        if ( localSystem )
            this.setTitle( JCRMUtil.nls("localLoginTitle") );
        else if (san)
            this.setTitle( JCRMUtil.nls("rmtLoginManagementStationTitle"));
        else
            this.setTitle( JCRMUtil.nls("rmtLoginTitle") );

        this.component      = c;
        isHostInfoEditable = hostInfoEditable;

        theLoginInfo = initialLoginInfo;
        isLocalSystem = localSystem;
        isSan = san;

        initComponents();
        initLayout();
        initListeners();
        validate();
        pack();
    }

    protected void
    initComponents()
    {
        // help text panel
        if (isSan)
            helpText = new MultiLineLabel(JCRMUtil.makeNLSString("rmtLoginManagementStationLine1", null), this );
        else
            helpText = new MultiLineLabel(JCRMUtil.makeNLSString("rmtLoginLine1", null), this );

        // banner panel
        bannerPanel = new JPanel();
        JLabel banner = new JLabel( JCRMImageIcon.getIcon( "oem/about.gif" ) );
        bannerPanel.add( banner );

        // input text fields panel
        inputPanel = new JPanel();
        inputPanel.setBorder( new CompoundBorder( new EtchedBorder(),
                                                  new EmptyBorder(5, 5, 5, 5) ) );

        // Add ability to select Management Station vs Managed System
        typeLabel = new JLabel( JCRMUtil.getNLSString( "rmtLoginTypeLabel" ) );
        String[] types = new String[]
                                    {
            JCRMUtil.getNLSString( "rmtLoginAddManagedSystem" ),
            JCRMUtil.getNLSString( "rmtLoginAddManagementStation" )
                                    };
        typeComboBox = new JComboBox( types );
        typeComboBox.setSelectedIndex( isSan ? 1 : 0 );

        hostnameLabel = new JLabel( JCRMUtil.nls("rmtLoginHostField") );
        hostnameField = new JCRMTextField( NUM_COLS );
        hostnameField.setTextLimit(255);
        hostnameField.setEditable( isHostInfoEditable );
        hostnameField.setEnabled( isHostInfoEditable );
        hostnameLabel.setLabelFor( hostnameField );

        portLabel = new JLabel( JCRMUtil.nls("rmtLoginPortField") );
        portField = new IntTextField( 65536 );
        portField.setText( isSan ? new Integer(8003).toString() : new Integer(JCRMUtil.getAgentParameters().getStartupPortNum()).toString() );
        portField.setEditable( isHostInfoEditable );
        portField.setEnabled( isHostInfoEditable );
        portField.setEnabled(!isSan);
        portLabel.setLabelFor( portField );

        userLabel = new JLabel( JCRMUtil.nls("rmtLoginUserNameField") );
        userField = new JCRMTextField( NUM_COLS );
        userField.setTextLimit(255);
        userLabel.setLabelFor( userField );

        pwLabel = new JLabel( JCRMUtil.nls("rmtLoginPasswordField") );
        pwField = new JPasswordField( NUM_COLS );
        pwLabel.setLabelFor( pwField );

        savePWCheckBox = new JCheckBox( JCRMUtil.nls("rmtLoginSavePassword") );

		  if (isLocalSystem)
		      jlFootnote = new MultiLineLabel(JCRMUtil.nls("localLoginFootnote"), this);
		  else
		      jlFootnote = new MultiLineLabel(JCRMUtil.nls("rmtLoginFootnote"), this);

        // if there's a previous entry, set the fields to its values
        if ( theLoginInfo != null )
        {
            hostnameField.setText( theLoginInfo.getHostname() );
            portField.setText( Integer.toString( theLoginInfo.getPort() ));
            userField.setText( theLoginInfo.getUserID() );
            pwField.setText( theLoginInfo.getPassword() );
            savePWCheckBox.setSelected( theLoginInfo.isSaveUIDandPW() );
        }

				// Use italic font in the footnote text area
				Font fFont = jlFootnote.getFont();
        jlFootnote.setFont( new Font( fFont.getName(), Font.ITALIC, fFont.getSize() ) );

        // buttons
        buttonPanel = new JPanel();
        buttonPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );

        loginButton = new JButton( JCRMUtil.nls("rmtLoginLoginButton") );
        loginButton.setMnemonic( JCRMUtil.nls("connectAltKey").charAt(0) );

        loginButton.addActionListener( this );
        loginButton.setEnabled( (JCRMOS.getOS() == '\u0002') );
        loginButton.setActionCommand( LOGIN );
        buttonPanel.add( loginButton );
        getCancelButton().addActionListener( this );
        getCancelButton().setActionCommand( CANCEL );
        buttonPanel.add( getCancelButton() );
        getHelpButton().setHelpTopicID( (isLocalSystem)? "helpLocalLogin" : "helpRemoteLogin" );
        buttonPanel.add( getHelpButton() );
    }

    protected void
    initLayout()
    {
        // set the content pane panel's layout
        JPanel contentPanel = new JPanel();
        setContentPane( contentPanel );
        contentPanel.setLayout( new BorderLayout() );

        // configure input panel grid bag
        gridbag     = new GridBagLayout();
        constraints = new GridBagConstraints();
        inputPanel.setLayout( gridbag );
        constraints.ipadx = 5;
        constraints.ipady = 5;

        // Add ability to select Management Station vs Managed System
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill      = GridBagConstraints.NONE;
        constraints.anchor    = GridBagConstraints.WEST;
        constraints.weightx   = 0.0;
        gridbag.setConstraints( typeLabel, constraints );
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill      = GridBagConstraints.HORIZONTAL;
        constraints.weightx   = 1.0;
        gridbag.setConstraints( typeComboBox, constraints );

        if ( !isLocalSystem && JCRMUtil.getOEMParameters().hasExternalStorageSupport() ) {
            inputPanel.add( typeLabel );
            inputPanel.add( typeComboBox );
        }

				// add the hostname (for Remote) and port fields:
        if ( ! isLocalSystem )
        {
            constraints.gridwidth = GridBagConstraints.RELATIVE;
            constraints.fill      = GridBagConstraints.NONE;
            constraints.anchor    = GridBagConstraints.WEST;
            constraints.weightx   = 0.0;
            gridbag.setConstraints( hostnameLabel, constraints );
            inputPanel.add( hostnameLabel );
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill      = GridBagConstraints.HORIZONTAL;
            constraints.weightx   = 1.0;
            gridbag.setConstraints( hostnameField, constraints );
            inputPanel.add( hostnameField );

            constraints.gridwidth = GridBagConstraints.RELATIVE;
            constraints.fill      = GridBagConstraints.NONE;
            constraints.anchor    = GridBagConstraints.WEST;
            constraints.weightx   = 0.0;
            gridbag.setConstraints( portLabel, constraints );
            inputPanel.add( portLabel );
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill      = GridBagConstraints.HORIZONTAL;
            constraints.weightx   = 1.0;
            gridbag.setConstraints( portField, constraints );
            inputPanel.add( portField );
        }

        // add the user name and password fields
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill      = GridBagConstraints.NONE;
        constraints.anchor    = GridBagConstraints.WEST;
        constraints.weightx   = 0.0;
        gridbag.setConstraints( userLabel, constraints );
        inputPanel.add( userLabel );
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill      = GridBagConstraints.HORIZONTAL;
        constraints.weightx   = 1.0;
        gridbag.setConstraints( userField, constraints );
        inputPanel.add( userField );

        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.fill      = GridBagConstraints.NONE;
        constraints.anchor    = GridBagConstraints.WEST;
        constraints.weightx   = 0.0;
        gridbag.setConstraints( pwLabel, constraints );
        inputPanel.add( pwLabel );
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill      = GridBagConstraints.HORIZONTAL;
        constraints.weightx   = 1.0;
        gridbag.setConstraints( pwField, constraints );
        inputPanel.add( pwField );

        if (!isLocalSystem) {
            constraints.fill      = GridBagConstraints.NONE;
            constraints.anchor    = GridBagConstraints.WEST;
            constraints.weightx   = 0.0;
            gridbag.setConstraints( savePWCheckBox, constraints );
            inputPanel.add( savePWCheckBox );
        }

        constraints.fill      = GridBagConstraints.HORIZONTAL;
        constraints.anchor    = GridBagConstraints.WEST;
        constraints.weightx   = 0.0;
        constraints.weighty   = 1.0;
        gridbag.setConstraints( jlFootnote, constraints );
        inputPanel.add( jlFootnote );

        if (isLocalSystem)
        {
            contentPanel.add( bannerPanel, BorderLayout.NORTH );
        }
        else
        {
            contentPanel.add( helpText, BorderLayout.NORTH );
        }

        contentPanel.add( inputPanel, BorderLayout.CENTER );
        contentPanel.add( buttonPanel, BorderLayout.SOUTH );
    }

    /**
     * add listeners for:
     * someone presses login while in the hostname field
     * someone presses login while in the port number field
     * someone presses login while in the ID or password fields
     */
    protected void
    initListeners()
    {
    	// listener for combobox selection change.
        typeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                if ( typeComboBox.getSelectedIndex() == 0 ) {
                    setTitle( JCRMUtil.getNLSString("rmtLoginTitle") );
                    helpText.setText( JCRMUtil.getNLSString("rmtLoginLine1") );
                    portField.setEnabled( true );
                    portField.setText( new Integer(JCRMUtil.getAgentParameters().getStartupPortNum()).toString() );
                } else {
                    setTitle( JCRMUtil.getNLSString( "rmtLoginManagementStationTitle" ) );
                    helpText.setText( JCRMUtil.getNLSString( "rmtLoginManagementStationLine1" ) );
                    portField.setEnabled( false );
                    portField.setText( new Integer(8003).toString() );
                }
            }
        });

        addKeyListener( new KeyAdapter() {
            public void
                keyReleased( KeyEvent e )
            {
                setLoginButtonState();
            }
        });

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				getCancelButton().doClick();
			}

			public void windowDeactivated(WindowEvent evt) {
				LoginDialog.this.toFront();
			}

			public void windowActivated(WindowEvent e) {
				LoginDialog.this.toFront();
			}

			public void windowOpened(WindowEvent e) {
				LoginDialog.this.toFront();
			}
		});

        hostnameField.addKeyListener( this );
        portField.addKeyListener( this );
        userField.addKeyListener( this );
        pwField.addKeyListener( this );
        savePWCheckBox.addKeyListener( this );
    }

    /**
    * Enter logs in, Escape cancels
    */
    public void
    keyPressed( KeyEvent e )
    {
        int keyCode  = e.getKeyCode();

        setLoginButtonState();

        switch ( keyCode )
        {
            case KeyEvent.VK_ENTER:
                loginButton.doClick();
                e.setKeyCode( 0 );
                break;

            case KeyEvent.VK_ESCAPE:
                getCancelButton().doClick();
                break;
        }
    }

    public void
    keyReleased( KeyEvent e )
    {
    }

    public void keyTyped( KeyEvent e )
    {
    }

    public void
    actionPerformed( ActionEvent theEvent )
    {
        ActionEvent event = theEvent;

        if( event.getActionCommand() == LOGIN )
        {
            if( validateLoginInfo() )
            {
                cancelled = false;
                setVisible(false);
				dispose();
            }
        }
        else if ( event.getActionCommand() == CANCEL )
        {
            setLoginInfo(null);
            cancelled = true;
            setVisible( false );
						dispose();
        }

        component.update(component.getGraphics());
    }

    public void
    setLoginInfo( LoginInfo newValue )
    {
        theLoginInfo = newValue;
    }

    public LoginInfo
    getLoginInfo()
    {
        return getLoginInfo( isLocalSystem ? LoginDialog.PASSWORD_FOCUS : LoginDialog.DEFAULT_FOCUS );
    }

    public LoginInfo
    getLoginInfo( int focusOn )
    {
        setFocus( focusOn );
        setLoginButtonState();
        setVisible( true );
		toFront();
        return theLoginInfo;
    }

    public void
    setFocus( int focusOn )
    {
        switch ( focusOn )
        {
            case HOSTNAME_FOCUS:
                if ( isHostInfoEditable )
                    hostnameField.requestFocus();
                break;

            case PORTNUM_FOCUS:
                if ( isHostInfoEditable )
                    portField.requestFocus();
                break;

            case USERID_FOCUS:
                userField.requestFocus();
                break;

            case PASSWORD_FOCUS:
                pwField.requestFocus();
                break;
        }
    }

    public int
    getLoginType() {
        return typeComboBox.getSelectedIndex();
    }

    /**
    * Validate the login info
    *
    * @return true if there are valid login parameters
    */
    boolean
    validateLoginInfo()
    {
        LoginInfo enteredInfo = new LoginInfo();
        String    enteredValue = null;

        enteredValue = hostnameField.getText();
        logger.debug("host ["+enteredValue+"]");
        if ( enteredValue == null || enteredValue.equals("") ) {
            invalidInfoErrorDialog( JCRMUtil.nls("rmtLoginErrorHostname") );
            return false;
        } else {
        	if (enteredValue.equalsIgnoreCase("localhost"))
        		enteredValue = JCRMNet.getHostName();
        	enteredInfo.setHostname( enteredValue );
        }

        // a management station always uses the fixed port
        enteredValue = (getLoginType()==1) ? Integer.toString(8003) : portField.getText();
        if ( enteredValue == null || enteredValue.equals("") )
        {
            invalidInfoErrorDialog( JCRMUtil.nls("rmtLoginErrorPort") );
            return false;
        }
        else
            enteredInfo.setPort( enteredValue );

        enteredInfo.setUserID( userField.getText() );
        enteredInfo.setPassword( new String( pwField.getPassword() ) );
        enteredInfo.setSaveUIDandPW( savePWCheckBox.isSelected() );
        theLoginInfo = enteredInfo;
        return true;
    }

    void
    invalidInfoErrorDialog( String errorMsg )
    {
        String title = JCRMUtil.nls("rmtLoginTitle");

        JCRMDialog.showMessageDialog( null, errorMsg, title, 0 );
    }

    final void
    setLoginButtonState()
    {
        // enable or disable the "Login" button as appropriate
        if(   ( (hostnameField != null) && (hostnameField.getText().length() > 0)
                && (portField != null) && (portField.getText().length() > 0) ) || (isSan && (hostnameField != null) && (hostnameField.getText().length() > 0)) )
        {
                loginButton.setEnabled( true );
        }
        else
        {
                loginButton.setEnabled( (JCRMOS.getOS() == '\u0002') );
        }

        // enable or disable the "Save" check box as appropriate
        if ( userField.getText().length() > 0 )
        {
            savePWCheckBox.setEnabled(true);
        }
        else
        {
            savePWCheckBox.setEnabled(false);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
