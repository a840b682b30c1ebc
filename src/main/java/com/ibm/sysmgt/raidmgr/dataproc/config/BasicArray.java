/*
 * Models one basic RAID array on an adapter: it owns a logical-drive container and a
 * physical-drive container and keeps the array's size, free space and status in step with them. An
 * array built on its own attaches both containers as its children; one built inside a spanned
 * array keeps them detached, and setSpannedArray detaches the logical-drive container when the
 * array joins a spanned array. Adding or removing a hard drive updates the physical container and
 * then reruns updateSize, which acts only when dynamic sizing is enabled. Stripe order, free space
 * and property rows look at the first logical drive and its chunks. The rest builds tree labels,
 * icons, menu actions, property rows and XML, and orders arrays by parsed name or by ID.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A basic array reports type code 1 and is either top-level or a sub array of a spanned array; the
 * isInSpannedArray flag picks which path add, remove, size updates, actions and property rows
 * take.
 */
public class BasicArray extends Array {

  
    /**
     * Fixed serial form identifier, so serialized arrays stay readable while the class is
     * unchanged.
     */
    static final long serialVersionUID = 3597976223325093575L;

    /**
     * True for a sub array of a spanned array. Set by the sub array constructors and by
     * setSpannedArray, and compared in equals and mixed into hashCode.
     */
    private boolean isInSpannedArray;

    /**
     * Owning spanned array, or null for a top-level array; setSpannedArray keeps it in step with
     * isInSpannedArray.
     */
    private SpannedArray spannedArray;

    /**
     * Both containers are created in every constructor, so methods that delegate to them never see
     * null.
     */
    private LogicalDrives logicalDrives; // has pointer back to parent Array 
    private PhysicalDrives physicalDrives; // has pointer back to parent Array

	/**
	 * Set through setNewArray; when true, the tree labels use the treeNewArray text instead of the
	 * normal array text.
	 */
	private boolean newArray = false;

	/**
	 * When non-null, this fixed label replaces every computed label from getDisplayName and
	 * getPropertyDisplayName.
	 */
	private String displayName = null;

    /**
     * Class name published for this object type in the CIM model.
     */
    public static final String CIM_CREATION_CLASS_NAME =  "IBMPSG_RAIDArray";  
  
    /**
     * Cached Class object, filled on first use by the logger initializer below through
     * classForName.
     */
    static Class basicArrayClass;  
    
    /**
     * Logger for this class, keyed by its Class object, which is looked up by name only if the
     * cache field is still null.
     */
    private static Logger logger = Logger.getLogger(
    basicArrayClass == null ? (basicArrayClass =
    classForName("com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray"))
    : basicArrayClass);
  
    
    /**
     * Top-level array: each container gets this array as parent and is added as a child, so the
     * tree shows both under the array.
     */
    public BasicArray(Adapter adapterIN, int arrayIDIN, int sizeIN, int freeSpaceIN) {
        super(adapterIN, arrayIDIN, sizeIN, freeSpaceIN);

        isInSpannedArray = false;
        logicalDrives = new LogicalDrives(adapterIN);
        logicalDrives.setParent(this, false);
        super.add(logicalDrives);
        physicalDrives = new PhysicalDrives(adapterIN);
        physicalDrives.setParent(this, false);
        super.add(physicalDrives);
    }

    /**
     * Sub array of spannedArrayIN. Unlike the top-level constructors, no container is given a
     * parent or added as a child here.
     */
    public BasicArray(Adapter adapterIN, int arrayIDIN, int sizeIN, int freeSpaceIN, SpannedArray spannedArrayIN) {
        super(adapterIN, arrayIDIN, sizeIN, freeSpaceIN);
        isInSpannedArray = true;
        spannedArray = spannedArrayIN;

        // the containers of a sub array are not attached to this array
        logicalDrives = new LogicalDrives(adapterIN);
        physicalDrives = new PhysicalDrives(adapterIN);
    }

    /**
     * Same as the first top-level constructor, but also passes a name and preferred owner to
     * Array.
     */
    public BasicArray(Adapter adapterIN, int arrayIDIN, int sizeIN, int freeSpaceIN, String arrayNameIN, String preferredOwnerIN) {
        super(adapterIN, arrayIDIN, sizeIN, freeSpaceIN, arrayNameIN, preferredOwnerIN);

        isInSpannedArray = false;
        logicalDrives = new LogicalDrives(adapterIN);
        logicalDrives.setParent(this, false);
        super.add(logicalDrives);
        physicalDrives = new PhysicalDrives(adapterIN);
        physicalDrives.setParent(this, false);
        super.add(physicalDrives);
    }

    /**
     * Named form of the sub array constructor; the containers are likewise left unattached.
     */
    public BasicArray(Adapter adapterIN, int arrayIDIN, int sizeIN, int freeSpaceIN, SpannedArray spannedArrayIN, String arrayNameIN, String preferredOwnerIN) {
        super(adapterIN, arrayIDIN, sizeIN, freeSpaceIN, arrayNameIN, preferredOwnerIN);
        isInSpannedArray = true;
        spannedArray = spannedArrayIN;

        // the containers of a sub array are not attached to this array
        logicalDrives = new LogicalDrives(adapterIN);
        physicalDrives = new PhysicalDrives(adapterIN);
    }

    /**
     * Returns the container even for a sub array, where it is not a child of this array.
     */
    public final LogicalDrives 
    getLogicalDrivesContainer(){
        return logicalDrives;
    }

    public final PhysicalDrives
    getPhysicalDrivesContainer(){
        return physicalDrives;
    }

    /**
     * Swaps in a new logical-drive container: the old one is removed from the children first, so
     * the array never holds two, and the new one is parented and added as a child.
     */
    protected void setLogicalDrivesContainer(LogicalDrives obj) {
        remove(logicalDrives);
        logicalDrives = obj;
        logicalDrives.setParent(this, false);
        super.add(logicalDrives);
    }

    /**
     * Same swap as setLogicalDrivesContainer, for the physical-drive container.
     */
    protected void
    setPhysicalDrivesContainer(PhysicalDrives obj){
        remove(physicalDrives);
        physicalDrives = obj;
        physicalDrives.setParent(this,false);

        super.add(physicalDrives);
     
    }
    public int getType() {
        return 1;
    }

    public final boolean isInSpannedArray() {
        return isInSpannedArray;
    }

    /**
     * Sets only the flag; the containers stay as they are, unlike in setSpannedArray.
     */
    protected void setInSpannedArray(boolean spanned) {
        isInSpannedArray = spanned;
    }

    public final SpannedArray getSpannedArray() {
        return spannedArray;
    }

    /**
     * A null argument turns the array back into a top-level array, but does not reattach the
     * logical-drive container.
     */
    protected void setSpannedArray(SpannedArray sArray) {
        spannedArray = sArray;

        if (spannedArray == null) {
            isInSpannedArray = false;
        } else {
            isInSpannedArray = true;

            // we've been added to a spanned array - detach the LogicalDrives container
            logicalDrives.setParent(null);
            // Only the logical-drive container is detached; the physical-drive container keeps its
            // parent and child link.
            super.remove(logicalDrives);
        }
    }
    
    /*For GUI-Handling*/
    protected void setNewArray(boolean value)
	{
            newArray = value;
	}
	/*For GUI-Handling*/
	public boolean isNewArray()
	{
            return newArray;
	}    
    
	/**
	 * Recomputes size from the drives as the smallest drive's sector count divided by 2048, times
	 * the drive count, and resets free space to the full size. Example: drives of 4,096,000 and
	 * 5,000,000 sectors give 2000 per drive and 4000 in total. With no drives the result is 0.
	 */
	protected void updateSize()
	{
            // Without dynamic sizing, the size given at construction is kept.
            if (!isDynamicSizingEnabled()) return;
            

            long minSize = 0;
            // Null filter means every physical device in the container is counted.
            Vector drives = getPhysicalDeviceCollection(null);
            for (Enumeration e = drives.elements(); e.hasMoreElements();)
            {
                HardDrive drive = (HardDrive)e.nextElement();
                // minSize of 0 stands for no value yet, so the first drive always seeds it.
                if (drive.getLongSectorCount() < minSize || minSize == 0)
                    minSize = drive.getLongSectorCount();
            }
			
            // The cast applies to the per-drive quotient, which is then multiplied by the drive
            // count as an int.
            int totalSize = (int)(minSize / 2048)*drives.size();
            setSize(totalSize);
            setFreeSpace(getSize());
	}
	 
	/**
	 * For a sub array, recomputes size from its drives and then caps it at the data plus parity
	 * space of the logical drive just added. Example: a drive size of 6000 and 2000 + 1000 space
	 * in the logical drive give a size of 3000.
	 */
	private void updateSize(BasicLogicalDrive sld)
	{
            if (!isDynamicSizingEnabled()) return;
            if (!isInSpannedArray()) return;
            updateSize();
            int sldSize = sld.getDataSpace() + sld.getParitySpace();
            if (sldSize < getSize()) setSize(sldSize);
        }

	/**
	 * Rounds free space down to a whole multiple of the hard-drive count. Example: 1003 free on 4
	 * drives gives 250 * 4 = 1000. With no drives it returns 0, which also avoids dividing by
	 * zero.
	 */
	public int getAvailableFreeSpace()
	{
            int hardDriveCount = getHardDriveCount();
            if (hardDriveCount == 0)
                return 0;
            return (getFreeSpace() / hardDriveCount)*hardDriveCount;
	}
    
	/**
	 * Takes the RAID level of the first logical drive, unfiltered. Levels coded 52 and 94 always
	 * report zero free space; any other level, or no logical drive, reports the stored value.
	 */
	public int getFreeSpace()
	{
            Vector drives = getLogicalDriveCollection(null);
            if (drives.isEmpty()) return super.getFreeSpace();
            BasicLogicalDrive drive = (BasicLogicalDrive)drives.firstElement();
            switch (drive.getRaidLevel())
            {
              case 52:
              case 94:
					return 0;
				default:
                    return super.getFreeSpace();
            }
	}

   /**
     * Set the free space in this array.
     *
     * @param freeSpaceIN Set the free space on this array in megabytes.
     */
    public void setFreeSpace(int freeSpaceIN) {
        super.setFreeSpace(freeSpaceIN);
    }

	/**
	 * Sets free space to size minus the total space of all type 1 logical drives, clamped at zero.
	 * Example: size 6000 with drives of 2500 and 4000 gives 0, not -500. Skipped when dynamic
	 * sizing is off.
	 */
	public void updateFreeSpace()
	{
            if (!isDynamicSizingEnabled()) return;
            int usedSpace = 0;
            for (Enumeration e = getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();e.hasMoreElements();)
            {
                BasicLogicalDrive ld = (BasicLogicalDrive)e.nextElement();
                usedSpace += ld.getTotalSpace();
            }
            setFreeSpace(Math.max(0, getSize() - usedSpace));
	}
	
	public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
	{
            return physicalDrives.getPhysicalDeviceIDCollection(filter);
	}
	
	public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
	{
            return physicalDrives.getPhysicalDeviceCollection(filter);
	}

	public Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter)
	{
            return logicalDrives.getLogicalDriveCollection(filter);
	}

    /**
     * A basic array holds only itself, so the result has one element if the filter is null or
     * accepts this array, and none otherwise.
     */
    public Vector getArrayCollection(ArrayFilterIntf filter){
        Vector arrays = new Vector();
        if( filter==null || filter.accept(this) ){
            arrays.addElement(this);
        }
        return arrays;
    }

    
    /**
     * Lists the target of each chunk of the first type 1 logical drive, in chunk order. Empty when
     * there is no such drive.
     */
    public Vector getPhysicalDeviceCollectionInStripeOrder()
    {
        Vector vLogicalDrives = 
            getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        Vector drives = new Vector();
        if (vLogicalDrives.size() > 0)
        {
            BasicLogicalDrive drive = (BasicLogicalDrive)vLogicalDrives.firstElement();
            for (Enumeration e = drive.enumerateChunks(); e.hasMoreElements();)
            {
                Chunk chunk = (Chunk)e.nextElement();
                drives.addElement(chunk.getTarget());
            }
        }
        return drives;
    }

    /**
     * With recurse set, children are updated first, and then both containers explicitly, which
     * reaches them even in a sub array where they are not children. The array's own status then
     * copies the logical-drive container's status, or the empty-array state when there are no
     * logical drives.
     */
    public void updateOverallStatus(boolean recurse) {
        if( recurse ){
            // update status of child if requested:
            for( Enumeration e = enumerateChildren(); e.hasMoreElements(); ){
                ((RaidObject) e.nextElement()).updateOverallStatus(recurse);
            }
            logicalDrives.updateOverallStatus(recurse);
            physicalDrives.updateOverallStatus(recurse);
        }

        // update my status:
        if ( logicalDrives.getLogicalDriveCount() > 0 ) {
            setOverallStatus(logicalDrives.getOverallStatus());
        }
        else
            setOverallStatus(getEmptyArrayState());
    }

    /**
     * A null drive is logged with a stack trace and ignored.
     */
    public void add(HardDrive drive) {
        if (drive == null) {
            logger.error("Cannot add a null HardDrive to a BasicArray", new Throwable());
            return;
        }
        physicalDrives.add(drive);
        // A sub array also keeps the drive as its own child and parent; a top-level array parents
        // the drive to its channel inside the physical-drive container, looked up after the drive
        // was added.
        if (isInSpannedArray()) {
            super.add(drive);
            drive.setParent(this);
        }
        else {
            drive.setParent(physicalDrives.getChannel(drive.getChannelID()));
        }
        // Size is recomputed after every add, so each drive counts toward the minimum-size rule.
        updateSize();
    }

    /**
     * A null drive is logged with a stack trace and ignored. Otherwise the drive is parented to
     * the logical-drive container, with true passed as the second argument.
     */
    public void add(BasicLogicalDrive drive) {
        if (drive == null) 
        {
            logger.error("Cannot add a null BasicLogicalDrive to a BasicArray", new Throwable());
            return;
        }
        drive.setParent(logicalDrives, true);
        // Only a sub array shrinks its size to fit the new drive; free space is not recomputed
        // here.
        if (isInSpannedArray())
            updateSize(drive);

    }

    /**
     * Removes the drive from the logical-drive container only; size and free space are left
     * unchanged.
     */
    protected void remove(BasicLogicalDrive drive) {
        logicalDrives.remove(drive);
    }

    /**
     * The drive must already have a channel, since its ID is read before any null check.
     */
    protected void remove(HardDrive drive) {
        int channelID = drive.getChannel().getID();
        Channel channel = physicalDrives.getChannel(channelID);

        if( channel != null ){
            channel.remove(drive);
            // A channel left without drives is dropped from the container, so no empty channels
            // remain.
            if( channel.getChildCount() == 0 ){
                physicalDrives.remove(channel);
            }
        }

        if (isInSpannedArray()) {
            super.remove(drive);
        }
        // Size is recomputed after the removal, as in add.
        updateSize();
    }

    /**
     * Orders arrays so any spanned array ranks above this one. Between basic arrays it parses
     * names of the form "[S-]<prefix>-<number>": an S-prefixed name ranks above one without it,
     * and when both prefixes equal the localized default, the numbers are subtracted. Example:
     * "<array>-2" vs "<array>-10" gives 2 - 10 = -8, where a string compare would put "10" first.
     * Other names compare as strings, and arrays lacking a name compare by ID.
     */
    public int compareTo(Object object) throws ClassCastException {

        boolean thisSpanned;               // true if "this" is spanned
        boolean objectSpanned;             // true if "object" is spanned
        boolean spanned;                   // true if both "this" and "object" are spanned
        String thisArray;                  // holds first token of "this" array, use to check if array names equivelent
        String objectArray;                // holds first token of "object" array, use to check it array names equivelent
        String defaultString;              // holds the default array name prefix
        StringTokenizer thisTokenizer;     // used to tokenize "this" array name
        StringTokenizer objectTokenizer;   // used to tokenize "object" array name
        int returnValue;

        // SpannedArray is tested before BasicArray, so a spanned argument always yields 1.
        if (object instanceof SpannedArray) {

            returnValue = 1;
        }
        else if (object instanceof BasicArray) 
        {

            // Both names must be non-null and non-empty; otherwise the numeric IDs decide, as
            // this.getID() - object.getID().
            if (this.getArrayName() != null  &&
                this.getArrayName().length() > 0  && 
                ((Array)object).getArrayName() != null  &&
                ((Array)object).getArrayName().length() > 0) 
            {

                // names that can't be parsed fall back to a plain name comparison
                try 
                {

                    // tokenize both "this" array name and "object" array name baced on the delimiter "-"
                    thisTokenizer = new StringTokenizer(this.getArrayName(), "-");
                    objectTokenizer = new StringTokenizer(((Array)object).getArrayName(), "-");

                    // store the first token of each tokenizer seperatly
                    thisArray = thisTokenizer.nextToken();
                    // nextToken throws when a name has no token; the catch below then falls back
                    // to plain name comparison.
                    objectArray = objectTokenizer.nextToken();

                    // initialize boolean spanned indicates "this" and "object" is spanned indicator
                    thisSpanned = false;
                    objectSpanned = false;

                    // if first token of thisTokenizer equals "S" name "this" as spanned
                    if (thisArray.equals("S")) {

                        // name "this" as spanned
                        thisSpanned = true;

                        // advance thisTokenizer to next token
                        thisArray = thisTokenizer.nextToken();
                    }

                    // if first token of objectTokenizer equals "S" name "object" as spanned 
                    if (objectArray.equals("S")) {

                        // name "object" spanned
                        objectSpanned = true;

                        // advance objectTokenizer to next token
                        objectArray = objectTokenizer.nextToken();
                    }

                    // if "thisSpanned" is true and "objectSpanned" is false "this" is greater than "object"
                    if (thisSpanned && !objectSpanned) {

                        // A spanned-style name ranks after a plain one.
                        returnValue = 1;
                    }

                    // if "thisSpanned" is false and "objectSpanned" is true "this" is less than "object"
                    else if (!thisSpanned && objectSpanned) {

                        returnValue = -1;
                    }

                    // else "thisSpanned" and "objectSpanned" both false or true
                    else {

                        // set boolean spanned to true if both "this" and "object" are spanned
                        spanned = thisSpanned && objectSpanned;

                        // if both arrays spanned determine weather to use "Array" or "array" as base string
                        // comparison
                        if (spanned) {

                            // get the string "arrayLowerCase"
                            defaultString = JCRMUtil.nls("arrayLowerCase");
                        }
                        else {

                            // get the string "array"
                            defaultString = JCRMUtil.nls("array");
                        }

                        // if first token of both "this" and "object" is defalt string then determine if "this" or
                        // "object" is greater
                        if ((thisArray.equals(defaultString) && objectArray.equals(defaultString))) {

                            // determine if "this" or "object" is grater base on numeric tokens of respetive "this"
                            // and "object" arrays
                            returnValue = Integer.parseInt(thisTokenizer.nextToken()) - Integer.parseInt(objectTokenizer.nextToken());
                        }

                        // else "this" and "object" arrays do not use default naming scheme determine size base on 
                        // comparing arrayNames
                        else {
                            // Mismatched or non-default prefixes are compared as whole strings.
                            returnValue = this.getArrayName().compareTo(((Array)object).getArrayName());
                        }
                    }

                }
                catch (Exception ex) {

                    // Reached when a name runs out of tokens or its number is not an integer, as
                    // in "<array>-x".
                    returnValue = this.getArrayName().compareTo(((Array)object).getArrayName());
                }
            }
            else 
            {
                returnValue = this.getID() - ((BasicArray)object).getID();
            }
        }
        else {
            // Anything that is neither a SpannedArray nor a BasicArray cannot be ordered against
            // an array.
            throw (new ClassCastException("Object of type " + object.getClass().getName() + " may not be compared to " + this.getClass().getName()));
        }
        return returnValue;
    }

    /**
     * Builds the popup action list once and stores it with setActions; later calls return the
     * stored list.
     */
    public Vector getActions() {

        // Array Actions:
        if (super.getActions() == null) {
            Vector actions = new Vector();

            actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction(this));
            actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction());
            
            // A sub array gets only help, identify and properties; resizing, migration, sync,
            // rename and delete are offered only for a top-level array.
            if (!isInSpannedArray()) {
                actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IncreaseArraySpaceAction(this));
                actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.LogicalDriveMigrationActions(this));
                actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncArrayAction(this));
                actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction(this));
                actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArrayAction(this));
                actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction());
            }
            // Identify receives the adapter, the code 11 and this array's ID.
            actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction(getAdapter(), 11, this.getID()));
            actions.addElement(new com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction(this));
            setActions(actions);
            return actions;
        }
        else 
           return super.getActions();
    }

    /**
     * Builds "channel/target" pairs from the display IDs of the first type 1 logical drive's
     * chunks, separated by spaces, e.g. "0/1 0/2 1/0". Chunks missing a channel or target are
     * skipped; no logical drive gives an empty string.
     */
    public String getStripeOrder() {

        StringBuffer stripeOrder = new StringBuffer();
        Vector vLogicalDrives = 
            getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        if (vLogicalDrives.size() > 0) {

            BasicLogicalDrive drive = (BasicLogicalDrive)vLogicalDrives.firstElement();
            for (Enumeration e = drive.enumerateChunks(); e.hasMoreElements();) 
            {
                Chunk chunk = (Chunk)e.nextElement();
                if (chunk.getChannel() != null && chunk.getTarget() != null)
                    stripeOrder.append(chunk.getChannel().getDisplayID() + "/" + chunk.getTarget().getDisplayID() + " ");
            }
        }

        // trim drops the trailing space left after the last pair.
        return stripeOrder.toString().trim();
    }

    /**
     * After the inherited handling, a highlight of type 1 becomes type 2 when the associated
     * object is a hard drive belonging to this array.
     */
    public void setAssociation(RaidObject object) {

        super.setAssociation(object);

        // if highlighted type is 1 and associated with a hard drive of this array
        // set the highlighted type to 2
        if (getHighlightedType() == 1 && object instanceof HardDrive) {
            HardDrive hardDrive = (HardDrive)object;
            if (this.equals(hardDrive.getArray()))
                setHighlightedType(false, 2);
        }
    }

    /**
     * Builds the single "device" property group shown on this array's property page, adding rows
     * only for values that apply.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {

        RaidObjectPropertySet set = new RaidObjectPropertySet(
            getPropertyDisplayName(), 
            getLargeDisplayIconFilename());

        // Create the "Device" Group
        RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        set.addGroup(deviceGroup);

        // Identifier
        if (getID() != Integer.MAX_VALUE)
            deviceGroup.addElement(new Object [] {new ToolTipString("infoArrayIdentifier"), getDisplayID()});

        // Capacity
        deviceGroup.addElement(new Object [] {new ToolTipString("infoArraySize"), getSizeObject().getDisplayStringWithUnit()});

        // A sub array shows neither free space nor a logical-drive count; a top-level array always
        // shows the count, even when it is 0.
        Vector vLogicalDrives = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        // free space and Num log drives
        if (!isInSpannedArray())
        {
            if (vLogicalDrives.size() > 0)
            {
                BasicLogicalDrive drive = (BasicLogicalDrive)vLogicalDrives.firstElement();
                // Levels coded 52 and 94 show zero free space plus a spare-space row taken from
                // the drive's parity space; other levels show the stored free space.
                switch (drive.getRaidLevel())
                {
                  case 52:
                  case 94:
                    {
                        deviceGroup.addElement(new Object []{new ToolTipString("infoArrayFreeSpace"),
                            (new RaidObjectSize(0)).getDisplayStringWithUnit()
                        }); 
                        deviceGroup.addElement(new Object []{new ToolTipString("infoArraySpareSpace"),
                            drive.getParitySpaceSizeObject().getDisplayStringWithUnit()
                        }); 
                    }
                    break;

                  default:
                    deviceGroup.addElement(new Object [] { new ToolTipString("infoArrayFreeSpace"),
                        getFreeSpaceSizeObject().getDisplayStringWithUnit()
                    }); 
                }
            }
            // With no logical drive, no free-space row is added, only this count.
            deviceGroup.addElement(new Object [] { new ToolTipString("infoArrayNumLogDrive"),
                String.valueOf(vLogicalDrives.size()) });
        }

        // Stripe Order
        if (getStripeOrder().length() > 0)
            deviceGroup.addElement(new Object [] { new ToolTipString("infoArrayStripeOrder"), getStripeOrder()});

        // Number of physical drives
        deviceGroup.addElement(new Object [] { new ToolTipString("infoArrayNumPhysDrive"),
            String.valueOf(getPhysicalDeviceCollection(null).size()) });

        // Name of Array
        if (getArrayName().length() > 0)
            deviceGroup.addElement(new Object [] {new ToolTipString("infoNameOfArray"), getArrayName() });

        // Preferred Owner
        if (getPreferredOwner().length() > 0)
            deviceGroup.addElement(new Object [] { new ToolTipString("infoArrayPreferredOwner"), getPreferredOwner() });

        // interface type
        int interfaceStatus = 1;
        // Interface type 6 shows its label with status 2, and every other type uses status 1.
        if (getInterfaceType() == 6)
            interfaceStatus = 2;
        deviceGroup.addElement(new Object [] { new ToolTipString("infoPhysDriveInterface"),
            new StatusString(Channel.getDisplayType(getInterfaceType()), interfaceStatus)});

        return set;
    }

	// Display Names
	public String getDisplayName()
	{
		if( displayName != null ) return displayName;
	 
	
       
               if(getOverallStatus() == 6 )
            {
                Object[] args = { getDisplayID(),JCRMUtil.getNLSString("treeStateForeign") };
                if (isArrayNameValid())
                    return JCRMUtil.makeNLSString("treeArrayStateWithName", args);
                return JCRMUtil.makeNLSString("treeArrayState", args);
	}
            else if(getOverallStatus() == 7 )
            {
                Object[] args = { getDisplayID(),JCRMUtil.getNLSString("treeStateAlien") };
                if (isArrayNameValid())
                    return JCRMUtil.makeNLSString("treeArrayStateWithName", args);
                return JCRMUtil.makeNLSString("treeArrayState", args);
            
            }
           else if(getID() == Integer.MAX_VALUE)
                {
                Object[] args = { "",getSizeObject().getDisplayStringWithUnit() };
                    if (isNewArray())
                        return JCRMUtil.makeNLSString("treeNewArray", args);
                    if (isArrayNameValid())
                        return JCRMUtil.makeNLSString("treeArrayWithName", args);
                return JCRMUtil.makeNLSString("treeArray", args);
                }
           else if (hasProgress() && getLookAndFeel() == 1)
           {
                // Progress text is the percent followed by the localized percent sign, e.g. 40
                // plus the sign, inserted into the activity's own message as its argument.
                Object args[] = { new Integer(getProgress().getPercentComplete()) + JCRMUtil.getNLSString("percentSign") };
                Object[] xargs = { getDisplayID(), getSizeObject().getDisplayStringWithUnit(), 
                        JCRMUtil.makeNLSString(getProgress().getActivityKey(),args) };
                        
                if (isArrayNameValid())
                    return JCRMUtil.makeNLSString("treeArrayProgressWithName", xargs);
                return JCRMUtil.makeNLSString("treeArrayProgress", xargs);
            }
            else
            {
			// isNewArray wins over a valid name, so a new array never shows the named label.
			Object[] args = { getDisplayID(), getSizeObject().getDisplayStringWithUnit() };
			if (isNewArray())
				return JCRMUtil.makeNLSString("treeNewArray", args);                
            if (isArrayNameValid())
                return JCRMUtil.makeNLSString("treeArrayWithName", args);
            return JCRMUtil.makeNLSString("treeArray", args);
        }
    }

    /**
     * Get the displayName to be used in property pages:
     *
     * Same as getDisplayName, but never shows the progress of an ongoing operation.
     */
    public String getPropertyDisplayName() 
    {
        if( displayName != null ) return displayName;
        // Display Names
        if(getOverallStatus() == 6 ){
            Object[] args = { getDisplayID(),JCRMUtil.getNLSString("treeStateForeign") };
            if (isArrayNameValid())
                return JCRMUtil.makeNLSString("treeArrayStateWithName", args);
            return JCRMUtil.makeNLSString("treeArrayState", args);
        }
        else if(getOverallStatus() == 7 ){
            Object[] args = { getDisplayID(),JCRMUtil.getNLSString("treeStateAlien") };
            if (isArrayNameValid())
                return JCRMUtil.makeNLSString("treeArrayStateWithName", args);
            return JCRMUtil.makeNLSString("treeArrayState", args);
        }
        else if(getID() == Integer.MAX_VALUE){
            Object[] args = { "",getSizeObject().getDisplayStringWithUnit() };
            if (isNewArray())
                return JCRMUtil.makeNLSString("treeNewArray", args);
            if (isArrayNameValid())
                return JCRMUtil.makeNLSString("treeArrayWithName", args);
            return JCRMUtil.makeNLSString("treeArray", args);
        }
        
        else 
        {
            Object[] args = { getDisplayID(), getSizeObject().getDisplayStringWithUnit() };
            if (isNewArray())
                return JCRMUtil.makeNLSString("treeNewArray", args);                
            if (isArrayNameValid())
                return JCRMUtil.makeNLSString("treeArrayWithName", args);
            return JCRMUtil.makeNLSString("treeArray", args);
        }
    }

	/**
	 * A non-null value freezes both display-name methods to it; null restores the computed labels.
	 */
	public final void setDisplayName(String displayNameIN)
	{
		displayName = displayNameIN;
	}
	
	/**
	 * Short form with only the display ID, using the newArrayWithName key when the name is valid.
	 */
	public String getShortDisplayName()
	{
            Object[] args = { getDisplayID() };
            if (isArrayNameValid())
                return JCRMUtil.makeNLSString("newArrayWithName", args);
            return JCRMUtil.makeNLSString("treeArrayShort", args);
	}
	
	/**
	 * Window title is the localized GUI title followed by the array and adapter display IDs.
	 */
	public String getWindowDisplayName()
	{
		Object[] args = { getDisplayID(), getAdapter().getDisplayID() };
		return JCRMUtil.getNLSString("titleGUI")+ " " +JCRMUtil.makeNLSString("titleArrayInformation", args);
	}
	
	// Icons
	public String getDisplayIconFilename()
	{
            // With look-and-feel 1 the icon reflects foreign or alien status, then an empty array,
            // then free space of at least 100 (via getFreeSpace, so levels 52 and 94 count as
            // full), with a build variant while a task runs. Otherwise only status 2 or 3 has its
            // own icon.
            if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
            {
                if (getOverallStatus() == 6 || getOverallStatus() == 7)
                    return "config/m_array_foreign.gif";
                if (getLogicalDriveCount() == 0)
                    return "config/m_array_empty.gif";
                if (getFreeSpace() >= 100)
                    return hasProgress() ? "config/m_array_free_build.gif" : "config/m_array_free.gif";
                return hasProgress() ? "config/m_array_nofree_build.gif" : "config/m_array_nofree.gif";
            }
            
            switch(getOverallStatus())
            {
              case 2:
                return "s_array2.gif";
              case 3:
                return "s_array3.gif";
            }
            return "s_array1.gif";
	}
	
	public String getLargeDisplayIconFilename()
	{
		return "config/l_array.gif";
	}

    /**
     * Adds the isSubArray flag to the elements written for Array.
     */
    protected void getXMLElements(HashMap map)
    {
        super.getXMLElements(map);
        map.put("isSubArray", XMLUtilities.makeBooleanArg("isSubArray", isInSpannedArray));
    }

    protected String getXMLQName() 
    { 
        return "ac:basicArray"; 
    }

    protected String getXMLQType() 
    { 
        return "o:BasicArray"; 
    }

    /**
     * The numeric ID is shown as a letter through Array.IDToLetter; displayIDToArrayID maps it
     * back through LetterToID.
     */
    public String getDisplayID()
    {
        return Array.IDToLetter(getID());
    }

    /**
     * Event messages name the adapter and then this array by their display IDs.
     */
    public NLSString getEventID()
    {   
        Object[] args = { getAdapter().getDisplayID(), getDisplayID() };
       
        return new NLSString("eventArgControllerArray",args);
    }
    
    
    public static int displayIDToArrayID(String displayID)
    {
        return Array.LetterToID(displayID);
    }

    /**
     * Besides the inherited equality, both arrays must agree on the spanned flag and on their
     * first physical drive. If this array has no drives, the drive check is skipped, whatever the
     * other array holds.
     */
    public boolean equals( Object object){
        if (this == object) return true;
        if( !super.equals(object) )return false;

        // The cast depends on super.equals having returned false for anything that is not a
        // BasicArray.
        BasicArray array = (BasicArray)object;

        Vector localDrives = getPhysicalDeviceCollection(null);
        HardDrive local = (HardDrive)(localDrives.isEmpty() ? null : localDrives.elementAt(0));

        Vector otherDrives = array.getPhysicalDeviceCollection(null);
        HardDrive rhs = (HardDrive)(otherDrives.isEmpty() ? null : otherDrives.elementAt(0));

        if( this.isInSpannedArray != array.isInSpannedArray() ){
            return false;
        }
        
        if( local != null && !local.equals(rhs) ){
            return false;
        }
        return true;
    }

    /**
     * Provide an equivelant has code for this instance.
     */
    public int hashCode(){
        int result = 0x0;

        result ^= super.hashCode();
        // Mixes in only the spanned flag, which equals also compares, so equal arrays share a hash
        // whenever the inherited hashCode agrees with the inherited equals.
        result = 101*result + (isInSpannedArray ? 1 : 0);

        return result;
    }

    /**
     * Builds a new top-level array with the same adapter, ID, size and free space; remove is then
     * called on it with this array's two containers.
     */
    public RaidObject emptyClone(){
        BasicArray array = new BasicArray(getAdapter(), getID(), getSize(), getFreeSpace());

        array.remove(logicalDrives);
        array.remove(physicalDrives);

        return array;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, because the static logger initializer that
     * calls it cannot throw a checked exception.
     */
    static Class classForName( String className ){
        try{
            return Class.forName(className);
        }
        catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
