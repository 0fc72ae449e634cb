package pt.bratevex.alratro.model.impl;

import pt.bratevex.alratro.model.ALRATROFactory;
import pt.bratevex.alratro.model.ISIGESInstance;
import pt.bratevex.dif.dem.annotations.alratro.ISIGESInstanceInitializer;

/**
 * Stands in for the provider of the academic-management system's instances: each is the stand-in's
 * data through {@link ALRATROFactory}.
 */
public class SIGESInstanceInitializerImpl implements ISIGESInstanceInitializer {

	public ISIGESInstance getALRATROInstance(String instanceName) {
		return ALRATROFactory.getInstance(instanceName);
	}
}
