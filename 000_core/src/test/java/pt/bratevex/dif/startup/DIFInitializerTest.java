/*
 * Starts the program with DIFInitializer.initialize(true, false) and checks the registry it fills:
 * the configurations implementation and GreeterModule's bindings, which the start finds through
 * META-INF/services. The plain binding is the unnamed default and gives a new instance on each
 * call. The polite one is a singleton under an id. The loud override wins over a later plain
 * binding with the same id.
 */
package pt.bratevex.dif.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationsPropertiesImpl;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The start loads the modules listed in META-INF/services and the registry answers their bindings.
 */
public class DIFInitializerTest {

	public interface IGreeter {
		String greet();
	}

	public static class PlainGreeter implements IGreeter {
		public String greet() {
			return "plain";
		}
	}

	public static class PoliteGreeter implements IGreeter {
		public String greet() {
			return "polite";
		}
	}

	public static class LoudGreeter implements IGreeter {
		public String greet() {
			return "loud";
		}
	}

	/** Listed in this module's test META-INF/services. */
	public static class GreeterModule implements IIoCModule {
		public void configure(IoCBinder binder) {
			// the override is chained before a plain binding of the same key, which must lose
			binder.bind(IGreeter.class, LoudGreeter.class).withId("loud").asSingleton().override();
			binder.bind(IGreeter.class, PlainGreeter.class);
			// Chains asSingleton before withId, the opposite order to the loud binding; the test
			// expects the same id-bound singleton either way.
			binder.bind(IGreeter.class, PoliteGreeter.class).asSingleton().withId("polite");
			binder.bind(IGreeter.class, PlainGreeter.class).withId("loud");
		}
	}

	@Test
	public void modulesAreLoadedIntoTheRegistry() throws Exception {
		DIFInitializer.initialize(true, false);
		DIFIoCRegistry registry = DIFIoCRegistry.getRegistry();

		assertTrue(registry.getImplementation(IConfigurations.class) instanceof ConfigurationsPropertiesImpl);
		assertEquals("plain", registry.getImplementation(IGreeter.class).greet());
		// Not the same instance: the unnamed binding was not made a singleton.
		assertNotSame(registry.getImplementation(IGreeter.class), registry.getImplementation(IGreeter.class));
		assertEquals("polite", registry.getImplementation(IGreeter.class, "polite").greet());
		assertSame(registry.getImplementation(IGreeter.class, "polite"), registry.getImplementation(IGreeter.class, "polite"));
		assertEquals("loud", registry.getImplementation(IGreeter.class, "loud").greet());
		// An id with no binding gives null rather than the unnamed default.
		assertNull(registry.getImplementation(IGreeter.class, "unknown"));

		List<IGreeter> all = registry.getImplementations(IGreeter.class);
		// Four bind calls give three implementations (plain, polite and the loud override),
		// because the plain "loud" binding loses to the override.
		assertEquals(3, all.size());
		// A type with no binding gives an empty list, not null.
		assertTrue(registry.getImplementations(Runnable.class).isEmpty());
	}
}
