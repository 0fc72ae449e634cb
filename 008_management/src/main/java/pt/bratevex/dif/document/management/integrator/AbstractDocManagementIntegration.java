/*
 * Abstract base that implements the document management feature interface and adds no members of
 * its own.
 */
package pt.bratevex.dif.document.management.integrator;

import pt.bratevex.dif.features.IDIFFeatureDocManagementIntegration;

public abstract class AbstractDocManagementIntegration implements IDIFFeatureDocManagementIntegration{
	
}
