package pt.bratevex.utils.ioc.modules;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the bindings of the modules. Each binding's settings may be chained in any order.
 */
public class IoCBinder {

	private final List<IoCBinding<?>> bindings = new ArrayList<IoCBinding<?>>();

	public <T> IoCBinding<T> bind(Class<T> interfaceClass, Class<? extends T> implementationClass) {
		IoCBinding<T> binding = new IoCBinding<T>(interfaceClass, implementationClass);
		this.bindings.add(binding);
		return binding;
	}

	public List<IoCBinding<?>> getBindings() {
		return this.bindings;
	}
}
