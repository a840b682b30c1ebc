package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.HashMap;

/**
 Represents a contiguous range of sectors on a hard drive.
**/
public class Chunk extends RaidObject {
    
	static final long serialVersionUID = 8279159812908526057L;
	
    public static final int CHUNK_TYPE_DATA = 0;                // regular data
    
    public static final int CHUNK_TYPE_METADATA = 1;            // ex. meta data, or smart chunk
    
    public static final int CHUNK_TYPE_AVAILABLE = 2;           // fake
    
    public static final int CHUNK_TYPE_SPARE = 3;               // fake
    
    public static final int CHUNK_TYPE_NEW_DATA = 4;            // fake
    
    public static final int CHUNK_TYPE_LEGACY = 5;
    
    public static final int CHUNK_TYPE_DATA_LDM_SOURCE = 6;     // ie. Data but is source of a LDM operation
    
    private static DecimalFormat decimalFormat = new DecimalFormat("###0.#");
    
    private Channel channel;
    private HardDrive target;
    private int reserved;

    /**
     * The int sector fields exist only so older serialized forms can be read. After loading or any
     * setter they hold -1, and the long fields are the ones read.
     */
    private int startSector;    // encoded, but maintained under lStartSector
    private int numSector;      // encoded, but maintained under lNumSector
    private int type;
    private int group = 0;      // length group

    private long lStartSector;  // primary reference for access
    private long lNumSector;    // primary reference for access

    /**
     * These fields are transient, and field initialisers do not run on deserialization. After
     * readObject, raidLevel and state are 0 and displayName is null, not Integer.MAX_VALUE and
     * 137.
     */
    private transient int raidLevel = Integer.MAX_VALUE;
    private transient int state = 137;
    private transient String displayName;


    /**
     Create a new ChunkObject

     @param channelIN the parent channel
     @param targetIN the parent drive
     @param startSectorIN
     @param numSectorIN
     @param reservedIN the reserved value
    **/
    public Chunk(Channel channelIN,
                 HardDrive targetIN,
                 long startSectorIN,
                 long numSectorIN,
                 int reservedIN) {

        // The int sector fields stay 0 here. Only the long fields are used. group starts at 0.
        this.channel = channelIN;
        this.target = targetIN;
        this.lStartSector = startSectorIN;
        this.lNumSector = numSectorIN;
        this.reserved = reservedIN;
        this.type = CHUNK_TYPE_DATA;

    }

    /**
     Create a new ChunkObject

     @param channelIN the parent channel
     @param targetIN the parent drive
     @param startSectorIN
     @param numSectorIN
     @param reservedIN the reserved value
     @param typeIN the chunk type
    **/
    public Chunk(Channel channelIN,
                 HardDrive targetIN,
                 long startSectorIN,
                 long numSectorIN,
                 int reservedIN,
                 int typeIN) {

        this.channel = channelIN;
        this.target = targetIN;
        this.lStartSector = startSectorIN;
        this.lNumSector = numSectorIN;
        this.reserved = reservedIN;
        this.type = typeIN;

    }


    /**
     Create a new ChunkObject from another

     @param c the chunk to copy
    **/
    public Chunk (Chunk c) {

        // raidLevel, state and displayName are not copied. The copy gets the field defaults
        // (Integer.MAX_VALUE, 137, null).
        this.channel = c.channel;
        this.target = c.target;
        this.startSector = c.startSector;
        this.numSector = c.numSector;
        this.lStartSector = c.lStartSector;
        this.lNumSector = c.lNumSector;
        this.reserved = c.reserved;
        this.type = c.type;
        this.group = c.group;
    }


    /**
     * Bridge older serialized forms still using int values.
     * The full 64 bit value is used for all access.
     */
    private void readObject(ObjectInputStream s)
        throws IOException, ClassNotFoundException {

        // Sentinels are set before defaultReadObject. A stream without the long fields leaves them
        // at -1, and they are then filled from the int fields. A stored long of -1 cannot be told
        // apart from an absent one. type and group get defaults in case the stream lacks them.
        lStartSector = -1;
        lNumSector = -1;
        type = CHUNK_TYPE_DATA;
        group = 0;

        s.defaultReadObject();

        if (lStartSector == -1)
            lStartSector = (long)startSector;
        
        if (lNumSector == -1)
            lNumSector = (long)numSector;
        
        //do not use the int values from this point forward
        startSector = -1;
        numSector = -1;
    }


    /**
     toChunkSpec

     @return a new ChunkSpec associated with this chunk
    **/
    public ChunkSpec toChunkSpec() {
        
        // target must be non-null.
        return (new ChunkSpec( this.target.toDeviceID(),
                               this.getLongStartSector(),
                               this.getLongSectorCount(),
                               this.getType(),
                               this.group ));

    }


    /**
     Get the drive object this chunk lies on

     @return the target object
    **/
    public final HardDrive getTarget() {

        return this.target;

    }


    /**
     Set the drive object this chunk lies on

     @param drive the target object
    **/
    public final void setTarget(HardDrive drive) {

        this.target = drive;
        // The channel is taken from the drive so that target and channel always agree. drive must
        // be non-null.
        this.channel = drive.getChannel();
        
    }

    /**
     Get the channel object this chunk lies on

     @return the channel object
    **/
    public final Channel getChannel() {

        return this.channel;

    }

    public RaidSystem getSystem() {

        return this.getTarget().getSystem();

    }


    /**
     Get the parent adapter for this chunk

     @return the adapter object
    **/
    public final Adapter getAdapter() {

        return this.target.getAdapter();

    }


    /**
     Get the starting sector

     @return the long starting sector
    **/
    public final long getLongStartSector() {

        return this.lStartSector;

    }


    /**
     Set the starting sector

     @param startSectorIN the long starting sector
    **/
    public final void setStartSector(long startSectorIN ) {

        this.startSector = -1;      //the int value is no longer used

        this.lStartSector = startSectorIN;

    }


    /**
     Get the number of sectors

     @return the long number of sectors
    **/
    public long getLongSectorCount() {

        return this.lNumSector;

    }

    public void setSectorCount(long numSectorIN) {

        this.numSector = -1;      //the int value is no longer used

        this.lNumSector = numSectorIN;
        
    }

    /**
     Get the end sector (inclusive)

     @return the long end sector
    **/
    public final long getLongEndSector() {

        // The end is inclusive: start 100 with count 50 ends at 149. A count of 0 gives start - 1.
        return( this.lStartSector + this.getLongSectorCount() - 1 );

    }

    public final int getReserved() {

        return this.reserved;

    }


    /**
     This can be optionally set by another object
     **/
    public final void setRaidLevel(int raidLevelIN) {

        this.raidLevel = raidLevelIN;

    }

    /**
     Get the raid level used on this chunk. This is valid at creation time,
     but may not be used later on if the chunk is part of a logical drive.
    **/
    public final int getRaidLevel() {

        return this.raidLevel;

    }



    //used by some of the ldm logic
    public final int getType() {

        return this.type;

    }

    //used by the ldm logic to raise the existing metadata and reserved type to
    //an ldm create based type that should in no case ever be saved without change
    //to the proper type
    public void setType(int typeIn) {

        this.type = typeIn;

    }



    /**
     Set the parent of this object on the RaidObject tree. See also
     overloaded method
    **/
    public void setParent( RaidObject parent, boolean addToParent ) {

        // set parent reference
        setParent(parent);

        // add to target collection, if necessary
        if(addToParent)
            parent.add(this);

    }
    
    /**
     * This is to be used as a grouping for chunks on the same disk
     * which have sector ranges that are the same on other disks
     * @param group
     */
    public void setGroup(int group){
        this.group = group;
    }
    
    /**
     * Return the group used for this chunk
     * @return
     */
    public int getGroup(){
        return group;
    }

    /**
     Is the target chunk right "next to" this one?

     @return true if adjacent, else false
    **/
    public boolean isAdjacentTo(Chunk chunk) {

        // make sure on same device
        if( ! this.channel.equals(chunk.getChannel()) ) {

            return false;

        }
        else
            if( ! this.target.equals(chunk.getTarget()) ) {

                return false;

            }

            // check whether one chunk ends where the other starts
            else  {

                // Adjacent means one chunk ends exactly where the other begins, in either order.
                // Start 0 with count 100 is adjacent to start 100. Overlapping chunks, or chunks
                // with a gap between them, give false.
                if ( (this.lStartSector + this.getLongSectorCount() == chunk.getLongStartSector()) ||
                     (chunk.getLongStartSector() + chunk.getLongSectorCount() == this.lStartSector) ) {

                    return true;

                }

            }

        return false;

    }


    public boolean canContain(Chunk test) {

        // Only the sector ranges are compared, not channel or target. Start 0 with count 100 (end
        // 99) contains start 10 with count 50 (end 59).
        long thisEndSector = this.lStartSector + this.getLongSectorCount() - 1;
        long testEndSector = test.lStartSector + test.getLongSectorCount() - 1;
        
        return (    (this.lStartSector <= test.lStartSector)
                 && (thisEndSector >= testEndSector ) );
        
    }


    /**
     Get the property set to use when displaying information about
     this object in the property sheet.

     @return a RaidObjectPropertySet to display in the property sheet
    **/
    public RaidObjectPropertySet getRaidObjectPropertySet() {

        return this.target.getRaidObjectPropertySet();

    }


    /**
     Get names of various properties for this Raid object

     @see #getDisplayDataSetToolTips
     @see #getRaidObjectPropertySet
    **/
    public String[] getDisplayDataSetNames() {

        return this.target.getDisplayDataSetNames();

    }


    /**
     Get tool tips of various properties associated with this
     Raid object

     @see #getDisplayDataSetNames
     @see #getRaidObjectPropertySet
    **/
    public String[] getDisplayDataSetToolTips() {

        return this.target.getDisplayDataSetToolTips();

    }


    /**
     Get the display name of this object. Defaults to size display (X Gbyte)
    **/
    public String getDisplayName() {

        // With no target the name is empty. A name set by setDisplayName always takes precedence
        // over the computed one.
        if( this.target == null ) {

            return "";

        }

        if( this.displayName != null ) {

            return this.displayName;

        }

        else {

            // Divides the count by 2048, which is whole MB for 512-byte sectors. The remainder is
            // dropped, so 3000 sectors gives 1.
            RaidObjectSize roSize = new RaidObjectSize( getLongSectorCount() / 2048 ); 
            String size = roSize.getDisplayStringWithUnit();
            
            Object[] args = new Object[ 1 ];
            args[0] = size;

            Object[] args2 = new Object[ 1 ];

            // Metadata uses the finer KB/MB/GB format. DATA, NEW_DATA and DATA_LDM_SOURCE fall to
            // default and show raidLevel, which is Integer.MAX_VALUE unless it was set.
            switch( this.type ) {

                case CHUNK_TYPE_METADATA:
                    args2[0] = getDisplayReservedSectorSize(getLongSectorCount());
                    return JCRMUtil.makeNLSString("infoChunkReserved", args2);
                case CHUNK_TYPE_AVAILABLE:
                    return JCRMUtil.makeNLSString("infoChunkAvailable", args);
                case CHUNK_TYPE_SPARE:
                    return JCRMUtil.makeNLSString("infoChunkHotSpare", args);
                case CHUNK_TYPE_LEGACY:
                    return JCRMUtil.makeNLSString("infoChunkLegacy", args);
                default: {

                    Object[] argsMachine = new Object[ 2 ];

                    argsMachine[0] = size;
                    argsMachine[1] = RaidLevel.getRaidString( this.raidLevel );

                    return JCRMUtil.makeNLSString("infoChunkRaid", argsMachine);

                }   //default

            }   //switch

        }   //not empty and displayName not set


    }

    //overrides the default display name
    public void setDisplayName( String nameIN ) {

        this.displayName = nameIN;

    }
    
    private String getDisplayReservedSectorSize(long sectors) {
        double kbs;
        String suffix;
        
        // The multiplication is done in long before widening to double. 3 sectors is 1536 bytes,
        // shown as "1.5 KB". 2048 sectors is 1048576 bytes, which is not under 1024*1024, so it
        // shows as "1 MB".
        double numbytes = sectors*512;
        if (numbytes < 1024*1024) {
            kbs = numbytes / 1024.0;
            suffix = JCRMUtil.getNLSString("kiloBytes");
        } else if (numbytes < 1024*1024*1024) {
            kbs = numbytes/(1024.0*1024.0);
            suffix = JCRMUtil.getNLSString("megaBytes");
        } else {
            kbs = numbytes/(1024.0*1024.0*1024.0);
            suffix = JCRMUtil.getNLSString("gigaBytes");            
        }
        
        // The pattern "###0.#" shows at most one decimal digit.
        return decimalFormat.format(kbs) + " " + suffix;
    }


    /**
     Get a version of name to be displayed in the window
    **/
    public String getWindowDisplayName() {
        return "";
    }


    /**
     Get the name of the icon file for this object
     **/
    public String getDisplayIconFilename() {

        return "";

    }


    protected void getXMLElements(HashMap h)
    {
        super.getXMLElements(h);
        h.put("startSector", XMLUtilities.makeLongArg("startSector", lStartSector));
        h.put("numSectors", XMLUtilities.makeLongArg("numSectors", getLongSectorCount()));
        h.put("deviceID", XMLUtilities.makeObjectArg(this.target.toDeviceID()));
        // Chunks never carry overallStatus in their XML.
        h.remove("overallStatus");
    }

    protected String getXMLQName()
    {
        return "ac:chunk";
    }

    protected String getXMLQType()
    {
        return "o:Chunk";
    }


    /**
     Tests whether this Chunk & supplied object are logically the same.
     Object must be a Chunk and all of the following must be true.
     <ul>
     <li> super.equals()
     <li> this.startSector == object.startSector
     <li> this.sectorCount == object.sectorCount
     <li> this.channel and object.channel are both null or equal
     <li> this.target and object.target are both null or equal
     </ul>

     @param object the object to test
     @return true if the objects are logically the same,
     else false
     **/
    public boolean equals(Object object) {
    	
    	if(this == object)
    		return true;
                
        if(!super.equals(object))
            return false;

        // This cast relies on super.equals having returned false for anything that is not a Chunk.
        Chunk chunk = (Chunk)object;
        
        // type, group and reserved are not compared, so chunks that differ only in those fields
        // are equal.
        if(this.lStartSector != chunk.lStartSector)
            return false;
        
        if(this.getLongSectorCount() != chunk.getLongSectorCount())
            return false;
        
        if ((this.channel == null) ^ (chunk.channel == null))
            return false;
        
        if (this.channel != null && !this.channel.equals(chunk.channel))
            return false;
        
        if ((this.target == null) ^ (chunk.target == null))
            return false;
        
        if (this.target != null && !this.target.equals( chunk.target))
            return false;
        
        return true;

    }


    /**
     Gets a hash code for this Chunk
     **/
    public int hashCode() {

        int hashCode = 0;

        hashCode ^= super.hashCode();
        // The long is cut to its low 32 bits. Equal longs still give equal ints, so hashCode stays
        // consistent with equals.
        hashCode = 101 * hashCode + (int)this.lStartSector;
        hashCode = 101 * hashCode + (int)this.getLongSectorCount();
        hashCode = 101 * hashCode + (this.channel == null ? 0 : this.channel.hashCode());
        hashCode = 101 * hashCode + (this.target == null ? 0 : this.target.hashCode());

        return hashCode;

    }


    /**
     compareTo, by sector count

     @param object the object to test
     @return -1, 0, 1 if this object is <, =, > the supplied object
     @throws ClassCastException
     **/
    public int compareTo(Object object)  throws ClassCastException {

        // Orders by sector count only. Different chunks of the same length compare as 0 even
        // though equals returns false.
        if (object instanceof Chunk) {

            Chunk chunk = (Chunk) object;

            if (this.getLongSectorCount() < chunk.getLongSectorCount())
                return -1;

            if (this.getLongSectorCount() > chunk.getLongSectorCount())
                return 1;

            // this == other
            return 0;

        }
        else {

            throw new ClassCastException("Object of type " + object.getClass().getName() +
                                         " may not be compared to " + this.getClass().getName());
        }

    }



    /**
     toString

     @return the String representation of this object
     **/
    public String toString() {
    	
        StringBuffer sb = new StringBuffer("Chunk");
        sb.append(":channel=" + (this.channel == null ? "null" : this.channel.getDisplayID()) );
        sb.append(":target=" + (this.target == null ? "null" : this.target.getDisplayID()) );
        sb.append(":start=" + this.lStartSector);
        sb.append(":length=" + this.getLongSectorCount());
        sb.append(":type=" + this.type);

        return sb.toString();

    }

    public int getState() {
        return( this.state );
    }

    public void setState(int stateIN) {
        this.state = stateIN;
    }
    
    /**
     * Is this chunk a hot spare chunk of any logical drive on the adapter?
     * @return true if it is, else false
     */
    public boolean isSpareForAnything() {
        // A chunk on a drive that is not a spare returns false at once. Otherwise every logical
        // drive's hot spare chunks are checked with equals, which compares range, channel and
        // target.
        if (!getTarget().isSpare())
            return false;
        Enumeration logicalDrives = getAdapter().getLogicalDriveCollection(null).elements();
        while (logicalDrives.hasMoreElements()) {
            LogicalDrive drive = (LogicalDrive)logicalDrives.nextElement();
            Enumeration spares = drive.enumerateHotSpareChunks();
            while (spares.hasMoreElements()) {
                if (this.equals(spares.nextElement())) {
                    return true;
                }
            }
        }
        return false;
    }
}
