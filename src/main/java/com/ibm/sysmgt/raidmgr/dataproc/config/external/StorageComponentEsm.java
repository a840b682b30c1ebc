/*
 * Carries an ESM component's firmware version and product ID strings, both fixed in the
 * constructor. The type, status and vendor data are passed on to StorageComponent.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/* StorageComponentEsm represents an esm
 */
public class StorageComponentEsm extends StorageComponent
{
    static final long serialVersionUID = -655095777312783580L;
    private String firmwareVersion;
    private String productId;

    public StorageComponentEsm(int typeIN, int statusIN,
                               String firmwareVersionIN, String productIdIN,
                               Object vendorDataIN)
    {
        super(typeIN, statusIN, vendorDataIN);
        firmwareVersion = firmwareVersionIN;
        productId = productIdIN;
    }

    public String getFirmwareVersion() { return firmwareVersion; }
    public String getProductId() { return productId; }
}
