package com.selsavik.xdav.address.vcard;

import com.selsavik.xdav.address.vcard.explanatory.Version;
import com.selsavik.xdav.address.vcard.identification.FN;
import com.selsavik.xdav.address.vcard.identification.Name;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * a composite class for all information related to a vcard contact
 */
public class VCard
{
	private List<IIdentificationType> identificationTypes;
	/**
	 * Keyed by exact class. If a type appears twice, the last one wins here, while the list keeps
	 * both.
	 */
	private Map<Class<? extends IIdentificationType>, IIdentificationType> types = new HashMap<Class<? extends IIdentificationType>, IIdentificationType>();

	/**
	 * vCards are represented by a list of information types in
	 * the form of {@link IIdentificationType}s
	 * 
	 * @param identificationTypes A list of all informational types
	 */
	public VCard(List<IIdentificationType> identificationTypes)
	{
		this.identificationTypes = identificationTypes;
		for ( IIdentificationType identificationType : identificationTypes)
		{
			// getClass means an instance of a subclass is not found under its parent's key, such
			// as FN.class.
			types.put(identificationType.getClass(), identificationType);
		}
		Version version = (Version)types.get(Version.class); 
		if ( version == null )
		{
			throw new IllegalArgumentException("vCard requires type VERSION at minimum");
		}
		// The version is compared as an exact string, so only "3.0" and "4.0" are accepted. "3.0"
		// needs N, FN and VERSION. "4.0" needs FN and VERSION.
		if ( version.getVersion().equals("3.0"))
		{
			if ( types.get(FN.class) == null || types.get(Name.class) == null || types.get(Version.class) == null )
			{
				throw new IllegalArgumentException("vCard version 3.0 requires types N, FN, and VERSION at minimum");
			}
		}
		else if ( version.getVersion().equals("4.0"))
		{
			if ( types.get(FN.class) == null || types.get(Version.class) == null )
			{
				throw new IllegalArgumentException("vCard version 4.0 requires types FN and VERSION at minimum");
			}
		}
		else
		{
			throw new IllegalArgumentException("This library does not support vCard version "+version+" please use version 3.0 or 4.0 instead");
		}
	}
	
	/**
	 * get all information types defined for this vcard
	 * 
	 * @return an unmodifiable list of all information types stored for this vcard
	 */
	public List<IIdentificationType> getTypes()
	{
		// A read-only view of the list passed to the constructor, so changes the caller makes to
		// that list still appear.
		return Collections.unmodifiableList(identificationTypes);
	}
}
