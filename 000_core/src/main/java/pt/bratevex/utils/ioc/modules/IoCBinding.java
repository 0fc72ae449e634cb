package pt.bratevex.utils.ioc.modules;

/**
 * One binding of an interface to its implementation: optionally under an id, as a singleton, and
 * replacing an earlier binding of the same interface and id.
 */
public class IoCBinding<T> {

	private final Class<T> interfaceClass;

	private final Class<? extends T> implementationClass;

	private String id = null;

	private boolean singleton = false;

	private boolean override = false;

	public IoCBinding(Class<T> interfaceClass, Class<? extends T> implementationClass) {
		this.interfaceClass = interfaceClass;
		this.implementationClass = implementationClass;
	}

	public IoCBinding<T> withId(String id) {
		this.id = id;
		return this;
	}

	public IoCBinding<T> asSingleton() {
		this.singleton = true;
		return this;
	}

	public IoCBinding<T> override() {
		this.override = true;
		return this;
	}

	public Class<T> getInterfaceClass() {
		return this.interfaceClass;
	}

	public Class<? extends T> getImplementationClass() {
		return this.implementationClass;
	}

	public String getId() {
		return this.id;
	}

	public boolean isSingleton() {
		return this.singleton;
	}

	public boolean isOverride() {
		return this.override;
	}
}
