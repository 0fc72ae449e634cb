/*
 * Document management integration whose identifier, active flag and name accessors each return
 * null.
 */
package pt.bratevex.dif.document.management.integrator;

public class DocManagementIntegrationIPortalDocImpl extends AbstractDocManagementIntegration
{

	@Override
    public String getId()
    {
	    return null;
    }

	@Override
    public Boolean isActive()
    {
	    // Null is neither true nor false here; unboxing it to boolean throws NullPointerException.
	    return null;
    }

	@Override
    public String getName()
    {
	    return null;
    }

}
