/*
 * Exercises the message manager taken from the IoC registry, which must be a
 * MessagesDatabaseManager. The tests use the message files of this test class and of its
 * Application, and check that custom texts written with updateMessage override the file text for
 * only one language and one entity key. start runs once before all tests and caches the manager in
 * a static field that every test shares.
 */
package pt.bratevex.dif.dem.managers.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.objects.ApplicationImpl;
import pt.bratevex.dif.dem.objects.messages.Message;
import pt.bratevex.dif.dem.objects.messages.MessageList;
import pt.bratevex.dif.dem.objects.messages.MessageTranslations;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.startup.DIFInitializer;

/**
 * The registry's message manager lays the custom texts of the DIF repository, in a clean memory
 * database, over the texts of the message files beside the classes.
 */
public class MessagesDatabaseManagerTest {

	/** An application whose messages are in its message file. */
	public static class Application implements IApplication {
		/**
		 * Custom texts are stored and looked up under this ID, which is why the tests also pass
		 * the bare string testApplication.
		 */
		public String getID() {
			return "testApplication";
		}

		public String getName() {
			return "Test";
		}

		public String getBusinessNodeName() {
			return null;
		}

		public boolean isRegistered() {
			return true;
		}
	}

	private static IMessageManager manager;

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		manager = DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class);
	}

	/**
	 * Puts a single Message, holding the file's default text and the new text, under one language
	 * key.
	 */
	private static MessageTranslations translation(String language, String defaultText, String text) {
		MessageTranslations translations = new MessageTranslations();
		translations.getTranslations().put(language, new Message(defaultText, text));
		return translations;
	}

	/**
	 * Counts every row of the custom messages data set, not only this class's rows. The exact
	 * counts asserted below therefore hold only because every test removes the custom texts it
	 * creates, whatever order the tests run in.
	 */
	private static long storedTexts() throws Exception {
		return DIFIoCRegistry.getRegistry().getImplementation(ICustomMessagesService.class).getCustomMessagesDataSet()
				.query().count();
	}

	@Test
	public void customTextsReplaceTheFilesTextsInTheirLanguage() throws Exception {
		assertTrue(manager instanceof MessagesDatabaseManager);
		MessagesDatabaseManager databaseManager = (MessagesDatabaseManager) manager;
		Class<?> entity = MessagesDatabaseManagerTest.class;
		assertEquals("Título", manager.collectEntityMessagesFromRepository(entity).getMessages("pt").get("title"));

		// Two updates to the same key in one language leave a single row holding the latest text.
		// The update for a key absent from the message file stores nothing, which gives the count
		// of 1 below.
		databaseManager.updateMessage(entity, "title", translation("pt", "Título", "O meu título"));
		databaseManager.updateMessage(entity, "title", translation("pt", "Título", "O nosso título"));
		databaseManager.updateMessage(entity, "unknown", translation("pt", null, "Ignorado"));
		MessageList messages = manager.collectEntityMessagesFromRepository(entity);
		assertEquals("O nosso título", messages.getMessages("pt").get("title"));
		assertEquals("Título", messages.getMessageTranslations("title").getMessage("pt").getDefaultMessage());
		assertEquals("Title", messages.getMessages("en").get("title"));
		assertEquals("Rodapé", messages.getMessages("pt").get("footer"));
		assertEquals(1, storedTexts());

		// Saving a text equal to the default deletes the stored row instead of keeping a copy, so
		// the count returns to 0 and isCustomized turns false.
		databaseManager.updateMessage(entity, "title", translation("pt", "Título", "Título"));
		messages = manager.getMessageList(entity);
		assertEquals("Título", messages.getMessages("pt").get("title"));
		assertFalse(messages.getMessageTranslations("title").getMessage("pt").isCustomized());
		assertEquals(0, storedTexts());
	}

	@Test
	public void anApplicationsCustomTextsAreKeptUnderItsID() throws Exception {
		Application application = new Application();
		assertEquals("Aplicação", manager.getMessages(application, "pt").get("name"));

		((MessagesDatabaseManager) manager).updateMessage(application, "name", translation("en", "Application", "App"));
		assertEquals("App", manager.getMessages(application, "en").get("name"));
		assertEquals("Aplicação", manager.getMessages(application, "pt").get("name"));
		((MessagesDatabaseManager) manager).updateMessage("testApplication", "name", translation("en", "Application", null));
		// A null text under the bare ID removes the custom text that was set through the object,
		// so both calls address the same stored key.
		assertEquals("Application", manager.getMessages(application, "en").get("name"));
		// the model's application, declared by the class of the message file
		assertEquals("Aplicação", manager.getMessages(new ApplicationImpl("testApplication", "Test", null, Application.class), "pt").get("name"));
	}

	@Test
	public void anotherEntitysCustomTextsAreNotTaken() throws Exception {
		((MessagesDatabaseManager) manager).updateMessage("testApplicationCopy", "name", translation("en", "Application", "Copy"));
		// Matching is on the exact ID, so a text stored under testApplicationCopy is not applied
		// to testApplication. The next line sets it back to null so that it leaves no row behind.
		assertEquals("Application", manager.getMessages(new Application(), "en").get("name"));
		((MessagesDatabaseManager) manager).updateMessage("testApplicationCopy", "name", translation("en", "Application", null));
	}
}
