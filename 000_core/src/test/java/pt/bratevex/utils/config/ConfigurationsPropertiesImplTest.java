/*
 * Deletes the bean's properties file so that a first read gets each @ConfigDefault value, and null
 * where a property has none. The test then writes changed values and reads them back as a bean and
 * as raw properties by id and section. A read under another section gets the defaults again.
 */
package pt.bratevex.utils.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * A configuration bean is read with its defaults, written and read back changed.
 */
public class ConfigurationsPropertiesImplTest {

	public enum Mode {
		FIRST, SECOND
	}

	/**
	 * The id "test" matches the file test.properties deleted below, and the section
	 * "Integrations/Sample" is the one read raw after the write.
	 */
	@ConfigID("test")
	@ConfigSectionID("Integrations/Sample")
	public static class SampleConfiguration {
		private String url;
		private boolean active;
		private Long size;
		private Mode mode;
		private String noDefault;

		@ConfigIgnore
		public String getDerived() {
			return "derived";
		}

		@ConfigDefault("http://localhost/")
		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * The getter returns a primitive boolean while the setter takes Boolean, so
		 * setActive(null) throws NullPointerException on unboxing.
		 */
		@ConfigDefault("true")
		public boolean getActive() {
			return active;
		}

		public void setActive(Boolean active) {
			this.active = active;
		}

		/**
		 * Size is never changed in the test, so it keeps the default 10.
		 */
		@ConfigDefault("10")
		public Long getSize() {
			return size;
		}

		public void setSize(Long size) {
			this.size = size;
		}

		@ConfigDefault("SECOND")
		public Mode getMode() {
			return mode;
		}

		public void setMode(Mode mode) {
			this.mode = mode;
		}

		public String getNoDefault() {
			return noDefault;
		}

		public void setNoDefault(String noDefault) {
			this.noDefault = noDefault;
		}
	}

	@Test
	public void beanIsReadWithDefaultsWrittenAndReadBack() throws Exception {
		IConfigurations configurations = ConfigurationsProvider.getConfigurations();
		// The result of delete is ignored, so a run without an earlier file goes on the same way.
		new File(ConfigurationsPropertiesImpl.getConfigurationsFolder(), "test.properties").delete();

		SampleConfiguration read = configurations.readConfiguration(SampleConfiguration.class);
		assertEquals("http://localhost/", read.getUrl());
		assertTrue(read.getActive());
		assertEquals(10L, read.getSize());
		assertEquals(Mode.SECOND, read.getMode());
		assertNull(read.getNoDefault());

		read.setUrl("http://127.0.0.1:9000/");
		read.setActive(false);
		read.setMode(Mode.FIRST);
		read.setNoDefault("set");
		configurations.writeConfiguration(read);

		SampleConfiguration changed = configurations.readConfiguration(SampleConfiguration.class);
		assertEquals("http://127.0.0.1:9000/", changed.getUrl());
		assertFalse(changed.getActive());
		assertEquals(Mode.FIRST, changed.getMode());
		assertEquals("set", changed.getNoDefault());
		// The raw property key is "Active", named after the getter, and the boolean is stored as
		// the text "false".
		assertEquals("false", configurations.readConfiguration("test", "Integrations/Sample").getProperty("Active"));

		// the same bean under another section keeps its own values
		SampleConfiguration other = configurations.readConfiguration("test", "Integrations/Sample/other", SampleConfiguration.class);
		assertEquals("http://localhost/", other.getUrl());
	}
}
