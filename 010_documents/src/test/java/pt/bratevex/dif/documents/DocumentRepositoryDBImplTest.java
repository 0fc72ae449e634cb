/*
 * Runs the database document repository under JUnit 5, with its active, expired and archive
 * folders pointed into a temporary directory that the whole class shares. start fills the static
 * configuration and repository once, before any test runs. Each test stores documents through the
 * repository interface and checks them back through that interface, through the Documents and
 * DocumentCategory records, or through files on disk. The repository mode lives on the shared
 * configuration singleton, so tests that switch it rely on databaseMode to set it back. Jobs are
 * picked from those registered with the jobs manager and run directly on the test thread.
 */
package pt.bratevex.dif.documents;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.documents.jobs.DocumentRepositoryBillingDocumentsMigrationJob;
import pt.bratevex.dif.documents.jobs.DocumentRepositoryStateCheckJob;
import pt.bratevex.dif.documents.model.DocumentsFactory;
import pt.bratevex.dif.documents.model.IDocumentsService;
import pt.bratevex.dif.documents.model.data.DocumentCategory;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.documents.repository.DocumentRepositoryDBImpl;
import pt.bratevex.dif.documents.repository.DocumentRepositoryDBModelManager;
import pt.bratevex.dif.documents.repository.DocumentStates;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.extensions.document.CannotUpdateDocumentException;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryConfiguration;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.dif.utils.extensions.document.MaximumDocumentSizeException;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;
import pt.bratevex.dif.utils.jobs.RecurrentJob;
import pt.bratevex.utils.common.DateUtils;

/**
 * The database repository of the registry on a clean memory database and a temporary folder: its
 * start (categories and jobs), adding, reading, finding, updating and deleting documents, in each
 * mode of keeping their content, their life cycle by the state-check job, and the migration job.
 */
public class DocumentRepositoryDBImplTest {

	@TempDir
	static Path folder;

	/**
	 * Looked up once from the IoC registry; tests cast it to DocumentRepositoryDBImpl for the
	 * methods the interface lacks.
	 */
	private static IDocumentRepositoryManager repository;

	/**
	 * A singleton, so any setting changed here still holds in every later test.
	 */
	private static DocumentRepositoryConfiguration configuration;

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		configuration = DocumentRepositoryConfiguration.getInstance();
		// Each life-cycle state gets its own subfolder, and later tests read files from these
		// paths to see where content was moved.
		configuration.setFileSystemLocalRepositoryPath(folder.resolve("active").toString());
		configuration.setFileSystemLocalRepositoryExpiredPath(folder.resolve("expired").toString());
		configuration.setFileSystemLocalRepositoryArchivePath(folder.resolve("archive").toString());
		repository = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
	}

	/**
	 * Runs after every test, failed ones included, so a test that switched to file-system or mixed
	 * mode does not leave later tests storing content outside the database.
	 */
	@AfterEach
	public void databaseMode() {
		configuration.setRepositoryMode(DocumentRepositoryConfiguration.DATABASE_ONLY_MODE);
	}

	/**
	 * Sets only the fields most tests need and leaves the dates and category unset; the migration
	 * test shows that such a document ends up in the configured default category.
	 */
	private static DocumentRepositoryEntry entry(String name, String fileName, String creator, String mimeType,
			byte[] bytes) {
		DocumentRepositoryEntry entry = new DocumentRepositoryEntry();
		entry.setName(name);
		entry.setFileName(fileName);
		entry.setCreatorID(creator);
		entry.setMimeType(mimeType);
		entry.setBytes(bytes);
		return entry;
	}

	/**
	 * Encodes a 2 by 2 RGB image with default pixels as PNG, which gives real PNG bytes for the
	 * repository to detect a mime type from.
	 */
	private static byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Returns the first registered job that is an instance of the class, or null if there is none;
	 * the cast is done only after isInstance has passed.
	 */
	private static <T extends RecurrentJob> T job(Class<T> jobClass) {
		for (RecurrentJob job : DIFJobsManager.getJobs())
			if (jobClass.isInstance(job))
				return jobClass.cast(job);
		return null;
	}

	/**
	 * A null comparator sorts by natural order, so the assertions do not depend on the order in
	 * which the repository returns entries.
	 */
	private static List<String> names(List<DocumentRepositoryEntry> entries) {
		List<String> names = new ArrayList<String>();
		for (DocumentRepositoryEntry entry : entries)
			names.add(entry.getName());
		names.sort(null);
		return names;
	}

	/**
	 * Reads the state from the stored Documents record, not from a repository entry.
	 */
	private static Long state(Long documentID) {
		return Documents.getInstance(documentID).getState();
	}

	@Test
	public void theRepositoryStartsWithItsCategoriesAndJobs() throws Exception {
		// start asks for the interface, so this checks that the registry binds it to the database
		// implementation.
		assertTrue(repository instanceof DocumentRepositoryDBImpl);
		assertTrue(DIFIoCRegistry.getRegistry().getImplementation(IModelManager.class,
				DocumentRepositoryDBModelManager.MODEL_ID).isEnabled());
		assertNotNull(DocumentCategory.getInstance(configuration.getDefaultCategory()));
		// The category looked up for the application context testapp must have that id as its
		// relative path.
		Long testapp = ((DocumentRepositoryDBImpl) repository).getCategoryIDForContext(Entity.APPLICATION, "testapp");
		assertEquals("testapp", DocumentCategory.getInstance(testapp).getRelativePathInRepository());
		assertNotNull(job(DocumentRepositoryStateCheckJob.class));
		assertNotNull(job(DocumentRepositoryBillingDocumentsMigrationJob.class));
	}

	@Test
	public void documentsComeBackWithTheirContentAndAreFound() throws Exception {
		// ISO-8859-1 maps each char to exactly one byte, so the array read back can be compared
		// byte for byte.
		byte[] pdf = "%PDF-1.4\n%\u00e2\u00e3\n1 0 obj <<>> endobj\ntrailer <<>>\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1);
		Long report = repository.addDocument(entry("Annual report", "report.pdf", "ana", "application/pdf", pdf)).getId();
		Long notes = repository.addDocument(entry("Notes", "notes.txt", "ana", "text/plain", "Some notes".getBytes())).getId();
		// no mime type is kept: it is found from the content
		Long logo = repository.addDocument(entry("Logo", "logo.png", "bruno", null, png())).getId();

		DocumentRepositoryEntry read = repository.getDocument(report, false);
		assertArrayEquals(pdf, read.getBytes());
		assertEquals("Annual report", read.getName());
		assertEquals("report.pdf", read.getFileName());
		assertEquals("ana", read.getCreatorID());
		assertEquals("application/pdf", read.getMimeType());
		// read lazily, after its transaction
		assertArrayEquals("Some notes".getBytes(), repository.getDocument(notes).getBytes());
		assertEquals("image/png", repository.getDocument(logo, false).getMimeType());

		// Only the two documents with this creator come back, sorted by name.
		assertEquals(List.of("Annual report", "Notes"), names(repository.getDocumentsByCreator("ana")));
		assertEquals(List.of("Logo"), names(repository.getDocumentByOriginalFileName("logo.png")));
		assertEquals(List.of("Notes"), names(repository.getDocumentsByMimeType("text/plain")));
		// Only the requested ids come back; the notes document is skipped.
		assertEquals(List.of("Annual report", "Logo"),
				names(((DocumentRepositoryDBImpl) repository).getDocumentsByIds(List.of(report, logo))));

		repository.deleteDocument(notes);
		// A deleted document reads back as null here, unlike one deleted by the state-check job,
		// which still has an entry without bytes.
		assertNull(repository.getDocument(notes));
	}

	@Test
	public void aDocumentLargerThanTheLimitIsRefused() throws Exception {
		// Multiplying by 1024 treats the limit as kilobytes: a limit of 5 gives 6 * 1024 = 6144
		// bytes, one kilobyte over it.
		byte[] large = new byte[(configuration.getMaxDocumentSize() + 1) * 1024];
		assertThrows(MaximumDocumentSizeException.class,
				() -> repository.addDocument(entry("Large", "large.bin", "ana", "application/octet-stream", large)));
		// The refusal stores nothing, so no entry with this file name exists afterwards.
		assertEquals(List.of(), repository.getDocumentByOriginalFileName("large.bin"));
	}

	@Test
	public void anUpdateChangesTheDocumentUnlessItIsNoLongerActive() throws Exception {
		DocumentRepositoryEntry document = repository.addDocument(entry("Draft", "draft.txt", "ana", "text/plain",
				"first".getBytes()));
		// The entry returned by addDocument already carries the id, so changing it and passing it
		// back updates the stored document.
		document.setName("Final");
		document.setBytes("second".getBytes());
		repository.updateDocument(document);
		DocumentRepositoryEntry read = repository.getDocument(document.getId(), false);
		assertEquals("Final", read.getName());
		assertArrayEquals("second".getBytes(), read.getBytes());

		// Expiring takes the document out of the active state, and from then on updateDocument
		// refuses it.
		repository.expireFile(document.getId(), "ana");
		document.setName("Too late");
		assertThrows(CannotUpdateDocumentException.class, () -> repository.updateDocument(document));
		// the refusal leaves no transaction open on the thread
		assertFalse(DocumentsFactory.getSession().getTransaction().isActive());
		// The name from the successful update remains; the refused change was not stored.
		assertEquals("Final", repository.getDocument(document.getId()).getName());
	}

	@Test
	public void inFileSystemModeTheContentIsAFileThatTheLifeCycleMoves() throws Exception {
		configuration.setRepositoryMode(DocumentRepositoryConfiguration.FILE_SYSTEM_ONLY_MODE);
		DocumentRepositoryEntry document = entry("Old contract", "contract.txt", "ana", "text/plain", "terms".getBytes());
		// An expiry date one day in the past makes the document due at the next state-check run.
		document.setExpireOn(DateUtils.addDays(new Date(), -1));
		Long id = repository.addDocument(document).getId();
		// the default category has no folder of its own
		String relativePath = id + "_contract.txt";
		// In this mode the record's content column stays empty and the bytes live only in the
		// file.
		assertNull(Documents.getInstance(id).getDocument());
		assertArrayEquals("terms".getBytes(), Files.readAllBytes(folder.resolve("active").resolve(relativePath)));
		assertArrayEquals("terms".getBytes(), repository.getDocument(id, false).getBytes());

		// One run sets the due document to expired and moves its file from the active folder to
		// the expired one under the same relative path.
		job(DocumentRepositoryStateCheckJob.class).run();
		assertEquals(DocumentStates.EXPIRED.getDBRepresentation(), state(id));
		assertFalse(Files.exists(folder.resolve("active").resolve(relativePath)));
		assertArrayEquals("terms".getBytes(), Files.readAllBytes(folder.resolve("expired").resolve(relativePath)));
		// The content can still be read after expiry, now from the expired folder.
		assertArrayEquals("terms".getBytes(), repository.getDocument(id).getBytes());

		((DocumentRepositoryDBImpl) repository).reactivateFile(id, "ana");
		// Reactivation sets the state back to active and puts the file back in the active folder.
		assertEquals(DocumentStates.ACTIVE.getDBRepresentation(), state(id));
		assertTrue(Files.exists(folder.resolve("active").resolve(relativePath)));
	}

	@Test
	public void inMixedModeTheContentLeavesTheDatabaseWhenTheDocumentExpiresAndComesBack() throws Exception {
		configuration.setRepositoryMode(DocumentRepositoryConfiguration.MIXED_MODE);
		Long id = repository.addDocument(entry("Minutes", "minutes.txt", "bruno", "text/plain", "agreed".getBytes())).getId();
		// While the document is active, mixed mode keeps its content in the database.
		assertNotNull(Documents.getInstance(id).getDocument());

		// Expired directly, without the job.
		repository.expireFile(id, "bruno");
		Documents expired = Documents.getInstance(id);
		// On expiry the content leaves the database for a file under the expired folder, and the
		// record now holds that file's path.
		assertNull(expired.getDocument());
		assertArrayEquals("agreed".getBytes(), Files.readAllBytes(folder.resolve("expired").resolve(expired.getRelativePathToFile())));
		assertArrayEquals("agreed".getBytes(), repository.getDocument(id).getBytes());

		((DocumentRepositoryDBImpl) repository).reactivateFile(id, "bruno");
		// Reactivation clears the recorded path, and the content is read from the database again.
		assertNull(Documents.getInstance(id).getRelativePathToFile());
		assertArrayEquals("agreed".getBytes(), repository.getDocument(id, false).getBytes());
		// expired still holds the path read before reactivation, so this checks that the expired
		// file was removed.
		assertFalse(Files.exists(folder.resolve("expired").resolve(expired.getRelativePathToFile())));
	}

	@Test
	public void theStateCheckJobArchivesAndDeletesWhatIsDue() throws Exception {
		DocumentRepositoryEntry document = entry("Receipt", "receipt.txt", "ana", "text/plain", "paid".getBytes());
		// Two days in the past for archiving, one for deletion and ten days ahead for expiry: a
		// single run of the job must act on the first two only.
		document.setArchiveOn(DateUtils.addDays(new Date(), -2));
		Long archived = repository.addDocument(document).getId();
		document = entry("Ticket", "ticket.txt", "ana", "text/plain", "seat".getBytes());
		document.setDeleteOn(DateUtils.addDays(new Date(), -1));
		Long deleted = repository.addDocument(document).getId();
		document = entry("Permit", "permit.txt", "ana", "text/plain", "ok".getBytes());
		document.setExpireOn(DateUtils.addDays(new Date(), 10));
		Long notDue = repository.addDocument(document).getId();

		job(DocumentRepositoryStateCheckJob.class).run();
		assertEquals(DocumentStates.ARCHIVED.getDBRepresentation(), state(archived));
		assertEquals(DocumentStates.DELETED.getDBRepresentation(), state(deleted));
		// A document deleted by the job still reads back as an entry, but without content.
		assertNull(repository.getDocument(deleted).getBytes());
		// An expiry date in the future leaves the document active.
		assertEquals(DocumentStates.ACTIVE.getDBRepresentation(), state(notDue));
	}

	@Test
	public void theMigrationJobMovesBillingDocumentsOfTheDefaultCategoryToCxanet() throws Exception {
		IDocumentsService service = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);
		// The target category, auto-mapped to an application entity; billing documents are
		// expected to move here.
		DocumentCategory cxanet = new DocumentCategory("cxanet", true, true);
		cxanet.setAutoMapEntityType(Entity.APPLICATION.toString());
		cxanet.setAutoMapEntityId("cxanet");
		Long cxanetID = service.getDocumentCategoryDataSet().insert(cxanet).getId();
		// A second category, used to show that documents outside the default category stay put
		// even when their names look like billing documents.
		DocumentCategory other = service.getDocumentCategoryDataSet().insert(new DocumentCategory("other", true, true));

		// The names starting with Factura_ID_ and Recibo_ID_ are the billing ones; Letter is a
		// control in the same default category.
		Long invoice = repository.addDocument(entry("Factura_ID_17", "f17.pdf", "ana", "application/pdf", "f".getBytes())).getId();
		Long receipt = repository.addDocument(entry("Recibo_ID_3", "r3.pdf", "ana", "application/pdf", "r".getBytes())).getId();
		Long letter = repository.addDocument(entry("Letter", "l.pdf", "ana", "application/pdf", "l".getBytes())).getId();
		DocumentRepositoryEntry elsewhere = entry("Factura_ID_18", "f18.pdf", "ana", "application/pdf", "f".getBytes());
		elsewhere.setCategoryID(other.getId());
		Long notDefault = repository.addDocument(elsewhere).getId();

		DocumentRepositoryBillingDocumentsMigrationJob job = job(DocumentRepositoryBillingDocumentsMigrationJob.class);
		job.run();
		// The job's own log of its last run must report success before its effects are checked.
		assertTrue(job.getLastExecutionLog().getSuccess());
		assertEquals(cxanetID, repository.getDocument(invoice).getCategoryID());
		assertEquals(cxanetID, repository.getDocument(receipt).getCategoryID());
		// A document without a billing name stays in the default category.
		assertEquals(configuration.getDefaultCategory(), repository.getDocument(letter).getCategoryID());
		assertEquals(other.getId(), repository.getDocument(notDefault).getCategoryID());
	}

	@Test
	public void aDocumentIsAuthorizedForTheSessionItWasShownTo() {
		ISessionManager sessions = DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
		IDIFSession shown = sessions.getSession("shown");
		// Authorization is kept per session and per document id: only id 42, and only on the
		// session it was granted on.
		repository.authorizeDocumentForCurrentSession(shown, 42L);
		assertTrue(repository.isDocumentAuthorizedInCurrentSession(shown, 42L));
		assertFalse(repository.isDocumentAuthorizedInCurrentSession(shown, 43L));
		assertFalse(repository.isDocumentAuthorizedInCurrentSession(sessions.getSession("other"), 42L));
	}
}
