package pt.bratevex.dif.ioc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import com.google.inject.AbstractModule;
import com.google.inject.Binding;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Singleton;
import com.google.inject.Stage;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.binder.ScopedBindingBuilder;
import com.google.inject.name.Names;

import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;
import pt.bratevex.utils.ioc.modules.IoCBinding;

/**
 * The program's registry of implementations, over Guice. It loads every {@link IIoCModule} listed
 * in META-INF/services on the class path. Of the bindings of one interface and id, an override
 * replaces the others; otherwise the first one loaded stays. An interface bound under one id only is
 * also what is given for it without an id.
 */
public class DIFIoCRegistry {

	private static DIFIoCRegistry registry = null;

	public static synchronized DIFIoCRegistry getRegistry() {
		if (registry == null) {
			List<IIoCModule> modules = new ArrayList<IIoCModule>();
			for (IIoCModule module : ServiceLoader.load(IIoCModule.class))
				modules.add(module);
			registry = new DIFIoCRegistry(modules);
		}
		return registry;
	}

	private final Injector injector;

	private final List<IIoCModule> modules;

	private final Map<Key<?>, IoCBinding<?>> bindings = new LinkedHashMap<Key<?>, IoCBinding<?>>();

	private DIFIoCRegistry(List<IIoCModule> modules) {
		this.modules = modules;
		IoCBinder binder = new IoCBinder();
		for (IIoCModule module : modules) {
			DIFLogger.getLogger().info("IoC: loading module " + module.getClass().getName());
			module.configure(binder);
		}
		for (IoCBinding<?> binding : binder.getBindings()) {
			Key<?> key = getKey(binding.getInterfaceClass(), binding.getId());
			IoCBinding<?> existing = this.bindings.get(key);
			if (existing == null || (binding.isOverride() && !existing.isOverride()))
				this.bindings.put(key, binding);
			else if (!existing.isOverride() || binding.isOverride())
				DIFLogger.getLogger().warn("IoC: " + key + " is already bound to "
						+ existing.getImplementationClass().getName() + "; "
						+ binding.getImplementationClass().getName() + " ignored");
		}
		this.injector = Guice.createInjector(Stage.DEVELOPMENT, new AbstractModule() {

			@Override
			@SuppressWarnings({"unchecked", "rawtypes"})
			protected void configure() {
				Map<Class<?>, List<Key<?>>> namedKeys = new LinkedHashMap<Class<?>, List<Key<?>>>();
				for (Map.Entry<Key<?>, IoCBinding<?>> entry : DIFIoCRegistry.this.bindings.entrySet()) {
					// the implementation is built when first asked for, so that a module whose
					// implementations need what another part binds doesn't stop the others
					ScopedBindingBuilder builder = bind((Key) entry.getKey())
							.toProvider(new ImplementationProvider(entry.getValue().getImplementationClass()));
					if (entry.getValue().isSingleton())
						builder.in(Singleton.class);
					if (entry.getValue().getId() != null)
						namedKeys.computeIfAbsent(entry.getValue().getInterfaceClass(), c -> new ArrayList<Key<?>>())
								.add(entry.getKey());
				}
				// an interface bound only under one id is also given to injection points without one
				for (Map.Entry<Class<?>, List<Key<?>>> entry : namedKeys.entrySet())
					if (entry.getValue().size() == 1 && !DIFIoCRegistry.this.bindings.containsKey(Key.get(entry.getKey())))
						bind((Key) Key.get(entry.getKey())).to((Key) entry.getValue().get(0));
			}
		});
	}

	/**
	 * Builds an implementation through the injector, when asked for.
	 */
	private static class ImplementationProvider implements Provider<Object> {

		@Inject
		private Injector injector;

		private final Class<?> implementationClass;

		ImplementationProvider(Class<?> implementationClass) {
			this.implementationClass = implementationClass;
		}

		public Object get() {
			return this.injector.getInstance(this.implementationClass);
		}
	}

	private static Key<?> getKey(Class<?> interfaceClass, String id) {
		return id == null ? Key.get(interfaceClass) : Key.get(interfaceClass, Names.named(id));
	}

	/**
	 * @return the modules loaded, in the order they were loaded
	 */
	public List<IIoCModule> getModules() {
		return this.modules;
	}

	/**
	 * @return the implementation bound without an id; a class that is not an interface is built even
	 *         when unbound; null when nothing is bound
	 */
	public <T> T getImplementation(Class<T> interfaceClass) {
		if (this.injector.getExistingBinding(Key.get(interfaceClass)) == null && (interfaceClass.isInterface()
				|| java.lang.reflect.Modifier.isAbstract(interfaceClass.getModifiers())))
			return null;
		return this.injector.getInstance(interfaceClass);
	}

	/**
	 * @return the implementation bound under the id, or null when nothing is
	 */
	public <T> T getImplementation(Class<T> interfaceClass, String id) {
		Binding<T> binding = this.injector.getExistingBinding(Key.get(interfaceClass, Names.named(id)));
		return binding == null ? null : binding.getProvider().get();
	}

	/**
	 * @return every implementation bound to the interface, with or without an id; empty when none is
	 */
	public <T> List<T> getImplementations(Class<T> interfaceClass) {
		List<T> result = new ArrayList<T>();
		for (Map.Entry<Key<?>, IoCBinding<?>> entry : this.bindings.entrySet())
			if (entry.getValue().getInterfaceClass() == interfaceClass)
				result.add(interfaceClass.cast(this.injector.getInstance(entry.getKey())));
		return result;
	}
}
