/*
 * Holds four identifying strings for a product, all set once in the constructor. Each getter
 * returns its stored value, or a localized placeholder from JCRMUtil.nls when that value is null
 * or blank.
 */
package com.ibm.sysmgt.raidmgr.util;

import java.io.Serializable;

public class ProductInfo
   implements Serializable
{   
   //--------------------------------------------------
	static final long serialVersionUID = -558094728576571822L;
   
   private String partNumber;
   private String productId;
   private String manufacturer;
   private String serialNumber;
   
   //--------------------------------------------------
   
   public ProductInfo(String partNumberIN, String productIdIN, String manufacturerIN, String serialNumberIN)
   {
   	this.partNumber = partNumberIN;
   	this.productId = productIdIN;
   	this.manufacturer = manufacturerIN;
   	this.serialNumber = serialNumberIN;
   }
   
   //--------------------------------------------------
   
   public String getPartNumber()
   {
   	// Null, empty and whitespace-only values all map to the notAvailable text, and the field
   	// itself is left unchanged.
   	if ((partNumber == null) ||
   		 (partNumber.trim().equals("")))
   		return JCRMUtil.nls("notAvailable");
   	
   	return this.partNumber;
   }
   
   public String getProductId()
   {   	
   	if ((productId == null) ||
   		 (productId.trim().equals("")))
   		return JCRMUtil.nls("notAvailable");
   	
   	return this.productId;
   }
   
   public String getManufacturer()
   {   	
   	if ((manufacturer == null) ||
   		(manufacturer.trim().equals("")))
   		return JCRMUtil.nls("notAvailable");
   	
   	return this.manufacturer;
   }   
   
   public String getSerialNumber()
   {
   	// The serial number uses its own message key instead of notAvailable, so its placeholder text
   	// can differ from that of the other three getters.
   	if ((serialNumber == null) ||
   		 (serialNumber.trim().equals("")))
   		return JCRMUtil.nls("valueEnclosureSerNumNotAvailable");
   	
   	return this.serialNumber;
   }
   
   //--------------------------------------------------
}
