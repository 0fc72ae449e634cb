/*
 * Keeps one lazily built, process-wide table of digital signature implementations and resolves a
 * signature for an id, optionally narrowed to a business record. The first getInstance call fills
 * the table from the IoC registry. Each implementation is stored under its getId() key, followed
 * by any extra per-instance entries it reports. getSignature(signatureId, businessId) looks up the
 * main entry and a business-specific entry. The business entry is used only when its configuration
 * says not to use the default.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.ioc.DIFIoCRegistry;

public class DigitalSignatureManager {
			
	/**
	 * Separator placed between a signature id and an instance id to form instance keys in the
	 * shared map.
	 */
	public static final String INSTANCE_KEY = ":InstanceID=";
	
	private static DigitalSignatureManager instance = null;
	
	private Map<String, IBusinessDigitalSignature> digitalSignatureInstances = new HashMap<String, IBusinessDigitalSignature>();

	/**
	 * Synchronized so only one thread builds the map. Entries are put in registry order, so a
	 * later key overwrites an earlier identical one.
	 */
	public static synchronized DigitalSignatureManager getInstance()
	{
		if(instance == null)
		{
			instance = new DigitalSignatureManager();
			
			List<IBusinessDigitalSignature> impls = DIFIoCRegistry.getRegistry().getImplementations(IBusinessDigitalSignature.class);
			
			for (IBusinessDigitalSignature impl : impls)
			{
				instance.digitalSignatureInstances.put(impl.getId(), impl);
				
				if(impl.getInstances() != null)
					instance.digitalSignatureInstances.putAll(impl.getInstances());
			}
		}
	
		return instance;
	}

	/**
	 * Returns the map itself, so a caller's changes affect every later lookup.
	 */
	public Map<String, IBusinessDigitalSignature> getDigitalSignatureInstances() {
		return digitalSignatureInstances;
	}

	/**
	 * Bypasses the cached map and asks the registry directly for the implementation with that id.
	 */
	public IBusinessDigitalSignature getDigitalSignatureNewInstance(
			String implementationID) {
		IBusinessDigitalSignature implForInstance = 
				DIFIoCRegistry.getRegistry().getImplementation(IBusinessDigitalSignature.class, implementationID);
		return implForInstance;
	}

	public IBusinessDigitalSignature getSignature(String signatureId,
			Long businessId) {
		
		// When businessId is non-null, signatureId must be registered, because mainSignature is
		// dereferenced below.
		IBusinessDigitalSignature mainSignature = DigitalSignatureManager.getInstance().getSignature(signatureId);
		
		IBusinessDigitalSignature digitalSignature = null;
		
		boolean useMainSignature = true;
		
		if(businessId != null)
		{
			// The instance id is the main signature's instance key plus the business id. With id
			// "S", instance key "K" and business 7, the lookup key is "S:InstanceID=K7".
			digitalSignature = DigitalSignatureManager.getInstance().getSignature(signatureId, mainSignature.getInstanceKey() + businessId.toString());
	
			try {
				if(digitalSignature != null)
				{
					// If this throws, for example because the flag is null, the exception is
					// printed and useMainSignature stays true. The main signature is then
					// returned.
					useMainSignature = digitalSignature.getConfigurations().getUseDefaultConfiguration();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(useMainSignature)
			digitalSignature = mainSignature;
		
		return digitalSignature;
	}
	
	
	public IBusinessDigitalSignature getSignature(String id, String instanceId)
	{
		return digitalSignatureInstances.get(id + INSTANCE_KEY + instanceId);
	}
	
	public IBusinessDigitalSignature getSignature(String id)
	{
		return digitalSignatureInstances.get(id);
	}
	

	
	
}
